/*
 * Stand-in for the Mob SDK base (not served), which ShareSDK and SMSSDK start from. Starting it
 * keeps the app's context, on which the sign-in stand-in finds the device's platform accounts;
 * the keys are not used.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static void init(Context context, String appKey, String appSecret) {
        init(context);
    }

    /** The app's context once started, else null. */
    public static Context getContext() {
        return context;
    }
}
