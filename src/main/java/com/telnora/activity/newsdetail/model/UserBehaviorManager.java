/*
 * Reports user actions, each an id with its type and event type, to the event endpoint through
 * RequestManager.putWithParams, together with the sid taken from the post_sid resource.
 * postUserBehaviorOnce sends a given action until one send succeeds, per account, by keeping a
 * "success" mark in RequestManager's cache; postUserBehavior sends every time. The login account
 * comes from this class's own CacheManager under "login".
 */
package com.telnora.activity.newsdetail.model;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.util.LogUtil;

import java.util.HashMap;

public class UserBehaviorManager {

    private static volatile UserBehaviorManager instance;

    private UserBehaviorManager() {
    }

    public static UserBehaviorManager getInstance() {
        if (instance == null) {
            synchronized (UserBehaviorManager.class) {
                if (instance == null) {
                    instance = new UserBehaviorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Initialised when the singleton is constructed, because field initialisers run in the
     * constructor wherever they are declared.
     */
    private CacheManager cache = CacheManager.getInstance(ReaderApplication.getInstace());


    public void postUserBehaviorOnce(String id, String type, String eventType, String extra) {
        Account account = null;
        String account_cache = cache.get("login");
        // A missing or blank login entry leaves account null, so the key below uses "default".
        if (account_cache != null && !account_cache.trim().equals("")) {
            account = Account.objectFromData(account_cache);
        }
        // With uid 42, id "9", type "news", eventType "like" and extra "x", the key is
        // "event_42_9_news_like_x"; extra only shapes the key and is not sent.
        String key = "event_" + (null == account ? "default" : "" + account.getUid()) + "_" + id + "_" + type + "_" + eventType + "_" + extra;
        String value = RequestManager.getInstance().cache.get(key);
        // Only a stored "success" in any letter case stops the send; null or any other value falls
        // through.
        if (!"success".equalsIgnoreCase(value)) {
        } else {
            return;
        }


        RequestManager.getInstance().putWithParams(getEventUrl(), buildParams(id, type, eventType), new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object string) {
                LogUtil.log("postUserBehavior", "-postUserBehavior-onSuccess-" + string);
                // The mark is set only on success, so a failed send is tried again on the next
                // call with the same key.
                RequestManager.getInstance().cache.put(key, "success");
            }

            @Override
            public void onFail(Object string) {
                LogUtil.log("postUserBehavior", "-postUserBehavior-onFail-" + string);
            }
        });
    }

    /**
     * Sends on every call, with no cache key and no check for an earlier send.
     */
    public void postUserBehavior(String id, String type, String eventType, String extra) {

        Account account = null;
        String account_cache = cache.get("login");
        if (account_cache != null && !account_cache.trim().equals("")) {
            account = Account.objectFromData(account_cache);
        }
        if (account != null) {
            String uid = "" + account.getUid();
        }
        RequestManager.getInstance().putWithParams(getEventUrl(), buildParams(id, type, eventType), new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object string) {
                LogUtil.log("postUserBehavior", "-postUserBehavior-onSuccess-" + string);
            }

            @Override
            public void onFail(Object string) {
                LogUtil.log("postUserBehavior", "-postUserBehavior-onFail-" + string);
            }
        });
    }

    private String getEventUrl() {
        return "https://h5.articles.example/api/event";
    }

    /**
     * Raw map of four string entries; the sid comes from post_sid, not the sid resource used for
     * the article URLs.
     */
    private HashMap buildParams(String id, String type, String eventType) {
        HashMap map = new HashMap();
        map.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        map.put("id", id);
        map.put("type", type);
        map.put("eventType", eventType);
        return map;
    }
}
