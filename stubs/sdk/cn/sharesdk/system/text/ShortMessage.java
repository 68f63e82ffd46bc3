/*
 * Stand-in for the ShareSDK (Mob) sharing and sign-in SDK (not served): the text message (SMS) platform.
 */
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {

    public static final String NAME = "ShortMessage";

    @Override
    public String getName() {
        return NAME;
    }
}
