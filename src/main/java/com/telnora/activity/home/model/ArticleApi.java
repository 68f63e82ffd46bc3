/*
 * Builds article-list request URLs and turns a URL into an unsent Retrofit call through one shared
 * instance. A caller builds a URL with buildArticlesUrl or buildNewsListUrl, passes it to
 * requestArticles on getInstance(), and then enqueues or executes the Call it gets back. No
 * request goes out until the caller does that.
 */
package com.telnora.activity.home.model;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.network.api2.ApiClient;
import com.telnora.activity.core.network.api.ApiService;
import com.telnora.activity.util.LogUtil;

import retrofit2.Call;

public class ArticleApi {
    /**
     * volatile makes sure another thread never reads a reference to an instance that is only
     * partly built, which double-checked locking depends on.
     */
    private static volatile ArticleApi instance;

    private static ApiService service;

    // 私有化构造方法
    private ArticleApi() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance. The static service is assigned
     * the first time through as well.
     */
    public static ArticleApi getInstance() {
        if (instance == null) {
            synchronized (ArticleApi.class) {
                if (instance == null) {
                    instance = new ArticleApi();
                    service = ApiClient.createApi(ApiService.class);
                }
            }
        }
        return instance;
    }


    /**
     * 请求指定地址的 JSON 数据
     */
    public Call requestArticles(String url) {
        // service is overwritten with a newly created ApiService on every request, so the value
        // assigned in getInstance is replaced here.
        service = ApiClient.createApi(ApiService.class);
        return service.getJson(url);
    }


    //拼接文章列表地址
    public static String buildArticlesUrl(int cid, int lastFileID, int rowNumber) {
        // Parameters are appended in a fixed order. Whatever the sid string resource holds goes in
        // right after '?' as it stands. For cid 5, lastFileID 0 and rowNumber 20, the URL ends in
        // that resource text followed by &cid=5&lastFileID=0&rowNumber=20.
        StringBuffer urlSB = new StringBuffer();
        urlSB.append("https://h5.api.example/api/getArticles?")
                .append(ReaderApplication.getInstace().getResources().getString(R.string.sid)).
                append("&cid=")
                .append(cid)
                .append("&lastFileID=")
                .append(lastFileID)
                .append("&rowNumber=")
                .append(rowNumber)
                .append("");
        LogUtil.debug("AAA", "AAA:urlSB:" + urlSB + "");
        return urlSB.toString();
    }

    //拼接新闻列表地址（含推荐、设备与用户参数）
    public static String buildNewsListUrl(int cid, int lastFileID, boolean isRec, String dev, String uid, int rowNumber) {
        // isRec is appended as "true" or "false". dev and uid are appended as given, without URL
        // encoding, and a null string appears as "null".
        StringBuffer urlSB = new StringBuffer();
        urlSB.append("https://h5.api.example/api/getArticles?")
                .append(ReaderApplication.getInstace().getResources().getString(R.string.sid)).
                append("&cid=")
                .append(cid)
                .append("&lastFileID=")
                .append(lastFileID)
                .append("&rowNumber=")
                .append(rowNumber)
                .append("&isRec=")
                .append(isRec)
                .append("&dev=")
                .append(dev)
                .append("&uid=")
                .append(uid)
                .append("");
        LogUtil.info("=====getNewsListUrl=====", urlSB.toString() + "");
        return urlSB.toString();
    }
}
