package com.telnora.activity.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索订阅：名称与搜索词相符的栏目及其订阅状态
 */
public class SearchSubscribeBean implements Serializable {

    /**
     * Shown to the user when success is false.
     */
    private String msg;
    private boolean success;
    /**
     * The matching columns. Null when the key is absent; no match gives an empty list.
     */
    private List<SubColsBean> subCols;

    /**
     * Null or empty input returns null. Malformed JSON throws JsonSyntaxException.
     */
    public static SearchSubscribeBean objectFromData(String str) {

        return new Gson().fromJson(str, SearchSubscribeBean.class);
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<SubColsBean> getSubCols() {
        return subCols;
    }

    /**
     * One matching column.
     */
    public static class SubColsBean implements Serializable {
        private int columnID;
        private String columnName;
        private String description;
        private String imgUrl;
        /**
         * Read from the key "isSubscribed".
         */
        private boolean isSubscribed;

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }
    }
}
