package com.telnora.activity.topicPlus.callback;

/**
 * 关注/取消关注话题的结果
 */
public interface TopicFollowResultView {

    /**
     * @param result the server's JSON answer, or null when the request failed
     * @param type   1 for follow, 0 for unfollow, as sent
     */
    void followResult(String result, int type);
}
