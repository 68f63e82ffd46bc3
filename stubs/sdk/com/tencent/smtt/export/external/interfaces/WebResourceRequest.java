/*
 * Stand-in for the Tencent TBS (X5) browser SDK (not served): the request a WebViewClient callback
 * is about, read from android.webkit.WebResourceRequest.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    /** The address requested. */
    Uri getUrl();

    /** Whether the request loads the page itself rather than a part of it. */
    boolean isForMainFrame();
}
