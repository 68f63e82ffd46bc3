package com.telnora.activity.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telnora.activity.ReaderApplication;

/**
 * 播放器重连用的网络状态判断。
 * <p>
 * "Ready" (no context) means some network is connected or still connecting, so a reconnect is
 * worth trying; "available"/"online" with a context means one is connected now.
 */
public class NetworkStateUtil {

    /**
     * 有网络已连接或正在连接
     */
    public static boolean isNetworkReady() {
        NetworkInfo info = activeNetwork(ReaderApplication.getInstace());
        return info != null && info.isConnectedOrConnecting();
    }

    /** 同 {@link #isNetworkReady()} */
    public static boolean isOnline() {
        return isNetworkReady();
    }

    /**
     * 当前有可用且已连接的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return NetworkUtils.isNetworkAvailable(context) && info != null && info.isConnected();
    }

    /** 同 {@link #isNetworkAvailable(Context)} */
    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
