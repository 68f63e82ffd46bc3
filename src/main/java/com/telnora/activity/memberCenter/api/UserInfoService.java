/*
 * Sends profile edits. modifyUserInfo takes the modify-user-info URL and form-posting Call from
 * MemberApi, enqueues the Call, and reports to an optional RequestCallback. A successful response
 * with a non-empty body reaches onSuccess as text. HTTP errors and transport failures reach onFail
 * with an empty message.
 */
package com.telnora.activity.memberCenter.api;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.core.network.api2.RequestManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户信息服务
 */
public class UserInfoService {

    public CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);

    private static volatile UserInfoService instance;

    private UserInfoService() {

    }

    /**
     * Locks on RequestManager.class, the same monitor MemberService uses for its own lazy
     * creation.
     */
    public static UserInfoService getInstance() {

        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new UserInfoService();
                }
            }
        }
        return instance;
    }


    /**
     * 修改个人信息
     * @param params
     * @param callback
     */
    public void modifyUserInfo(HashMap params, final RequestCallback callback) {


        if (callback != null) {
            callback.onStart();
        }
        // The raw HashMap is handed straight to MemberApi and sent as a form-encoded body; nothing
        // is written to the cache.
        Call call = MemberApi.getInstance().modifyUserInfoCall(MemberApi.getInstance().getModifyUserInfoUrl(), params);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        // An empty body calls neither onSuccess nor onFail.
                        if (!response.body().toString().equals("")) {
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFail("");
                }
            }
        });
    }
}
