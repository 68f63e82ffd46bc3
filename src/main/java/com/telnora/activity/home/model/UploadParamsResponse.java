/*
 * Maps upload settings for storage: key id and key secret, bucket, endpoint, directories, web and
 * picture roots, a site id and an app key. It uses the same Gson helper pattern as the other
 * models, parsing one object or a list from the whole string or from the value under one key.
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

public class UploadParamsResponse implements Serializable {

    public String accessKeyId;
    public String accessKeySecret;
    public String bucket;
    public String code;
    public String endpoint;
    public String name;
    public String picRoot;
    /**
     * siteID is an int, so a non-numeric JSON value makes Gson throw. The single-argument
     * objectFromData turns that into null.
     */
    public int siteID;
    public String uploadDir;
    public String uploadFile;
    public String webRoot;
    public String webUrl;
    public String appKey;

    /**
     * Every exception is swallowed and null is returned. Absent string fields stay null, and an
     * absent siteID stays 0.
     */
    public static UploadParamsResponse objectFromData(String str) {

        UploadParamsResponse temp = null;
        try {
            temp = new Gson().fromJson(str, UploadParamsResponse.class);
        }catch (Exception e){
        }
        return temp;
    }

    /**
     * Only JSONException is caught, which gives null. Gson errors in the value under key
     * propagate.
     */
    public static UploadParamsResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), UploadParamsResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * There is no catch, so malformed input throws, and a null or empty input gives null.
     */
    public static List<UploadParamsResponse> arrayUploadParamsResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<UploadParamsResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A JSONException gives an empty list instead of null.
     */
    public static List<UploadParamsResponse> arrayUploadParamsResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<UploadParamsResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();

    }
}
