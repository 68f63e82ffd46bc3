/*
 * Gson-mapped reply carrying a version number and a list of papers, each with an id, name and
 * code. objectFromData returns null instead of throwing when Gson rejects the input.
 */
package com.telnora.activity.digital.epaperhistory.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 回函：电子报刊
 */
public class EPaperResponse implements Serializable {

    public long version;
    public List<Paper> papers;

    public static EPaperResponse objectFromData(String str) {

        EPaperResponse t;
        try {
            t = new Gson().fromJson(str, EPaperResponse.class);
        } catch (Exception e) {
            t = null;
        }
        return t;

    }

    public class Paper implements Serializable {

        public long id;
        public String name;
        public String code;

    }
}
