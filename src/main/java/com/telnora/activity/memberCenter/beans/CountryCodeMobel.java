/*
 * Holds one country entry: its name, dialing code, the single letter it is grouped under, and
 * whether it is the selected entry. Static helpers use Gson to build one object or a list, either
 * from the whole JSON text or from the string stored under a key of a JSON object. getIndex
 * exposes the group letter through Indexable.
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

public class CountryCodeMobel implements Indexable, Serializable{

    /**
     * 国名
     */
    private String country;
    /**
     * 国家代码
     */
    private String code;
    /**
     * 首字母
     */
    private String sortLetters;

    /**
     * 是否选中标志
     */
    private boolean currentFlag = false;

    public boolean isCurrentFlag() {
        return currentFlag;
    }

    public void setCurrentFlag(boolean currentFlag) {
        this.currentFlag = currentFlag;
    }

    public static CountryCodeMobel objectFromData(String str) {
        return new Gson().fromJson(str, CountryCodeMobel.class);
    }

    /**
     * Reads the value under key as a string and parses that as the object. A JSONException, for
     * example from a missing key, is printed and gives null, but Gson's own parse errors are not
     * caught here.
     */
    public static CountryCodeMobel objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), CountryCodeMobel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<CountryCodeMobel> arraycountryCodeMobelFromData(String str) {

        Type listType = new TypeToken<ArrayList<CountryCodeMobel>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Same keyed lookup, for a JSON array. A JSONException gives a new empty list instead of null,
     * so callers can iterate without a null check.
     */
    public static List<CountryCodeMobel> arraycountryCodeMobelFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<CountryCodeMobel>>() {
            }.getType();
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * The index is the group letter set by the list builder (A to Z, or #), so it stays null until
     * setSortLetters runs.
     */
    @Override
    public String getIndex() {
        return sortLetters;
    }
}
