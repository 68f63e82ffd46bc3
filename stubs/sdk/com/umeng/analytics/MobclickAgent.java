/*
 * Stand-in for the Umeng analytics SDK (not served), under the shortened names the app calls
 * (a, b): page resume/pause and event reports. Nothing is collected or sent.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    /** A page resumed. */
    public static void b(Context context) {
    }

    /** A page paused. */
    public static void a(Context context) {
    }

    /** An event without values. */
    public static void a(Context context, String eventId) {
    }

    /** An event with values. */
    public static void a(Context context, String eventId, Map<String, String> values) {
    }
}
