package com.telnora.activity.topicPlus.callback;

/**
 * 话题回复的发布方（评论弹层）。发布结果由 publishDiscuss 的回调交回，本接口只用来标明发布方。
 */
public interface TopicCallback {
}
