/*
 * Stand-in for the ShareSDK (Mob) one-key share panel (not served). The share content is kept, but
 * no platform is installed, so show() opens no panel and nothing is shared; no result is reported.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private static final String TAG = "OnekeyShare";

    private String platform;
    private String imageUrl;
    private String imagePath;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;
    private final Set<String> hiddenPlatforms = new HashSet<>();
    private boolean silent;

    /** Shares straight to this platform instead of offering the panel. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** An extra entry of the panel; there is no panel, so it is not shown. */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener onClickListener) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void addHiddenPlatform(String platformName) {
        hiddenPlatforms.add(platformName);
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** No platform to share to: nothing is shown or shared. */
    public void show(Context context) {
        Log.i(TAG, "sharing is not available (no platforms)");
    }
}
