/*
 * Loading view that also receives the result text of a praise request.
 */
package com.telnora.activity.common;

import com.telnora.activity.welcome.view.feedback.LoadingView;

public interface PraiseResultListener extends LoadingView {
    void priaseResult(String result);
}
