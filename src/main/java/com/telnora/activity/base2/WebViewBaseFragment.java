/*
 * Gives each page-hosting fragment one ScrollWebView, set up for the app's pages, and answers a
 * page's file input through the system chooser. onCreateView makes the view once, then hands off
 * to BaseFragment. Either chooser callback is stored in its own field before openChooser starts
 * the picker. onActivityResult turns the picked items into Uris, and answerChooser delivers them
 * to whichever callback is waiting and clears it. The fragment's resume, pause and destroy are
 * passed on to webView; on destroy it is detached from its parent before being destroyed.
 */
package com.telnora.activity.base2;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.telnora.activity.common.BaseWebChromeClient;
import com.telnora.activity.widget.ScrollWebView;
import com.telnora.activity.util.LogUtil;

/**
 * 含网页的Fragment基类
 * <p>
 * webView is created with the fragment's view, before any template method runs, and is set up
 * (JavaScript, DOM storage, the app's user agent mark) in initWebView; the subclass adds it to
 * its layout and sets its clients. A page's file input opens the system file chooser.
 */
public abstract class WebViewBaseFragment extends BaseFragment implements BaseWebChromeClient.FileChooserCallback {

    /**
     * Request code that lets onActivityResult pick out the chooser's result from any other result
     * reaching this fragment.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10001;

    public ScrollWebView webView;

    /**
     * Only one request is waiting at a time; answerChooser serves the Uri[] form first and the
     * single-Uri form otherwise.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbackAboveL;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Made only when null, so if the view is rebuilt the same WebView instance, with its page,
        // is reused.
        if (webView == null) {
            webView = new ScrollWebView(getActivity());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Sets up webView. Subclasses that override it call super first.
     */
    @Override
    protected void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The mark is appended only when missing, so a second initWebView call does not add it
        // twice; for example "Mozilla/5.0 …" becomes "Mozilla/5.0 … xkyApp", and a null agent
        // becomes " xkyApp".
        String userAgent = settings.getUserAgentString();
        if (userAgent == null || !userAgent.contains("xkyApp")) {
            settings.setUserAgentString((userAgent == null ? "" : userAgent) + " xkyApp");
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> filePathCallback, String acceptType) {
        this.filePathCallback = filePathCallback;
        openChooser();
    }

    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                   WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallbackAboveL = filePathCallback;
        openChooser();
        // Returning true claims the request, so the callback must be answered later, which
        // answerChooser does.
        return true;
    }

    private void openChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            startActivityForResult(Intent.createChooser(intent, "文件选择"), FILE_CHOOSER_RESULT_CODE);
        } catch (Exception e) {
            LogUtil.d(TAG, TAG + "-openChooser-" + e.getMessage());
            // When the chooser cannot be started, answering with null still releases the waiting
            // callback.
            answerChooser(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_RESULT_CODE) {
            return;
        }
        // Stays null when the user cancels or no data comes back.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            // A multi-pick gives clipData; with two files, results holds both Uris unless getData
            // below replaces them.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }
            // A single getData Uri takes precedence over clipData and leaves a one-element array.
            if (data.getData() != null) {
                results = new Uri[]{data.getData()};
            }
        }
        answerChooser(results);
    }

    /**
     * Every chooser request is answered, with null when nothing was picked.
     */
    private void answerChooser(Uri[] results) {
        if (filePathCallbackAboveL != null) {
            filePathCallbackAboveL.onReceiveValue(results);
            filePathCallbackAboveL = null;
        } else if (filePathCallback != null) {
            // The single-Uri form takes only the first pick, or null if nothing was picked.
            filePathCallback.onReceiveValue(results != null && results.length > 0 ? results[0] : null);
            filePathCallback = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
