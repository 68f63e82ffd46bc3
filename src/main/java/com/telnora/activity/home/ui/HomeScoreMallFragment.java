/*
 * Shows the points mall in a WebView inside a pull-to-refresh layout. initWebView sets up the
 * WebView, its JS bridge and clients, then MallPresenter fetches the mall address, which comes
 * back through getHomeMallUrl and is loaded. A refresh can come from a pull-down, a tap on the
 * error layout, a cache flag read in onResume, or a sticky EventBus RefreshEvent. isRefreshing
 * marks a pull-down, which alone turns on the swipe spinner and keeps showLoading from showing the
 * loading circle. pageLoaded and loadError, set by the WebViewClient, decide whether the error
 * layout or the web content is shown.
 */
package com.telnora.activity.home.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.WebViewBaseFragment;
import com.telnora.activity.common.BaseWebChromeClient;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.common.ScoreManager;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.jifenMall.CreditActivity;
import com.telnora.activity.jifenMall.HomeMallUrlListener;
import com.telnora.activity.jifenMall.MallPresenter;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.base.ShareManager;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.ScrollWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分商城界面
 */
public class HomeScoreMallFragment extends WebViewBaseFragment implements HomeMallUrlListener {

    @Bind(R.id.swiperefresh_webview)
    SwipeRefreshLayout swipeRefreshWebview;
    @Bind(R.id.fl_home_webview)
    FrameLayout flHomeWebview;
    @Bind(R.id.pro_newslist)
    AVLoadingIndicatorView proNewslist; //内容加载圈
    @Bind(R.id.imgbtn_webview_back)
    ImageButton imgbtnWebviewBack;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;

    /**
     * Set by onPageFinished on the first finish with no loadError and cleared only by a retry tap;
     * while it is true, each onPageFinished hides the error layout.
     */
    private boolean pageLoaded = false; //内容是否加载正常
    /**
     * Set only for the three error codes checked in onReceivedError and cleared by a retry tap.
     */
    private boolean loadError = false; //内容是否加载异常
    /**
     * Starts from the "url" argument and is replaced by each non-empty address passed to
     * getHomeMallUrl.
     */
    private String mallUrl;
    private MallPresenter mallPresenter;
    /**
     * The WebView that asked for login while logged out; refreshLoginInfo loads the post-login URL
     * into it.
     */
    private WebView creditWebView;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private int attId = 0;
    /**
     * Passed to startActivityForResult when a dbnewopen link opens CreditActivity.
     */
    private int requestCode = 100;
    protected Boolean isFirstLoad = true;
    private boolean isRefreshing = false; //是否为下拉刷新

    @Override
    protected void readArguments(Bundle bundle) {
        // getString gives null when the bundle has no "url" key.
        mallUrl = bundle.getString("url");
        // Defaults to 0 when "thisAttID" is absent.
        attId = bundle.containsKey("thisAttID") ? bundle.getInt("thisAttID") : 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_webview_fragment;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void showLoading() {
        // During a pull-down the swipe spinner already shows progress, so the centre circle stays
        // hidden.
        if (!isRefreshing) {
            proNewslist.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        // Only the circle is hidden here; the error layout is switched by the WebViewClient
        // callbacks.
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // ifRefreshWebView removes its flag as it reads it, so one set flag gives one reload on
        // the next resume.
        if (ifRefreshWebView()) {
            // Cleared so this reload shows the loading circle rather than the swipe spinner.
            isRefreshing = false;
            refreshMallUrl();
        }
        // evaluateJavascript exists from API 19; older versions run the same script through a
        // javascript: URL. The script calls onDBNewOpenBack only if the page defines it, so a page
        // without it is unaffected.
        if (Build.VERSION.SDK_INT >= 19) {
            LogUtil.d("HomeWebViewFragment", "HomeWebViewFragment-onResume-0");
            // The callback ignores the script's result.
            webView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } else {
            LogUtil.d("HomeWebViewFragment", "HomeWebViewFragment-onResume-1");
            webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
        }
    }

    @Override
    public void showError(String errorMsg) {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // Sticky events posted before this point are delivered as soon as the fragment registers;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        webView.setWebViewClient(new HomeWebViewClient());
        // Page script reaches CreditJsInterface as the object duiba_app.
        webView.addJavascriptInterface(new CreditJsInterface(), "duiba_app");
        webView.setWebChromeClient(new WebProgressChromeClient());
        // The WebView sits inside flHomeWebview, which showErrorView hides and shows.
        flHomeWebview.addView(webView);
        // The presenter must exist and be started before refreshMallUrl, which calls
        // mallPresenter.getMallUrl.
        mallPresenter = new MallPresenter(this);
        mallPresenter.start();
        refreshMallUrl();
        swipeRefreshWebview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                refreshMallUrl();
            }
        });

        // The tag records whether pull-to-refresh is enabled, so the scroll listener calls
        // setEnabled only when that state changes.
        swipeRefreshWebview.setTag(true);

        webView.setScrollViewListener(new ScrollWebView.ScrollChangeListener() {
            @Override
            public void onScrollChanged(WebView view, int x, int y, int oldX, int oldY) {
                LogUtil.d(TAG, TAG + "-ScrollWebView-y-" + y);
                // Pull-to-refresh works only at the very top. Example: scrolling to y=40 sets the
                // tag false and disables it, so dragging down scrolls the page; returning to y=0
                // enables it again.
                if (y == 0) {
                    // The tag holds a Boolean, so toString gives "true" or "false" for
                    // Boolean.valueOf.
                    if (!Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(true);
                        swipeRefreshWebview.setTag(true);
                    }
                } else {
                    if (Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(false);
                        swipeRefreshWebview.setTag(false);
                    }
                }
            }
        });
        swipeRefreshWebview.setColorSchemeResources(R.color.colorPrimary,R.color.colorPrimary,R.color.colorPrimary,R.color.colorPrimary);
    }

    @Override
    public void onStop() {
        swipeRefreshWebview.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onStop();
    }

    /**
     * 刷新积分商城页面
     */
    public void refreshMallUrl() {
        // account is refreshed here and later read by CreditJsInterface.login.
        account = getAccountInfo();
        // A logged-in user's uid is sent as a string, e.g. 42 becomes "42"; otherwise null is
        // passed in its place.
        if (readApp.isLogins && account != null) {
            mallPresenter.getMallUrl(account.getUid() + "", null);
        } else {
            mallPresenter.getMallUrl(null, null);
        }
    }


    /**
     * 获取积分商城地址
     *
     * @param farmUrl 地址
     */
    @Override
    public void getHomeMallUrl(String farmUrl) {
        // An empty address is ignored and the current page and mallUrl stay as they are.
        if (!StringUtils.isEmpty(farmUrl)) {
            mallUrl = farmUrl;
            webView.loadUrl(null);
            webView.loadUrl(farmUrl);
            // Each loaded address installs a new static creditsListener that refers to this
            // fragment.
            initCreditsListener();
        }
    }

    /**
     * 刷新积分
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void reload(EventMessages.RefreshEvent event) {
        // The sticky event is removed whether refresh is true or false, so it is handled once.
        if (event.refresh) {
            // Cleared so this reload shows the loading circle, not the swipe spinner.
            isRefreshing = false;
            refreshMallUrl();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * 刷新登陆信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(EventMessages.LoadUrlEvent event) {
        LogUtil.d(TAG, TAG + "-refreshLoginInfo-0:" + event.url);
        // Without a URL or a stored creditWebView the event stays sticky and is delivered again on
        // a later registration.
        if (!StringUtils.isEmpty(event.url) && creditWebView != null) {
            creditWebView.loadUrl(event.url);
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * 是否需要刷新
     * isRefresh 1刷新 其他不刷新
     *
     * @return
     */
    private boolean ifRefreshWebView() {
        // Only the exact value "1" triggers a refresh; the key is removed either way before the
        // check.
        String isRefresh = cache.getAsString("score_mall_url_refresh");
        LogUtil.d(TAG, TAG + "-ifRefreshWebView-isRefresh-" + isRefresh);
        cache.remove("score_mall_url_refresh");
        if (!StringUtils.isEmpty(isRefresh) && isRefresh.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void showErrorView(boolean visible) {
        if (visible) {
            // The error layout and the WebView container always get opposite visibilities.
            layoutError.setVisibility(View.VISIBLE);
            flHomeWebview.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebview.setVisibility(View.VISIBLE);
        }
    }

    private class HomeWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Only URLs that pass StringUtils.isUrl are handled; others return false and the WebView
         * loads them itself. For hit types 7 and 8 it returns true, so the WebView does not load
         * the URL, and a URL containing "dbnewopen" opens in CreditActivity instead. Example:
         * ".../goods?dbnewopen" is sent as ".../goods?none". With no hit result the URL is loaded
         * directly and false is returned.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean issuStart = false;
            super.shouldOverrideUrlLoading(view, url);
            LogUtil.d(TAG, TAG + "-shouldOverrideUrlLoading-url-" + url);
            if (StringUtils.isUrl(url)) {
                WebView.HitTestResult hit = webView.getHitTestResult();
                LogUtil.d(TAG, TAG + "-shouldOverrideUrlLoading-hit-" + hit);
                if (hit != null) {
                    int hitType = hit.getType();
                    LogUtil.d(TAG, TAG + "-BaseFragment-hitType-" + hitType);
                    if (hitType == 7 || hitType == 8) {
                        issuStart = true;
                        if (url.contains("dbnewopen")) {
                            Intent intent = new Intent();
                            intent.setClass(activity, CreditActivity.class);
                            String linkUrl = url.replace("dbnewopen", "none");
                            intent.putExtra("url", linkUrl);
                            startActivityForResult(intent, requestCode);
                        }
                    }
                } else {
                    view.loadUrl(url);
                }
            }
            return issuStart;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showErrorView(true);
            // The error layout is shown for every error, but loadError is set only for these three
            // codes.
            if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                loadError = true;
            }
            LogUtil.e("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Example: a first load with no error sets pageLoaded and shows content; if an error
            // came first, pageLoaded stays false and the error layout stays until a retry tap.
            if (!pageLoaded && !(loadError)) {
                pageLoaded = true;
            }
            if (pageLoaded) {
                showErrorView(false);
                // A finished load ends any pull-down state.
                isRefreshing = false;
            } else {
                showErrorView(true);
            }
        }
    }

    private class WebProgressChromeClient extends BaseWebChromeClient {
        private WebProgressChromeClient() {
            // Hands the fragment to the base chrome client.
            super(HomeScoreMallFragment.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 both indicators are hidden; below 100 the circle shows and the swipe spinner
            // is turned on only for a pull-down.
            if (newProgress == 100) {
                proNewslist.setVisibility(View.GONE);
                swipeRefreshWebview.setRefreshing(false);
            } else {
                proNewslist.setVisibility(View.VISIBLE);
                if (!swipeRefreshWebview.isRefreshing() && isRefreshing) {
                    swipeRefreshWebview.setRefreshing(true);
                }
            }
        }
    }


    @OnClick({R.id.imgbtn_webview_back, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_webview_back:
                // Goes back in the page history when there is one; otherwise it only sets the
                // button visible.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    imgbtnWebviewBack.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_error:
                // isFastClick filters rapid repeat taps; resetting both flags lets the next
                // onPageFinished decide afresh.
                if (!ClickUtil.isFastClick()) {
                    showErrorView(false);
                    loadError = false;
                    pageLoaded = false;
                    refreshMallUrl();
                }
                break;
        }
    }

    /**
     * 初始化兑吧Webview相关回调
     */
    private void initCreditsListener() {

        /**
         * 积分商城webview相关回调
         *
         * 包括：分享/登录/复制兑换码/积分变动通知。
         *
         */
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onShareClick(WebView view, String params, String url, String title, String pic) {
                // The share text is the jfmall_share_desc string formatted with the app name.
                String shareText = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc),
                        ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                ShareManager.getInstance(context).shareContent(shareText, title, "", url, params, null);
            }

            @Override
            public void onLoginClick(WebView view, String url) {
                LogUtil.d("initCreditsListener", "-initCreditsListener-" + url);
                // 跳转登录
                if (!readApp.isLogins) {
                    creditWebView = view;
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMallCredit", true);
                    bundle.putString("redirect", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ToastUtils.showToast(context, context.getResources().getString(R.string.please_login));
                }
            }

            @Override
            public void onCopyCode(WebView view, String url) {
                // Copies the given text and shows it in a dialog whose buttons have no callbacks.
                copyToClipboard(url, context);
                new MaterialDialog.Builder(context)
                        .title(getString(R.string.home_quan_title))
                        .content(getString(R.string.home_quan_already_title) + url)
                        .positiveText(getString(R.string.base_yes))
                        .negativeText(getString(R.string.base_no))
                        .show();

            }

            @Override
            public void onLocalRefresh(WebView view, String url) {
                Toast.makeText(context, "2131296618" + url, Toast.LENGTH_SHORT).show();
                // Reloads the user's base info through ScoreManager only when an account exists.
                Account account = getAccountInfo();
                if (account != null) {
                    ScoreManager.getInstance().fetchUserBaseInfo(account.getUid() + "");
                }
            }
        };
    }

    /**
     * 复制code
     *
     * @param text
     * @param context
     */
    public void copyToClipboard(String text, Context context) {
        ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Surrounding whitespace is trimmed; a null text throws here.
        c.setText(text.trim());
    }

    /**
     * 用于提供积分商城相关插件功能，比如分享或者复制code等。
     */
    public class CreditJsInterface {

        /*
        登录，如果当前用户没有登录，那么会先跳转登录。
        */
        @JavascriptInterface
        public void login() {
            LogUtil.e("CreditJsInterface", "login");
            // Opens NewLoginActivity when logged out or when no account is cached; otherwise it
            // hands the page URL to the listener.
            if (!readApp.isLogins || account == null) {
                //登录
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                ToastUtils.showToast(context, context.getResources().getString(R.string.please_login));
            } else {
                if (CreditActivity.creditsListener != null) {
                    // post runs onLoginClick and getUrl on the UI thread instead of on the thread
                    // that called the bridge method.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            CreditActivity.creditsListener.onLoginClick(webView, webView.getUrl());
                        }
                    });
                }
            }
        }

        /**
         * 复制code
         */
        @JavascriptInterface
        public void copyCode(String code) {
            // Only writes a log line.
            LogUtil.e("CreditJsInterface", "copyCode");
        }

        /**
         * 定义根据localKey 本地刷新积分
         */
        @JavascriptInterface
        public void localRefresh(String localKey) {
            // Only writes a log line.
            LogUtil.e("CreditJsInterface", "localRefresh");
        }
    }
}
