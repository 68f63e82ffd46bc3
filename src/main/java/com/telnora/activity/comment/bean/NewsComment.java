/*
 * Holds a page of news comments as a Gson-mapped bean: a notFind flag and a list of ListEntity
 * entries, each one comment with its author, text, praise count and parent fields. Static helpers
 * on both classes turn JSON text into one object or a list, either from the whole string or from
 * the value under a given key of a JSON object. Their failure handling differs: the single-object
 * helpers return null on the failures they catch, the keyed list helpers return an empty list, and
 * the unkeyed list helpers let Gson's exceptions reach the caller.
 */
package com.telnora.activity.comment.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsComment implements Serializable {

    /**
     * Filled by Gson from the JSON field of the same name, and false when that field is absent.
     */
    private boolean notFind;
    private List<ListEntity> list;

    /**
     * Any exception while mapping, including malformed JSON, yields null.
     */
    public static NewsComment objectFromData(String str) {

        try {
            Gson gson = new Gson();
            return gson.fromJson(str, NewsComment.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A missing key or invalid outer JSON raises JSONException and gives null, but a malformed
     * value under the key throws from Gson and is not caught.
     */
    public static NewsComment objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), NewsComment.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<NewsComment> arrayNewsCommentFromData(String str) {

        // The anonymous TypeToken subclass captures ArrayList<NewsComment>, so Gson builds
        // NewsComment elements instead of generic maps.
        Type listType = new TypeToken<ArrayList<NewsComment>>() {
        }.getType();

        // No try block here, so malformed JSON throws a Gson exception to the caller.
        return new Gson().fromJson(str, listType);
    }

    public static List<NewsComment> arrayNewsCommentFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<NewsComment>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so a missing key gives callers an empty list rather
        // than null.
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
     * One comment entry; Gson sets each field from the JSON member with the same name.
     */
    public static class ListEntity implements Serializable {
        private int commentID;
        private String createTime;
        private long userID;
        private String userName;
        private String faceUrl;
        private String content;
        private int countPraise;
        private long parentID;
        private int parentUserID;
        private String parentUserName;
        private String parentContent;
        /**
         * Gson creates entries through the implicit no-argument constructor, so this stays false
         * when the JSON lacks the member.
         */
        private boolean isHotComment = false;

        /**
         * These four helpers behave like NewsComment's: null on caught failures for a single
         * entry, an exception for the unkeyed list, and an empty list when the keyed list cannot
         * be read.
         */
        public static ListEntity objectFromData(String str) {

            try {
                Gson gson = new Gson();
                return gson.fromJson(str, ListEntity.class);
            } catch (Exception e) {
                return null;
            }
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

        public long getUserID() {
            return userID;
        }

        /**
         * Takes an int and widens it into the long field, so values beyond int range can reach the
         * field only through Gson, which writes fields directly.
         */
        public void setUserID(int userID) {
            this.userID = userID;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public void setCountPraise(int countPraise) {
            this.countPraise = countPraise;
        }

        public long getParentID() {
            return parentID;
        }

        /**
         * Same int-to-long widening as setUserID.
         */
        public void setParentID(int parentID) {
            this.parentID = parentID;
        }

        public int getParentUserID() {
            return parentUserID;
        }

        public void setParentUserID(int parentUserID) {
            this.parentUserID = parentUserID;
        }

        public String getParentUserName() {
            return parentUserName;
        }

        public void setParentUserName(String parentUserName) {
            this.parentUserName = parentUserName;
        }

        public String getParentContent() {
            return parentContent;
        }

        public void setParentContent(String parentContent) {
            this.parentContent = parentContent;
        }

        public void setIsHotComment(boolean isHotComment) {
            this.isHotComment = isHotComment;
        }

        /**
         * Gson does not use this getter or its setter; it reads and writes the isHotComment field
         * itself.
         */
        public boolean getIsHotComment() {
            return isHotComment;
        }
    }
}
