package com.telnora.activity.topicPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 话题详情的话题信息（topicApi/getTopicInfo）
 */
public class TopicDetailMainInfoResponse implements Serializable {

    private int topicID;
    private String title;
    private String description;
    /**
     * Top image of the topic.
     */
    private String imgUrl;
    /**
     * 1 when the user follows the topic, 0 otherwise.
     */
    private int isFollow;
    private int interestCount;
    /**
     * "yyyy-MM-dd HH:mm:ss"; discussion is open until then.
     */
    private String endTime;
    private ConfigEntity config;

    /**
     * Null or empty input returns null. Malformed JSON throws JsonSyntaxException.
     */
    public static TopicDetailMainInfoResponse objectFromData(String str) {

        return new Gson().fromJson(str, TopicDetailMainInfoResponse.class);
    }

    public int getTopicID() {
        return topicID;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getInterestCount() {
        return interestCount;
    }

    public void setInterestCount(int interestCount) {
        this.interestCount = interestCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public ConfigEntity getConfig() {
        return config;
    }

    /**
     * Wording the server configures for topics. The same object is cached as "topicDetailConfig",
     * where the interaction screen reads myTopic back.
     */
    public static class ConfigEntity implements Serializable {
        /**
         * The word for following, e.g. "关注".
         */
        private String attention;
        /**
         * Button text once followed, e.g. "已关注".
         */
        private String hasAttention;
        /**
         * Hint of the discussion input, e.g. "说说你的看法".
         */
        private String talkAbout;
        /**
         * Title of the user's own topic page, e.g. "我的话题".
         */
        private String myTopic;

        public String getAttention() {
            return attention;
        }

        public String getHasAttention() {
            return hasAttention;
        }

        public String getTalkAbout() {
            return talkAbout;
        }

        public String getMyTopic() {
            return myTopic;
        }
    }
}
