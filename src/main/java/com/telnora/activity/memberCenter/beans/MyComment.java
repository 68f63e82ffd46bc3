/*
 * Models a set of comments: a not-found flag plus a list of comment entries, each with ids,
 * author, text, topic, source and article type. The outer class and the nested entry class both
 * offer the same four Gson parsing helpers. They parse one object or a list, from the whole text
 * or from the string under a key. The text-only single-object parsers swallow every exception and
 * return null, while the keyed variants catch only JSONException.
 */
package com.telnora.activity.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyComment implements Serializable{

    /**
     * Stays false when the JSON lacks it, because Gson leaves primitive fields at their defaults.
     */
    private boolean notFind;
    /**
     * Is null, not empty, when the JSON has no list field, so readers must check it before
     * iterating.
     */
    private List<ListEntity> list;

    /**
     * Returns null for malformed text and also for null or empty input, because any exception is
     * caught and Gson yields null for empty input.
     */
    public static MyComment objectFromData(String str) {
        MyComment entity = null;
        try {
            entity = new Gson().fromJson(str, MyComment.class);
        } catch (Exception e) {

        }
        return entity;
    }

    /**
     * Parses the string found under key. A missing key or bad outer JSON is printed and gives
     * null.
     */
    public static MyComment objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), MyComment.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Has no exception handling: malformed text propagates Gson's exception, and empty input gives
     * null rather than an empty list.
     */
    public static List<MyComment> arrayMyCommentFromData(String str) {

        Type listType = new TypeToken<ArrayList<MyComment>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Returns a new empty list rather than null when the key is missing or the outer JSON is
     * malformed.
     */
    public static List<MyComment> arrayMyCommentFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<MyComment>>() {
            }.getType();
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public boolean isNotFind() {
        return notFind;
    }

    public void setNotFind(boolean notFind) {
        this.notFind = notFind;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * Represents one comment. Ids and type codes are ints that default to 0 when absent from the
     * JSON, and strings default to null.
     */
    public static class ListEntity implements Serializable {
        private int commentID;
        private String createTime;
        private int userID;
        private String userName;
        private String content;
        private String topic;
        private int articleID;
        private int source;
        private int articleType;

        /**
         * Works like the outer class's text parser: any exception, and also empty input, gives
         * null.
         */
        public static ListEntity objectFromData(String str) {
            ListEntity entity =  null;
            try {
                entity = new Gson().fromJson(str, ListEntity.class);
            } catch (Exception e) {

            }
            return entity;
        }

        public static ListEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(key), ListEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<ListEntity> arrayListEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * On a JSONException this keyed list parser returns a new empty list.
         */
        public static List<ListEntity> arrayListEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ListEntity>>() {
                }.getType();
                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList<>();
        }

        public int getCommentID() {
            return commentID;
        }

        public void setCommentID(int commentID) {
            this.commentID = commentID;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public int getArticleID() {
            return articleID;
        }

        public void setArticleID(int articleID) {
            this.articleID = articleID;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }
    }
}
