/*
 * Models the notice block of an article-list response and parses it with Gson. objectFromData
 * gives either a NoticeColumn or null. getColumn feeds ColumnConverter.toColumn, which returns
 * null when the column object is absent. getList holds the notice's articles. Keys missing from
 * the JSON leave their fields at null, or at 0 for numbers.
 */
package com.telnora.activity.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 公告（快讯）栏目：文章列表接口中 "notice" 键的内容，
 * 形如 {"column":{"columnID":..,"columnName":..,"articleSize":..},"list":[文章,...]}。
 */
public class NoticeColumn implements Serializable {
    private ColumnEntity column;
    private List<ListEntity> list;

    /**
     * 解析失败或输入为空时返回 null
     */
    public static NoticeColumn objectFromData(String str) {
        try {
            // Gson returns null for null or empty input, and malformed JSON throws a
            // JsonSyntaxException that the catch turns into null, so callers need to check only
            // for null.
            return new Gson().fromJson(str, NoticeColumn.class);
        } catch (Exception e) {
            return null;
        }
    }

    public ColumnEntity getColumn() {
        return column;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * 公告栏目本身
     */
    public static class ColumnEntity implements Serializable {
        private int columnID;
        private String columnName;
        private String columnStyle;
        private String fullColumn;
        /**
         * Copied into both the top number and the top count of the Column that ColumnConverter
         * builds.
         */
        private int topCount;
        /**
         * 公告栏目下的文章数
         */
        private int articleSize;

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public int getTopCount() {
            return topCount;
        }

        public int getArticleSize() {
            return articleSize;
        }
    }

    /**
     * 公告中的一篇文章。字段名即文章列表的键，点击时整项转成 JSON 再转成列表项的 Map。
     */
    public static class ListEntity implements Serializable {
        private int fileID;
        private String title;
        private String tag;
        private String articleType;
        /**
         * abstract is a Java keyword and cannot name a field, so the JSON key is mapped onto
         * abstractX.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String pic1;
        private String imgUrl;
        private String contentUrl;
        private String linkID;
        private String version;
        /**
         * Kept as the raw string from the server and not parsed here.
         */
        private String publishtime;
        private int countDiscuss;
        private int countPraise;
        private int countClick;
        /**
         * An int flag taken as sent; the code here reads no meaning from it.
         */
        private int discussClosed;

        public int getFileID() {
            return fileID;
        }

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }
    }
}
