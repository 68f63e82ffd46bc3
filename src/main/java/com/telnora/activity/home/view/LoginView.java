/*
 * Receives the raw response text of sign-in requests through two string callbacks.
 */
package com.telnora.activity.home.view;

public interface LoginView {
    void onLoginSuccess(String result);
    void onLoginFail(String result);
}
