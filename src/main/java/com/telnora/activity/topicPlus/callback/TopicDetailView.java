/*
 * View contract for the topic detail screen. A presenter hands it the topic info and each page of
 * discussions through these two methods, on top of whatever LoadingView declares.
 */
package com.telnora.activity.topicPlus.callback;

import com.telnora.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.telnora.activity.topicPlus.bean.TopicDetailMainInfoResponse;
import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 * 话题详情：话题信息与讨论列表
 */
public interface TopicDetailView extends LoadingView {

    /**
     * Receives null when the topic info request fails.
     */
    void setTopicDetailBaseInfo(TopicDetailMainInfoResponse topicDetailMainInfo);

    void setTopicDetailDiscussListData(TopicDetailDiscussListResponse topicDetailDiscussListResponse);
}
