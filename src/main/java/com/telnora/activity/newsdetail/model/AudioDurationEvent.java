/*
 * Holds an audio item's duration, as text and as an int, its play and kill flags, and a map of
 * current news detail info, with Gson helpers that build one event or a list from JSON and write
 * one back. The helpers fail in different ways: some return null, one returns an empty list, and
 * one lets Gson errors propagate.
 */
package com.telnora.activity.newsdetail.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioDurationEvent implements Serializable {

    public String duration;
    public int durationInt;
    public boolean isCurPlaying;//是否当前播放的
    public boolean isKill;
    public HashMap<String,String> curNewsDetailInfo;
    public int flag=0;

    public static AudioDurationEvent objectFromData(String str) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        AudioDurationEvent audioDurationEvent = null;
        try {
            // Any exception is swallowed here, so malformed JSON gives null rather than an error.
            audioDurationEvent = gson.fromJson(str, AudioDurationEvent.class);
        } catch (Exception e) {
        }
        return audioDurationEvent;
    }


    public static AudioDurationEvent objectFromData(String str, String key) {

        try {
            // getString gives a nested value as its JSON text for Gson to parse; bad outer JSON or
            // a missing key prints the trace and returns null, while Gson errors on the inner text
            // are not caught.
            JSONObject jsonObject = new JSONObject(str);

            return new com.google.gson.Gson().fromJson(jsonObject.getString(key), AudioDurationEvent.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<AudioDurationEvent> arrayAudioDurationEventFromData(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<AudioDurationEvent>>() {
        }.getType();
        // Nothing is caught here, so malformed JSON throws from Gson.
        List<AudioDurationEvent> audioDurationEvents = gson.fromJson(str, listType);
        return audioDurationEvents;
    }


    public static List<AudioDurationEvent> arrayAudioDurationEventFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<AudioDurationEvent>>() {
            }.getType();
            List<AudioDurationEvent> audioDurationEvents = gson.fromJson(jsonObject.getString(key), listType);
            return audioDurationEvents;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty list, not null, is returned when the outer JSON or the key fails.
        return new ArrayList<AudioDurationEvent>();

    }

    public  static String  objectToString(AudioDurationEvent audioDurationEvent){
        return new Gson().toJson(audioDurationEvent);
    }

}
