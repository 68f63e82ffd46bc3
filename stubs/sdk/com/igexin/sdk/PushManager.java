/*
 * Stand-in for the Getui push SDK (not served). No push service runs: the device has no push
 * client id (empty) and push is never turned on. It keeps the application context for
 * GTServiceManager.context.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** No push service is started; the service class is not used. */
    public void initialize(Context context, Class<?> pushServiceClass) {
        keepContext(context);
    }

    /** No messages arrive, so the intent service is never started. */
    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
        keepContext(context);
    }

    /** The push client id: empty, as no push service has registered the device. */
    public String getClientid(Context context) {
        keepContext(context);
        return "";
    }

    public boolean isPushTurnedOn(Context context) {
        keepContext(context);
        return false;
    }

    private static void keepContext(Context context) {
        if (GTServiceManager.context == null && context != null) {
            Context app = context.getApplicationContext();
            GTServiceManager.context = app != null ? app : context;
        }
    }
}
