/*
 * Shows the about-us page in a web view supplied by the base activity. initView makes the web view
 * skip the cache and installs a client that keeps every link inside the same view. It also adds a
 * chrome client that drives the loading indicator, then puts the web view into the frame. initData
 * loads the page from the app's configured base URL, and onDestroy detaches and destroys the web
 * view.
 */
package com.telnora.activity.memberCenter.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.WebViewBaseActivity;
import com.telnora.activity.common.BaseWebViewClient;
import com.telnora.activity.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AboutActivity extends WebViewBaseActivity {
    @Bind(R.id.fl_about_us)
    FrameLayout flAboutUs;
    @Bind(R.id.avLoadingIndicatorView)
    AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.member_about_us);
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * rightMoveEvent closes the screen; leftMoveEvent does nothing, and swipe-back is turned off.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected void initArguments(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.about;
    }

    @Override
    protected void initView() {
        // LOAD_NO_CACHE makes each visit fetch the page from the network instead of using a cached
        // copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        flAboutUs.addView(webView);
    }


    @Override
    protected void initData() {
        webView.loadUrl(readApp.configUrl + "/aboutus.html");
    }


    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // 加载完成后延迟隐藏加载动画
            if (progress == 100) {
                // Hides the indicator 700 ms after progress reaches 100. The delayed task is posted
                // to the indicator itself, so the view change runs on the UI thread.
                avLoadingIndicatorView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                    }
                }, 700);
            } else {
                // Any progress value other than 100 shows the indicator again, for example when a
                // followed link starts loading.
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
            }
        }
    }

    private class WebClient extends BaseWebViewClient {
        private WebClient() {
            super(ReaderApplication.getInstace().getApplicationContext());
        }

        //url化，所有链接跳转全部由自己处理
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.debug(logTag, logTag + "-shouldOverrideUrlLoading-url-" + url);
            // Loading the URL here and returning true tells the web view the host has handled it,
            // so navigation stays in this view.
            webView.loadUrl(url);
            return true;
        }

        // 页面开始加载时执行
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The indicator is shown at each page start, and the chrome client hides it once
            // progress reaches 100.
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }


        // 页面加载完成后执行
        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is removed from its parent before it is destroyed. The field is then nulled
        // so nothing touches it after destroy.
        super.onDestroy();
        if (flAboutUs != null) {
            flAboutUs.removeView(webView);
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
