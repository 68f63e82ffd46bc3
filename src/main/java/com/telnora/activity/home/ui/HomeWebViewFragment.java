package com.telnora.activity.home.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.WebViewBaseFragment;
import com.telnora.activity.common.BaseWebChromeClient;
import com.telnora.activity.common.BaseWebViewClient;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.widget.ScrollWebView;

/**
 * 首页外链栏目：整页显示栏目的网页
 * <p>
 * Arguments: "url" (the page), "thisAttID" (the column id), "theParentColumnName" and
 * "isYouZan" (the column keyword). The page's web view steps back through its own history
 * (HomeActivity asks it through getWebView().pageGoBack()). Pull down reloads; a failed load
 * shows the error view, and tapping it loads the page again.
 */
public class HomeWebViewFragment extends WebViewBaseFragment {

    private String url;
    private int attId = 0;
    private String columnName;

    private SwipeRefreshLayout swipeRefreshWebview;
    private FrameLayout flHomeWebview;
    private AVLoadingIndicatorView proNewslist;
    private ImageButton imgbtnWebviewBack;
    private LinearLayout layoutError;

    /**
     * True from a failed load until the next load starts; the page is shown again only when a
     * load finishes without an error.
     */
    private boolean loadError = false;

    @Override
    protected void readArguments(Bundle arguments) {
        url = arguments.getString("url");
        attId = arguments.getInt("thisAttID", 0);
        columnName = arguments.getString("theParentColumnName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_webview_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class creates a plain web view when none is set; this page's one can step
        // back through its history for the activity.
        if (webView == null) {
            webView = new ColumnWebView(getActivity());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        swipeRefreshWebview = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh_webview);
        flHomeWebview = (FrameLayout) rootView.findViewById(R.id.fl_home_webview);
        proNewslist = (AVLoadingIndicatorView) rootView.findViewById(R.id.pro_newslist);
        imgbtnWebviewBack = (ImageButton) rootView.findViewById(R.id.imgbtn_webview_back);
        layoutError = (LinearLayout) rootView.findViewById(R.id.layout_error);

        webView.setWebViewClient(new ColumnWebViewClient());
        webView.setWebChromeClient(new ColumnChromeClient());
        if (webView.getParent() == null) {
            flHomeWebview.addView(webView);
        }

        swipeRefreshWebview.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshWebview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(true);
            }
        });
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick()) {
                    loadPage(false);
                }
            }
        });
        imgbtnWebviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        loadPage(false);
    }

    /**
     * Loads the page again; a pull-to-refresh reloads the page on screen, anything else the
     * column's address.
     */
    private void loadPage(boolean fromPull) {
        if (StringUtils.isEmpty(url)) {
            LogUtil.d(TAG, TAG + "-no url for column " + attId + "," + columnName);
            swipeRefreshWebview.setRefreshing(false);
            showErrorView(true);
            return;
        }
        loadError = false;
        showErrorView(false);
        if (fromPull && !StringUtils.isEmpty(webView.getUrl())) {
            webView.reload();
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * 外链页面的网页，HomeActivity 用它回退网页
     *
     * @return the web view, or null before the fragment's view exists
     */
    public ColumnWebView getWebView() {
        return webView instanceof ColumnWebView ? (ColumnWebView) webView : null;
    }

    /**
     * The error view and the page are never shown together.
     */
    private void showErrorView(boolean visible) {
        layoutError.setVisibility(visible ? View.VISIBLE : View.GONE);
        swipeRefreshWebview.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        showErrorView(true);
    }

    @Override
    public void showError(String msg) {
        showErrorView(true);
    }

    private class ColumnWebViewClient extends BaseWebViewClient {

        private ColumnWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext());
        }

        @Override
        public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
            super.onPageStarted(view, pageUrl, favicon);
            loadError = false;
            if (!swipeRefreshWebview.isRefreshing()) {
                showLoading();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadError = true;
            showErrorView(true);
        }

        @Override
        public void onPageFinished(WebView view, String pageUrl) {
            super.onPageFinished(view, pageUrl);
            hideLoading();
            swipeRefreshWebview.setRefreshing(false);
            if (!loadError) {
                showErrorView(false);
            }
            imgbtnWebviewBack.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
        }
    }

    private class ColumnChromeClient extends BaseWebChromeClient {

        private ColumnChromeClient() {
            super(HomeWebViewFragment.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                hideLoading();
                swipeRefreshWebview.setRefreshing(false);
            }
        }
    }

    /**
     * 外链栏目的网页：可逐页退回看过的页面
     */
    public static class ColumnWebView extends ScrollWebView {

        public ColumnWebView(Context context) {
            super(context);
        }

        /**
         * Steps back one page.
         *
         * @return false when there is no page to go back to
         */
        public boolean pageGoBack() {
            if (canGoBack()) {
                goBack();
                return true;
            }
            return false;
        }
    }
}
