package com.telnora.activity.askbarPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * What a question's detail adds to the question itself: the ask bar it belongs to, its answer's
 * id and the ask bar's top image. The server sends these beside the question's own fields.
 */
public class AskBarQuestionDetailBean implements Serializable {
    private int askbarID;
    private int answerID;
    private String imgUrl;

    /**
     * Returns null when str is not a question detail.
     */
    public static AskBarQuestionDetailBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, AskBarQuestionDetailBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public int getAskbarID() {
        return askbarID;
    }

    public int getAnswerID() {
        return answerID;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
