/*
 * Parses the shop login (user sync) response with Gson into a message and a data object holding an
 * access token and a cookie key and value. The field names copy the JSON keys exactly, underscores
 * included, because Gson matches on names. That is why the getters carry underscores too.
 */
package com.telnora.activity.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 有赞商城登录（用户同步）接口的返回：{"msg":"..","data":{"access_token":..,"cookie_key":..,"cookie_value":..}}
 */
public class YouZanBean implements Serializable {
    private String msg;
    private DataEntity data;

    /**
     * 解析失败或输入为空时返回 null
     */
    public static YouZanBean objectFromData(String str) {
        try {
            // Null or empty input makes Gson return null, and malformed JSON throws an exception
            // that becomes null. A missing data key leaves getData null.
            return new Gson().fromJson(str, YouZanBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String access_token;
        private String cookie_key;
        private String cookie_value;

        public String getAccess_token() {
            return access_token;
        }

        public String getCookie_key() {
            return cookie_key;
        }

        public String getCookie_value() {
            return cookie_value;
        }
    }
}
