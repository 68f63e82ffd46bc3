/*
 * This file holds a started Service that only logs each start, plus a nested activity that shows a
 * link or advert article in an X5 WebView with a bottom bar for back, share, comment, collect and
 * praise. initArguments builds the page URL from the bundle's article type and news id. initView
 * configures the WebView and its chrome and web clients, and initData restores the local praise
 * and collect state before calling loadData. loadData loads the URL and, the first time only, asks
 * a presenter for counts, which arrive through getArticleStatCount. The web client callbacks and
 * the error-layout retry share the pageFinished, loadFailed and errorShown flags, while
 * isFirstLoadUrl and isLoginReturn steer link handling and the login round trip. The activity
 * starts the service in initView and stops it in onDestroy, so the service runs only as long as
 * the page.
 */
package com.telnora.activity.newsdetail;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base.ServerConfig;
import com.telnora.activity.base.ShareManager;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.comment.ui.CommentActivity;
import com.telnora.activity.common.BaseWebChromeClient;
import com.telnora.activity.common.BaseWebViewClient;
import com.telnora.activity.common.DataAnalysisService;
import com.telnora.activity.common.ReadStatusHelper;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.memberCenter.ui.NewRegisterActivity2;
import com.telnora.activity.newsdetail.bean.ArticalStatCountBean;
import com.telnora.activity.newsdetail.view.NewsDetailView;
import com.telnora.activity.newsdetail.model.CollectManager;
import com.telnora.activity.newsdetail.model.NewsImagesEvent;
import com.telnora.activity.newsdetail.model.PraiseModel;
import com.telnora.activity.newsdetail.presenter.NewsDetailPresenter;
import com.telnora.activity.util.AppUtils;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StatusBarUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.TypefaceTextView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkAndAdvDetailService extends Service {

    @Override
    public int onStartCommand(Intent intent,int flags,int startId){
        LogUtil.i("NewsDetailService","onStartCommand start id "+startId+" : "+intent);
        // START_NOT_STICKY means the system does not recreate this service after its process is
        // killed. The incoming intent is only logged and never read.
        return START_NOT_STICKY;
    }
    @Override
    public void onCreate(){
        super.onCreate();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
    }
    @Override
    public void onLowMemory(){
        super.onLowMemory();
    }
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    private static String getEventUrl() {
        return "https://h5.newsplatform.example/api/event";
    }

    /**
     * Builds the form for the praise PUT sent by priseOperator: the post_sid string resource, the
     * given news id, and the fixed type and eventType strings.
     */
    private static HashMap buildEventParams(String newsId){
        HashMap params = new HashMap();
        params.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        params.put("id", newsId);
        params.put("type", "0");
        params.put("eventType", "2");
        return params;
    }

    @MLinkRouter(keys = {"newaircloud6"})
    public static class LinkNewsDetailActivity extends BaseActivity implements View.OnTouchListener,NewsDetailView {

        private static String emptyText = "";

        // These fields are filled by the generated ViewBinder before initView uses them, and are
        // set back to null when it unbinds.
        @Bind(R.id.fl_web_view)
        FrameLayout mLayoutNewDetal;
        @Bind(R.id.progress_bar)
        AVLoadingIndicatorView nfProgressBar;



        @Bind(R.id.layout_error)
        public LinearLayout layoutError;      // 错误时显示
        @Bind(R.id.layout_praise)
        public LinearLayout layoutPraise;

        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;
        @Bind(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @Bind(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @Bind(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @Bind(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @Bind(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @Bind(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @Bind(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @Bind(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @Bind(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;

        private ArrayList<HashMap<String,String>> dataList = new ArrayList<HashMap<String,String>>();
        // articleType holds a numeric string. initArguments defaults it to "4", and "8" and "4"
        // select the advert and link pages. Several places call Integer.parseInt on it, so
        // shareShow and initArguments need it to be numeric.
        public String articleType;
        public static final String CommonArticleType = "63";
        public static final String ActivityArticleType = "64";
        public static final String FoodArticleType = "65";
        public static final String ScoreArticleType = "70";
        public static final String VoteArticleType = "69";
        private NewsDetailPresenter presenter;
        // The URL is built once in initArguments. It is both the first page loaded and the
        // reference host that isArticleHost compares against before user data is posted to the
        // page.
        private String url;
        private boolean praised = false;
        // This is the praise count from the bundle. The UI shows it plus one when the news is
        // already praised locally, and praise callbacks increment it when no server count is
        // available.
        private int praiseCount = 0;
        private int commentCount = 0;
        private String title;
        private String newsAbstract;
        // The news id is kept as a string and defaults to "0". Every place that needs an int
        // parses it under a guard, and ids that are not numeric skip that step.
        private String newsId = "0";
        private String imageUrl;
        // A value of 1 hides the comment button and comment count in initView; any other value
        // shows the button.
        private int discussClosed = 0;
        private WebView webView;

        private boolean errorShown = false;
        // This flag is true from initArguments until the first ACTION_DOWN on the WebView (see
        // onTouch). While it is true, every http URL the page navigates to is reloaded in place
        // with the user's uid appended.
        private boolean isFirstLoadUrl = true;
        // This flag latches true on the first onPageFinished that follows no connection-type
        // error, and only the error-layout retry resets it.
        private boolean pageFinished = false;
        // Only the three error codes checked in onReceivedError set this flag, and it stops
        // pageFinished from latching.
        private boolean loadFailed = false;

        @Override
        protected String getTitleText() {
            return null;
        }

        @Override
        protected boolean showsTitleBar() {
            return false;
        }

        @Override
        protected boolean shouldHideNavigationBar() {
            return false;
        }

        @Override
        protected boolean shouldOverrideEnterAnim() {
            return false;
        }

        @Override
        protected boolean shouldOverrideExitAnim() {
            return false;
        }

        public String columnFullName;

        public static int fontSizeZoomRange = 5;

        @Override
        public void setContentView(int layoutResID) {
            super.setContentView(layoutResID);
            // The status bar is tinted with theme_color only when SDK_INT is above 19, and only
            // after the layout is set.
            if (Build.VERSION.SDK_INT > 19) {
                StatusBarUtil.setStatusBarColor(LinkNewsDetailActivity.this,getResources().getColor(R.color.theme_color), 255);
            }
        }

        @Override
        protected void initView() {
            setSwipeBackEnable(false);
            // The service started here is stopped in onDestroy with an equal intent.
            final Intent startService = new Intent(LinkNewsDetailActivity.this, LinkAndAdvDetailService.class);
            startService(startService);

            // This step reads discussClosed and articleType, which initArguments sets; if it has
            // not run, the defaults leave the comment button visible. INVISIBLE keeps the button's
            // space in the bottom bar, while the count is shown only when the isShowDiscussCount
            // resource is "1".
            if (discussClosed == 1) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                commontBtn.setVisibility(View.VISIBLE);
                if ("1".equals(getResources().getString(R.string.isShowDiscussCount))) {
                    commentNumTV.setVisibility(View.VISIBLE);
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }

            }
            // Article type "8" hides the praise layout and the comment controls, overriding the
            // visibility the discussClosed branch just set.
            if ("8".equalsIgnoreCase(articleType)) {
                layoutPraise.setVisibility(View.GONE);
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                layoutPraise.setVisibility(View.VISIBLE);
            }

            // This registration must be matched by the unregister in onDestroy. Events arrive at
            // getData.
            EventBus.getDefault().register(this);



            // The WebView is created in code rather than from the layout, and is added to
            // mLayoutNewDetal as the last step of initView.
            webView = new WebView(LinkNewsDetailActivity.this);
            webView.setOnTouchListener(this);
            if(webView.getX5WebViewExtension() != null) {
                webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
            webView.setScrollbarFadingEnabled(false);

            int densityDpi = getResources().getDisplayMetrics().densityDpi;
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                default:
                    break;
            }

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);

            settings.setTextSize(WebSettings.TextSize.NORMAL);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            //允许访问文件
            settings.setAllowFileAccess(true);
            settings.setAllowContentAccess(true);
            // On JELLY_BEAN and later, pages loaded from file URLs may not read other file URLs or
            // URLs of any origin, even though plain file access is enabled above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setDomStorageEnabled(true);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            //启用数据库
            webView.getSettings().setDatabaseEnabled(true);
            // The web database and the app cache both use a "webcache" folder under the app's
            // private files directory.
            String dir = getFilesDir().getAbsolutePath() + "/" + "webcache";
            Log.i("cachePath", dir);
            webView.getSettings().setDatabasePath(dir);
            webView.getSettings().setAppCachePath(dir);
            // The app cache is turned off for URLs that do not contain "newsplatform". A null url
            // leaves the WebView's default setting.
            if (url != null && !url.contains("newsplatform")) {
                webView.getSettings().setAppCacheEnabled(false);
            }
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

            webView.setScrollbarFadingEnabled(false);
            settings.setSaveFormData(true);
            settings.setSupportZoom(true);//支持页面缩放
            settings.setDisplayZoomControls(false);
            settings.setBuiltInZoomControls(true);
            webView.getSettings().setLoadWithOverviewMode(true);

            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            // 自适应屏幕
            settings.setUseWideViewPort(true);//当前加载的页面适应手机屏幕的宽高
            webView.getSettings().setUseWideViewPort(true);//自适应屏幕
            // Pages loaded here see the WebView's default user agent followed by " xkyApp".
            String userAgent = webView.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString(userAgent + " xkyApp");
            LogUtil.i(TAG, TAG + "-userAgent-" + userAgent + " xkyApp");

            webView.setWebChromeClient(new BaseWebChromeClient(this) {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The loading indicator hides only at 100 percent. Any lower progress shows it
                    // again, so it reappears on every new navigation.
                    if (newProgress == 100) {
                        setLoading(false);
                    } else {
                        setLoading(true);
                    }
                }
            });
            webView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext()) {
                @Override
                public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    showError();
                    // Every error shows the error layout, but only these three codes mark the load
                    // as failed. For example, one of them followed by onPageFinished keeps
                    // pageFinished false, so the error stays. Any other code followed by a first
                    // onPageFinished latches pageFinished and brings the content back.
                    if (errorCode == -6
                            || errorCode == -8
                            || errorCode == -2) {
                        loadFailed = true;
                    }
                    LogUtil.d("onReceivedError1 ", errorCode + " : " + failingUrl);
                }

                @Override
                public void onPageFinished(com.tencent.smtt.sdk.WebView bean, String s) {
                    super.onPageFinished(bean, s);
                    // pageFinished latches on the first clean finish. After that, later finishes
                    // always take the content branch until a retry resets the flags.
                    if (!pageFinished && !loadFailed) {
                        pageFinished = true;
                    }
                    // Any exception thrown by the visibility changes is swallowed, so the
                    // analytics call below still runs.
                    try {
                        if (pageFinished) {
                            layoutBottom.setVisibility(View.VISIBLE);
                            layoutError.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            mLayoutNewDetal.setVisibility(View.VISIBLE);
                        } else {
                            showError();
                        }
                    } catch (Exception ex) {
                    }


                    // Analytics are reported on every finish, including finishes after an error.
                    commitDataShowAnalysis(columnFullName, newsId + "");
                }

                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                    // Returning true tells the WebView the app has handled the URL, so each branch
                    // that wants the page shown calls loadUrl itself. Only the default hit-type
                    // case returns false and lets the WebView navigate on its own.
                    boolean jump = true;
                    super.shouldOverrideUrlLoading(view, url);
                    LogUtil.d("shouldOverrideUrlLoading", "LinkAndAd : " + url);
                    if (!StringUtils.isEmpty(url)) {
                        //判断url是不是文件，跳转浏览器下载
                        if (!StringUtils.isEmpty(url) && AppUtils.isSupportedFileType(AppUtils.getFileExtension(url))) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else if (!StringUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                            if (isFirstLoadUrl) {
                                Account account = getAccountInfo();
                                if (account != null) {
                                    if (!url.contains("?")) {
                                        url += "?";
                                    }
                                    url += "&uid=" + account.getUid();
                                }
                                webView.loadUrl(url);
                            } else {
                                isLoginReturn = false;
                                // After a touch, a URL containing xky_newpage=0 stays in this
                                // WebView. Other URLs are routed by the hit test below.
                                if (url.contains("xky_newpage=0")) {
                                    webView.loadUrl(url);
                                } else {
                                    // A tapped link or image link with an absolute http or https
                                    // URL opens LinkWebViewActivity with that URL and the current
                                    // title. An unknown hit type or a null hit result loads the
                                    // URL in this WebView instead.
                                    com.tencent.smtt.sdk.WebView.HitTestResult hit = view.getHitTestResult();
                                    LogUtil.i(LinkNewsDetailActivity.TAG, LinkNewsDetailActivity.TAG + "-BaseFragment-hit-" + hit);
                                    if (hit != null) {
                                        int hitType = hit.getType();
                                        LogUtil.i(LinkNewsDetailActivity.TAG, LinkNewsDetailActivity.TAG + "-BaseFragment-hitType-" + hitType);
                                        switch (hitType) {
                                            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                                            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                                                if (!StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                                                    Intent intent = new Intent(LinkNewsDetailActivity.this, LinkWebViewActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("url", url);
                                                    bundle.putString("title", title);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                                break;

                                            case WebView.HitTestResult.UNKNOWN_TYPE:
                                                view.loadUrl(url);
                                                break;

                                            default:
                                                jump = false;
                                                break;
                                        }
                                    } else {
                                        view.loadUrl(url);
                                    }
                                }
                            }
                        } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                            if (getAccountInfo() == null) {
                                isLoginReturn = true;
                                Intent intent = new Intent();
                                intent.setClass(LinkNewsDetailActivity.this.mContext, NewLoginActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                ToastUtils.showToast(LinkNewsDetailActivity.this.mContext, LinkNewsDetailActivity.this.mContext.getResources().getString(R.string.please_login));
                            } else {
                                isFirstLoadUrl = true;
                                isLoginReturn = true;
                                postUserInfoToWeb();
                            }
                            LogUtil.d("shouldOverrideUrlLoading", "LinkAndAd -1-: " + url);
                        }
                    }
                    return jump;
                }
            });

            // The WebView is attached last, once all settings and clients are in place.
            mLayoutNewDetal.addView(webView);
        }

        // showError hides both the WebView and its container. Only onPageFinished with
        // pageFinished set, or a tap on the error layout, brings them back.
        public void showError() {
            errorShown = true;
            layoutError.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            mLayoutNewDetal.setVisibility(View.GONE);
        }

        @Override
        protected void onResume() {
            super.onResume();
            // After a return from the login screen started by checkuserlogin, the user info is
            // posted to the page once and the flag is cleared.
            if (isLoginReturn) {
                postUserInfoToWeb();
                isLoginReturn = false;
            }
            webView.onResume();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        protected void initData() {
            setLoading(true);

            // 是否已经收藏
            showCollectBtn(CollectManager.getInstance().isCollected(newsId + ""));

            // 是否已经点赞
            praised = PraiseModel.getInstance().isPraised(newsId + "");
            // The count comes from the bundle, and local praise adds one. For example, countPraise
            // 10 and already praised shows "11" and the cancel-praise button.
            showPriseBtn(praised);
            if (praised) {
                praiseNumTV.setText(praiseCount + 1 + "");
            } else {
                praiseNumTV.setText(praiseCount + "");
            }

            // The id must be present, not "null", and parse as an int. If parsing fails, the
            // exception is swallowed and commitJifenUserBehavior is skipped.
            if (!(newsId == null
                    || newsId.equalsIgnoreCase("null")
                    || "".equals(newsId))) {
                try {
                    int newsId2 = Integer.parseInt(newsId);
                    commitJifenUserBehavior(newsId2);
                } catch (Exception ex) {
                }
            }

            recordReadHistory();

            // The page load and the stat request start here, after the local state is shown.
            loadData(); //新闻详情页打开时加载页面数据

            // A comment count of zero leaves the layout's text until getArticleStatCount replaces
            // it.
            if (commentCount > 0)
                commentNumTV.setText(commentCount + "");
        }

        @Override
        public void getArticleStatCount(ArticalStatCountBean bean) {
            // This is the presenter's callback for loadArticleStat. A null bean leaves the counts
            // set in initData.
            if (bean != null) {
                commentNumTV.setText(String.valueOf(bean.getCountDiscuss()));
                praiseNumTV.setText(String.valueOf(bean.getCountPraise()));
            }
        }


        @Override
        protected int getLayoutId() {
            return R.layout.activity_ad;
        }

        @Override
        protected void initArguments(Bundle bundle) {
            // With a null bundle, every field keeps its default and url stays null.
            if (bundle != null) {
                praiseCount = bundle.getInt("countPraise");
                commentCount = bundle.getInt("countComment");
                title = bundle.getString("news_title");
                newsAbstract = bundle.getString("news_abstract");
                // A missing news_id int gives "0". A non-empty magic_window_id string that is not
                // "null" replaces it.
                newsId = bundle.getInt("news_id") + "";
                imageUrl = bundle.getString("leftImageUrl");
                discussClosed = bundle.getInt("discussClosed");
                articleType = bundle.getString("article_type");
                columnFullName = bundle.getString("columnFullName");

                if (articleType == null || "".equals(articleType) || articleType.equalsIgnoreCase("null")) {
                    articleType = String.valueOf(4);
                }

                String newsIdStr = bundle.getString("magic_window_id");
                if (newsIdStr != null && !newsIdStr.equalsIgnoreCase("null") && newsIdStr.length() > 0) {
                    newsId = newsIdStr;
                }

                // Integer.parseInt throws for a non-numeric articleType. Type "8" builds the
                // adv_detail URL from the base with its "api/" segment removed, for example
                // newsid=123_ plus the post_sid value. Types other than 8 and 4 leave url
                // unchanged.
                if (8 == Integer.parseInt(articleType)) {
                    url = "https://h5.newsplatform.example/api/".replace("api/", "") + "adv_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
                } else if (4 == Integer.parseInt(articleType)) {
                    // The link URL is built only if url is still empty, and adds the push client
                    // id as xky_deviceid.
                    if (url == null || url.equals("")) {
                        url = "https://h5.newsplatform.example/api/".replace("api/", "") + "link_detail?newsid=" + newsId +
                                "_" + getResources().getString(R.string.post_sid) + "&xky_deviceid="
                                + PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
                    }
                }

                isFirstLoadUrl = true;
                LogUtil.d("newsUrl", url + "");
            }
        }

        @Override
        public void leftMoveEvent() {

        }

        @Override
        public void rightMoveEvent() {

        }

        // All actions go through ClickUtil.isFastClick, on top of the binder's debouncing
        // listener.
        @OnClick({R.id.layout_error, R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_comment_publish,
                R.id.img_btn_commont_viewer, R.id.img_detail_praise_cancle,
                R.id.img_detail_praise, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lldetail_back:
                    if (!ClickUtil.isFastClick()) {
                        finish();
                    }
                    break;
                case R.id.img_btn_detail_share:
                    if (!ClickUtil.isFastClick()) {
                        shareShow();
                    }
                    break;
                case R.id.img_btn_comment_publish:
                    if (!ClickUtil.isFastClick()) {
                        gotoCommentActivity(true);
                    }
                    break;
                case R.id.img_btn_commont_viewer:
                    if (!ClickUtil.isFastClick()) {
                        gotoCommentActivity(false);
                    }
                    break;
                case R.id.img_detail_praise:
                    if (!ClickUtil.isFastClick()) {
                        // Praise is sent only when the news is not already praised. The
                        // cancel-praise button calls priseOperator(false), which only shows a
                        // toast.
                        if (!praised) {
                            priseOperator(true);
                        }
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if (!ClickUtil.isFastClick()) {
                        priseOperator(false);
                    }
                    break;
                case R.id.img_btn_detail_collect:
                    if (!ClickUtil.isFastClick()) {
                        collectOperator(true);
                    }
                    break;
                case R.id.img_btn_detail_collect_cancle:
                    if (!ClickUtil.isFastClick()) {
                        collectOperator(false);
                    }
                    break;
                case R.id.layout_error:
                    // The retry clears both load flags so the next onPageFinished can latch again.
                    // Then it reloads through loadData, which does not request the stats again.
                    if (!ClickUtil.isFastClick()) {
                        loadFailed = false;
                        pageFinished = false;
                        setLoading(true);
                        errorShown = false;
                        layoutError.setVisibility(View.GONE);
                        loadData();
                    }
                    break;
                default:
                    break;
            }
        }

        public void loadData() {
            // The presenter is created, and the article stats requested, only on the first call.
            // Retries only reload the URL.
            if (presenter == null) {
                presenter = new NewsDetailPresenter();
                presenter.setView(LinkNewsDetailActivity.this);
                presenter.loadArticleStat(newsId);
            }
            webView.loadUrl(url);
        }

        @Override
        public void refreshView(Object object) {

        }

        @Override
        public void setLoading(boolean loading) {
            nfProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showError(boolean errorEnable, Throwable err) {
            layoutError.setVisibility(errorEnable ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showContentLayout(boolean show) {
            mLayoutNewDetal.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        public void onItemClick(View v) {

        }

        @Override
        public void showToast(String msg) {
            ToastUtils.showToast(LinkNewsDetailActivity.this, msg);
        }

        /**
         * 跳转评论页
         */
        public void gotoCommentActivity(boolean isInput) {
            // There are three destinations. Logged-in users with uType above 0, no mobile number
            // and isMustBingPhone set to "1" go to the phone-binding screen. Other logged-in users
            // go to CommentActivity. Logged-out users go to login with isRedirectLogin set.
            Intent intent = new Intent();
            if (readApp.isLogins) {
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && (getResources().getString(R.string.isMustBingPhone).equals("1"))) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    intent.putExtras(bundle);
                    intent.setClass(mContext, NewRegisterActivity2.class);
                    ToastUtils.showToast(mContext, getResources().getString(R.string.please_bing_phone_msg));
                } else {
                    intent.setClass(mContext, CommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isInput", isInput);
                    // The "newsid" extra is omitted when the id does not parse as an int.
                    if (!(newsId == null
                            || newsId.equalsIgnoreCase("null")
                            || "".equals(newsId))) {
                        try {
                            int newsId2 = Integer.parseInt(newsId);
                            bundle.putInt("newsid", newsId2);
                        } catch (Exception ex) {
                        }
                    }
                    bundle.putString("topic", title);
                    bundle.putInt("sourceType", 0);
                    bundle.putString("columnFullName", columnFullName);
                    // The "articleType" extra is omitted when articleType is not numeric.
                    try {
                        bundle.putInt("articleType", Integer.parseInt(articleType));
                    } catch (Exception ex) {
                    }
                    intent.putExtras(bundle);
                }
            } else {
                intent.setClass(mContext, NewLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                bundle.putBoolean("isRedirectLogin", true);
                intent.putExtras(bundle);
                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
            }
            startActivity(intent);
        }

        /**
         * 收藏本条新闻
         */
        public void collectOperator(boolean isCollect) {
            if (isCollect) {
                // The button state follows the insert result. On success the cancel-collect button
                // shows, and the analytics report is sent either way.
                boolean succsess = CollectManager.getInstance().insertCollect(title, imageUrl, newsId + "", articleType);
                showCollectBtn(succsess);
                ToastUtils.showToast(mContext, (succsess ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_cancle)));

                DataAnalysisService.getInstance().reportArticleCollected(columnFullName, newsId + "");
            } else {
                // A successful removal gives false here, which shows the collect button again.
                boolean succsess = !(CollectManager.getInstance().removeCollect(newsId + ""));
                showCollectBtn(succsess);
                ToastUtils.showToast(mContext, getResources().getString(R.string.collect_cancle));
            }
        }

        /**
         * 设置收藏按钮是否可见
         */
        public void showCollectBtn(boolean isVisible) {
            // Exactly one of the two collect buttons is visible at any time.
            collectBtn.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        /**
         * 点赞操作
         */
        public void priseOperator(boolean isPrise) {
            if (isPrise) {
                // The praise is sent as a PUT to getEventUrl with the form from buildEventParams.
                // The callbacks update the button and count.
                RequestManager.getInstance().putWithParams(getEventUrl(), buildEventParams("" + newsId),
                        new RequestCallback() {
                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onFail(Object errorMsg) {
                                onPraiseFail((String) errorMsg);
                            }

                            @Override
                            public void onSuccess(Object bean) {
                                onPraiseSuccess((String) bean);
                            }

                            // The count comes from the countPraise field of the JSON response. For
                            // example, {"countPraise":5} shows 5. An empty response, bad JSON or a
                            // missing key instead increments praiseCount, so 10 becomes 11.
                            public void onPraiseSuccess(String bean) {
                                LogUtil.i("AAA", "prise-onSuccess:" + bean);
                                praised = PraiseModel.getInstance().refreshPraised(newsId + "");
                                showPriseBtn(praised);
                                ToastUtils.showToast(LinkNewsDetailActivity.this.mContext, getResources().getString(R.string.prise_sucess));
                                try {
                                    if (bean != null && !bean.equals("")) {
                                        JSONObject jsonObject = new JSONObject(bean);
                                        int count = jsonObject.getInt("countPraise");
                                        praiseNumTV.setText(count + "");
                                    } else {
                                        praiseNumTV.setText("" + (++praiseCount));
                                    }
                                } catch (JSONException e) {
                                    praiseNumTV.setText("" + (++praiseCount));
                                }
                            }

                            public void onPraiseFail(String error) {
                                LogUtil.i(LinkNewsDetailActivity.TAG, LinkNewsDetailActivity.TAG + "-dealPrise-onFail:" + error);
                                praised = PraiseModel.getInstance().refreshPraised(newsId + "");
                                showPriseBtn(praised);
                                ToastUtils.showToast(LinkNewsDetailActivity.this.mContext, getResources().getString(R.string.prise_sucess));
                                praiseNumTV.setText("" + (++praiseCount));
                            }
                        });
            } else {
                ToastUtils.showToast(mContext, "您已经点过赞了");
            }
        }

        /**
         * 设置点赞按钮是否可见
         */
        public void showPriseBtn(boolean isVisible) {
            // Exactly one of the two praise buttons is visible at any time.
            praiseBtn.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        /**
         * 分享
         */
        public void shareShow() {
            String shareId = "";
            String shareUrl = "";
            // The share URL uses the ServerConfig base URL. For types other than 8 and 4 it stays
            // empty, so the method returns below without sharing.
            if (8 == Integer.parseInt(articleType)) {
                shareUrl = ServerConfig.getInstance().getBaseUrl()
                        + "/adv_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
            } else if (4 == Integer.parseInt(articleType)) {
                shareUrl = ServerConfig.getInstance().getBaseUrl()
                        + "/link_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
            }


            // A missing title or the string "null" falls back to the title of the page now in the
            // WebView.
            title = (title == null || "".equals(title) || title.equalsIgnoreCase("null")) ? webView.getTitle() : title;

            if (StringUtils.isEmpty(title) || StringUtils.isEmpty(shareUrl))
                return;

            ShareManager.getInstance(LinkNewsDetailActivity.this).setShareInfo(columnFullName, newsId + "", "0", "3");
            // An empty abstract is replaced by share_left_text, app_name and share_right_text
            // joined together.
            if (newsAbstract == null || newsAbstract.toString().equals(""))
                newsAbstract = getResources().getString(R.string.share_left_text) + getResources().getString(R.string.app_name) + getResources().getString(R.string.share_right_text);
            ShareManager.getInstance(LinkNewsDetailActivity.this).shareContent(newsAbstract, title, shareId, imageUrl, shareUrl, webView);
        }

        private void recordReadHistory() {
            // The news is marked read only when marking is enabled and the id parses as an int.
            if (ReadStatusHelper.isMarkReadEnabled(mContext)) {
                if (!(newsId == null
                        || newsId.equalsIgnoreCase("null")
                        || "".equals(newsId))) {
                    try {
                        int id = Integer.parseInt(newsId);
                        ReadStatusHelper.markNewsRead(mContext, id);
                    } catch (Exception ex) {
                    }
                }
            }
        }

        public boolean isLoginReturn = false;

        // EventBus throws at register if a class has no @Subscribe method, so this handler must
        // stay even though it is empty.
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
        public void getData(NewsImagesEvent event) {

        }

        private void postUserInfoToWeb() {

            final Account account = getAccountInfo();
            if (account != null) {
                // userID is filled from the uid before the account is turned into the string
                // posted to the page.
                account.userID = account.getUid() + "";
            }

            if (account != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoginReturn = false;
                        // The user info is posted only if the WebView still exists and its current
                        // page has the same host as url.
                        if (webView == null || !isArticleHost(webView.getUrl())) {
                            return;
                        }
                        // The stored password is read from the "user_info" preferences, and
                        // defaults to "0" when absent.
                        String pwd = getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("password", "0");
                        LogUtil.i("newsdetail runOnUiThread:", "javascript: postUserInfo(...)");
                        // This calls the page's postUserInfo JavaScript function with the string
                        // built by Account.getPostUserInfo.
                        webView.loadUrl("javascript: postUserInfo('" + Account.getPostUserInfo(account, pwd) + "')");
                    }
                });

            }
        }

        private boolean isArticleHost(String pageUrl) {
            return StringUtils.isSameHost(url, pageUrl);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // The WebView is detached from its container before it is destroyed and the reference
            // is cleared.
            if (mLayoutNewDetal != null) {
                mLayoutNewDetal.removeView(webView);
            }
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }

            commitDataBackAnalysis(columnFullName, newsId + "");
            // This matches the register in initView. The stopService call that follows matches the
            // startService there.
            EventBus.getDefault().unregister(LinkNewsDetailActivity.this);
            Intent startService = new Intent(LinkNewsDetailActivity.this, LinkAndAdvDetailService.class);
            stopService(startService);
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN clears isFirstLoadUrl, so after the first touch, link taps go
            // through the hit-test routing.
            if (webView != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isFirstLoadUrl = false;
                    LogUtil.d("onTouch", "isFirstLoadUrl: " + isFirstLoadUrl);
                }
            }

            // Returning false lets the WebView still handle the touch for scrolling, zooming and
            // link taps.
            return false;
        }
    }

}
