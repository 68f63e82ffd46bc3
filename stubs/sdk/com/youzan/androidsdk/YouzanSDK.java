/*
 * Stand-in for the Youzan shop SDK (not served): its global switches. It remembers the shop
 * sign-in cookies the browsers set, so that userLogout can clear them again.
 */
package com.youzan.androidsdk;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

public class YouzanSDK {

    private static boolean debug;
    /** "url|cookieKey" for every shop cookie set by sync. */
    private static final List<String> syncedCookies = new ArrayList<>();

    public static void isDebug(boolean isDebug) {
        debug = isDebug;
    }

    /** Signs the user out of the shop: the cookies set by sync are expired. */
    public static void userLogout(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        synchronized (syncedCookies) {
            for (String entry : syncedCookies) {
                int bar = entry.indexOf('|');
                cookieManager.setCookie(entry.substring(0, bar),
                        entry.substring(bar + 1) + "=; Max-Age=0");
            }
            syncedCookies.clear();
        }
        cookieManager.flush();
    }

    /** Called by the browser after it set a sign-in cookie for url. */
    public static void rememberCookie(String url, String cookieKey) {
        synchronized (syncedCookies) {
            syncedCookies.add(url + "|" + cookieKey);
        }
    }
}
