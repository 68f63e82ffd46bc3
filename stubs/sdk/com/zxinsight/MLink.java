/*
 * Stand-in for the MagicWindow deep-link SDK (not served): routes a deep link to the default
 * callback, with the link's query parameters. No app-store ("YYB") links exist to check.
 */
package com.zxinsight;

import android.content.Context;
import android.net.Uri;

import com.zxinsight.mlink.MLinkCallback;

import java.util.HashMap;
import java.util.Map;

public class MLink {

    private static MLink instance;
    private final Context context;
    private MLinkCallback defaultCallback;

    private MLink(Context context) {
        this.context = context;
    }

    public static synchronized MLink getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new MLink(app != null ? app : context);
        }
        return instance;
    }

    public void registerDefault(MLinkCallback callback) {
        this.defaultCallback = callback;
    }

    /** Hands the link and its query parameters to the default callback, when one is registered. */
    public void router(Uri uri) {
        if (defaultCallback == null || uri == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        defaultCallback.execute(params, uri, context);
    }

    /** Deferred links from the app store are not supported: nothing to check. */
    public void checkYYB() {
    }
}
