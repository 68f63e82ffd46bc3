/*
 * Lazily created singleton that hands out Retrofit calls for news detail requests through a shared
 * static ApiService. getNewsDetail returns a call from getString, which ArticleLoader reads as
 * text, and getNewsDetailAlt returns one from download, which is read as a ResponseBody stream;
 * callers pass a full URL to both.
 */
package com.telnora.activity.newsdetail.model;

import com.telnora.activity.core.network.api2.ApiClient;
import com.telnora.activity.core.network.api.ApiService;
import com.telnora.activity.util.LogUtil;

import retrofit2.Call;

/**
 * 资讯接口
 */
public class NewsDetailApi {
    private static volatile NewsDetailApi instance;
    private static ApiService apiService;

    private NewsDetailApi() {
    }

    public static NewsDetailApi getInstance() {
        if (instance == null) {
            synchronized (NewsDetailApi.class) {
                if (instance == null) {
                    instance = new NewsDetailApi();
                    apiService = ApiClient.createApi(ApiService.class);
                }
            }
        }
        return instance;
    }

    public Call getNewsDetail(String urlParams) {
        LogUtil.log("getNewsDetail", "--getNewsDetail--urlParams:" + urlParams);
        // The service is rebuilt on every request, replacing the one made in getInstance.
        apiService = ApiClient.createApi(ApiService.class);
        return apiService.getString(urlParams);
    }

    public Call getNewsDetailAlt(String urlParams) {
        LogUtil.log("getNewsDetail", "--getNewsDetail--urlParams:" + urlParams);
        apiService = ApiClient.createApi(ApiService.class);
        return apiService.download(urlParams);
    }

}
