package com.telnora.activity.util;

import android.util.Log;

/**
 * The app's log. Every method takes a tag and a message; a null message is logged as "null".
 * d/debug/log/logPair/print go out at debug level, i/info at info level, e/error at error level.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    /**
     * Logs two values side by side, the first one standing as the tag.
     */
    public static void logPair(String first, String second) {
        d(first, second);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
