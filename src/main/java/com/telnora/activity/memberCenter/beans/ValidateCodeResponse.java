/*
 * Carries a server reply with a code, a message and a success flag in public fields, which are
 * read directly since there are no getters. The static helpers use Gson to parse one reply or a
 * list, from the whole text or from the string under a key of a JSON object.
 */
package com.telnora.activity.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateCodeResponse implements Serializable{

    public String code;
    public String msg;
    public  boolean success;


    /**
     * Any parse exception is swallowed, so a null result means the input was either malformed or
     * empty.
     */
    public static ValidateCodeResponse objectFromData(String str) {
        ValidateCodeResponse entity =  null;
        try {
            entity = new Gson().fromJson(str, ValidateCodeResponse.class);
        } catch (Exception e) {

        }
        return entity;
    }

    public static ValidateCodeResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), ValidateCodeResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<ValidateCodeResponse> arrayValidateCodeResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<ValidateCodeResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A missing key or bad outer JSON is printed and gives an empty list instead of null.
     */
    public static List<ValidateCodeResponse> arrayValidateCodeResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<ValidateCodeResponse>>() {
            }.getType();
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
