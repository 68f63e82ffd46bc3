/*
 * Downloads the new APK on the IntentService worker thread and reports each stage to the
 * ResultReceiver passed in the intent, using the codes the receiver expects: 0 on start, 3 with a
 * percentage on progress, 1 with the file path on success, 2 on failure. Each intent's extras give
 * the URL and the version code, which also names the saved file.
 */
package com.telnora.activity.updateVersion;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.glide.ProgressListener;
import com.telnora.activity.core.network.api2.ApiClient;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.util.LogUtil;

import java.io.File;

public class DownloadNewVersionService extends IntentService implements ProgressListener {

    private Context context;
    private String versionUrl;
    private String versionCode;
    private ReaderApplication app = null;
    private ResultReceiver receiver = null;
    private boolean isDownloading = false;

    public DownloadNewVersionService() {
        super("DownloadNewVersionService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = (ReaderApplication) getApplication();
        context = app.getApplicationContext();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        versionUrl = intent.getStringExtra("new_version_url");
        versionCode = intent.getStringExtra("new_version_code");
        // Kept in a field because onProgress also sends through it, so progress goes to the
        // receiver of the intent being handled.
        receiver = intent.getParcelableExtra("receiver");
        // The file is named from the app's English name and the version code, e.g. a code of 42
        // gives the name followed by _42.apk.
        ApiClient.getInstance(this).downloadFile(versionUrl, context.getString(R.string.app_name_en) + "_" + versionCode + ".apk", new RequestCallback() {
            @Override
            public void onFail(Object error) {
                handleFail((String) error);
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onStart() {
                Bundle bundle = new Bundle();
                bundle.putInt("download_new_version", 0);
                receiver.send(0, bundle);
            }

            public void handleSuccess(String response) {
                // A reported path counts as success only if a file exists there; otherwise code 2
                // is sent, as for a failure.
                if (new File(response).exists()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("download_new_version", 1);
                    bundle.putString("download_new_version_path", response);
                    receiver.send(1, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("download_new_version", 2);
                    receiver.send(2, bundle);
                }
            }

            public void handleFail(String error) {
                Bundle bundle = new Bundle();
                bundle.putInt("download_new_version", 2);
                receiver.send(2, bundle);
            }
        });
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        // Truncated percentage of bytes read: 512 of 2048 gives 25. A contentLength of 0 divides
        // to infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        int progress = (int) ((((double) bytesRead) / contentLength) * 100);
        LogUtil.log("DownloadNewVersionService", "-DownloadNewVersionService-progress-:" + progress);
        Bundle bundle = new Bundle();
        bundle.putInt("download_new_version", 3);
        bundle.putInt("download_new_version_progress", progress);
        // 更新进度
        receiver.send(3, bundle);
    }
}
