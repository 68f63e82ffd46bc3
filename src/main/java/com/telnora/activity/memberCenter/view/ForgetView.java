/*
 * Defines the screen contract for password recovery, which is called back with the resulting
 * Account when recovery completes.
 */
package com.telnora.activity.memberCenter.view;

import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 * 忘记密码
 */

public interface ForgetView extends LoadingView{
    void forgetComplete(Account account);
}
