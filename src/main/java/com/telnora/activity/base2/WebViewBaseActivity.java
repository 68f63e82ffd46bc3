package com.telnora.activity.base2;

import android.os.Bundle;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.telnora.activity.base.ServerConfig;
import com.telnora.activity.util.StringUtils;

/**
 * 含网页的Activity基类
 * <p>
 * webView is created when the layout is set, before initView runs, and set up for the
 * app's pages (JavaScript, DOM storage, the app's user agent mark; no cache when isOpenCache is
 * false). The subclass adds it to its layout, sets its clients and loads the page; it also
 * removes and destroys it in onDestroy. A page's file input is answered by BaseActivity.
 */
public abstract class WebViewBaseActivity extends BaseActivity {

    public WebView webView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (webView == null) {
            webView = new WebView(this);
            setupWebView(webView);
        }
    }

    /**
     * Settings every page of the app needs.
     */
    protected void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (!isOpenCache()) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        String userAgent = settings.getUserAgentString();
        if (userAgent == null || !userAgent.contains("xkyApp")) {
            settings.setUserAgentString((userAgent == null ? "" : userAgent) + " xkyApp");
        }
    }

    /**
     * Web pages show the title bar unless the subclass says otherwise.
     */
    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    /**
     * No fixed title: the layout's title stays until the subclass sets one (often the page's).
     */
    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initArguments(Bundle bundle) {
    }

    @Override
    protected void initView() {
    }

    /**
     * Whether the page may be served from the web cache.
     */
    public boolean isOpenCache() {
        return true;
    }

    /**
     * 当前页面是否属于服务器域名
     */
    protected boolean isServerPage() {
        return isPageOnHostOf(ServerConfig.getInstance().getBaseUrl());
    }

    /**
     * 当前页面是否与该地址同一域名
     */
    protected boolean isPageOnHostOf(String url) {
        return webView != null && StringUtils.isSameHost(webView.getUrl(), url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
