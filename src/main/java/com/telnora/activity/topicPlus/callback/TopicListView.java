package com.telnora.activity.topicPlus.callback;

import com.telnora.activity.topicPlus.bean.TopicListBean;
import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 * 话题栏目列表
 */
public interface TopicListView extends LoadingView {

    /**
     * @param hasMore whether a full page came back, so another may follow
     * @param lastId  the last topic id of the page, sent as lastID for the next one
     */
    void showTopicList(boolean hasMore, int lastId, TopicListBean topicListBean);

    /**
     * Receives null when the page is empty or the request fails.
     */
    void setTopicList(TopicListBean topicListBean);
}
