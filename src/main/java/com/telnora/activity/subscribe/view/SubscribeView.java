package com.telnora.activity.subscribe.view;

import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 *  取消/订阅
 */

public interface SubscribeView extends LoadingView {
}
