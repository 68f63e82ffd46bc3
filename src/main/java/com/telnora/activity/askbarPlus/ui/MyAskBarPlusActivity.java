/*
 * Shows the user's ask bar page in a WebView under a title bar. initArguments takes "url" and
 * "columnName" from the extras. initView gives the inherited webView a BaseWebViewClient and adds
 * it to the layout's FrameLayout. initData then loads url, so the extras must already have been
 * read. Pressing the right-move action finishes the page.
 */
package com.telnora.activity.askbarPlus.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.WebViewBaseActivity;
import com.telnora.activity.common.BaseWebViewClient;

/**
 * 我的问吧：the web page ("url") of the user's questions and followed ask bars, titled
 * "columnName". Links open inside the page.
 */
public class MyAskBarPlusActivity extends WebViewBaseActivity {
    private String url;
    private String columnName;

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected void initArguments(Bundle extras) {
        url = extras.getString("url");
        columnName = extras.getString("columnName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_askbar_plus;
    }

    @Override
    protected void initView() {
        // The client gets the application context rather than this activity.
        webView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext()));
        ((FrameLayout) findViewById(R.id.fl_my_askbar_plus_webview)).addView(webView);
    }

    @Override
    protected void initData() {
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            ((FrameLayout) findViewById(R.id.fl_my_askbar_plus_webview)).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
