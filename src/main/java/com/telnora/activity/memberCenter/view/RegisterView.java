/*
 * Lists the sign-up screen callbacks: the registration result, plus messages for voice and
 * validation codes, invite codes and password reset.
 */
package com.telnora.activity.memberCenter.view;

import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 * 注册页面
 */

public interface RegisterView extends LoadingView{
    void registComplete(Account account);
    void loadVoiceCode(String message);
    void loadvalidateCode(String message);
    void registInvitedCode(String message);
    void forgetPwd(String message);
}
