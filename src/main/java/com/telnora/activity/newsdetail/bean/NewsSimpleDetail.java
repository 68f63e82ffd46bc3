package com.telnora.activity.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 文章的简要信息（getArticle 返回），主要用来取得文章文件地址 contentUrl。
 */
public class NewsSimpleDetail implements Serializable {

    public int fileID;
    public int columnID;
    public String title;
    public String pic1;
    public int countPraise;
    /**
     * 文章文件（article.js）的地址。
     */
    public String contentUrl;

    /**
     * Returns null when str is null, empty or not parseable.
     */
    public static NewsSimpleDetail objectFromData(String str) {
        try {
            return new Gson().fromJson(str, NewsSimpleDetail.class);
        } catch (Exception e) {
            return null;
        }
    }
}
