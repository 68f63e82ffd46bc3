package com.telnora.activity.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐订阅：推荐给用户的栏目及其订阅状态
 */
public class RecSubscribeBean implements Serializable {

    private String msg;
    private boolean success;
    /**
     * Gson fills this with an ArrayList, which the screens cast to. Null when the key is absent.
     */
    private List<RecSubColsBean> recSubCols;

    /**
     * Null or empty input returns null. Malformed JSON throws JsonSyntaxException.
     */
    public static RecSubscribeBean objectFromData(String str) {

        return new Gson().fromJson(str, RecSubscribeBean.class);
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<RecSubColsBean> getRecSubCols() {
        return recSubCols;
    }

    /**
     * One recommended column.
     */
    public static class RecSubColsBean implements Serializable {
        private int columnID;
        private String columnName;
        private String description;
        private String imgUrl;
        /**
         * Read from the key "isSubscribed"; false for a user who is not logged in.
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
