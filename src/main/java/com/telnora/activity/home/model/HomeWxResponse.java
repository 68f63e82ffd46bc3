/*
 * Maps a response holding a success flag and a list of WxListEntity entries. Gson fills the
 * private fields by reflection, and callers read them through the getters. Each entry holds
 * numeric id and position values, an image, two titles, a URL, and begin and end times kept as
 * plain strings. The static helpers parse one object or a list, from the whole string or from the
 * value under one key.
 */
package com.telnora.activity.home.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeWxResponse implements Serializable {

    /**
     * Gson matches JSON keys to these field names exactly, so the keys must be success and wxList.
     */
    private boolean success;
    private ArrayList<WxListEntity> wxList;

    /**
     * There is no try/catch here, so malformed JSON throws to the caller instead of returning
     * null.
     */
    public static HomeWxResponse objectFromData(String str) {

        return new Gson().fromJson(str, HomeWxResponse.class);
    }

    /**
     * Only JSONException is caught, which gives null.
     */
    public static HomeWxResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), HomeWxResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * A null or empty input gives null, and malformed input throws.
     */
    public static List<HomeWxResponse> arrayHomeWxResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<HomeWxResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A JSONException gives an empty list, while Gson syntax errors propagate.
     */
    public static List<HomeWxResponse> arrayHomeWxResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<HomeWxResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();

    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object. The
     * result is null if the JSON had no wxList.
     */
    public ArrayList<WxListEntity> getWxList() {
        return wxList;
    }

    public void setWxList(ArrayList<WxListEntity> wxList) {
        this.wxList = wxList;
    }

    /**
     * One list entry. Its field names double as the JSON keys Gson matches.
     */
    public static class WxListEntity implements Serializable {

        /**
         * wxMsgID and wxMsgPos are int, so a non-numeric JSON value for either makes Gson throw,
         * and objectFromData(String) lets that escape.
         */
        private int wxMsgID;
        private String sid;
        private int wxMsgPos;
        private String wxMsgImg;
        private String wxMsgTitle;
        private String wxMsgPageTitle;
        private String wxMsgUrl;
        /**
         * Both times are kept as unparsed strings. The end-time key is matched as "endtime" in
         * lower case, unlike "beginTime".
         */
        private String beginTime;
        private String endtime;

        /**
         * There is no catch, so malformed JSON throws.
         */
        public static WxListEntity objectFromData(String str) {

            return new Gson().fromJson(str, WxListEntity.class);
        }

        /**
         * A missing key or invalid outer JSON gives null.
         */
        public static WxListEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), WxListEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;

        }

        /**
         * A null or empty string gives null.
         */
        public static List<WxListEntity> arrayWxListEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<WxListEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * A JSONException gives an empty list.
         */
        public static List<WxListEntity> arrayWxListEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<WxListEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList<>();

        }

        public int getWxMsgID() {
            return wxMsgID;
        }

        public void setWxMsgID(int wxMsgID) {
            this.wxMsgID = wxMsgID;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public int getWxMsgPos() {
            return wxMsgPos;
        }

        public void setWxMsgPos(int wxMsgPos) {
            this.wxMsgPos = wxMsgPos;
        }

        public String getWxMsgImg() {
            return wxMsgImg;
        }

        public void setWxMsgImg(String wxMsgImg) {
            this.wxMsgImg = wxMsgImg;
        }

        public String getWxMsgTitle() {
            return wxMsgTitle;
        }

        public void setWxMsgTitle(String wxMsgTitle) {
            this.wxMsgTitle = wxMsgTitle;
        }

        public String getWxMsgPageTitle() {
            return wxMsgPageTitle;
        }

        public void setWxMsgPageTitle(String wxMsgPageTitle) {
            this.wxMsgPageTitle = wxMsgPageTitle;
        }

        public String getWxMsgUrl() {
            return wxMsgUrl;
        }

        public void setWxMsgUrl(String wxMsgUrl) {
            this.wxMsgUrl = wxMsgUrl;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }
}
