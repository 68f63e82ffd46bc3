/*
 * Background worker that loads the app configuration, applies its server addresses to the
 * application object and reports the outcome to the ResultReceiver passed in the starting intent.
 * When the network is up it asks ColumnCacheRepository.syncConfig for the config and handles the
 * callback; otherwise it reads the config string cached under cache_config. Whenever a result is
 * sent, it uses result code 8344 with a DownloadProgress value of 202 after a config was parsed
 * and applied, or 206 when none was.
 */
package com.telnora.activity.welcome.presenter;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.NetworkUtils;
import com.telnora.activity.welcome.beans.ConfigResponse;
import com.telnora.activity.welcome.repository.ColumnCacheRepository;

public class SplashDownloadService extends IntentService {
    /**
     * Set in onCreate; applyConfig writes its server fields.
     */
    private ReaderApplication app = null;
    /**
     * Taken from each handled intent; the callbacks and loadOfflineConfig send through it, so it
     * must be set before they run.
     */
    private ResultReceiver receiver = null;
    private Context context;

    private long startTime = 0;
    private long endTime = 0;

    public SplashDownloadService() {
        super("SplashDownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = (ReaderApplication) getApplication();
        context = app.getApplicationContext();
        // Stores the resource value in a static field of ReaderApplication, so later readers in
        // the process see it once this service has been created.
        ReaderApplication.appID = context.getString(R.string.app_Id);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // The caller must put a ResultReceiver under the key receiver; SplashPresenterImpl
            // does this in startDownload.
            receiver = intent.getParcelableExtra("receiver");
            if (NetworkUtils.isNetworkAvailable(context)) { // 在线模式
                // 加载服务器配置信息
                ColumnCacheRepository.getInstance().syncConfig(new RequestCallback() {
                    @Override
                    public void onError(Object result) {
                        handleError((String) result);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleConfig((String) result);
                    }

                    @Override
                    public void onComplete() {
                    }

                    // A parse failure is swallowed and leaves configResponse null, so unreadable
                    // text ends in 206 just like a null result.
                    public void handleConfig(String result) {
                        LogUtil.log("SplashDownloadService", "SplashDownloadService-loadAppConfig-" + result);
                        ConfigResponse configResponse = null;
                        if (result != null) {
                            try {
                                configResponse = ConfigResponse.objectFromData(result);
                            } catch (Exception e) {
                            }
                        }
                        if (result != null && configResponse != null) {
                            applyConfig(configResponse);
                            Bundle data = new Bundle();
                            data.putInt("DownloadProgress", 202);
                            receiver.send(8344, data);
                        } else {
                            Bundle data = new Bundle();
                            data.putInt("DownloadProgress", 206);
                            receiver.send(8344, data);
                        }
                    }

                    // Every reported error, whatever its text, maps to 206.
                    public void handleError(String result) {
                        LogUtil.log("SplashDownloadService", "SplashDownloadService-4");
                        Bundle data = new Bundle();
                        data.putInt("DownloadProgress", 206);
                        receiver.send(8344, data);
                    }
                });
            } else { // 离线模式
                loadOfflineConfig();
            }
        }
        stopSelf();
    }

    /**
     * pubServer is set to a fixed address whatever the config holds; only the other three URLs
     * come from configResponse.
     */
    public void applyConfig(ConfigResponse configResponse) {

        app.pubServer = "https://h5.vendor.example/api/";
        LogUtil.log("SplashDownloadService", "SplashDownloadService-setDefaultServerUrl-" + app.contentTemplate);
        app.memberCenterServer = configResponse.getUcUrl();
        app.mallUrl = configResponse.getMallUrl();
        app.configUrl = configResponse.getConfigUrl();

    }


    /**
     * Offline fallback: a null or empty cached string skips parsing and sends 206.
     */
    public void loadOfflineConfig() {
        LogUtil.log("SplashDownloadService", "离线模式");
        String cachedConfig = ColumnCacheRepository.getInstance().cache.getString("cache_config");
        ConfigResponse configResponse = null;
        if (cachedConfig != null && cachedConfig.length() > 0) {
            configResponse = ConfigResponse.objectFromData(cachedConfig);
        }
        if (configResponse != null) {

            applyConfig(configResponse);

            Bundle data = new Bundle();
            data.putInt("DownloadProgress", 202);
            receiver.send(8344, data);
        } else {
            Bundle data = new Bundle();
            data.putInt("DownloadProgress", 206);
            receiver.send(8344, data);
        }
    }
}
