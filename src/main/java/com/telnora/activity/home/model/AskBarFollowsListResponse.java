/*
 * Maps a JSON response that holds a notFind flag and an untyped list, using Gson. The static
 * helpers parse either the whole string or the value under one key, into either one object or a
 * list.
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

public class AskBarFollowsListResponse implements Serializable {
    /**
     * notFind : true
     * list : []
     */

    private boolean notFind;
    /**
     * The element type is Object, so Gson fills the list with its own generic types: JSON objects
     * become maps and numbers become Double.
     */
    private ArrayList<Object> list;


    public static AskBarFollowsListResponse objectFromData(String str) {

        return new Gson().fromJson(str, AskBarFollowsListResponse.class);
    }

    /**
     * org.json parses str first and reads the value under key as text, and Gson then maps that
     * text. If str is not valid JSON or key is missing, the method returns null.
     */
    public static AskBarFollowsListResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AskBarFollowsListResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * There is no catch, so Gson syntax errors reach the caller. A null or empty string gives
     * null.
     */
    public static List<AskBarFollowsListResponse> arrayAskBarFollowsListResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<AskBarFollowsListResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * On a JSONException this returns an empty list instead of null. Gson errors still propagate.
     */
    public static List<AskBarFollowsListResponse> arrayAskBarFollowsListResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<AskBarFollowsListResponse>>() {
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

    public ArrayList<Object> getList() {
        return list;
    }

    public void setList(ArrayList<Object> list) {
        this.list = list;
    }
}
