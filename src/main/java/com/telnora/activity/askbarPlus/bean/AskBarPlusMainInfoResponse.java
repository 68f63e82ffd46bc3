package com.telnora.activity.askbarPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * An ask bar's own details: its title, its top image and publishStatus, the status a question
 * asked here is posted with.
 */
public class AskBarPlusMainInfoResponse implements Serializable {
    private String title;
    private String imgUrl;
    private String publishStatus;

    /**
     * Returns null when str is not an ask bar.
     */
    public static AskBarPlusMainInfoResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, AskBarPlusMainInfoResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPublishStatus() {
        return publishStatus;
    }
}
