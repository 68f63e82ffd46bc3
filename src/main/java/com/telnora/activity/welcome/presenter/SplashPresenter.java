/*
 * Presenter that can also start the splash download.
 */
package com.telnora.activity.welcome.presenter;

public interface SplashPresenter extends Presenter {
    void startDownload();
}
