package com.telnora.activity.askbarPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the questions the user asked: {"list":[...]}.
 */
public class MyAskBarQuestionBean implements Serializable {
    private List<ListEntity> list;

    /**
     * Returns null when str is not such a page.
     */
    public static MyAskBarQuestionBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MyAskBarQuestionBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * A question the user asked.
     */
    public static class ListEntity implements Serializable {
    }
}
