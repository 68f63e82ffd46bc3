/*
 * Stand-in for the ShareSDK (Mob) sharing and sign-in SDK (not served): the e-mail platform.
 */
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {

    public static final String NAME = "Email";

    @Override
    public String getName() {
        return NAME;
    }
}
