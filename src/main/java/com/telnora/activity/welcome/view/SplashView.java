/*
 * Loading view that also receives the parsed splash configuration.
 */
package com.telnora.activity.welcome.view;

import com.telnora.activity.welcome.beans.ConfigResponse;
import com.telnora.activity.welcome.view.feedback.LoadingView;

public interface SplashView extends LoadingView {
    void loadSplashData(ConfigResponse response);
}
