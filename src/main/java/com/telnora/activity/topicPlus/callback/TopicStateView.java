package com.telnora.activity.topicPlus.callback;

import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 * 发布话题回复的页面状态
 */
public interface TopicStateView extends LoadingView {
}
