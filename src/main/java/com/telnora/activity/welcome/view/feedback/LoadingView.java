/*
 * Callbacks a screen implements to show loading, errors and network failure.
 */
package com.telnora.activity.welcome.view.feedback;

public interface LoadingView {
    void showLoading();
    void hideLoading();
    void showNetError();
    void showError(String msg);
}
