package com.telnora.activity.topicPlus.callback;

import com.telnora.activity.topicPlus.bean.TopicDetailDiscussListResponse;

/**
 * 我的讨论列表
 */
public interface TopicDiscussListView {

    /**
     * Receives null when the request fails.
     */
    void getTopicDiscussList(TopicDetailDiscussListResponse discussListResponse);
}
