/*
 * Gson-mapped result holding a success flag, a message and an int score. The static factories
 * parse either the whole JSON string or the string stored under a key of a top-level JSON object,
 * producing one result or a list of them.
 */
package com.telnora.activity.common;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JiFenResponse implements Serializable {

    /**
     * success : false
     * msg : string
     * score : 0
     */

    private boolean success;
    private String msg;
    private int score;

    public static JiFenResponse objectFromData(String str) {

        try {
            Gson gson = new Gson();
            // Any exception, including malformed JSON, yields null instead of propagating.
            return gson.fromJson(str, JiFenResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static JiFenResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // Only JSONException is caught, from malformed outer JSON or a missing key, and gives
            // null; Gson parse errors are unchecked exceptions and pass through to the caller.
            return new Gson().fromJson(jsonObject.getString(key), JiFenResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<JiFenResponse> arrayJiFenResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<JiFenResponse>>() {
        }.getType();

        // Nothing is caught here, so malformed input throws, and a null string makes Gson return
        // null.
        return new Gson().fromJson(str, listType);
    }

    public static List<JiFenResponse> arrayJiFenResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<JiFenResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On JSONException the keyed list form returns an empty list, unlike the keyed single
        // form, which returns null.
        return new ArrayList();
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
