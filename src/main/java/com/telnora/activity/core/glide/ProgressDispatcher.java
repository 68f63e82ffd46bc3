/*
 * Fans download progress out to listeners: a response body given DISPATCHER as its listener feeds
 * dispatch, which forwards each report to every listener registered at that moment. The list is
 * static and shared across threads, so register, unregister and the copy taken in dispatch all
 * lock on it.
 */
package com.telnora.activity.core.glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片下载进度的分发中心：登记的 ProgressListener 都会收到 dispatch 的进度。
 * 不再需要时务必 unregister，以免持有已销毁的界面。
 */
public class ProgressDispatcher {

    private static final List<ProgressListener> listeners = new ArrayList<ProgressListener>();

    /**
     * 作为下载响应体的进度监听时使用，把进度转给所有登记的监听
     */
    public static final ProgressListener DISPATCHER = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long expectedLength, boolean done) {
            dispatch(bytesRead, expectedLength, done);
        }
    };

    public static void register(ProgressListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void unregister(ProgressListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public static void dispatch(long bytesRead, long expectedLength, boolean done) {
        List<ProgressListener> copy;
        synchronized (listeners) {
            // Listeners are called on a copy, outside the lock, so one that unregisters itself
            // inside onProgress does not disturb the loop.
            copy = new ArrayList<ProgressListener>(listeners);
        }
        for (ProgressListener listener : copy) {
            listener.onProgress(bytesRead, expectedLength, done);
        }
    }
}
