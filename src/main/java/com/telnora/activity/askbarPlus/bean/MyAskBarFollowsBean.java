package com.telnora.activity.askbarPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the ask bars the user follows: {"list":[...]}.
 */
public class MyAskBarFollowsBean implements Serializable {
    private List<ListEntity> list;

    /**
     * Returns null when str is not such a page.
     */
    public static MyAskBarFollowsBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MyAskBarFollowsBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * An ask bar the user follows.
     */
    public static class ListEntity implements Serializable {
    }
}
