/*
 * Opens the page given by the 'url' argument in a full-screen WebView, with its own back, close
 * and share icons and an error layout for retrying. Load state lives in loadSucceeded and
 * loadErrored: onReceivedError and onPageFinished set them, showError displays the outcome, and
 * the retry click resets both before reloading. LinkWebViewClient intercepts every navigation. It
 * sends app-scheme and file links to other apps, loads http(s) links itself and starts the login
 * flow for login-check links. After a login, onResume sees returnFromLogin and pushes the account
 * data into the page through a JavaScript call.
 */
package com.telnora.activity.newsdetail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base.ServerConfig;
import com.telnora.activity.base.ShareManager;
import com.telnora.activity.base2.WebViewBaseActivity;
import com.telnora.activity.common.BaseWebChromeClient;
import com.telnora.activity.common.BaseWebViewClient;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.util.AppUtils;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StatusBarUtil;
import com.telnora.activity.util.StringUtils;

/**
 * 网页详情Activity
 */

public class LinkWebViewActivity extends WebViewBaseActivity {
    @Bind(R.id.fl_web_view)
    FrameLayout flWebView;
    @Bind(R.id.contentInitProgressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.img_share)
    ImageView imgShare;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    /**
     * Set when a login-check link is handled. onResume then posts the user info and clears the
     * flag.
     */
    private boolean returnFromLogin = false;//是否从登录页面返回，默认不是

    @OnClick({R.id.img_back, R.id.img_close, R.id.img_share, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Back steps through the page history first and closes the screen only at the
                // start of history.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.img_share:
                shareShow();
                break;
            case R.id.layout_error:
                //错误界面点击该页面重新加载
                if (!ClickUtil.isFastClick()) {
                    loadErrored = false;
                    loadSucceeded = false;
                    initData();
                }
                break;
            default:
                break;
        }
    }

    private String logTag = "LinkWebViewActivity";
    private String url;
    /**
     * Only onPageFinished sets this to true, and only when no counted error came first.
     */
    private boolean loadSucceeded = false;
    /**
     * Set by onReceivedError for three specific error codes. While it is true, a finished load
     * still shows the error layout.
     */
    private boolean loadErrored = false;
    private boolean showShare = true;
    private String title;
    private String imageUrl;
    private String shareEnabled;
    private int newsId;
//以上为地址变量，状态变量，内容变量

    @Override
    protected void initArguments(Bundle arguments) {
        url = arguments.getString("url");
        title = arguments.getString("title");
        // Bundle.getBoolean defaults to false, so the share icon stays hidden unless the caller
        // passes isShowShare as true. A missing fileId gives newsId 0.
        showShare = arguments.getBoolean("isShowShare");
        newsId = arguments.getInt("fileId");
    }

    @Override
    protected boolean shouldOverrideEnterAnim() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.link_webview_activity;
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The status bar is coloured only on API levels above KITKAT, after the layout is set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.theme_color), 255);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setSwipeBackEnable(false);
        if (shareEnabled != null && shareEnabled.equals("false")) {
            imgShare.setVisibility(View.GONE);
        } else {
            imgShare.setVisibility(View.VISIBLE);
        }
        // This line sets the share icon's final visibility from showShare.
        imgShare.setVisibility(showShare ? View.VISIBLE : View.GONE);

        // The WebView is placed in the frame container here, which is why onDestroy removes the
        // container's views before destroying it.
        flWebView.addView(webView);
        // Caching is turned off for URLs that do not contain the given marker. A null url keeps
        // the default settings.
        if (url != null && !url.contains("newaircloud")) {
            webView.getSettings().setAppCacheEnabled(false);
        }

        webView.setWebViewClient(new LinkWebViewClient());

        webView.setWebChromeClient(new ProgressWebChromeClient());
    }

    @Override
    protected void initData() {
        LogUtil.d(logTag, logTag + "-url-:" + url);
        // The error-layout retry also calls this to load the same url again.
        webView.loadUrl(url);
    }
//以上加载url

    //网络请求Layout显示
    public void showError(boolean visible) {
        // showError shows exactly one of the error layout and the web frame.
        if (visible) {
            layoutError.setVisibility(View.VISIBLE);
            flWebView.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flWebView.setVisibility(View.VISIBLE);
        }
    }
//判断是否显示错误Layout

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a login-check link was handled, so the page receives the account data
        // once when the user comes back.
        if (returnFromLogin) {
            postUserInfo();
            returnFromLogin = false;
        }
        // Re-enables the share icon on every resume before resuming the WebView.
        imgShare.setClickable(true);
        webView.onResume();
    }

    /**
     * 发送用户信息
     */
    private void postUserInfo() {
        final Account account = getAccountInfo();
        // Nothing is sent without an account or when isServerPage() is false, and in that case
        // returnFromLogin is left unchanged.
        if (account != null && isServerPage()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    returnFromLogin = false;
                    SharedPreferences pref = getSharedPreferences("user_info", Context.MODE_PRIVATE);
                    String password = pref.getString("password", "0");
                    // Builds a javascript: URL that calls the page's postUserInfo with the
                    // serialized account string in single quotes. The stored value falls back to
                    // "0" when it is absent.
                    String postUserInfo = "javascript: postUserInfo('" + Account.getPostUserInfo(account, password) + "')";
                    LogUtil.d(TAG, TAG + ",postUserInfo");
                    webView.loadUrl(postUserInfo);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    //分享
    public void shareShow() {
        // Sharing needs both a title and a url; otherwise the tap does nothing.
        if (title == null || title.equals("") || url == null || url.equals("")) {
            return;
        }
        ShareManager.getInstance(LinkWebViewActivity.this).setShareInfo("", "", "0", "3");
        // The share link points at the server's link_detail page: newsId 42 gives
        // "<base>/link_detail?newsid=42_" followed by the post_sid string.
        String shareUrl = ServerConfig.getInstance().getBaseUrl() + "/link_detail" + "?" + "newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
        ShareManager.getInstance(LinkWebViewActivity.this).shareContent(title, "", "", imageUrl, shareUrl, webView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history goes back one page and consumes the key. At the start of history it
        // closes the screen. Every other key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container before its caches, history and child views
        // are cleared and it is destroyed.
        if (flWebView != null) {
            flWebView.removeAllViews();
            flWebView.destroyDrawingCache();
        }
        webView.destroyDrawingCache();

        webView.clearCache(true);
        webView.clearHistory();

        webView.removeAllViews();
        webView.destroy();
        // Requests a garbage collection after the WebView is destroyed; the VM may ignore the
        // request.
        System.gc();
    }
    //以上为生命周期事件代码

    private class ProgressWebChromeClient extends BaseWebChromeClient {

        private ProgressWebChromeClient() {
            super(LinkWebViewActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The indicator shows for any progress below 100 and hides at 100.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }
//以上为 WebView 监听事件

    /**
     * 链接Web页
     */
    private class LinkWebViewClient extends BaseWebViewClient {

        private LinkWebViewClient() {
            // Built with the application context rather than the activity.
            super(ReaderApplication.getInstace().getApplicationContext());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The method ends with a single return true, so the WebView never loads a link on its
            // own; http(s) links are loaded explicitly below.
            super.shouldOverrideUrlLoading(view, url);
            // A non-http link with a supported file extension is handed to another app, and a
            // missing handler is only logged. There is no return here, so the link also goes
            // through the chain below.
            if (!StringUtils.isHttpUrl(url) && AppUtils.isSupportedFileType(AppUtils.getFileExtension(url))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // App-scheme links open the external app. A failure is only logged, and the page stays
            // as it is.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("weixin") || url.startsWith("wechat")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    LinkWebViewActivity.this.context.startActivity(intent);
                    LogUtil.d("=========shouldOverrideUrlLoading======", LinkWebViewActivity.TAG + "-shouldOverrideUrlLoading-url-" + url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    LinkWebViewActivity.this.context.startActivity(intent);
                } catch (Exception e) {

                    // If no app accepts the link, a dialog offers to open the install page or to
                    // cancel.
                    new AlertDialog.Builder(LinkWebViewActivity.this.context)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    LinkWebViewActivity.this.context.startActivity(new Intent("android.intent.action.VIEW",alipayUrl));
                                }
                            })
                            .setNegativeButton("取消",null).show();

                }
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // http(s) navigation stays inside this WebView.
                LinkWebViewActivity.this.webView.loadUrl(url);
            } else if (url.startsWith("http://") || url.startsWith("https://") || !url.toLowerCase().contains("checkuserlogin")) {

            } else {
                if (getAccountInfo() == null) {
                    returnFromLogin = true;
                    Intent toLogin = new Intent();
                    toLogin.setClass(LinkWebViewActivity.this, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    toLogin.putExtras(bundle);
                    startActivity(toLogin);
                } else {
                    returnFromLogin = true;
                    postUserInfo();
                }
            }

            return true;
        }

        @Override
        public void onReceivedError(final WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Any error clears loadSucceeded and shows the error layout.
            loadSucceeded = false;
            showError(true);
            // Only codes -6, -8 and -2 set loadErrored. With any other code the flag stays false,
            // so onPageFinished then marks the load succeeded and hides the error layout again.
            if (errorCode == -6) {
                loadErrored = true;
            } else if (errorCode == -8) {
                loadErrored = true;
            } else if (errorCode == -2) {
                loadErrored = true;
            }
            LogUtil.e("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // The load counts as succeeded only when no counted error arrived. After error -2, for
            // example, loadErrored stays true and the error layout remains until a retry clears
            // the flag.
            if (!loadSucceeded && !loadErrored) {
                loadSucceeded = true;
            }
            if (loadSucceeded) {
                showError(false);
            } else {
                showError(true);
            }

            if (LinkWebViewActivity.this.webView.canGoBack()) {
            }
        }
    }
}
