package com.telnora.activity.topicPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 话题列表（话题栏目、我关注的话题）：一页话题及话题栏目的文字配置
 */
public class TopicListBean implements Serializable {

    /**
     * One page of topics, newest first. Null when the key is absent.
     */
    private List<ListBean> list;
    private ConfigBean config;

    /**
     * Null or empty input returns null. Malformed JSON throws JsonSyntaxException.
     */
    public static TopicListBean objectFromData(String str) {

        return new Gson().fromJson(str, TopicListBean.class);
    }

    public List<ListBean> getList() {
        return list;
    }

    public ConfigBean getConfig() {
        return config;
    }

    /**
     * One topic.
     */
    public static class ListBean implements Serializable {
        private int topicID;
        private String title;
        private String description;
        /**
         * Cover image, also the top image of the topic detail screen.
         */
        private String imgUrl;
        /**
         * Number of followers.
         */
        private int interestCount;
        /**
         * 1 when the user follows the topic, 0 otherwise (and for a guest).
         */
        private int isFollow;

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

        public int getInterestCount() {
            return interestCount;
        }

        public void setInterestCount(int interestCount) {
            this.interestCount = interestCount;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }
    }

    /**
     * Wording the server configures for topics.
     */
    public static class ConfigBean implements Serializable {
        /**
         * The word for following, e.g. "关注"; it also follows the follower count.
         */
        private String attention;
        /**
         * Button text once followed, e.g. "已关注".
         */
        private String hasAttention;

        public String getAttention() {
            return attention;
        }

        public String getHasAttention() {
            return hasAttention;
        }
    }
}
