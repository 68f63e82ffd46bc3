/*
 * Gson-mapped date list holding a message, version, success flag and dated entries with ids. Both
 * this class and EpaperData parse either the whole string or the value stored under one key of a
 * JSON object, which org.json extracts first. Failures differ by method. Single-object parsers
 * return null. Keyed list parsers return an empty list on JSONException. Unkeyed list parsers let
 * Gson exceptions propagate.
 */
package com.telnora.activity.digital.epaperhistory.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 期刊日历
 */
public class PerEpaperResponse implements Serializable {

    public String msg;
    public int version;
    public boolean success;
    public List<EpaperData> dates;

    public static PerEpaperResponse objectFromData(String str) {

        PerEpaperResponse t = null;
        // Empty input, the literal "null" in any case, and null all skip Gson and return null. The
        // first two checks tolerate null, so null reaches the final test safely.
        if (!"".equals(str) && !"null".equalsIgnoreCase(str) && str != null) {
            try {
                t = new Gson().fromJson(str, PerEpaperResponse.class);
            } catch (Exception e) {
            }
        }
        return t;
    }

    /**
     * str must be a JSON object containing key. A missing key or malformed text is caught as
     * JSONException and gives null, while a Gson error on the extracted value is not caught.
     */
    public static PerEpaperResponse objectFromData(String str, String key) {
        PerEpaperResponse t = null;
        try {
            JSONObject jsonObject = new JSONObject(str);

            t = new Gson().fromJson(jsonObject.getString(key), PerEpaperResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static List<PerEpaperResponse> arrayPerEpaperResponseFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList element type, which Gson needs to
        // build PerEpaperResponse items instead of maps.
        Type listType = new TypeToken<ArrayList<PerEpaperResponse>>() {
        }.getType();

        List<PerEpaperResponse> listPerEpaperResponses = new Gson().fromJson(str, listType);

        return listPerEpaperResponses;

    }

    /**
     * Starts with an empty list, so a missing key or text that is not an object returns empty
     * instead of null.
     */
    public static List<PerEpaperResponse> arrayPerEpaperResponseFromData(String str, String key) {
        List<PerEpaperResponse> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<PerEpaperResponse>>() {
            }.getType();

            list = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Mirrors the outer class's four parsers for a single date entry.
     */
    public static class EpaperData implements Serializable {
        public String date;
        public int id;

        public static EpaperData objectFromData(String str) {

            EpaperData t = null;
            // Same empty, "null" and null screening as the outer parser.
            if (!"".equals(str) && !"null".equalsIgnoreCase(str) && str != null) {
                try {
                    t = new Gson().fromJson(str, EpaperData.class);
                } catch (Exception e) {
                }
            }
            return t;
        }

        public static EpaperData objectFromData(String str, String key) {
            EpaperData t = null;
            try {
                JSONObject jsonObject = new JSONObject(str);

                t = new Gson().fromJson(jsonObject.getString(key), EpaperData.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return t;
        }

        public static List<EpaperData> arrayDatesBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<EpaperData>>() {
            }.getType();

            List<EpaperData> listDatesBeens = new Gson().fromJson(str, listType);

            return listDatesBeens;

        }

        public static List<EpaperData> arrayDatesBeanFromData(String str, String key) {
            List<EpaperData> list = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<EpaperData>>() {
                }.getType();

                list = new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return list;
        }
    }
}
