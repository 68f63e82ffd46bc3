/*
 * Stand-in for the ShareSDK (Mob) sharing and sign-in SDK (not served): what a platform knows of
 * the signed-in user. Nobody signs in through the stand-in, so it knows nothing (null).
 */
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
