/*
 * Stand-in for the ShareSDK (Mob) sharing and sign-in SDK (not served): the QQ zone platform.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
