/*
 * Receives column data as a plain String and adds the shared loading callbacks.
 */
package com.telnora.activity.home.view;

import com.telnora.activity.welcome.view.feedback.LoadingView;

public interface SunColumnsView extends LoadingView{
    void getSunColumnsX(String sunColumnsXJson);
}
