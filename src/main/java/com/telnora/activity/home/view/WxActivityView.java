/*
 * Takes a HomeWxResponse for display; unlike most views here, it does not extend LoadingView.
 */
package com.telnora.activity.home.view;

import com.telnora.activity.home.model.HomeWxResponse;

public interface WxActivityView {
    void getWxActivityData(HomeWxResponse homeWxData);
}
