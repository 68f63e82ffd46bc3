/*
 * Thin helpers around Gson for turning objects and maps into JSON and for reading a flat
 * string-to-string map.
 */
package com.telnora.activity.digital.state;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class JsonUtils {
    private static final Gson gson = new Gson();

    /**
     * 对象转Json
     */
    public static final String toJson(Object object) {

        return gson.toJson(object);
    }


    /**
     * Returns null on null input or on any parse failure, such as a nested object used as a value,
     * because the exception is swallowed.
     */
    public static HashMap<String, String> parseStringMap(String json) {
        HashMap<String, String> fromJson = null;
        try {
            fromJson = new GsonBuilder().create().fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
        }
        return fromJson;
    }

    /**
     * 将Map转换为JSON字符串
     */
    public static <T> String mapToJson(Map<String, T> map) {
        // Uses a fresh default Gson rather than the shared instance; both have default settings,
        // so the output matches toJson.
        return new Gson().toJson(map);
    }


}
