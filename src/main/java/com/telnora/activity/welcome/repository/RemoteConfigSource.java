/*
 * Builds the request URLs and Retrofit Calls that ColumnCacheRepository enqueues. Each request
 * method creates a fresh ApiService through ApiClient and returns an unexecuted Call, leaving
 * enqueueing and threading to the caller. Both URLs carry the sid string resource as query text.
 */
package com.telnora.activity.welcome.repository;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.network.api2.ApiClient;
import com.telnora.activity.core.network.api.ApiService;
import com.telnora.activity.util.LogUtil;

import retrofit2.Call;

public class RemoteConfigSource {

    private static volatile RemoteConfigSource instance = null;
    /**
     * Also created in getInstance, but each request method replaces it with a new ApiService
     * before use.
     */
    private static ApiService api = null;

    /**
     * Ensures single instance of RemoteConfigSource.
     *
     * @return RemoteConfigSource instance
     */
    public static RemoteConfigSource getInstance() {
        // Double-checked lazy init, with the ApiService created inside the same locked block as
        // the instance.
        if (instance == null) {
            synchronized (RemoteConfigSource.class) {
                if (instance == null) {
                    instance = new RemoteConfigSource();
                    api = ApiClient.createApi(ApiService.class);
                }
            }
        }
        return instance;
    }

    private RemoteConfigSource() {
    }

    //从网络请求
    public Call fetchByUrl(String url) {
        api = ApiClient.createApi(ApiService.class);
        return api.getString(url);
    }

    //获取config 链接
    public String getConfigUrl() {
        return "https://h5.media-portal.example/api/getConfig?" + ReaderApplication.getInstace().getResources().getString(R.string.sid);
    }


    //获取所有栏目
    public Call getAllColumns(String url) {
        LogUtil.debug("getAllColumns", "-getAllColumns-:" + url);
        api = ApiClient.createApi(ApiService.class);
        return api.getString(url);
    }

    //getcolumns 链接
    public String getColumnsUrl(String cid) {
        // cid is appended as given, e.g. "12" adds "&cid=12", with no URL encoding.
        return "https://h5.media-portal.example/api/getColumns?" + ReaderApplication.getInstace().getResources().getString(R.string.sid) + "&cid=" + cid;
    }


    //下载模板
    public Call downloadTemplate(String url, String fileName) {
        LogUtil.info("dTemplateFileUrl:", "url: " + url);
        api = ApiClient.createApi(ApiService.class);
        return api.download(url);

    }

}
