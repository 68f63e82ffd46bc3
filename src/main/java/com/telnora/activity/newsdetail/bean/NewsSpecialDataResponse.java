package com.telnora.activity.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 专题中的一个子栏目：栏目信息 column 与它的文章 list。The article entries keep the JSON names
 * of the news list, since the adapters turn them back into the string maps NewsAdapter shows.
 */
public class NewsSpecialDataResponse implements Serializable {

    private ColumnEntity column;
    private List<ListEntity> list;

    public ColumnEntity getColumn() {
        return column;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * 专题子栏目
     */
    public static class ColumnEntity implements Serializable {

        private int columnID;
        private String columnName;
        /**
         * 是否有更多文章（列表中显示“更多”）。
         */
        public boolean hasMore;

        /**
         * Returns null when str is null, empty or not parseable.
         */
        public static ColumnEntity objectFromData(String str) {
            try {
                return new Gson().fromJson(str, ColumnEntity.class);
            } catch (Exception e) {
                return null;
            }
        }

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }
    }

    /**
     * 子栏目中的一篇文章，字段与新闻列表的条目相同。
     */
    public static class ListEntity implements Serializable {

        private int fileID;
        private int linkID;
        private int articleType;
        private String title;
        @SerializedName("abstract")
        private String attAbstract;
        private String pic1;
        private String pic2;
        private String pic3;
        private String bigPic;
        private String imgUrl;
        private String tag;
        private String publishTime;
        private String contentUrl;
        private long version;
        private int countClick;
        private int countDiscuss;
        private int countPraise;
        private int discussClosed;
        private String 音频文件;
    }
}
