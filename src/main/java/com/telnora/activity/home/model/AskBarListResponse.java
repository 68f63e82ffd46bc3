/*
 * Holds the parsed answer of the ask-bar list request. objectFromData turns the server text into
 * an instance, and getList hands on its items, one ListEntity per ask bar, which callers read and
 * adjust through the getters and setters.
 */
package com.telnora.activity.home.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问吧列表（getAskBarPlusList）的返回：{"list":[{"aid":1,"title":"..","tag":"..","imgUrl":"..",
 * "beginTime":"..","endTime":"..","askbarType":0}]}. Gson fills the fields by their Java names.
 */
public class AskBarListResponse implements Serializable {

    /**
     * The field name must match the JSON key "list"; if the key is absent, Gson leaves this null.
     */
    private ArrayList<ListEntity> list;

    /**
     * Yields null on null, empty or malformed input.
     */
    public static AskBarListResponse objectFromData(String str) {
        try {
            // Keys missing from the JSON keep Java defaults, so a missing "aid" reads as 0 and a
            // missing "title" reads as null.
            return new Gson().fromJson(str, AskBarListResponse.class);
        } catch (Exception e) {
            // Every parse failure turns into null, so callers check the result for null and do not
            // catch exceptions.
            return null;
        }
    }

    /**
     * May return null when the answer had no "list" key, so callers must check it before
     * iterating.
     */
    public ArrayList<ListEntity> getList() {
        return list;
    }

    /**
     * 一个问吧
     */
    public static class ListEntity implements Serializable {
        /**
         * Filled from "aid"; it stays 0 when the item lacks that key.
         */
        private int aid;
        private String title;
        private String tag;
        private String imgUrl;
        private String beginTime;
        private String endTime;
        /**
         * 1 for entries built from the articles list
         */
        private int askbarType;

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setAskbarType(int askbarType) {
            this.askbarType = askbarType;
        }
    }
}
