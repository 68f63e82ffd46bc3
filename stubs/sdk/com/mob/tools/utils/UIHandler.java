/*
 * Stand-in for the Mob SDK tools (not served): hands a message to a Handler.Callback on the main
 * thread, now or after a delay.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return sendMessageDelayed(msg, 0, callback);
    }

    public static boolean sendMessageDelayed(Message msg, long delayMillis, final Handler.Callback callback) {
        final Message copy = Message.obtain(msg);
        return new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.handleMessage(copy);
            }
        }, delayMillis);
    }
}
