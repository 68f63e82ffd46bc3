/*
 * Stand-in for the Mob SDK base (not served), which ShareSDK and SMSSDK start from. There is
 * nothing to start: the keys are not used.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }

    public static void init(Context context, String appKey, String appSecret) {
    }
}
