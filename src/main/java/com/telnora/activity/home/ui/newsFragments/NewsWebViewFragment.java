/*
 * Shows a column's web page and intercepts its navigation. readArguments takes the column, an
 * optional parent id and the start URL. initWebView installs the two inner clients, adds the web
 * view to the frame and loads that URL. LinkWebViewClient sends supported files to outside apps
 * and opens tapped http(s) links in HomeServiceWebViewActivity. A "checkuserlogin" request either
 * opens the login screen or posts the saved account to the page through JavaScript.
 * needUserInfoPost links that request to onResume, so the post happens once the user returns from
 * logging in.
 */
package com.telnora.activity.home.ui.newsFragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.tencent.smtt.sdk.WebView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.WebViewBaseFragment;
import com.telnora.activity.bean.Column;
import com.telnora.activity.common.BaseWebChromeClient;
import com.telnora.activity.common.BaseWebViewClient;
import com.telnora.activity.home.ui.service.HomeServiceWebViewActivity;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.util.AppUtils;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsWebViewFragment extends WebViewBaseFragment {
    @Bind(R.id.fl_news_webview)
    FrameLayout flNewsWebview;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    //频道 栏目
    private Column column = null;
    //当前的栏目名称
    private String columnName = "";
    private String url;
    protected int parentColumnId = 0;
    /**
     * Set when the page asks for "checkuserlogin". onResume consumes it so the account is posted
     * once after returning from the login screen.
     */
    private boolean needUserInfoPost = false;

    @Override
    protected void readArguments(Bundle arguments) {
        this.column = (Column) arguments.getSerializable("column");
        // Falls back to 0 when the caller supplies no "theParentColumnID".
        this.parentColumnId = arguments.containsKey("theParentColumnID") ? arguments.getInt("theParentColumnID") : 0;
        // This start URL is loaded first and also serves as the reference host for isColumnPage.
        this.url = arguments.getString("URL");
        this.columnName = this.column.getColumnName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_webview_fragment;
    }


    @Override
    public void showLoading() {
        this.proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        this.proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initViews() {

    }


    @Override
    protected void initListeners() {
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // Both clients are set before loadUrl, so the first page's progress and link handling
        // already go through them.
        webView.setWebViewClient(new LinkWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());
        this.flNewsWebview.addView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the flag here means later resumes do not post the account again.
        if (this.needUserInfoPost) {
            postUserInfo2();

            this.needUserInfoPost = false;
        }

        webView.onResume();
    }

    private void postUserInfo2() {
        // 读取本地保存的用户
        final Account account = getAccountInfo();
        // With no saved account nothing is posted; onResume still clears the flag.
        if (account != null) {
            // WebView calls are made on the UI thread, so the check and the JavaScript call run
            // inside this Runnable.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    needUserInfoPost = false;

                    // The account is posted only while the current page is on the same host as the
                    // start URL; pages on other hosts do not receive it.
                    if (!isColumnPage(webView.getUrl())) {
                        return;
                    }

                    SharedPreferences sPXML = context.getSharedPreferences("user_info",
                            Context.MODE_PRIVATE);
                    // Falls back to "0" when no password is stored.
                    String password = sPXML.getString("password", "0");

                    // Calls the page's postUserInfo function, passing the string built by
                    // Account.getPostUserInfo inside single quotes.
                    webView.loadUrl("javascript: postUserInfo('"
                            + Account.getPostUserInfo(account, password) + "')");

                }
            });
        }
    }

    private boolean isColumnPage(String pageUrl) {
        return StringUtils.isSameHost(url, pageUrl);
    }

    private class ProgressWebChromeClient extends BaseWebChromeClient {

        private ProgressWebChromeClient() {
            super(NewsWebViewFragment.this);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (proNewslist != null) {
                // Progress 100 hides the bar; any lower value shows it.
                if (progress == 100) {
                    proNewslist.setVisibility(View.GONE);
                } else {
                    proNewslist.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private class LinkWebViewClient extends BaseWebViewClient {

        private LinkWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext());
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // The bar is shown when a page starts; hiding is left to the chrome client at progress
            // 100.
            proNewslist.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The base client's return value is ignored; this method returns its own decision.
            super.shouldOverrideUrlLoading(view, url);

            // URLs whose extension AppUtils supports are handed to ACTION_VIEW. If no app can open
            // one, the exception is printed and the final return true still keeps the web view
            // from loading it.
            if (!StringUtils.isEmpty(url) && AppUtils.isSupportedFileType(AppUtils.getFileExtension(url))) {
                // 交给外部应用打开

                String str = url;
                Uri uri = Uri.parse(str);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // The prefix is matched case-insensitively, and returning true stops the web view
                // from loading it. Without an account, NewLoginActivity opens with "isdetail" set
                // and onResume posts the account later; with an account, it is posted at once.
                if (url.toLowerCase().startsWith("checkuserlogin")) {
                    needUserInfoPost = true;

                    if (getAccountInfo() == null) {
                        Intent intent = new Intent();
                        intent.setClass(context, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        postUserInfo2();
                    }

                    return true;
                }
                // Strings that StringUtils.isUrl rejects skip this block and reach the final
                // return true, so they are not loaded.
                if (StringUtils.isUrl(url)) {
                    WebView.HitTestResult hitTestResult = webView.getHitTestResult();

                    if (hitTestResult == null) {
                        view.loadUrl(url);
                        return false;
                    } else {
                        int hitType = hitTestResult.getType();
                        LogUtil.log(TAG, TAG + "-BaseFragment-hitType-" + hitType);

                        // For http(s) link or image-link taps, the URL opens in
                        // HomeServiceWebViewActivity and the method returns true, so the current
                        // page stays. Link taps with other schemes are blocked the same way.
                        if (hitType == WebView.HitTestResult.SRC_ANCHOR_TYPE || hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {// 如果是链接类型或者是带有图片链接的类型
                            if (!StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                intent.putExtras(bundle);
                                intent.setClass(activity, HomeServiceWebViewActivity.class);
                                activity
                                        .startActivity(intent);
                            }
                        } else {
                            // URLs with an unknown hit type are loaded explicitly; every other
                            // non-link type returns false so the web view loads it itself.
                            if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {//未知
                                view.loadUrl(url);
                            }
                            return false;
                        }
                    }
                }
            }
            // Every case not returned from above ends here, which blocks loading in this web view.
            return true;
        }
    }

}
