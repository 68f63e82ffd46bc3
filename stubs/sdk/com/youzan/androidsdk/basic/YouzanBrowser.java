/*
 * Stand-in for the Youzan shop SDK (not served): its shop browser, a working WebView (the TBS
 * WebView stand-in over android.webkit.WebView) usable in layouts. It raises the subscribed events
 * as the pages go: a state event when a page has loaded, an auth event (needLogin false) after the
 * first page while no sign-in has been synced, and a chooser event when a page asks for a file.
 * The stand-in has no share bridge, so share events are kept but never raised.
 */
package com.youzan.androidsdk.basic;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {

    private static final String TAG = "YouzanBrowser";
    /** Request code given with the file picker intent to AbsChooserEvent subscribers. */
    private static final int REQUEST_CODE_CHOOSE_FILE = 0x5A01;

    private final List<AbsAuthEvent> authEvents = new ArrayList<>();
    private final List<AbsChooserEvent> chooserEvents = new ArrayList<>();
    private final List<AbsStateEvent> stateEvents = new ArrayList<>();
    private final List<AbsShareEvent> shareEvents = new ArrayList<>();
    private boolean authAsked;
    private boolean tokenSynced;
    private ValueCallback<Uri[]> pendingFile;

    public YouzanBrowser(Context context) {
        super(context);
        setUp();
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public YouzanBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    private void setUp() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                for (AbsStateEvent event : new ArrayList<>(stateEvents)) {
                    event.call(getContext());
                }
                if (!authAsked && !tokenSynced) {
                    authAsked = true;
                    for (AbsAuthEvent event : new ArrayList<>(authEvents)) {
                        event.call(getContext(), false);
                    }
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // The picked file comes back to the subscriber's onActivityResult, which hands it
                // back through receiveFile.
                pendingFile = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                for (AbsChooserEvent event : new ArrayList<>(chooserEvents)) {
                    try {
                        event.call(getContext(), intent, REQUEST_CODE_CHOOSE_FILE);
                    } catch (ActivityNotFoundException e) {
                        Log.w(TAG, "no file picker", e);
                    }
                }
                return true;
            }
        });
    }

    public void subscribe(AbsAuthEvent event) {
        authEvents.add(event);
    }

    public void subscribe(AbsChooserEvent event) {
        chooserEvents.add(event);
    }

    public void subscribe(AbsStateEvent event) {
        stateEvents.add(event);
    }

    public void subscribe(AbsShareEvent event) {
        shareEvents.add(event);
    }

    /** Signs the shop pages in: the token's cookie is set for the current page, which reloads. */
    public void sync(YouzanToken token) {
        if (token == null || TextUtils.isEmpty(token.getCookieKey())) {
            return;
        }
        tokenSynced = true;
        String url = getUrl();
        if (url != null) {
            CookieManager.getInstance().setCookie(url, token.getCookieKey() + "="
                    + (token.getCookieValue() == null ? "" : token.getCookieValue()));
            YouzanSDK.rememberCookie(url, token.getCookieKey());
            reload();
        }
    }

    /** Answers the page's file request with the picker's result; no data answers with no file. */
    public void receiveFile(int requestCode, Intent data) {
        if (pendingFile != null) {
            pendingFile.onReceiveValue(data == null || data.getData() == null ? null : new Uri[] { data.getData() });
            pendingFile = null;
        }
    }

    /** Steps back one page; false when there is no page to go back to. */
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }
}
