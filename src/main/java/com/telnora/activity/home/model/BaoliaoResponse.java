/*
 * Maps a result holding a success flag and a msg string, with Gson helpers that parse one object
 * or a list, from the whole string or from under a key.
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

public class BaoliaoResponse implements Serializable {


    public boolean success;

    public String msg;

    /**
     * Every exception is swallowed and null is returned. A missing success key leaves the default
     * value false.
     */
    public static BaoliaoResponse objectFromData(String str) {

        BaoliaoResponse temp = null;
        try {
            temp = new Gson().fromJson(str, BaoliaoResponse.class);
        }catch (Exception e){
        }
        return temp;
    }

    /**
     * Only JSONException is caught, which gives null. Gson errors in the value under key still
     * propagate.
     */
    public static BaoliaoResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), BaoliaoResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * There is no catch, so malformed input throws.
     */
    public static List<BaoliaoResponse> arrayBaoliaoResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<BaoliaoResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A JSONException gives an empty list.
     */
    public static List<BaoliaoResponse> arrayBaoliaoResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<BaoliaoResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();

    }
}
