package com.telnora.activity.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 订阅/取消订阅的结果：每个提交的栏目一条，例如
 * {"cids":[{"cid":12,"success":true,"msg":"订阅成功"}]}
 */
public class FolSubscribeBean implements Serializable {

    /**
     * One entry per column sent in the request, in the order sent. Null when the key is absent.
     */
    private List<CidsBean> cids;

    /**
     * Null or empty input returns null. Malformed JSON throws JsonSyntaxException.
     */
    public static FolSubscribeBean objectFromData(String str) {

        return new Gson().fromJson(str, FolSubscribeBean.class);
    }

    public List<CidsBean> getCids() {
        return cids;
    }

    /**
     * The result for one column.
     */
    public static class CidsBean implements Serializable {
        private int cid;
        private boolean success;
        /**
         * Message for the user, e.g. "订阅成功" or "取消订阅成功".
         */
        private String msg;

        public int getCid() {
            return cid;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }
    }
}
