/*
 * Stand-in for the MagicWindow deep-link SDK (not served): its settings, given to
 * MagicWindowSDK.initSDK.
 */
package com.zxinsight;

import android.content.Context;

public class MWConfiguration {

    private final Context context;
    private boolean debugModel;
    private boolean pageTrackWithFragment;
    private int sharePlatform;

    public MWConfiguration(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public MWConfiguration setDebugModel(boolean debugModel) {
        this.debugModel = debugModel;
        return this;
    }

    public MWConfiguration setPageTrackWithFragment(boolean pageTrackWithFragment) {
        this.pageTrackWithFragment = pageTrackWithFragment;
        return this;
    }

    public MWConfiguration setSharePlatform(int sharePlatform) {
        this.sharePlatform = sharePlatform;
        return this;
    }

    Context getContext() {
        return context;
    }
}
