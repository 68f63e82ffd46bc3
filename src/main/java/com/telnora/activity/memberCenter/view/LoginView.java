/*
 * Receives the Account and a success flag when a login attempt ends.
 */
package com.telnora.activity.memberCenter.view;

import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 * 登录
 */

public interface LoginView extends LoadingView{
    void loginComplete(Account account, boolean success);
}
