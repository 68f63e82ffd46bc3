/*
 * Gson-mapped reply holding a code and a message. objectFromData returns null when Gson throws on
 * the input. UserCardListResponse extends this class.
 */
package com.telnora.activity.digital.epaperhistory.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 激活电子卡
 */
public class ActivateEcardResponse implements Serializable {

    public String code;
    public String msg;

    public static ActivateEcardResponse objectFromData(String str) {

        ActivateEcardResponse t = null;
        try {
            t = new Gson().fromJson(str, ActivateEcardResponse.class);
        } catch (Exception e) {
        }
        return t;

    }
}
