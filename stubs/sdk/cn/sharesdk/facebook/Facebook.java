/*
 * Stand-in for the ShareSDK (Mob) sharing and sign-in SDK (not served): the Facebook platform.
 */
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {

    public static final String NAME = "Facebook";

    @Override
    public String getName() {
        return NAME;
    }
}
