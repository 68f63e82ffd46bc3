/*
 * Shows a web page in a WebView and surrounds it with native controls to praise, collect, comment
 * on and share an article, plus hooks for invite codes and a points mall. initArguments reads the
 * launch Bundle and works out the start URL. initView chooses which bottom bar is visible,
 * installs the WebView clients and registers with EventBus. initData restores the praise state and
 * loads the page, and onDestroy undoes the registration and destroys the WebView. The page signals
 * the app by navigating to URLs that shouldOverrideUrlLoading matches by substring, and the app
 * answers by running JavaScript in the page from syncUserInfo.
 */
package com.telnora.activity.home.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base.InviteShareHelper;
import com.telnora.activity.base.ServerConfig;
import com.telnora.activity.base.ShareManager;
import com.telnora.activity.base2.WebViewBaseActivity;
import com.telnora.activity.comment.presenter.CommitCommentPresenter;
import com.telnora.activity.comment.ui.CommentActivity;
import com.telnora.activity.comment.view.CommitCommentView;
import com.telnora.activity.common.BaseWebChromeClient;
import com.telnora.activity.common.BaseWebViewClient;
import com.telnora.activity.common.DataAnalysisService;
import com.telnora.activity.common.MapUtils;
import com.telnora.activity.common.ScoreManager;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.home.ui.service.HomeServiceWebViewActivity;
import com.telnora.activity.jifenMall.CreditActivity;
import com.telnora.activity.jifenMall.HomeMallUrlListener;
import com.telnora.activity.jifenMall.MallPresenter;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.memberCenter.ui.NewRegisterActivity2;
import com.telnora.activity.newsdetail.model.CollectManager;
import com.telnora.activity.newsdetail.model.NewsImagesEvent;
import com.telnora.activity.newsdetail.model.PraiseModel;
import com.telnora.activity.util.BitmapUtils;
import com.telnora.activity.util.KeyboardHelper;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.TypefaceTextView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the activity with the MLink router under the key "newaircloud5". Arguments delivered
 * that way can include magic_window_id, which initArguments reads.
 */
@MLinkRouter(keys = {"newaircloud5"})
public class HomeInviteCodeWebViewActivity extends WebViewBaseActivity implements CommitCommentView, HomeMallUrlListener {
    private String columnName;
    private String webUrl;
    private String shareAbstract;
    private String leftImageUrl;
    private String url;
    private boolean isPraised = false;
    private int praiseCount = 0;
    // Becomes true on the first page finish that saw no main-frame error. Once true, later
    // finishes keep the error layout hidden until the retry click resets it.
    private boolean pageLoaded = false;
    // Set by a main-frame load error and cleared only by the retry click on ll_error.
    private boolean loadError = false;
    private boolean isMall = false;
    // Only the string "1" switches to the top-toolbar layout. A missing Bundle entry leaves this
    // null, which counts as not "1".
    private String isInviteCode = "0";
    private int discussClosed = 0;
    private int commentCount = 0;
    public CommitCommentPresenter commitCommentPresenterIml;
    private KeyboardHelper keyboardHelper;
    // Page to reload after a comment is posted. It starts as webUrl, and in ask-plus mode it
    // follows each finished page.
    private String currentUrl = null;
    // Read as ints from the Bundle, and only the value 1 has an effect. isAsk is checked first, so
    // it wins when both are 1.
    private int isAsk, isAskPlus;
    // Question id parsed from the current ask-plus page URL. sendComment refuses to post while it
    // is 0 or less.
    private int qid;
    @Bind(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @Bind(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.img_detail_praise)
    public ImageButton praiseBtn;
    @Bind(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;
    @Bind(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;
    @Bind(R.id.img_btn_detail_collect)
    public ImageButton collectBtn;
    @Bind(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;
    @Bind(R.id.ll_error)
    LinearLayout layoutError;
    @Bind(R.id.content_botom)
    LinearLayout content_botom;
    @Bind(R.id.home_service_activity_toobar)
    RelativeLayout home_service_activity_toobar;
    @Bind(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;
    @Bind(R.id.img_btn_comment_publish)
    public ImageButton commontBtn;
    @Bind(R.id.ll_detail_bottom)
    View llDetailBottom;
    @Bind(R.id.layout_ask_plus_detail_bottom)
    View layoutAskPlusDetailBottom;

    @Bind(R.id.img_askplus_detail_back)
    ImageView imgAskPlusDetailBack;
    @Bind(R.id.edit_askplus_detail_comment)
    EditText editAskPlusDetailComment;
    @Bind(R.id.img_askplus_detail_share)
    ImageView imgAskPlusDetailShare;
    @Bind(R.id.img_askplus_detail_commit_comment)
    ImageView imgAskPlusDetailCommitComment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_invite_code;
    }

    private MallPresenter mallPresenter;
    // Kept so that onDestroy can clear CreditActivity's static listener only if the listener still
    // set there belongs to this instance.
    private CreditActivity.CreditsListener creditsListener;
    String newsTitle;
    int newsId;
    String articleType;
    public String columnFullName;
    String inviteCode;

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    // Reads the launch Bundle and settles url and webUrl. In ask mode or ask-plus mode the given
    // url is replaced by a link built from newsId; otherwise it is kept unless it is null or
    // empty.
    @Override
    protected void initArguments(Bundle bundle) {

        columnName = bundle.getString("columnName");
        url = webUrl = bundle.getString("url");
        isMall = bundle.getBoolean("isMall");
        // In mall mode the presenter is created up front. Otherwise getMalllUrlInfo creates it on
        // first use.
        if (isMall) {
            mallPresenter = new MallPresenter(this);
            mallPresenter.init();
        }
        newsTitle = bundle.getString("news_title");
        newsId = bundle.getInt("news_id");
        articleType = bundle.getString("article_type");
        isAsk = bundle.getInt("isAsk");
        isAskPlus = bundle.getInt("isAskPlus");
        String news_id = bundle.getString("magic_window_id");
        // A magic_window_id that is present, non-empty and not the text "null" overrides the int
        // news_id entry.
        if (news_id != null && !news_id.equalsIgnoreCase("null") && news_id.length() > 0) {
            newsId = Integer.parseInt(news_id);
        }
        String funcUrl = "https://h5.portal.example/api/";
        if (isAsk == 1) {
            funcUrl = funcUrl.replace("api/", "");
            // With newsId 123 this gives the base address without "api/" followed by
            // "link_detail?newsid=123_", and then the post_sid string resource.
            webUrl = url = funcUrl + "link_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
        } else if (isAskPlus == 1) {
            funcUrl = funcUrl.replace("api/", "");
            // Same shape as the ask link but aimed at askPlusColumn. When an account exists,
            // "&uid=" plus its uid is appended.
            webUrl = url = funcUrl + "askPlusColumn?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid) + (getAccountInfo() != null ? "&uid=" + getAccountInfo().getUid() : "");
        } else {
            // With neither flag set, the caller's url is used unless it is null or empty, in which
            // case the same link_detail form as in ask mode is used.
            if (url == null || url.equals("")) {
                funcUrl = funcUrl.replace("api/", "");
                webUrl = url = funcUrl + "link_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
            }
        }

        currentUrl = webUrl;
        LogUtil.i("HomeInviteCodeWebViewActivity ", "" + url);
        LogUtil.i("HomeInviteCodeWebViewActivity ", "m_url:" + webUrl);
        shareAbstract = bundle.getString("news_abstract");
        leftImageUrl = bundle.getString("leftImageUrl");
        isInviteCode = bundle.getString("isInviteCode");
        discussClosed = bundle.getInt("discussClosed");
        commentCount = bundle.getInt("countComment");
        praiseCount = bundle.getInt("countPraise");
        columnFullName = bundle.getString("columnFullName");
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();


    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();

        // Invite-code pages show the top toolbar in place of the article bottom bar. Any other
        // value, null included, shows the bottom bar.
        if ("1".equalsIgnoreCase(isInviteCode)) {
            content_botom.setVisibility(View.GONE);
            home_service_activity_toobar.setVisibility(View.VISIBLE);
        } else {
            content_botom.setVisibility(View.VISIBLE);
            home_service_activity_toobar.setVisibility(View.GONE);
        }

        // When discussion is closed, the comment button and count are made INVISIBLE, so they keep
        // their space in the layout. When it is open, the count also needs the isShowDiscussCount
        // resource to be "1".
        if(discussClosed==1){
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        }else{
            commontBtn.setVisibility(View.VISIBLE);
            if("1".equals(getResources().getString(R.string.isShowDiscussCount))){
                commentNumTV.setVisibility(View.VISIBLE);
            }else{
                commentNumTV.setVisibility(View.GONE);
            }
        }

        imgRightSubmit.setVisibility(View.VISIBLE);
        imgRightSubmit.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_close), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));

        // Ask mode and plain mode use the article bottom bar. Ask-plus mode uses its own bar: the
        // comment box starts hidden and only share is shown, until onPageFinished detects a
        // sub-page.
        if (isAsk == 1) {
            if (llDetailBottom != null)
                llDetailBottom.setVisibility(View.VISIBLE);
            if (layoutAskPlusDetailBottom != null)
                layoutAskPlusDetailBottom.setVisibility(View.GONE);
        } else if (isAskPlus == 1) {
            if (llDetailBottom != null)
                llDetailBottom.setVisibility(View.GONE);
            if (layoutAskPlusDetailBottom != null)
                layoutAskPlusDetailBottom.setVisibility(View.VISIBLE);
            if (editAskPlusDetailComment != null)
                editAskPlusDetailComment.setVisibility(View.INVISIBLE);
            // The presenter and keyboard helper exist only in ask-plus mode. sendComment relies on
            // both, and it is reachable only from ask-plus controls.
            commitCommentPresenterIml = new CommitCommentPresenter(this);
            imgAskPlusDetailCommitComment.setVisibility(View.GONE);
            imgAskPlusDetailShare.setVisibility(View.VISIBLE);
            keyboardHelper = KeyboardHelper.create(editAskPlusDetailComment);
        } else {
            if (llDetailBottom != null)
                llDetailBottom.setVisibility(View.VISIBLE);
            if (layoutAskPlusDetailBottom != null)
                layoutAskPlusDetailBottom.setVisibility(View.GONE);
        }

        // Paired with the unregister in onDestroy; getData receives the events.
        EventBus.getDefault().register(this);
        webView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext()) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                contentInitProgressbar.setVisibility(View.VISIBLE);


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                LogUtil.i("shouldOverrideUrlLoading11111111111", url);
                if (isAskPlus == 1) {


                }
                // Share request from the page. The code parameter is saved as the account's invite
                // code, and if type is present and not "null" it is parsed as an int and passed
                // with a built share link to InviteShareHelper.
                if (url.contains("userShare")) {

                    HashMap<String, String> paramMap = StringUtils.getUrlParams(url);
                    String type = MapUtils.getString(paramMap, "type");
                    String code = MapUtils.getString(paramMap, "code");
                    String inviteImgUrl = MapUtils.getString(paramMap, "imgUrl");

                    Account user = getAccountInfo();
                    if (user != null) {
                        user.inviteCode = code;
                        updateAccountInfo(new Gson().toJson(user));
                    }
                    LogUtil.i("contains-inviteImgUrl", inviteImgUrl);
                    LogUtil.i("contains", url + type);
                    if (type != null && !"".equals(type) && !type.equalsIgnoreCase("null")) {
                        String brodDesc = ReaderApplication.getInstace().getResources().getString(R.string.share_code_desc);
                        brodDesc = String.format(brodDesc, getResources().getString(R.string.app_name), code);
                        String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                        // Share link: server base URL plus "/invitecode_share" with code, sid and
                        // sc (both set to the post_sid resource), and app=1.
                        String shareUrl = ServerConfig.getInstance().getBaseUrl() + "/invitecode_share?code=" + code + "&sid=" + sid + "&sc=" + getResources().getString(R.string.post_sid) + "&app=1";

                        InviteShareHelper.getInstance(HomeInviteCodeWebViewActivity.this).shareInviteCode("", brodDesc, "", inviteImgUrl, shareUrl, Integer.parseInt(type), webView);
                    }
                } else if (url.contains("checkUserLogin") || url.contains("checkuserlogin")) {

                    // A logged-in user with an account gets their details pushed into the page.
                    // Otherwise the login screen opens with isdetail=true and a please-login toast
                    // is shown.
                    if (readApp.isLogins && getAccountInfo() != null) {
                        syncUserInfo();
                    } else {

                        Intent intent = new Intent();
                        intent.setClass(HomeInviteCodeWebViewActivity.this, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);

                        intent.putExtras(bundle);

                        startActivity(intent);
                        ToastUtils.showToast(HomeInviteCodeWebViewActivity.this.mContext, HomeInviteCodeWebViewActivity.this.mContext.getResources().getString(R.string.please_login));
                    }
                } else if (url.contains("webjifen")) {
                    // The mall URL is fetched asynchronously and arrives later through
                    // getHomeMallUrl.
                    getMalllUrlInfo();
                } else if (url.contains("jifenrule")) {
                    Intent intent1 = new Intent();
                    Bundle bundle = new Bundle();
                    String rules_url = ServerConfig.getInstance().getBaseUrl() + "/uc/ruleDefine?sc=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid);

                    bundle.putString("url", rules_url);
                    bundle.putString("columnName", getString(R.string.home_jifen_rule_tips));

                    intent1.putExtras(bundle);
                    intent1.setClass(HomeInviteCodeWebViewActivity.this, HomeServiceWebViewActivity.class);
                    startActivity(intent1);
                } else if (url.contains("sendCode")) {
                    HashMap<String, String> paramMap = StringUtils.getUrlParams(url);
                    String code = MapUtils.getString(paramMap, "code");
                    if (code != null && code.length() > 0) {
                        Account user = getAccountInfo();
                        if (user != null) {
                            user.inviteCode = code;
                            updateAccountInfo(new Gson().toJson(user));
                        }
                    }
                } else if (url.contains("activateInvite")) {
                    //激活
                    Account user = getAccountInfo();
                    if (user != null) {
                        // Refreshes the user's base info through ScoreManager after activation;
                        // this does nothing without an account.
                        ScoreManager.getInstance().fetchUserBaseInfo(user.getUid() + "");
                    }
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtil.e(HomeInviteCodeWebViewActivity.TAG, HomeInviteCodeWebViewActivity.TAG + "-onReceivedError-");
                // Only main-frame errors switch to the error layout. Failed images or scripts
                // inside a working page are ignored.
                if (request != null && !request.isForMainFrame()) {
                    return;
                }
                showError(true);
                loadError = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.i("onPageFinished11111111111", url);
                // In ask-plus mode, having history means a sub-page is showing. A sub-page gets
                // the comment box and send button; the column root gets share instead, and qid is
                // reset to 0.
                if (isAskPlus == 1) {
                    if (webView.canGoBack()) {
                        editAskPlusDetailComment.setVisibility(View.VISIBLE);
                        imgAskPlusDetailCommitComment.setVisibility(View.VISIBLE);
                        imgAskPlusDetailShare.setVisibility(View.GONE);

                        if (StringUtils.isBlank(url) || !url.contains("askPlusColumnInfo?")) {
                            qid = 0;
                        } else {
                            // For a URL ending in "askPlusColumnInfo?qid=42", the tail after
                            // "qid=" is "42", so qid becomes 42. A tail that does not parse as an
                            // integer sets qid to 0, and a blank tail leaves the previous value.
                            String strQid = url.substring(url.indexOf("qid=") + "qid=".length(), url.length());
                            if (!StringUtils.isBlank(strQid)) {
                                try {
                                    qid = Integer.valueOf(strQid);
                                } catch (Exception e) {
                                    qid = 0;
                                }
                            }
                        }


                    } else {
                        qid = 0;
                        editAskPlusDetailComment.setVisibility(View.INVISIBLE);
                        imgAskPlusDetailCommitComment.setVisibility(View.GONE);
                        imgAskPlusDetailShare.setVisibility(View.VISIBLE);
                    }
                    // Records the finished page so a successful comment reloads this page rather
                    // than the start URL.
                    currentUrl = url;
                    LogUtil.e(HomeInviteCodeWebViewActivity.TAG, HomeInviteCodeWebViewActivity.TAG + "-qid:" + qid);
                }
                // The first clean finish latches pageLoaded. If an error came first, the flag
                // stays false and the error layout stays up until the retry click.
                if (!pageLoaded && !loadError) {
                    pageLoaded = true;
                }

                if (pageLoaded) {
                    showError(false);
                } else {
                    showError(true);
                }

            }
        });

        webView.setWebChromeClient(new WebChromeHandler());
        // The WebView is added to its container only after both clients are set. onDestroy removes
        // it from this same container.
        flHomeWebviewActivity.addView(webView);
        ImageView mBackImageView = ButterKnife.findById(this, R.id.imageView_back);
        mBackImageView.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow steps back through the page history and closes the activity only
                // when there is no history left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    // Called on start and again by the retry click. It re-reads the praise state each time and
    // reloads webUrl, the start page, not currentUrl.
    @Override
    protected void initData() {
        isPraised = PraiseModel.getInstance().hasPraised(newsId + "");
        showPriseBtn(isPraised);
        // The shown count adds the user's own praise when it is stored locally: countPraise 5 with
        // a saved praise shows "6".
        praiseNumTV.setText(isPraised ? (praiseCount + 1) + "" : praiseCount + "");
        if (commentCount > 0) {
            commentNumTV.setText(commentCount + "");
        }

        webView.loadUrl(webUrl);
    }

    // Each branch other than close and send comment is guarded by ClickUtil.isFastClick, on top of
    // the binder's debouncing.
    @OnClick({R.id.img_askplus_detail_back, R.id.ll_error, R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_right_submit, R.id.img_askplus_detail_share, R.id.img_askplus_detail_commit_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right_submit:
                finish();
                break;
            case R.id.lldetail_back:
                if (!ClickUtil.isFastClick()) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else if (!webView.canGoBack()) {
                        finish();
                    }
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
                // Only sends a praise when none is recorded. The cancel button goes to
                // priseOperator(false), which just tells the user the article is already praised.
                if (!ClickUtil.isFastClick() && !isPraised) {
                    priseOperator(true);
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
            // Retry: both load flags are cleared before initData so the next finish can latch
            // pageLoaded again, and the page area is shown at once.
            case R.id.ll_error:
                if (!ClickUtil.isFastClick()) {
                    loadError = false;
                    pageLoaded = false;
                    initData();
                    showError(false);
                }
                break;
            case R.id.img_askplus_detail_back:
                if (!ClickUtil.isFastClick()) {
                    finish();
                }
                break;
            case R.id.img_askplus_detail_commit_comment:
                sendComment();
                break;
            case R.id.img_askplus_detail_share:
                if (!ClickUtil.isFastClick()) {
                    shareShowAskPlus();
                }
                break;
        }
    }

    /**
     * true 收藏，false 取消收藏
     */
    public void collectOperator(boolean bool) {

        // On collect, the toast and the button state follow the insert result, and the collection
        // is reported to analytics. On removal, the buttons follow the inverse of removeCollect's
        // result, while the toast is the same either way.
        if (bool) {
            boolean result = CollectManager.getInstance().insertCollect(newsTitle, leftImageUrl, newsId + "", articleType);
            showCollectBtn(result);
            ToastUtils.showToast(mContext, result ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
            /**
             * 数据采集：收藏文章
             */
            DataAnalysisService.getInstance().reportArticleCollected(columnFullName, newsId + "");
        } else {
            boolean result = CollectManager.getInstance().removeCollect(newsId + "");
            showCollectBtn(!result);
            ToastUtils.showToast(mContext, getResources().getString(R.string.collect_cancle));
        }

    }

    /**
     * 显示收藏按钮(false 未收藏true已收藏)
     *
     * @param bool
     */
    public void showCollectBtn(boolean bool) {
        collectBtn.setVisibility(bool ? View.GONE : View.VISIBLE);
        collectCancleBtn.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    /**
     * 分享显示
     */
    public void shareShow() {

        LogUtil.i("LinkAdnAdvShareShow", newsTitle + url);
        String to = "";
        String sid = getResources().getString(R.string.post_sid);
        String toUrl = "newsid=" + newsId + "_" + sid;
        String softwareDownUrl = ServerConfig.getInstance().getBaseUrl() + "/link_detail";
        // With newsId 123 this gives the server base plus "/link_detail?newsid=123_" and the
        // post_sid string; "&sc=" and "&app=1" are appended just before sharing.
        String urlStr = softwareDownUrl + to + "?" + toUrl;

        // A missing title, or the text "null", falls back to the page title. A null or empty
        // abstract falls back to a sentence built from three string resources.
        if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")) {
            newsTitle = webView.getTitle();
        }
        if (shareAbstract == null || shareAbstract.toString().equals("")) {
            shareAbstract = getResources().getString(R.string.share_left_text) + getResources().getString(R.string.app_name) + getResources().getString(R.string.share_right_text);
        }

        // Sharing happens only if some title was found; otherwise the click does nothing.
        if (newsTitle != null && !newsTitle.equals("") && !StringUtils.isBlank(urlStr)) {
            ShareManager.getInstance(this).setShareInfo(columnFullName, newsId + "", "0", "3");
            String sidCmm = getResources().getString(R.string.post_sid);
            urlStr = urlStr + "&sc=" + sidCmm + "&app=1";
            ShareManager.getInstance(this).shareContent(shareAbstract, newsTitle, "", leftImageUrl, urlStr, webView);
        }
    }

    // Shares the ask-plus column link. Unlike shareShow, it has no title or abstract fallback and
    // no sc or app parameters, and it does nothing while newsTitle is blank.
    public void shareShowAskPlus() {
        LogUtil.i("LinkAdnAdvShareShow", newsTitle + url);
        String sid = getResources().getString(R.string.post_sid);
        String toUrl = "newsid=" + newsId + "_" + sid;
        String softwareDownUrl = ServerConfig.getInstance().getBaseUrl() + "/askPlusColumn";
        String urlStr = softwareDownUrl + "?" + toUrl;

        if (!StringUtils.isBlank(newsTitle) && !StringUtils.isBlank(urlStr)) {
            ShareManager.getInstance(this).setShareInfo(columnFullName, newsId + "", "0", "3");
            ShareManager.getInstance(this).shareContent(shareAbstract, newsTitle, "", leftImageUrl, urlStr, webView);
        }
    }

    /**
     * 显示点赞按钮（）
     *
     * @param bool
     */
    public void showPriseBtn(boolean bool) {
        praiseBtn.setVisibility(bool ? View.GONE : View.VISIBLE);
        praiseCancleBtn.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    /**
     * true 点赞，false 提示已点过赞
     */
    public void priseOperator(boolean bool) {
        if (bool) {
            // Sends a PUT to the event endpoint. Success and failure both record the praise
            // locally and show the success toast; only a success body with an integer countPraise
            // sets the count from the server, and every other case adds one to praiseCount.
            RequestManager.getInstance().putWithParams(getEventUrl(), buildEventParams(newsId + ""), new RequestCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.e("AAA", "prise-onSuccess:" + result);
                    isPraised = PraiseModel.getInstance().addPraise(newsId + "");
                    showPriseBtn(isPraised);
                    ToastUtils.showToast(mContext, getResources().getString(R.string.prise_sucess));
                    if (result != null && !result.equals("")) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int obj = jsonObject.getInt("countPraise");
                            praiseNumTV.setText(obj + "");
                        } catch (JSONException e) {
                            praiseNumTV.setText((++praiseCount) + "");
                        }
                    } else {
                        praiseNumTV.setText((++praiseCount) + "");
                    }


                }

                @Override
                public void onStart() {
                    // not to do anything
                }

                @Override
                public void onFail(String result) {
                    LogUtil.e(TAG, TAG + "-dealPrise-onFail:" + result);
                    isPraised = PraiseModel.getInstance().addPraise(newsId + "");
                    showPriseBtn(isPraised);
                    ToastUtils.showToast(mContext, getResources().getString(R.string.prise_sucess));
                    praiseNumTV.setText((++praiseCount) + "");


                }
            });
        } else {
            ToastUtils.showToast(mContext, "您已经点过赞了");
        }
    }

    /**
     * true为评论 false为评论列表
     *
     * @param bool
     */
    public void gotoCommentActivity(boolean bool) {

        Intent intent = new Intent();
        if (readApp.isLogins) {
            // A logged-in account with uType above 0 and no mobile number is sent to phone binding
            // when the isMustBingPhone resource is "1". A user who is not logged in goes to login,
            // so an activity is started in every case.
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                intent.putExtras(bundle);
                intent.setClass(mContext, NewRegisterActivity2.class);
                ToastUtils.showToast(mContext, getResources().getString(R.string.please_bing_phone_msg));
            } else {
                intent.setClass(mContext, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isInput", bool);
                bundle.putInt("newsid", newsId);
                bundle.putString("topic", newsTitle);
                bundle.putInt("sourceType", 0);
                // A non-numeric or missing articleType is left out of the Bundle, and
                // CommentActivity opens without it.
                try {
                    bundle.putInt("articleType", Integer.parseInt(articleType));
                } catch (Exception e) {
                    // do not to do anything
                }
                intent.putExtras(bundle);
            }

        } else {
            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
            intent.setClass(mContext, NewLoginActivity.class);
        }
        startActivity(intent);
    }

    private static String getEventUrl() {
        return "https://h5.portal.example/api/event";
    }

    // Body of the praise event: the sid resource, the article id, type "0" and eventType "2".
    private static HashMap buildEventParams(String newsId) {
        HashMap query = new HashMap();
        query.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        query.put("id", newsId);
        query.put("type", "0");
        query.put("eventType", "2");
        return query;
    }

    // Callback from MallPresenter. A blank URL is ignored; otherwise the mall opens in
    // CreditActivity and this activity's listener is installed for it.
    @Override
    public void getHomeMallUrl(String url) {
        if (!StringUtils.isBlank(url)) {
            Intent intent1 = new Intent();
            intent1.setClass(this, CreditActivity.class);
            intent1.putExtra("url", url);
            startActivity(intent1);
            registerCreditsListener();
        }
    }

    // Creates the presenter on first use. It passes the uid only when the user is logged in and an
    // account exists; otherwise it passes null.
    public void getMalllUrlInfo() {
        if (mallPresenter == null) {
            mallPresenter = new MallPresenter(this);
            mallPresenter.init();
        }
        Account account = getAccountInfo();
        if (!readApp.isLogins || account == null) {
            mallPresenter.loadMallUrl(null, null);
        } else {
            mallPresenter.loadMallUrl(account.getUid() + "", null);

        }
    }

    private void registerCreditsListener() {
        // CreditActivity reads its listener from a static field, so whichever activity registered
        // last receives the mall callbacks.
        CreditActivity.creditsListener = creditsListener = new CreditActivity.CreditsListener() {

            @Override
            public void onLocalRefresh(WebView webView, String jifen) {

                Toast.makeText(mContext, getString(R.string.home_jifen_total_title) + jifen, Toast.LENGTH_SHORT).show();

                Account user = getAccountInfo();
                if (user != null) {
                    ScoreManager.getInstance().fetchUserBaseInfo(user.getUid() + "");
                }
            }

            @Override
            public void onCopyCode(WebView webView, String quan) {

                // Copies the coupon code to the clipboard before showing the dialog, so it can be
                // pasted straight away.
                copy(quan, mContext);
                new MaterialDialog.Builder(mContext)
                        .title(getString(R.string.home_quan_title))
                        .content(getString(R.string.home_quan_already_title) + quan)
                        .positiveText(getString(R.string.base_yes))
                        .negativeText(getString(R.string.base_no))
                        .show();
            }

            @Override
            public void onLoginClick(WebView webView, String urlWap) {
                LogUtil.e("initCreditsListener", "-initCreditsListener-" + urlWap);
                // Only a logged-out user is sent to login, with isMallCredit and the mall page to
                // return to. A logged-in user gets no response.
                if (!readApp.isLogins) {
                    ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));

                    Intent intent1 = new Intent(mContext, NewLoginActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMallCredit", true);
                    bundle.putString("redirect", urlWap);
                    intent1.putExtras(bundle);

                    startActivity(intent1);
                }
            }

            @Override
            public void onShareClick(WebView webView, String shareUrl, String imageUrl, String title, String
                    subTitle) {

                String brodDesc = ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc);
                brodDesc = String.format(brodDesc, ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                ShareManager.getInstance(mContext).shareContent(brodDesc, title, "", imageUrl, shareUrl, webView);


            }
        };
    }

    // Uses the older text-only ClipboardManager.setText and trims the content first. The content
    // must not be null.
    public void copy(String content, Context context) {
// 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

    // The error layout and the web container are always toggled together, so exactly one of them
    // is visible.
    public void showError(boolean isShow) {
        if (isShow) {
            layoutError.setVisibility(View.VISIBLE);
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }

    // Back steps through the page history first and closes the activity once there is none. It
    // returns true only when it moved back, so the finish path reports the key as unhandled.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            isKeyDown = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish();
        }
        return isKeyDown;
    }


    /**
     * 收到事件后把当前用户信息同步给H5
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    //在ui线程执行
    public void getData(NewsImagesEvent data) {
        // Runs on the main thread for every NewsImagesEvent, but syncs only when the event is
        // marked selected.
        if (data != null && data.isSelected) {
            syncUserInfo();
        }
    }

    /**
     * 通知H5当前用户信息
     */
    private void syncUserInfo() {
        // Fills account.userID from the numeric uid before logging the account; nothing is pushed
        // when no account exists.
        final Account account = getAccountInfo();
        if (account != null) {
            account.userID = account.getUid() + "";
        }
        LogUtil.i("loadHtmlActiveAlertDialog", "loadHtmlActiveAlertDialog : " + account);
        if (account != null) {
            LogUtil.i("newsdetail loadHtmlActiveAlertDialog:", account.toString());
            final int uid = account.getUid();

            inviteCode = account.inviteCode;
            // Null or "null" invite codes are sent to the page as an empty string.
            if (inviteCode == null || "null".equalsIgnoreCase(inviteCode)) {
                inviteCode = "";
            }

            // The two posted runnables run in order, so userCodeFromClient reaches the page before
            // postUserInfo.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    LogUtil.i("newsdetail runOnUiThread:", inviteCode + " : " + uid);

                    webView.loadUrl("javascript: userCodeFromClient('" + uid + "','" + escapeJs(inviteCode) + "')");
                }
            });

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    LogUtil.i("newsdetail runOnUiThread:", inviteCode + " : " + uid);
                    // The user data is posted only when isPageOnHostOf(webUrl) holds, so it is not
                    // passed to a page on some other host.
                    if (!isPageOnHostOf(webUrl)) {
                        return;
                    }
                    SharedPreferences sp = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
                    String password = sp.getString("password", "0");
                    String data = Account.getPostUserInfo(account, password);

                    webView.loadUrl("javascript: postUserInfo('" + data + "')");


                }
            });

        }
    }

    /**
     * 转义后才能放进JS单引号字符串
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled before quotes are escaped; done the other way round, the
        // backslash added before each quote would be doubled too. For example, a'b\c becomes
        // a\'b\\c.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    protected void onDestroy() {
        // The analytics report and EventBus unregistering come before the WebView is detached from
        // its container and then destroyed.
        super.onDestroy();
        /**
         * 数据收集  文章的打开时间
         */
        commitDataBackAnalysis(columnFullName, newsId + "");
        EventBus.getDefault().unregister(this);
        // Clears the shared static listener only if it is still the one this instance set, so a
        // listener from a newer activity is kept.
        if (CreditActivity.creditsListener == creditsListener) {
            CreditActivity.creditsListener = null;
        }
        if (flHomeWebviewActivity != null) {
            flHomeWebviewActivity.removeView(webView);
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    // Posts the typed text as a comment on the current ask-plus question. It needs non-blank text
    // and a qid above 0, and each failed check shows its own toast.
    private void sendComment() {
        String str = editAskPlusDetailComment.getText().toString().trim();
        if (!StringUtils.isBlank(str)) {
            if (qid > 0) {
                String userId = "";
                String userName = "";
                if (getAccountInfo() != null) {
                    userId = getAccountInfo().getUid() + "";
                    userName = getAccountInfo().getNickName();
                } else {
                    // Without an account, the comment is sent as user "-1" with the
                    // base_mobile_user name resource.
                    userId = "-1";
                    userName = getString(R.string.base_mobile_user);
                }
                keyboardHelper.hideKeyboard();
                // Source type 4 and the article type parsed from the launch Bundle are sent along
                // with the question id as rootID.
                HashMap data = getCommintCommentMap(qid, newsTitle, str, 4, Integer.valueOf(articleType), userId, userName);
                commitCommentPresenterIml.commitComment(data);
            } else {
                ToastUtils.showToast(mContext, getResources().getString(R.string.askplus_error));
            }
        } else {
            ToastUtils.showToast(mContext, getResources().getString(R.string.no_comment));
        }

    }

    // Converts every value to a string; topic and content are stored as given.
    public HashMap getCommintCommentMap(int rootID, String topic, String content, int sourceType, int artType, String userID, String userName) {
        HashMap query = new HashMap();
        query.put("sid", getResources().getString(R.string.post_sid));
        query.put("rootID", rootID + "");
        query.put("sourceType", sourceType + "");
        query.put("articleType", artType + "");
        query.put("topic", topic);
        query.put("content", content);
        query.put("userID", userID);
        query.put("userName", userName);
        return query;
    }

    @Override
    public boolean isOpenCache() {
        return false;
    }

    @Override
    public void isCommitCommentSucess(boolean bool, int sensitiveWordId) {
        if (bool) {
            // A sensitiveWordId of exactly 1 selects the commit_success_noAudit message. On
            // success the current page is reloaded and the box is cleared; on failure nothing
            // happens.
            ToastUtils.showToast(mContext, sensitiveWordId != -1 && sensitiveWordId == 1 ? getResources().getString(R.string.commit_success_noAudit) : getResources().getString(R.string.commit_success));
            webView.loadUrl(currentUrl);
            editAskPlusDetailComment.setText("");
        }
    }

    // Uses the page title as the activity title only when no columnName was passed in, and shows
    // the top progress bar until loading reaches 100.
    private class WebChromeHandler extends BaseWebChromeClient {
        private WebChromeHandler() {
            super(HomeInviteCodeWebViewActivity.this);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (StringUtils.isBlank(columnName)) {
                setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Shown at any value below 100 and hidden at exactly 100. The bar is also shown by
            // onPageStarted.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }

    }

}
