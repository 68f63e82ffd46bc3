/*
 * Presenter for the splash screen: startDownload shows loading and launches SplashDownloadService
 * with a fresh SplashDownloadReceiver, whose onReceiveResult maps each DownloadProgress code to a
 * flag or a view call. Once configDownloaded is set and no data error is pending, it hides loading
 * and hands the config cached under cache_config to the view.
 */
package com.telnora.activity.welcome.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.welcome.beans.ConfigResponse;
import com.telnora.activity.welcome.view.SplashView;

/**
 * Starts SplashDownloadService and turns its results into view calls. Each start clears the error
 * flags, so a retry after a failure loads the cached config once it is downloaded.
 */
public class SplashPresenterImpl implements SplashPresenter {

    private Context context = null;
    /**
     * Assigned only in loadCachedConfig, so it is null until the first result that leads to
     * loading.
     */
    public CacheManager cache;
    private SplashView view = null;

    private static final String TAG = SplashPresenterImpl.class.getSimpleName();
    private SplashDownloadReceiver receiver;

    /**
     * Only code 202 sets this and nothing here clears it, while columnDownloaded starts true and
     * is only ever set true again.
     */
    private boolean configDownloaded = false;
    private boolean columnDownloaded = true;
    private boolean netError = false;
    private boolean dataError = false;

    public SplashPresenterImpl(Context context, SplashView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void startDownload() {
        netError = false;
        dataError = false;
        view.showLoading();
        // Handler() binds to the calling thread's Looper, so results arrive on that thread;
        // startDownload must run on a thread with a Looper, such as the main thread.
        receiver = new SplashDownloadReceiver(new Handler());
        Intent intent = new Intent(ReaderApplication.getInstace().getApplicationContext(), SplashDownloadService.class);
        intent.putExtra("receiver", receiver);
        context.startService(intent);
    }

    public void release() {

    }


    @SuppressLint("ParcelCreator")
    private class SplashDownloadReceiver extends ResultReceiver {

        private SplashDownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Other result codes skip the mapping but still reach the check below.
            if (resultCode == 8344) {
                int downloadProgress = resultData.getInt("DownloadProgress");
                if (downloadProgress == 202) {
                    configDownloaded = true;
                } else if (downloadProgress == 204) {
                    columnDownloaded = true;
                } else if (downloadProgress == 205) {// 网络错误
                    netError = true;
                    view.showNetError();
                } else if (downloadProgress == 206) {//加载数据错误
                    dataError = true;
                    view.showError(context.getString(R.string.loading_error));
                }
            }
            LogUtil.log(TAG, TAG + ", isConfigDownload=" + configDownloaded
                    + ", isTemplateDownload=" + ", isColumnDownload=" + columnDownloaded
                    + ", isDataError=" + dataError + ", isNetError=" + netError);
            // Trace: a 206 sets dataError, so a later 202 in the same run sets configDownloaded
            // but does not load anything; only a new startDownload clears dataError.
            if (configDownloaded) {
                if (!dataError) {// 加载数据成功
                    loadCachedConfig();
                }
            }
        }
    }

    /**
     * Hides loading before checking the cache, so a null, empty or literal null string leaves
     * loading hidden without calling loadSplashData.
     */
    private void loadCachedConfig() {
        view.hideLoading();
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        String cachedConfig = cache.getString("cache_config");
        ConfigResponse configResponse = null;
        if (cachedConfig != null && !"null".equalsIgnoreCase(cachedConfig) && cachedConfig.length() > 0) {
            configResponse = ConfigResponse.objectFromData(cachedConfig);
            view.loadSplashData(configResponse);
        }
    }

}
