/*
 * Stand-in for the Tencent TBS (X5) browser SDK (not served): told when a page starts a download.
 * It is an android.webkit.DownloadListener, handed on to the system WebView as it is.
 */
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
