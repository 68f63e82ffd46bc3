package com.telnora.activity.topicPlus.callback;

/**
 * 修改话题回复的页面。修改结果由 modifyDiscuss 的回调交回，本接口只用来标明页面。
 */
public interface TopicPagerView {
}
