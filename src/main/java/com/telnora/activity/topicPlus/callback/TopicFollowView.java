package com.telnora.activity.topicPlus.callback;

import com.telnora.activity.topicPlus.bean.TopicListBean;

/**
 * 我关注的话题列表
 */
public interface TopicFollowView {

    /**
     * Receives null when the request fails.
     */
    void getTopicFollow(TopicListBean topicListBean);
}
