package com.telnora.activity;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.telnora.activity.base2.ActivityStack;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.core.glide.ProgressDispatcher;
import com.telnora.activity.core.glide.ProgressResponseBody;
import com.telnora.activity.core.network.api.ServiceFactory;
import com.telnora.activity.memberCenter.beans.Account;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * The application: holds the app-wide login state and the server addresses that the config
 * brings (SplashDownloadService.applyConfig), and the shared cache.
 */
public class ReaderApplication extends Application {

    private static ReaderApplication instance;
    public static Context applicationContext;

    public static boolean isThirdParyLogin = false;
    public static boolean isForget = false;
    public static int currentColumnID;
    public static String appID;

    public boolean isLogins = false;
    public boolean isLoginOthers = false;

    public String pubServer;
    public String memberCenterServer;
    public String mallUrl;
    public String configUrl;
    public String contentTemplate;

    public CacheManager mCache;

    public static ReaderApplication getInstace() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
        mCache = CacheManager.get(applicationContext);
        // Glide fetches its images through OkHttp, so the telnora.server setting applies to them too.
        // Each body reports its download progress to ProgressDispatcher's listeners.
        Glide.get(this).register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(new OkHttpClient.Builder().addInterceptor(ServiceFactory.SERVER_SETTING)
                        .addNetworkInterceptor(chain -> {
                            okhttp3.Response response = chain.proceed(chain.request());
                            return response.newBuilder()
                                    .body(new ProgressResponseBody(response.body(), ProgressDispatcher.DISPATCHER)).build();
                        }).build()));
    }

    /**
     * The logged-in account from the "login" cache entry, or null when there is none.
     */
    public Account getAccountInfo() {
        String accountStr = mCache.getAsString("login");
        if (accountStr != null && !accountStr.trim().equals("")) {
            return Account.objectFromData(accountStr);
        }
        return null;
    }

    /**
     * Finishes every open activity.
     */
    public void exitApp() {
        ActivityStack.getInstance().finishAllActivity();
    }
}
