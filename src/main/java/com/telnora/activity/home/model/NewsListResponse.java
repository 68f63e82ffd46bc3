/*
 * Maps a news-list response holding an adv list, an untyped list and a notFind flag, using Gson.
 * The static helpers parse one object or a list, from the whole string or from the value under one
 * key.
 */
package com.telnora.activity.home.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListResponse implements Serializable {

    @SerializedName(value = "abstract")
    public List<Object> adv;
    /**
     * The elements are untyped, so Gson produces maps for JSON objects and Double for numbers.
     */
    public List<Object> list;
    public boolean notFind;

    /**
     * Any exception is swallowed, giving null, so the caller must check for null.
     */
    public static NewsListResponse objectFromData(String str) {

        NewsListResponse temp = null;
        try {
            temp = new Gson().fromJson(str, NewsListResponse.class);
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * Only JSONException is caught, which gives null. Gson errors propagate.
     */
    public static NewsListResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), NewsListResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * There is no catch, and a null or empty input gives null.
     */
    public static List<NewsListResponse> arrayNewsListResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<NewsListResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A JSONException gives an empty list.
     */
    public static List<NewsListResponse> arrayNewsListResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<NewsListResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();

    }


}
