package com.telnora.activity.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telnora.activity.util.LogUtil;

/**
 * 个推推送服务：推送SDK在这里运行它的长连接（PushManager.initialize传入本类）。
 * The push SDK here is a stand-in with no connection of its own, so the service has nothing to
 * run: it stops as soon as it is started.
 */
public class GeTuiPushService extends Service {

    private static final String TAG = "GeTuiPushService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, TAG + "-onStartCommand-");
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
