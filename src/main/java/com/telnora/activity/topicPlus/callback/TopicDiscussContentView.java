package com.telnora.activity.topicPlus.callback;

import com.telnora.activity.topicPlus.bean.TopicDiscussContentResponse;

/**
 * 话题讨论详情：一条讨论的内容
 */
public interface TopicDiscussContentView {

    /**
     * Receives null when the request fails.
     */
    void setTopicDiscussContent(TopicDiscussContentResponse topicResponse);
}
