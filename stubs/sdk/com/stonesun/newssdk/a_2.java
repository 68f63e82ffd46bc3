/*
 * Stand-in for the Stonesun news agent SDK (not served), under the shortened name the app calls it
 * by (com.stonesun.newssdk.a_2 with methods a and b): start-up, debug switch, registration of the
 * app's detail page and of the page tags, and the recommended-news fragment of a page. Nothing is
 * fetched; the fragment is the empty stand-in.
 */
package com.stonesun.newssdk;

import android.app.Activity;
import android.content.Context;

import com.stonesun.newssdk.fragment.NewsAFragment;

public class a_2 {

    /** Starts the agent. */
    public static void a(Context context) {
    }

    /** Debug switch. */
    public static void a(boolean debug) {
    }

    /** Registers the app's page that shows a news item, under a key. */
    public static void a(Activity detailPage, String key) {
    }

    /** Registers a page with its tag and detail key. */
    public static void b(String pageName, String tag, String detailKey) {
    }

    /** The recommended-news fragment for a page. */
    public static NewsAFragment a(String pageName) {
        return new NewsAFragment();
    }
}
