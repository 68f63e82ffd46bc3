/*
 * Models a post with sid, content, userName, phone and attachment text, plus a nested
 * AttachmentBean holding lists of picture, video and video-picture strings. The outer class and
 * the nested class each offer the same four static parsing helpers, for a single object or a list,
 * from the whole string or from under a key.
 */
package com.telnora.activity.home.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.telnora.activity.core.bean.BaseBean;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoliaoPostBean extends BaseBean{

    @Expose
    public String sid;
    @Expose
    public String content;
    @Expose
    public String userName;
    @Expose
    public String phone;
    public AttachmentBean attachmentBean;
    @Expose
    public String attachment;

    /**
     * Every exception is swallowed and null is returned, so the caller must check for null.
     */
    public static BaoliaoPostBean objectFromData(String str) {

        new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        BaoliaoPostBean temp = null;
        try {
            // A plain Gson ignores @Expose, so this fills attachmentBean too when the JSON has
            // that key.
            temp = new Gson().fromJson(str, BaoliaoPostBean.class);
        }catch (Exception e){
        }
        return temp;
    }

    /**
     * Only JSONException is caught, which gives null. A Gson syntax error in the value under key
     * propagates, unlike in the single-argument version.
     */
    public static BaoliaoPostBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), BaoliaoPostBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }

    public static List<BaoliaoPostBean> arrayBaoliaoPostBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<BaoliaoPostBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<BaoliaoPostBean> arrayBaoliaoPostBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<BaoliaoPostBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();

    }



    /**
     * attachmentBean is left out, and attachment is printed without quotes.
     */
    @Override
    public String toString() {
        return "BaoliaoPostBean{" +
                "sid='" + sid + '\'' +
                ", content='" + content + '\'' +
                ", userName='" + userName + '\'' +
                ", phone='" + phone + '\'' +
                ", attachment=" + attachment +
                '}';
    }

    /**
     * Each list stays null when its key is absent from the JSON.
     */
    public static class AttachmentBean implements Serializable{

        public List<String> pics;
        public List<String> videos;
        public List<String> videoPics;

        /**
         * Any parse failure gives null, not an exception.
         */
        public static AttachmentBean objectFromData(String str) {

            AttachmentBean temp = null;
            try {
                temp = new Gson().fromJson(str, AttachmentBean.class);
            }catch (Exception e){
            }
            return temp;
        }

        public static AttachmentBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), AttachmentBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;

        }

        public static List<AttachmentBean> arrayAttachmentBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<AttachmentBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * A missing key or invalid outer JSON gives an empty list.
         */
        public static List<AttachmentBean> arrayAttachmentBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<AttachmentBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList<>();

        }
    }
}
