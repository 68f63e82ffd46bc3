/*
 * Maps a live-topic reply into Java objects with Gson. It uses one MainEntity for the topic post
 * and a list of MainEntity for the entries of a page, so the post and its entries share one shape.
 * The nested attachments, stream and article parts stay null wherever the JSON lacks them.
 */
package com.telnora.activity.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 直播话题（getLiveList 返回）：main 是直播主帖（介绍、头图、直播流、稿件信息），
 * list 是一页直播条目。
 */
public class LivingResponse implements Serializable {

    /**
     * The topic post; null when the reply has no main object.
     */
    private MainEntity main;
    /**
     * Null, not empty, when the JSON has no list key, so callers must check before iterating.
     */
    private List<MainEntity> list;

    /**
     * Returns null when str is null, empty or not parseable.
     */
    public static LivingResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, LivingResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    public MainEntity getMain() {
        return main;
    }

    public List<MainEntity> getList() {
        return list;
    }

    /**
     * 直播主帖或一条直播条目。
     */
    public static class MainEntity implements Serializable {

        /**
         * fileID and liveStatus read 0 when the JSON omits them, because Gson leaves absent
         * primitive fields at their default.
         */
        private int fileID;
        private String content;
        private String user;
        private String publishtime;
        private int liveStatus;
        private Attachments attachments;
        private LiveStream liveStream;
        public ArticleInfo articleInfo;

        public int getFileID() {
            return fileID;
        }

        public String getContent() {
            return content;
        }

        public String getUser() {
            return user;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public Attachments getAttachments() {
            return attachments;
        }

        public LiveStream getLiveStream() {
            return liveStream;
        }

        /**
         * 附件：图片地址列表。
         */
        public static class Attachments implements Serializable {

            private List<String> pics;

            public List<String> getPics() {
                return pics;
            }
        }

        /**
         * 直播流。playStatus：0、1 未开始，2 直播中，3 回放。
         */
        public static class LiveStream implements Serializable {

            /**
             * By the class comment, 0 and 1 both mean not started, so a test for "started" has to
             * look for 2 or 3 rather than for a non-zero value.
             */
            public int playStatus;
            public boolean disabled;
            public String rtmpUrl;
            public String playbackUrl;

            @Override
            public String toString() {
                // Prints only the status and the disabled flag, leaving out both stream addresses.
                return "LiveStream{playStatus=" + playStatus + ", disabled=" + disabled + "}";
            }
        }

        /**
         * 直播稿件信息；praiseStatus 为 1 时可以赞赏。
         */
        public static class ArticleInfo implements Serializable {

            public String title;
            public int countClick;
            public int praiseStatus;
            public String praiseAmount;
            /**
             * Gson matches these two fields by their Chinese identifiers, so the JSON keys must be
             * exactly these names; renaming either field stops it from being filled unless a
             * SerializedName keeps the key.
             */
            public String 直播开始时间;
            public String 直播结束时间;

            @Override
            public String toString() {
                return "ArticleInfo{title='" + title + "'}";
            }
        }
    }
}
