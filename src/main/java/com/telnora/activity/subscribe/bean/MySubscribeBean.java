package com.telnora.activity.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订阅：已订阅的栏目，每个带最新一篇文章的标题与更新时间
 */
public class MySubscribeBean implements Serializable {

    private String msg;
    private boolean success;
    /**
     * One page of subscribed columns. Null when the key is absent; an empty page is an empty list.
     */
    private List<SublistBean> sublist;

    /**
     * Null or empty input returns null. Malformed JSON throws JsonSyntaxException.
     */
    public static MySubscribeBean objectFromData(String str) {

        return new Gson().fromJson(str, MySubscribeBean.class);
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<SublistBean> getSublist() {
        return sublist;
    }

    /**
     * One subscribed column.
     */
    public static class SublistBean implements Serializable {
        private int columnID;
        private String columnName;
        private String imgUrl;
        /**
         * Title of the column's latest article.
         */
        private String lastetArTitle;
        /**
         * Time of the latest article, "yyyy-MM-dd HH:mm:ss".
         */
        private String updateTime;

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLastetArTitle() {
            return lastetArTitle;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
