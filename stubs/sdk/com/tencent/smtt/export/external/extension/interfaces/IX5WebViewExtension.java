/*
 * Stand-in for the Tencent TBS (X5) browser SDK (not served): the extension of the X5 core. The
 * stand-in runs on the system WebView, so WebView.getX5WebViewExtension() has none to give (null).
 */
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {

    void setScrollBarFadingEnabled(boolean enabled);
}
