package com.telnora.activity.topicPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 一条话题讨论的内容（topicApi/getTopicDiscussContent）
 */
public class TopicDiscussContentResponse implements Serializable {

    private int discussID;
    /**
     * Title and top image of the topic the discussion belongs to.
     */
    private String title;
    private String imgUrl;
    private String nickName;
    private String faceUrl;
    private String content;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String createTime;
    private int praiseCount;
    private int commentCount;
    /**
     * Attached pictures; null when there are none.
     */
    private AttUrlsEntity attUrls;
    private ConfigEntity config;

    /**
     * Null or empty input returns null. Malformed JSON throws JsonSyntaxException.
     */
    public static TopicDiscussContentResponse objectFromData(String str) {

        return new Gson().fromJson(str, TopicDiscussContentResponse.class);
    }

    public int getDiscussID() {
        return discussID;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public AttUrlsEntity getAttUrls() {
        return attUrls;
    }

    public ConfigEntity getConfig() {
        return config;
    }

    /**
     * The attachments, as posted: {"pics":[{"url":"..."}]}.
     */
    public static class AttUrlsEntity implements Serializable {
        private List<PicsEntity> pics;

        public List<PicsEntity> getPics() {
            return pics;
        }

        public static class PicsEntity implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * Wording the server configures for topics. The interaction screen also parses the cached
     * "topicDetailConfig" into this class.
     */
    public static class ConfigEntity implements Serializable {
        /**
         * Name and avatar shown for official comments (user id -1 or 0).
         */
        private String govName;
        private String govImage;
        /**
         * Title of the user's own topic page, e.g. "我的话题".
         */
        private String myTopic;

        public String getGovName() {
            return govName;
        }

        public String getGovImage() {
            return govImage;
        }

        public String getMyTopic() {
            return myTopic;
        }
    }
}
