/*
 * Shows the page at the url passed in the arguments in a WebView, with a close icon, a loading
 * indicator and an error layout that replaces the page when loading fails. initArguments reads the
 * url and a fallback title. initView turns off caching, installs the clients and attaches the
 * WebView, and initData loads the url; tapping the error layout resets the load flags and loads it
 * again. OutWebViewClient opens supported file links in other apps, loads http and https links in
 * place, and turns checkuserlogin links into a login screen or a user-info push.
 * pendingLoginRefresh carries that request across the login screen so onResume can push the info
 * through a JavaScript call.
 */
package com.telnora.activity.home.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.WebViewBaseActivity;
import com.telnora.activity.common.BaseWebChromeClient;
import com.telnora.activity.common.BaseWebViewClient;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.util.AppUtils;
import com.telnora.activity.util.BitmapUtils;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;

/**
 * Description：服务云活动界面
 */
public class HomeWebViewOutActivity extends WebViewBaseActivity {

    @Bind(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @Bind(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    //页面加载
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    //网络异常布局
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    private String columnName;
    private String pageUrl;
    /**
     * The two flags work together. onReceivedError sets loadFailed for host lookup, timeout and
     * connect errors. onPageFinished sets pageLoaded at the first finish that has no such failure.
     * The retry tap resets both.
     */
    private boolean pageLoaded = false;
    private boolean loadFailed = false;
    // NOTE: 登录返回后需要通知 H5 刷新，此处声明是否 pending
    private boolean pendingLoginRefresh = false;

    @OnClick({R.id.img_right_submit, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right_submit:
                finish();
                break;
            case R.id.layout_error:
                if (!ClickUtil.isFastClick()) {
                    // Both flags must be cleared before reloading. If loadFailed stayed true,
                    // onPageFinished could never set pageLoaded, so it would call showError(true)
                    // after every finish and the error layout would stay up for good.
                    this.loadFailed = false;
                    this.pageLoaded = false;
                    initData();
                    // Hides the error layout at once so the WebView frame is visible while the
                    // reload runs.
                    showError(false);
                }
                break;
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // These come from the keys columnName and url. columnName is the title onPageFinished
        // falls back to, and a null pageUrl skips the app-cache check in initView.
        this.columnName = bundle.getString("columnName");
        this.pageUrl = bundle.getString("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_webview_activity;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // A single space is returned here; onPageFinished replaces it with the page title or
        // columnName.
        return " ";
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected boolean shouldOverrideEnterAnim() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        setSwipeBackEnable(false);
        // NOTE: 关闭 WebView 的缓存功能
        webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        imgRightSubmit.setVisibility(View.VISIBLE);
        imgRightSubmit.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_close), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        // App cache is turned off only when the url is non-null and does not contain newaircloud.
        // Urls that contain it keep the app-cache setting they already had.
        if (pageUrl != null && !pageUrl.contains("newaircloud")) {
            webView.getSettings().setAppCacheEnabled(false);
        }
        webView.setWebViewClient(new OutWebViewClient());
        webView.setWebChromeClient(new OutChromeClient());
        // The WebView lives in this frame until onDestroy removes it, before destroying it.
        flHomeWebviewActivity.addView(webView);
    }

    @Override
    protected void initData() {
        webView.loadUrl(pageUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // NOTE: 登录返回后刷新用户信息
        if (pendingLoginRefresh) {
            // refreshUserInfo posts only if an account exists now, so a cancelled login sends
            // nothing. The flag is cleared here either way, so each login trip gives at most one
            // push.
            refreshUserInfo();
            pendingLoginRefresh = false;
        }

        if (webView != null) {
            // The null check matters because onDestroy sets webView to null.
            webView.onResume();
        }
    }

    /**
     * NOTE: 登录后刷新用户信息对象
     */
    private void refreshUserInfo() {
        // The account is read at call time, so a caller that finds no logged-in user gets no push
        // at all.
        final Account account = getAccountInfo();
        if (account != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // NOTE: 修改标志, 表支刷新过用户信息
                    pendingLoginRefresh = false;
                    if (!isServerPage()) {
                        return;
                    }
                    // NOTE: 从缓存中获取保存的密码
                    SharedPreferences spf = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                    // The stored password defaults to 0 when none is saved. It is passed with the
                    // account into the single-quoted argument of the page's postUserInfo function.
                    String password = spf.getString("password", "0");
                    webView.loadUrl("javascript: postUserInfo('"
                            + Account.getPostUserInfo(account, password) + "')");
                }
            });
        }
    }

    /**
     * 显示网络异常
     */
    public void showError(boolean show) {
        // Exactly one of the error layout and the WebView frame is visible after each call.
        if (show) {
            layoutError.setVisibility(View.VISIBLE);
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy, and the field is nulled so the
        // guard in onResume skips it later.
        if (flHomeWebviewActivity != null) {
            flHomeWebviewActivity.removeView(webView);
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    private class OutWebViewClient extends BaseWebViewClient {

        private OutWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The indicator appears at every page start; OutChromeClient hides it when progress
            // reaches 100.
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            LogUtil.d(logTag, logTag + "-shouldOverrideUrlLoading-url-" + url);
            // Checks run in order. A url whose extension AppUtils reports as supported is opened
            // with ACTION_VIEW. Otherwise a url starting with checkuserlogin, in any case,
            // triggers login handling. Otherwise http and https urls are loaded in this WebView.
            // Any other url is dropped.
            if (!StringUtils.isEmpty(url) && AppUtils.isSupportedFileType(AppUtils.getFileExtension(url))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else  if (url.toLowerCase().startsWith("checkuserlogin")) {
                // NOTE: 为 "checkuserlogin" 标识刷新登录
                // NOTE: 返回本页面时在 onResume 中刷新，所以不管登录是否成功，都将此标志置为 true
                pendingLoginRefresh = true;
                // NOTE: 跳转到登录页面
                if (getAccountInfo() == null) {
                    // No logged-in user, so the login screen opens with isdetail set to true. The
                    // push then happens in onResume on return.
                    Intent intent = new Intent();
                    intent.setClass(context, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // NOTE: 刷新用户信息
                    refreshUserInfo();
                }
        } else if (!StringUtils.isEmpty(url) && ( URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url) )) {
                webView.loadUrl(url);
            }
            // Returning true for every url means the WebView never navigates on its own; only the
            // explicit loadUrl above moves it.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showError(true);
            // The error layout shows for any error code, but only these three codes set
            // loadFailed. For any other code, the next onPageFinished can still set pageLoaded and
            // hide the layout again. Resetting pageLoaded here lets a later finish bring the error
            // back even after an earlier success.
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT || errorCode == ERROR_CONNECT) {
                loadFailed = true;
                pageLoaded = false;
            }
            LogUtil.e("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The page's own title is used unless it is empty or StringUtils.isPlaceholderTitle
            // rejects it; otherwise the column name passed in is shown.
            if (!StringUtils.isEmpty(view.getTitle()) && !StringUtils.isPlaceholderTitle(view.getTitle())) {
                setTitle(view.getTitle());
            } else {
                setTitle(columnName);
            }

            // pageLoaded latches true at the first finish without a connection failure, and stays
            // true until onReceivedError or the retry tap resets it.
            if (!pageLoaded && !loadFailed) {
                pageLoaded = true;
            }
            if (pageLoaded) {
                showError(false);
            } else {
                showError(true);
            }
        }
    }

    private class OutChromeClient extends BaseWebChromeClient {

        private OutChromeClient() {
            super(HomeWebViewOutActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The indicator hides only at exactly 100 and shows for any lower progress.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }
}
