/*
 * Loads a news list for a URL, cache first and then network. It hands any cached body to the
 * callback, signals onStart, and enqueues the request. A body that looks like JSON is stored under
 * "news_list_" plus the URL and then delivered. With a usable cache entry, one call can give
 * onSuccess twice: first the cached text, then the fresh body.
 */
package com.telnora.activity.home.model;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsListLoader {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built loader.
     */
    private static volatile NewsListLoader instance;
    /**
     * Created once in the constructor from ReaderApplication.applicationContext, which must
     * already be set when getInstance is first called.
     */
    public CacheManager cache;

    private NewsListLoader() {
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    // 单例模式
    public static NewsListLoader getInstance() {
        if (instance == null) {
            synchronized (NewsListLoader.class) {
                if (instance == null) {
                    instance = new NewsListLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Cached data goes to the callback only when isForce is false and toCache is true. The network
     * request always runs. For example, isForce false, toCache true and a cached "[...]" give
     * onSuccess("[...]"), then onStart, then the network result.
     */
    public void loadNewsList(boolean isForce, boolean toCache, String url, RequestCallback callback) {
        String catchData = cache.get("news_list_" + url);
        // A missing entry, the text "null" in any case, or an empty string counts as no cache.
        if (catchData != null && !"null".equalsIgnoreCase(catchData) && catchData.length() > 0) {
            if (isForce == false && callback != null && toCache == true) {
                LogUtil.debug("loadNewsList", "loadNewsList-result:" + catchData);
                callback.onSuccess(catchData);
            }
        }

        // onStart comes after any cached answer, so the loading state covers the network request.
        if (callback != null) {
            callback.onStart();
        }

        // Retrofit runs the call asynchronously and reports back through onResponse or onFailure.
        ArticleApi.getInstance().requestArticles(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // An HTTP status outside the success range gives onError with an empty message.
                if (response != null && response.isSuccessful()) {
                    // A successful response with a null body triggers neither onSuccess nor
                    // onError.
                    if (response.body() != null && response.body().toString() != null) {
                        if (isJsonFormat(response.body().toString())) {
                            LogUtil.debug("AAA-loadNewsList", "AAA--loadNewsList:" + response.body().toString());
                            // Only bodies that pass isJsonFormat are cached. Others are still
                            // delivered through onSuccess below.
                            cache.put("news_list_" + url, response.body().toString());
                        }
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError("");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                //error
                if (callback != null) {
                    // A transport failure gives the same empty-message onError as an unsuccessful
                    // status.
                    callback.onError("");
                }
            }
        });
    }



    /**
     * Checks only the first and last characters. "[1,2]" and "{}" pass, while "{a" and " {}"
     * (leading space) fail. It is not a full JSON check.
     */
    private boolean isJsonFormat(String str) {
        if (str.startsWith("[")) {
            if (str.endsWith("]")) {
                return true;
            } else {
                return false;
            }
        } else if (str.startsWith("{")) {
            if (str.endsWith("}")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
