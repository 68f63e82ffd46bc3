/*
 * Stand-in for the ShareSDK (Mob) one-key share panel (not served): lets the app set what is shared
 * on the platform the user picked.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
