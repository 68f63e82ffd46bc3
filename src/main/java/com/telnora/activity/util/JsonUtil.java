/*
 * Converts between objects and JSON. Serialising goes through JsonUtils, while parsing uses this
 * class's own Gson and turns any failure into a log line plus null or an empty list. Callers
 * therefore never see a parse exception.
 */
package com.telnora.activity.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnora.activity.bean.Column;
import com.telnora.activity.digital.state.JsonUtils;

import java.util.ArrayList;

/**
 * Gson转换
 */
public class JsonUtil {

    /**
     * One Gson is shared by both parsing methods; Gson instances can be used from several threads.
     */
    private static final Gson gson = new Gson();

    /**
     * 对象转JSON
     */
    public static String toJson(Object object) {
        return JsonUtils.toJson(object);
    }

    /**
     * JSON转对象，JSON有误时返回null
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            LogUtil.d("JsonUtil", "fromJson fail: " + e.getMessage());
            return null;
        }
    }

    /**
     * 栏目数组JSON转栏目列表，JSON有误时返回空列表
     */
    public static ArrayList<Column> parseColumnList(String json) {
        try {
            // The anonymous TypeToken subclass carries the generic type ArrayList<Column>, which a
            // plain Class argument cannot express.
            ArrayList<Column> list = gson.fromJson(json, new TypeToken<ArrayList<Column>>() {
            }.getType());
            // Gson returns null for null or empty input, so this keeps the method's promise of
            // never returning null.
            return list != null ? list : new ArrayList<Column>();
        } catch (Exception e) {
            LogUtil.d("JsonUtil", "parseColumnList fail: " + e.getMessage());
            return new ArrayList<Column>();
        }
    }
}
