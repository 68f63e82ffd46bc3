/*
 * Stand-in for the Tencent TBS (X5) browser SDK (not served): the callback that receives a value,
 * e.g. the result of evaluateJavascript or the files picked for an upload. It is an
 * android.webkit.ValueCallback, so the system WebView behind the stand-in WebView can call it.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
