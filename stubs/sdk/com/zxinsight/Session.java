/*
 * Stand-in for the MagicWindow deep-link SDK (not served): its session, told when the app ends its
 * process. Nothing is kept, so there is nothing to save.
 */
package com.zxinsight;

public class Session {

    public static void onKillProcess() {
    }
}
