/*
 * Shows one topic's detail screen: a collapsing header with title, description, follow button,
 * follower count and end-time status, over a paged list of discussions. TopicDetailPresenter
 * answers into setTopicDetailBaseInfo and setTopicDetailDiscussListData. The refresh, load-more
 * and event-driven reloads share pageIndex, isRefreshing and isLoadingMore to decide whether a
 * page replaces or extends discussList. A follow tap goes through TopicFollowPresenter to
 * followResult, which updates the count and posts a TopicFollowEvent; while this activity is
 * registered, UpdateMyDiscuss turns that event into a page-0 reload. Writing a discussion uses a
 * DiscussDialogController, with permissions and picked photos routed back through checkPemission
 * and onActivityResult, and scrolling the app bar fades the header out and the toolbar in.
 */
package com.telnora.activity.topicPlus.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.igexin.sdk.GTServiceManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base.ServerConfig;
import com.telnora.activity.base.ShareManager;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.base2.PermissionActivity;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.common.OssUploadManager;
import com.telnora.activity.common.PraiseResultListener;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.memberCenter.ui.NewRegisterActivity2;
import com.telnora.activity.topicPlus.adapter.DetailTopicRVListAdapter;
import com.telnora.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.telnora.activity.topicPlus.bean.TopicDetailMainInfoResponse;
import com.telnora.activity.topicPlus.callback.TopicDetailView;
import com.telnora.activity.topicPlus.callback.TopicFollowResultView;
import com.telnora.activity.topicPlus.presenter.TopicDetailPresenter;
import com.telnora.activity.topicPlus.presenter.TopicFollowPresenter;
import com.telnora.activity.util.DateUtil;
import com.telnora.activity.util.DensityUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.view.SelfadaptionImageView;
import com.telnora.activity.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callback interfaces of both presenters, the discussion dialog and the praise
 * result, so all their results arrive as methods on this one activity.
 */
public class TopicDetailActivity extends BaseActivity implements ShowCommitDiscussDialogView.PermissionRequester,
        ShowCommitDiscussDialogView.TopicListUpdateListener, TopicDetailView, AppBarLayout.OnOffsetChangedListener,
        PraiseResultListener, TopicFollowResultView {

    /**
     * These bound fields are package-private so the view binder in this package can assign them;
     * they stay null until bound, and become null again after unbind.
     */
    @Bind(R.id.img_topic_detail_top_img)
    SelfadaptionImageView imgTopicDetailTopImg;
    @Bind(R.id.ll_topic_discuss_top_info)
    LinearLayout llTopicDiscussTopInfo;
    @Bind(R.id.tv_topic_detail_title)
    TextView tvTopicDetailTitle;
    @Bind(R.id.tv_topic_detail_title_des)
    TextView tvTopicDetailTitleDes;
    @Bind(R.id.tv_topic_is_follow)
    TextView tvTopicIsFollow;
    @Bind(R.id.tv_topic_follow_count)
    TypefaceTextViewInCircle tvTopicFollowCount;
    @Bind(R.id.tv_topic_start_end_time)
    TypefaceTextViewInCircle tvTopicStartEndTime;
    @Bind(R.id.img_topic_detail_toobar_top_img)
    ImageView imgTopicDetailToobarTopImg;
    @Bind(R.id.tv_topic_toolbar_title)
    TextView tvTopicToolbarTitle;
    @Bind(R.id.topic_toolbar)
    Toolbar topicToolbar;
    @Bind(R.id.collapsing_topic)
    CollapsingToolbarLayout collapsingTopic;
    @Bind(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;
    @Bind(R.id.lv_topic_discuss_list)
    XRecyclerView lvTopicDiscussList;
    @Bind(R.id.ll_topic_detail_back)
    LinearLayout ll_topic_detail_back;

    /**
     * Names the three bands of app bar offset that onOffsetChanged tells apart. collapseState
     * holds the last band seen, so alpha resets happen only when the band changes.
     */
    private enum CollapseState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Starts as null, which differs from every constant, so the first offset callback always
     * counts as a band change.
     */
    private CollapseState collapseState;
    @Bind(R.id.edt_topic_input_topic)
    TypefaceTextViewInCircle edtTopicInputTopic;
    @Bind(R.id.edt_topic_discuss_input_comment)
    TypefaceTextViewInCircle edtTopicDiscussInputComment;
    @Bind(R.id.img_btn_detail_share)
    View imgBtnDetailShare;//分享按钮

    /**
     * Null until the user first taps the topic input while logged in and with base info loaded;
     * each such tap replaces it. checkPemission and onActivityResult call it, so they rely on that
     * tap having happened.
     */
    private ShowCommitDiscussDialogView.DiscussDialogController commitDialog;
    private String topImageUrl;//头部大图片地址
    /**
     * Set just before a page-0 request and cleared after any page arrives, so only the page
     * answering a refresh clears discussList before adding.
     */
    private boolean isRefreshing = false; // 是否在刷新
    private boolean isLoadingMore = false; // 是否正在加载更多
    private boolean isFirstPage = true;
    /**
     * Next page number to request. It advances only when a page returns items and is reset to 0
     * for a refresh; for example, after pages 0 and 1 both return items it is 2.
     */
    private int pageIndex = 0;//分页序号
    /**
     * Stays false until an end time later than now is parsed, so an unparsable end time leaves the
     * topic input hidden.
     */
    private boolean isTopicOpen = false;
    /**
     * The list given to the adapter; each change this class makes to it is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<>();

    private boolean isPraising = false;//  是否在点赞

    private DetailTopicRVListAdapter discussAdapter;

    private String newsId;
    private String newsTitle;
    private String accountUid;
    private String columnFullName;//专题名称
    private boolean isShowFollowButton = true;//是否显示关注按钮
    /**
     * Chooses the request on a follow tap: true sends 0 and false sends 1. It is loaded from
     * getIsFollow() == 1 and changed afterwards only by a successful followResult.
     */
    private boolean isFollowed = false;//是否已经关注
    /**
     * Null until the first non-null base info arrives. The follow and input taps do nothing while
     * it is null, and followResult and item clicks read it.
     */
    private TopicDetailMainInfoResponse mainInfo;

    private TopicDetailPresenter discussPresenter;
    private TopicFollowPresenter followPresenter;
    /**
     * Set when a follow request is sent and cleared at the end of followResult whatever the
     * outcome, so taps in between are ignored.
     */
    private boolean isFollowRequesting = false;

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // getInt falls back to 0 when the key is absent, so the id is always a numeric string: 42
        // becomes "42", and a missing key becomes "0".
        newsId = bundle.getInt("news_id", 0) + "";//专题id
        newsTitle = bundle.getString("news_title");
        columnFullName = bundle.getString("columnFullName");//专题名称
        topImageUrl = bundle.getString("imageTopPathUrl");
    }

    @Override
    protected boolean shouldOverrideEnterAnim() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean shouldOverrideExitAnim() {
        return false;
    }

    //状态栏透明
    @Override
    public void setContentView(int layoutResID) {
        // From API 21 the window draws the system bar background itself and the status bar is made
        // transparent, so the header image can show behind it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.setContentView(layoutResID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void initView() {
        // Registering here means sticky events are delivered as soon as the screen is built.
        // onResume checks isRegistered before registering again, and onPause unregisters.
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
        discussAdapter = new DetailTopicRVListAdapter(this, mContext, this, discussList);
        lvTopicDiscussList.setAdapter(discussAdapter);
        lvTopicDiscussList.setRefreshProgressStyle(22);
        lvTopicDiscussList.setLoadingMoreProgressStyle(22);
        lvTopicDiscussList.setLayoutManager(new LinearLayoutManager(this));
        lvTopicDiscussList.setNestedScrollingEnabled(true);
        appbarLayoutTopic.addOnOffsetChangedListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void initData() {
        //初始化oss
        initOssUpload();
        // With no header URL the image view keeps whatever the layout gives it.
        // DiskCacheStrategy.SOURCE makes Glide cache the downloaded original rather than the
        // resized result.
        if (!StringUtils.isEmpty(topImageUrl)) {
            Glide.with(mContext).load(topImageUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgTopicDetailTopImg);
        }

        discussPresenter = new TopicDetailPresenter(this);
        followPresenter = new TopicFollowPresenter(this);
        LogUtil.log(TAG, TAG + "CCCCCCCCCc-0");
        discussPresenter.loadTopicDetail(newsId, getAccountInfo() != null ? getAccountInfo().getUid() + "" : "", pageIndex + "");
        lvTopicDiscussList.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {//刷新
                LogUtil.log(TAG, TAG + "CCCCCCCCCc-1");
                // isRefreshing makes the reply clear discussList first. isLoadingMore set to false
                // keeps the reply from touching the load-more footer; if the reply has items, it
                // turns load-more back on.
                isRefreshing = true;
                isLoadingMore = false;
                pageIndex = 0;
                discussPresenter.loadTopicDetail(newsId, getAccountInfo() != null ? getAccountInfo().getUid() + "" : "", pageIndex + "");
            }

            @Override
            public void onLoadMore() {//加载更多
                // isLoadingMore also acts as a has-more flag. It becomes true after a page returns
                // items and false after an empty page, so load-more only fires while the last page
                // was non-empty. This request uses the live account, like the first load.
                if (isLoadingMore) {
                    isRefreshing = false;
                    isLoadingMore = true;
                    // pageIndex was already advanced by the last non-empty page, so this asks for
                    // the next one; with pages 0 and 1 loaded it sends "2".
                    discussPresenter.loadTopicDetail(newsId, getAccountInfo() != null ? getAccountInfo().getUid() + "" : "", pageIndex + "");
                }
            }
        });
        tvTopicIsFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap until mainInfo has loaded, when ClickUtil reports a fast repeat,
                // and while a follow request is still pending.
                if (mainInfo != null && !ClickUtil.isFastClick() && !isFollowRequesting) {
                    if (ReaderApplication.getInstace().isLogins) {//登陆
                        accountUid = getAccountInfo().getUid() + "";
                        if (followPresenter != null) {
                            isFollowRequesting = true;
                            // The follow type toggles the current state: 0 asks to unfollow when
                            // already followed, and 1 asks to follow otherwise.
                            followPresenter.follow(accountUid, newsId + "", isFollowed ? 0 : 1);
                        }
                    } else {//没有登录，跳到登陆页面
                        Intent intent = new Intent(mContext, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isAskBarLogin", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                    }
                }
            }
        });

        ll_topic_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topicToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the collapsed toolbar scrolls the list back to its first row and
                // re-expands the app bar with animation, bringing the header back.
                lvTopicDiscussList.scrollToPosition(0);
                appbarLayoutTopic.setExpanded(true, true);
            }
        });

        edtTopicInputTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A logged-in account is sent to bind a phone first only when all three hold: its
                // uType is above 0, it has no mobile number, and the isMustBingPhone resource is
                // "1".
                if (readApp.isLogins) {//是否已经登录
                    //已经登陆,是否需要绑定手机
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) &&
                            getResources().getString(R.string.isMustBingPhone).equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        intent.putExtras(bundle);
                        intent.setClass(TopicDetailActivity.this, NewRegisterActivity2.class);
                        startActivity(intent);
                        ToastUtils.showToast(TopicDetailActivity.this, getResources().getString(R.string.please_bing_phone_msg));
                    } else {
                        // Only runs after base info has loaded. A new controller is built for each
                        // tap, and the config's talkAbout text, or null when there is no config,
                        // goes to showCommitSheet.
                        if (mainInfo != null) {
                            accountUid = getAccountInfo().getUid() + "";
                            commitDialog = new ShowCommitDiscussDialogView.DiscussDialogController(mContext, TopicDetailActivity.this, TopicDetailActivity.this);
                            commitDialog.showCommitSheet(newsTitle, newsId, mainInfo.getConfig() != null ? mainInfo.getConfig().getTalkAbout() : null);
                            commitDialog.showSheet();
                        }
                    }
                } else {
                    intent.setClass(TopicDetailActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                    ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                }
            }
        });

        //分享
        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShowTopicPlus();
            }
        });

        topicToolbar.setAlpha(0);
        discussAdapter.setOnItemClickListener(new DetailTopicRVListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtil.log(TAG, TAG + "--position---" + position);
                //xrecyclerview为刷新头部预留了第一行，position从1开始
                TopicDetailDiscussListResponse.ListEntity barEntity = discussList.get(position - 1);
                Intent intent = new Intent(mContext, TopicDiscussDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("topicTitle", mainInfo.getTitle());
                bundle.putString("topicID", mainInfo.getTopicID() + "");
                bundle.putInt("discussID", barEntity.getDiscussID());
                bundle.putString("newsTitle", newsTitle);
                bundle.putString("columnFullName", columnFullName);//专题名称
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initOssUpload() {
        // Only logs success or failure; nothing on this screen waits for the outcome.
        OssUploadManager.getInstance().refreshOssInfo(new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                LogUtil.log(TAG, TAG + "-UploadOSSService-initialized-onSuccess-" + aBoolean);
            }

            @Override
            public void onFail(Boolean aBoolean) {
                LogUtil.log(TAG, TAG + "-UploadOSSService-initialized-onFail-" + aBoolean);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void checkPemission() {
        // Asks for storage and camera together, labelled with R.string.storage, and passes the
        // outcome to commitDialog.openAlbumOrWarn as true or false.
        super.checkPermissions(new PermissionActivity.PermissionCallback() {
            @Override
            public void onPermissionGranted() {//成功
                commitDialog.openAlbumOrWarn(true);
            }

            @Override
            public void onPermissionDenied() {//失败
                commitDialog.openAlbumOrWarn(false);
            }
        }, getString(R.string.storage), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        /***视图透明度从0～1
         appbarlayout向上滑过一半后，头部信息及关注按钮的透明度与toolbar的透明度相应发生变化
         1-透明度变化开始。2-头部信息逐渐变透明。 3-toolbar逐渐显现*/
        int totalScrollRange = appBarLayout.getTotalScrollRange() / 2;
        float alpha_percentage = 0;
        int currentSlideDistance = Math.abs(verticalOffset);
        if (currentSlideDistance >= totalScrollRange) {
            alpha_percentage = (float) (currentSlideDistance - totalScrollRange) / (float) totalScrollRange;
            llTopicDiscussTopInfo.setAlpha(1.0f - alpha_percentage);
            tvTopicIsFollow.setAlpha(1.0f - alpha_percentage);
            topicToolbar.setAlpha(alpha_percentage);
            LogUtil.log(TAG, TAG + "-onOffsetChanged--percentage-1--percentage," + (1.0f - alpha_percentage));
        } else {
            alpha_percentage = (float) (totalScrollRange - currentSlideDistance) / (float) totalScrollRange;
        }

        // The band checks run after the fade, and offset 0 resets everything to the expanded
        // alphas. COLLAPSED starts 20dp before the half-way point: with a range of 400 and 20dp as
        // 60px, a distance of 150 is already COLLAPSED, though fading begins only at 200. Moving
        // from COLLAPSED back into the middle band restores full header alpha.
        if (verticalOffset == 0) {
            if (collapseState != CollapseState.EXPANDED) {
                collapseState = CollapseState.EXPANDED;
                llTopicDiscussTopInfo.setAlpha(1.0f);
                tvTopicIsFollow.setAlpha(1.0f);
                topicToolbar.setAlpha(0.0f);
            }
        } else if (Math.abs(verticalOffset) >= (appBarLayout.getTotalScrollRange() / 2) - DensityUtil.dpToPx(mContext, 20.0F)) {
            if (collapseState != CollapseState.COLLAPSED) {
                collapseState = CollapseState.COLLAPSED;
            }
        } else {
            if (collapseState != CollapseState.INTERNEDIATE) {
                if (collapseState == CollapseState.COLLAPSED) {
                    llTopicDiscussTopInfo.setAlpha(1.0f);
                    tvTopicIsFollow.setAlpha(1.0f);
                }
                collapseState = CollapseState.INTERNEDIATE;
            }
        }
    }

    /**
     * Visibility 0, the value of View.VISIBLE, fades from 0 to 1, and any other value fades from 1
     * to 0. setFillAfter(true) keeps the final alpha once the animation ends.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = null;
        if (visibility == 0) {
            alphaAnimation = new AlphaAnimation(0f, 1.0f);
        } else {
            alphaAnimation = new AlphaAnimation(1.0f, 0f);
        }

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String s) {

    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView has already registered on the first start, and EventBus throws when a
        // subscriber registers twice, hence the check. After a pause this registers again, and any
        // pending sticky events are delivered then.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getAccountInfo() != null) {
            // accountUid is refreshed on every resume. The follow tap sets it again before use, and
            // load-more reads the live account instead.
            accountUid = getAccountInfo().getUid() + "";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Events posted while paused are not received unless sticky. Closing the sheet here is why
        // onActivityResult shows it again when photos come back.
        EventBus.getDefault().unregister(this);
        if (commitDialog != null && commitDialog.isSheetShowing()) {
            commitDialog.closeSheet();
        }
        LogUtil.log(TAG, TAG + "--AAAA--onPause-");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.log(TAG, TAG + "--AAAA--onStop-");
    }

    @Override
    public void followResult(String result, int followType) {
        // The label suffix is the config's attention text, or R.string.topic_follow when there is
        // no config. A reply counts only if it parses as JSON with success true; bad JSON or a
        // missing key lands in the catch and shows the failure toast, leaving the count alone.
        String attention = mainInfo.getConfig() != null ? mainInfo.getConfig().getAttention() : getResources().getString(R.string.topic_follow);
        boolean status = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            status = jsonObject.getBoolean("success");
            if (status) {
                tvTopicIsFollow.setText(followType == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                ToastUtils.showToast(mContext, followType == 1 ?
                        getResources().getString(R.string.topic_follow_success, attention) :
                        getResources().getString(R.string.topic_un_follow_success, attention));
                LogUtil.log(TAG, TAG + "--AAAA--followResult-follows-0-" + mainInfo.getInterestCount());
                // Example: following with a count of 10 gives 11 and shows "11" plus the suffix;
                // the 9999+ cap used at load is not applied here.
                mainInfo.setInterestCount(followType == 1 ? mainInfo.getInterestCount() + 1 : mainInfo.getInterestCount() - 1);
                LogUtil.log(TAG, TAG + "--AAAA--followResult-follows-1-" + mainInfo.getInterestCount());
                tvTopicFollowCount.setText(mainInfo.getInterestCount() + (attention));
                isFollowed = followType == 1;
                //关注或者取消关注，更新"我的关注"专题列表
                mCache.put("is_update_my_topic_follows_list", "1");
                // Posted without sticky. While this activity is registered, UpdateMyDiscuss
                // receives it with flag true and reloads page 0, replacing the list and base info
                // from the server.
                EventBus.getDefault().post(new EventMessages.TopicFollowEvent(true, newsId, followType));
            } else {
                ToastUtils.showToast(mContext, followType == 1 ?
                        getResources().getString(R.string.topic_follow_fail, attention) :
                        getResources().getString(R.string.topic_un_follow_fail, attention));
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext, followType == 1 ?
                    getResources().getString(R.string.topic_follow_fail, attention) :
                    getResources().getString(R.string.topic_un_follow_fail, attention));
        }
        isFollowRequesting = false;
    }

    @Override
    public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse topicDetailMainInfo) {
        // A null response is ignored, leaving any earlier mainInfo and texts in place.
        if (topicDetailMainInfo != null) {
            mainInfo = topicDetailMainInfo;
            tvTopicDetailTitle.setText(topicDetailMainInfo.getTitle());//专题标题
            tvTopicToolbarTitle.setText(topicDetailMainInfo.getTitle());//专题标题
            tvTopicDetailTitleDes.setText(topicDetailMainInfo.getDescription());//专题描述
            // Without config the label comes from string resources; with config it is
            // getHasAttention() when followed and getAttention() otherwise.
            tvTopicIsFollow.setText(topicDetailMainInfo.getConfig() == null ?
                    getResources().getString(topicDetailMainInfo.getIsFollow() == 1 ? R.string.topic_followed : R.string.topic_follow) :
                    topicDetailMainInfo.getIsFollow() == 1 ?
                    (topicDetailMainInfo.getConfig().getHasAttention()) :
                    (topicDetailMainInfo.getConfig().getAttention()));

            // Counts above 9999 show as "9999+". The suffix is the config's attention text when it
            // is non-null and non-empty, otherwise R.string.topic_follow; 87 with no config shows
            // "87" followed by that string.
            if (topicDetailMainInfo.getInterestCount() > 9999) {
                tvTopicFollowCount.setText("9999+" + (topicDetailMainInfo.getConfig() != null && topicDetailMainInfo.getConfig().getAttention() != null && !topicDetailMainInfo.getConfig().getAttention().equals("") ?
                        topicDetailMainInfo.getConfig().getAttention() : GTServiceManager.context.getResources().getString(R.string.topic_follow)) + "");
            } else {
                tvTopicFollowCount.setText(topicDetailMainInfo.getInterestCount() + (topicDetailMainInfo.getConfig() != null && topicDetailMainInfo.getConfig().getAttention() != null && !topicDetailMainInfo.getConfig().getAttention().equals("") ?
                        topicDetailMainInfo.getConfig().getAttention() : GTServiceManager.context.getResources().getString(R.string.topic_follow)) + "");
            }
            if (topicDetailMainInfo.getConfig() != null) {
                edtTopicInputTopic.setText(topicDetailMainInfo.getConfig().getTalkAbout());
            }

            // If the end time fails to parse, this whole block is skipped, and the time text and
            // isTopicOpen keep their earlier values. If the end time equals now to the second,
            // neither branch runs.
            Date nowDate = DateUtil.parseDate(DateUtil.getCurrentDate(), "yyyy-MM-dd HH:mm:ss");
            Date endDate = DateUtil.parseDate(topicDetailMainInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            if (endDate != null) {
                if (nowDate.before(endDate)) {//未结束
                    String timeDis = DateUtil.getTimeDiff(nowDate, endDate);
                    if (!StringUtils.isEmpty(timeDis)) {
                        tvTopicStartEndTime.setText(getResources().getString(R.string.topic_end_time, timeDis));
                    }
                    isTopicOpen = true;
                } else if (nowDate.after(endDate)) {
                    DateUtil.compareDates(nowDate, endDate);
                    tvTopicStartEndTime.setText(getResources().getString(R.string.topic_info_close));
                    isTopicOpen = false;
                }
            }
            // The comment entry is always hidden on this screen; the topic entry shows only while
            // the topic is open.
            edtTopicDiscussInputComment.setVisibility(View.GONE);
            edtTopicInputTopic.setVisibility(isTopicOpen ? View.VISIBLE : View.GONE);
            isFollowed = topicDetailMainInfo.getIsFollow() == 1;
        }
    }

    @Override
    public void setTopicDetailDiscussListData(TopicDetailDiscussListResponse topicDetailDiscussListResponse) {
        // A non-empty page advances pageIndex, clears the list if a refresh asked for it, appends
        // the new items and enables load-more. An empty page marks no more items if it answered a
        // load-more, then disables load-more and leaves discussList as it was. Example: a refresh
        // returning 10 items moves pageIndex from 0 to 1 and sets the list to those 10; a later
        // empty load-more stops onLoadMore from requesting.
        ArrayList<TopicDetailDiscussListResponse.ListEntity> tempList = (ArrayList<TopicDetailDiscussListResponse.ListEntity>) topicDetailDiscussListResponse.getList();
        if (tempList != null && tempList.size() > 0) {
            pageIndex++;
            if (isRefreshing) {
                discussList.clear();
            }
            if (isLoadingMore) {
                lvTopicDiscussList.A();
            }
            LogUtil.log(TAG, TAG + "-getAskBarPlusQuestionListData-0-");
            discussList.addAll(tempList);
            isLoadingMore = true;
        } else {
            if (isLoadingMore) {
                lvTopicDiscussList.setNoMore(true);
            }
            isLoadingMore = false;
            LogUtil.log(TAG, TAG + "-getAskBarPlusQuestionListData-1-");
        }
        if (isRefreshing) {
            lvTopicDiscussList.C();
        }
        discussAdapter.notifyDataSetChanged();
        isRefreshing = false;
    }

    @Override
    public void isUpdateTopicList(boolean isUpdate) {
        lvTopicDiscussList.B();
    }

    public void shareShowTopicPlus() {
        //分享链接
        String shareUrl = ServerConfig.getInstance().getBaseUrl() + "/" + "topicColumn" + "/" + getResources()
                .getString(R.string.post_sid) + "/" + newsId;
        String shareTitle = getResources().getString(R.string.share_left_text) + getResources().getString(R.string
                .app_name) + getResources().getString(R.string.share_right_text);
        // shareUrl always contains the literal path, so in practice only an empty newsTitle
        // prevents sharing.
        if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(shareUrl)) {
            //此处为分享接口
            ShareManager.getInstance(mContext).setShareInfo(columnFullName, newsId + "", "0", "3");
            ShareManager.getInstance(mContext).shareContent(shareTitle, newsTitle, "", "", shareUrl, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 200 with data, the extras hold a serialized list under dataList.
        // onPause closed the sheet when the other screen opened, so the sheet is shown again
        // before the images are handed to it.
        if (requestCode == 200 && data != null) {
            Bundle bundle = data.getExtras();
            ArrayList<String> photos = (ArrayList<String>) bundle.getSerializable("dataList");
            LogUtil.log(TAG, TAG + ",photos:" + photos.toString());
            commitDialog.showSheet();
            commitDialog.setDiscussImages(photos);
        }
    }

    /**
     * Delivered on the main thread. first is matched against discuss ids, and only the first match
     * gets second as its praise count and third as its comment count; a first of 0 or less changes
     * nothing. The sticky event is removed in every case, so re-registering in onResume does not
     * deliver it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateTopicData(EventMessages.IntTriple intTriple) {
        LogUtil.log(TAG, TAG + "-updateTopicData-1");
        if (intTriple.first > 0) {
            for (TopicDetailDiscussListResponse.ListEntity bar : discussList) {
                if (bar.getDiscussID() == intTriple.first) {
                    bar.setPraiseCount(intTriple.second);//点赞数
                    bar.setCommentCount(intTriple.third);//评论数
                    break;
                }
            }
            if (discussAdapter != null) {
                discussAdapter.notifyDataSetChanged();
            }
        }
        EventBus.getDefault().removeStickyEvent(intTriple);
    }

    /**
     * With no threadMode this runs on the posting thread. The sticky event is not removed here, so
     * a sticky TopicFollowEvent is delivered again on each registration and triggers a reload each
     * time its flag is true.
     */
    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(EventMessages.TopicFollowEvent event) {
        if (event != null) {
            LogUtil.log(TAG, TAG + "CCCCCCCCCc-2");
            updateMyFollow(event.flag);
        }
    }

    /**
     * With false nothing happens. With true it sets isRefreshing and page 0, so the reply replaces
     * discussList from the start.
     */
    public void updateMyFollow(boolean isUpdate) {
        if (isUpdate) {
            isRefreshing = true;
            pageIndex = 0;
            discussPresenter.loadTopicDetail(newsId, getAccountInfo() != null ? getAccountInfo().getUid() + "" : "", pageIndex + "");
        }
    }

    @Override
    public void priaseResult(String result) {
        try {
            if (!StringUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                int praise = json.getInt("praiseCount");
                int discussID = json.getInt("discussID");
                LogUtil.log("prise-onSuccess", "prise-onSuccess:" + praise);

                for (TopicDetailDiscussListResponse.ListEntity bar : discussList) {
                    if (bar.getDiscussID() == discussID) {
                        bar.setPraiseCount(praise);//点赞数
                        break;
                    }
                }
                discussAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public void onDestroy() {
        // followPresenter is created in initData, so this relies on initData having run before the
        // activity is destroyed.
        super.onDestroy();
        followPresenter.clearView();
    }
}
