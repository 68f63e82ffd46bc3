/*
 * Hosts a web view that opens a service page from a launch url, with close and back buttons and an
 * error panel with a retry. WebClient decides for each link whether to hand a file to another app,
 * load it in place or run the login step. It also sets pageLoaded and loadFailed, and
 * onPageFinished uses them to choose between the page and the error panel. ChromeClient updates
 * the title and the spinner. A checkuserlogin link sets needsLoginRefresh, and onResume then sends
 * the account to the page through injectUserInfo.
 */
package com.telnora.activity.home.ui.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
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

public class HomeServiceWebViewActivity extends WebViewBaseActivity {


    @Bind(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @Bind(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    private String columnName;//栏目名称
    /**
     * pageLoaded records that a load finished without a flagged failure, and loadFailed that
     * onReceivedError saw one of the three flagged codes. needsLoginRefresh marks that the page
     * asked for login and is waiting for the account.
     */
    private boolean pageLoaded = false, loadFailed = false, needsLoginRefresh = false;
    private String url;

    @OnClick({R.id.img_right_submit, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right_submit:
                finish();
                break;
            case R.id.layout_error:
                // Retry resets both flags before reloading so that onPageFinished decides afresh,
                // and shows the page container again at once; a click that ClickUtil.isFastClick
                // reports is ignored.
                if (!ClickUtil.isFastClick()) {
                    loadFailed = false;
                    pageLoaded = false;
                    initData();
                    showError(false);
                }
                break;
        }
    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        columnName = arguments.getString("columnName");
        url = arguments.getString("url");
        LogUtil.debug(TAG, TAG + "-m_url-" + url);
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
        return this.columnName;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        setSwipeBackEnable(false);
        imgRightSubmit.setVisibility(View.VISIBLE);
        imgRightSubmit.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_close), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        // The app cache is turned off for any url lacking this substring; a null url skips this
        // step.
        if (url != null && !url.contains("newaircloud")) {
            webView.getSettings().setAppCacheEnabled(false);
        }
        webView.setWebViewClient(new WebClient(ReaderApplication.getInstace().getApplicationContext()));
        webView.setWebChromeClient(new ChromeClient());
        flHomeWebviewActivity.addView(webView);
        ImageView backButton = (ImageView) ButterKnife.findById(this, R.id.img_left_navagation_back);
        backButton.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        // The toolbar back button steps back through the page history and closes the activity only
        // when there is nothing to go back to, as onKeyDown does for the hardware key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after returning to the screen once a checkuserlogin link has set the flag; the flag
        // is cleared here and again inside injectUserInfo.
        if (needsLoginRefresh) {
            injectUserInfo();
            needsLoginRefresh = false;
        }

        webView.onResume();
    }

    private void injectUserInfo() {
        // When getAccountInfo returns null, nothing is sent; otherwise the script call is posted
        // to the UI thread.
        final Account account = getAccountInfo();

        if (account != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    needsLoginRefresh = false;
                    // The account is pushed only when isTrustedPage, which asks isPageOnHostOf
                    // about the launch url, returns true; the script calls the page's postUserInfo
                    // function with the string that Account.getPostUserInfo builds.
                    if (!isTrustedPage()) {
                        return;
                    }
                    SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", MODE_PRIVATE);
                    String password = sharedPreferences.getString("password", "0");
                    webView.loadUrl("javascript: postUserInfo('" + Account.getPostUserInfo(account, password) + "')");
                }
            });
        }
    }

    private boolean isTrustedPage() {
        return isPageOnHostOf(url);
    }

    public void showError(boolean error) {
        // true hides the web container behind the error panel and false does the reverse;
        // onPageFinished, onReceivedError and the retry click choose which.
        if (error) {
            // 异常
            layoutError.setVisibility(View.VISIBLE);
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            // 请求正常
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when the web view went back; after finish() it still returns false, so
        // the event goes on to default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回webView的上一页面
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from its container before it is destroyed and the field is cleared.
        if (flHomeWebviewActivity != null)
            flHomeWebviewActivity.removeView(webView);
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    private class WebClient extends BaseWebViewClient {
        private WebClient(Context context) {
            super(context);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link ends with true, so the web view never navigates by itself. Supported file
            // types go to an external viewer, http and https links are loaded explicitly, a
            // checkuserlogin link starts login or sends the account, and any other link is
            // dropped.
            super.shouldOverrideUrlLoading(view, url);
            LogUtil.debug(TAG, TAG + "-shouldOverrideUrlLoading-url-" + url);
            // 这里判断url是否为要下载的文件

            if (!StringUtils.isEmpty(url) && AppUtils.isSupportedFileType(AppUtils.getFileExtension(url))) {

                Uri u = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, u);
                try {
                    // When no app can open the file, the exception is printed and the current page
                    // stays.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (!StringUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                webView.loadUrl(url);
            } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                needsLoginRefresh = true;
                //验证登陆
                if (getAccountInfo() == null) {
                    // 登录
                    Intent intent = new Intent();
                    intent.setClass(HomeServiceWebViewActivity.this, NewLoginActivity.class);

                    Bundle bundle = new Bundle();
                    // needsLoginRefresh, already set above, makes onResume send the account after
                    // the login screen returns.
                    bundle.putBoolean("isdetail", true);
                    intent.putExtras(bundle);

                    startActivity(intent);
                } else {
                    // 已登录
                    injectUserInfo();
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Any error shows the panel, but only these three codes set loadFailed. For code -2
            // the panel stays up; for another code, onPageFinished later sets pageLoaded and shows
            // the page again.
            showError(true);

            // connection, timeout and host lookup errors
            if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                loadFailed = true;
                pageLoaded = false;
            }

            LogUtil.error("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // pageLoaded becomes true only here and stays true until the retry click or a flagged
            // error resets it.
            if (!pageLoaded && !loadFailed) {
                pageLoaded = true;
            }

            if (pageLoaded) {
                showError(false);
            } else {
                showError(true);
            }

            // The page's own title replaces the toolbar title only when StringUtils judges it
            // neither empty nor a null string.
            if (!StringUtils.isEmpty(view.getTitle()) && !StringUtils.isNullString(view.getTitle())) {
                setTitle(view.getTitle());
            }
        }
    }

    private class ChromeClient extends BaseWebChromeClient {
        private ChromeClient() {
            super(HomeServiceWebViewActivity.this);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A title received from the page is applied here only when no column name came with
            // the launch bundle.
            if (StringUtils.isEmpty(columnName))
                setTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // The spinner stays visible until progress reaches 100, which hides it; onPageStarted
            // shows it again for the next load.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }
}
