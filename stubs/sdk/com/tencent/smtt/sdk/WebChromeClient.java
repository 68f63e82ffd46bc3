/*
 * Stand-in for the Tencent TBS (X5) browser SDK (not served): told about the progress, title and
 * file uploads of a stand-in WebView's pages. The WebView hands the calls of its system WebView's
 * chrome client on to this one, with itself as the view.
 */
package com.tencent.smtt.sdk;

import android.content.Intent;
import android.net.Uri;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * A page asks for files to upload. Returning true means the client answers filePathCallback
     * (null when the user picks nothing); false means no files.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * The older single-file form of onShowFileChooser, kept for clients that override it. The
     * system WebView asks through onShowFileChooser, so the stand-in never calls this itself.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        uploadFile.onReceiveValue(null);
    }

    /** What the page asks for, read from android.webkit.WebChromeClient.FileChooserParams. */
    public static abstract class FileChooserParams {

        /** The MIME types the page accepts; may hold a single empty entry. */
        public abstract String[] getAcceptTypes();

        /** An intent that opens a picker for these types. */
        public abstract Intent createIntent();
    }
}
