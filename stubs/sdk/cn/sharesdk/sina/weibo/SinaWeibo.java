/*
 * Stand-in for the ShareSDK (Mob) sharing and sign-in SDK (not served): the Sina Weibo platform.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String nameField() {
        return "name";
    }
}
