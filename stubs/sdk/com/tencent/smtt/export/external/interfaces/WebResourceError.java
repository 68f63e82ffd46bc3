/*
 * Stand-in for the Tencent TBS (X5) browser SDK (not served): the error a failed request met,
 * read from android.webkit.WebResourceError.
 */
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {

    /** The android.webkit.WebViewClient ERROR_* code. */
    int getErrorCode();

    CharSequence getDescription();
}
