/*
 * Stand-in for the MagicWindow deep-link SDK (not served): started with a configuration, it gives
 * the MLink that routes deep links; before initSDK there is none (null).
 */
package com.zxinsight;

public class MagicWindowSDK {

    private static MLink mLink;

    public static void initSDK(MWConfiguration configuration) {
        mLink = MLink.getInstance(configuration.getContext());
    }

    public static MLink getMLink() {
        return mLink;
    }
}
