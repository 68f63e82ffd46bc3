/*
 * Gson model for one page of discussions, filled by objectFromData. Gson matches JSON keys to the
 * field names by reflection, so renaming a field leaves it at 0 or null without any error, and a
 * missing key does the same. Only the praise and comment counts have setters; MyTopicPlusActivity,
 * for example, writes a new praise count into the list it shows. Every nested class is
 * Serializable too, since Java serialization needs each field's type to be serializable.
 */
package com.telnora.activity.topicPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 话题的讨论列表（topicApi/getDiscussList），也是我的讨论列表（topicApi/getMyDiscussList）
 */
public class TopicDetailDiscussListResponse implements Serializable {

    /**
     * One page of discussions. Gson fills an ArrayList, which the screens cast to.
     */
    private List<ListEntity> list;

    /**
     * Null or empty input returns null. Malformed JSON throws JsonSyntaxException.
     */
    public static TopicDetailDiscussListResponse objectFromData(String str) {

        // A new Gson is built on each call. The result is only as complete as the keys the server
        // sends.
        return new Gson().fromJson(str, TopicDetailDiscussListResponse.class);
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One discussion.
     */
    public static class ListEntity implements Serializable {
        /**
         * The id used to match a praise reply to its row in MyTopicPlusActivity.
         */
        private int discussID;
        /**
         * The topic the discussion belongs to, with its title.
         */
        private int topicID;
        private String topicTitle;
        private String nickName;
        private String faceUrl;
        private String content;
        /**
         * "yyyy-MM-dd HH:mm:ss".
         */
        private String createTime;
        /**
         * Changed in place after a praise reply, so rows can show the new count without a reload.
         */
        private int praiseCount;
        private int commentCount;
        /**
         * Attached pictures; null when there are none.
         */
        private AttUrlsEntity attUrls;

        public int getDiscussID() {
            return discussID;
        }

        public int getTopicID() {
            return topicID;
        }

        public String getTopicTitle() {
            return topicTitle;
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

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public AttUrlsEntity getAttUrls() {
            return attUrls;
        }

        /**
         * The attachments, as posted: {"pics":[{"url":"..."}]}.
         */
        public static class AttUrlsEntity implements Serializable {
            /**
             * A missing "pics" key leaves this null even when attUrls itself is present, so both
             * need checking.
             */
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
    }
}
