/*
 * Maps a JSON image-info reply onto four ExifValue fields through Gson, with static helpers that
 * parse either the whole string or the string stored under one key of an outer JSON object, as one
 * bean or as a list. Gson fills fields by exact name, so the JSON keys must be FileSize, Format,
 * ImageHeight and ImageWidth, each an object holding a value string.
 */
package com.telnora.activity.common.OssImageInfoCommon;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OssImageInfoBean implements Serializable {

    /**
     * Filled from a member such as {"FileSize":{"value":"2048"}}; stays null when that key is
     * absent.
     */
    private ExifValue FileSize;
    private ExifValue Format;
    private ExifValue ImageHeight;
    private ExifValue ImageWidth;

    public static OssImageInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, OssImageInfoBean.class);
    }

    /**
     * Reads the member under key as a string and parses that; bad outer JSON or a missing key
     * prints the stack trace and yields null.
     */
    public static OssImageInfoBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), OssImageInfoBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * TypeToken keeps the ArrayList element type that generic erasure would otherwise lose, so
     * Gson builds OssImageInfoBean items.
     */
    public static List<OssImageInfoBean> arrayOssImageInfoBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<OssImageInfoBean>>() {}.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Same keyed lookup as the single-bean parser, but a JSON failure yields an empty list instead
     * of null.
     */
    public static List<OssImageInfoBean> arrayOssImageInfoBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<OssImageInfoBean>>() {}.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList();
    }

    public ExifValue getFileSize() {
        return FileSize;
    }

    public void setFileSize(ExifValue FileSize) {
        this.FileSize = FileSize;
    }

    public ExifValue getFormat() {
        return Format;
    }

    public void setFormat(ExifValue Format) {
        this.Format = Format;
    }

    public ExifValue getImageHeight() {
        return ImageHeight;
    }

    public void setImageHeight(ExifValue ImageHeight) {
        this.ImageHeight = ImageHeight;
    }

    public ExifValue getImageWidth() {
        return ImageWidth;
    }

    public void setImageWidth(ExifValue ImageWidth) {
        this.ImageWidth = ImageWidth;
    }

    /**
     * Has no setter, so value is set only by Gson reflection while parsing.
     */
    public static class ExifValue{

        private String value;

        public String getValue() {
            return value;
        }
    }
}
