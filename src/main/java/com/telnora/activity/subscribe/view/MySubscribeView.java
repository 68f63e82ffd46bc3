/*
 * Adds to LoadingView one callback delivering my-subscription data as a raw String.
 */
package com.telnora.activity.subscribe.view;

import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 * 获取我的订阅列表
 */

public interface MySubscribeView extends LoadingView {
    void getMySubscribe(String data);
}
