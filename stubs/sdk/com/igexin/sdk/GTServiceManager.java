/*
 * Stand-in for the Getui push SDK (not served): holds the application context that the app reads
 * as GTServiceManager.context. The PushManager stand-in sets it from the first context it is given
 * (initialize, registerPushIntentService, getClientid or isPushTurnedOn); until then it is null.
 */
package com.igexin.sdk;

import android.content.Context;

public class GTServiceManager {

    public static Context context;
}
