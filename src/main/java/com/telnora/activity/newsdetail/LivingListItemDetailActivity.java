/*
 * Shows one live broadcast: a video player header with its own controls, above a two-page pager
 * with a live-feed fragment (page 0) and a comment list (page 1). Setup runs through
 * initArguments, initView and initData, which configure the player, build both fragments and
 * register with EventBus. The live fragment's data arrives as a sticky LivingResponseEvent, and
 * setHeaderInfo uses its flags, times and stream fields to choose what to show: a header image, a
 * not-started panel, a refresh overlay, or live or playback video. Two main-thread handlers work
 * on the same player: one retries the stream connection, the other moves the seek bar every 200 ms
 * during playback. Controls hide themselves after an RxJava countdown. Tipping runs from an amount
 * dialog, through the PingppOne payment sheet, to a success dialog that reloads the list of
 * payers.
 */
package com.telnora.activity.newsdetail;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pingplusplus.android.PingppLog;
import com.pingplusplus.libone.PaymentHandler;
import com.pingplusplus.libone.PingppOne;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.CommentBaseActivity;
import com.telnora.activity.comment.presenter.CommitCommentPresenter;
import com.telnora.activity.comment.ui.CommentListFragment;
import com.telnora.activity.comment.ui.PayUserListDialog;
import com.telnora.activity.common.ReadStatusHelper;
import com.telnora.activity.common.reminder.ReminderBean;
import com.telnora.activity.common.reminder.ReminderHelper;
import com.telnora.activity.common.reminder.ReminderManager;
import com.telnora.activity.base.ServerConfig;
import com.telnora.activity.base.ShareManager;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.memberCenter.ui.NewRegisterActivity2;
import com.telnora.activity.newsdetail.bean.LivingResponse;
import com.telnora.activity.newsdetail.bean.SeeLiving;
import com.telnora.activity.newsdetail.fragments.DetailLivingFragment;
import com.telnora.activity.newsdetail.model.LivingResponseEvent;
import com.telnora.activity.newsdetail.model.UserBehaviorManager;
import com.telnora.activity.pay.PayCommentBean;
import com.telnora.activity.pay.presenter.ArticalPayUserListPresenter;
import com.telnora.activity.pay.ui.MyPayCommentActivityK;
import com.telnora.activity.pay.view.ArticlePayUserListView;
import com.telnora.activity.util.DateUtil;
import com.telnora.activity.util.DensityUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.NetworkStateUtil;
import com.telnora.activity.util.NetworkUtils;
import com.telnora.activity.util.StatusBarUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.view.RatioFrameLayout;
import com.telnora.activity.welcome.beans.ConfigResponse;
import com.telnora.activity.widget.CustomToastUtil;
import com.telnora.activity.widget.TypefaceTextView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * The annotation registers this activity under the listed MLinkRouter key. The class is also the
 * pager's page listener, the click target for the ButterKnife-bound views, and the view that the
 * payer-list presenter reports to.
 */
@MLinkRouter(keys = {"newaircloud4"})
public class LivingListItemDetailActivity extends CommentBaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, ArticlePayUserListView {

    // This field is static, so its value carries over to later instances of this screen. The
    // description toggle flips it, and setHeaderInfo reads it to decide whether an incoming event
    // should fade the description out.
    public static boolean isClickShowLiveDes = true;
    private static String TAG = "";
    // Never null after initArguments. Its fileId and linkID are parsed as integers in several
    // places, so both must hold digits.
    private SeeLiving seeLiving;
    public String columnFullName;
    private boolean isMyComment = false;
    private boolean flagFromBundle = false;
    // Built in setupFragments and also reached from refreshComments, the tab clicks and the pager
    // adapter.
    private CommentListFragment commentFragment;
    private DetailLivingFragment livingFragment;
    private Bundle extras;
    private LivingPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    // Both animations are created in initData and run for 500 ms. Only the fade-out has an end
    // listener, and that listener hides the description.
    AlphaAnimation fadeInAnimation;
    AlphaAnimation fadeOutAnimation;
    /**
     * 播放状态，2-正在直播，3-直播回放
     */
    private int playStatus;
    private String headerImageUrl;
    private String joinCount;
    private String startTime, endTime;
    private String description;
    private String videoUrl;
    private View loadingView;
    private boolean isActivityPaused = false;

    // True only while the full-screen toggle is active. onKeyDown checks it together with
    // isVideoRendering to turn the back key into an exit from full screen.
    private boolean isFullScreen = false;

    // Becomes true when the player reports info code 3, which the info listener logs as rendering
    // start. Until then, the full-screen button and the back-key override do nothing.
    private boolean isVideoRendering = false;
    // Records whether the media controller and title bar are hidden. The touch listener flips it,
    // and the auto-hide countdown sets it when it completes.
    private boolean isControlsHidden = false;
    // Stops setHeaderInfo from reloading the video path when a later event arrives after playback
    // has started. The refresh overlay and the error layout clear it before asking the fragment to
    // reload.
    private boolean isStreamStarted = false;
    private int pendingPlayMode = 0;
    // Stream details from the latest event. When it is null, setHeaderInfo takes the header-image
    // path instead of the player path.
    LivingResponse.MainEntity.LiveStream liveStream;

    @Bind(R.id.see_list_item_detail__living_fragment__header_bg)
    ImageView ivLiveHeader;

    @Bind(R.id.iv_header_top)
    ImageView ivHeaderTop;

    @Bind(R.id.img_refresh_bg)
    ImageView imgRefreshBg;

    @Bind(R.id.see_list_item_detail__living_fragment__header_title)
    TextView tvLiveDescription;

    @Bind(R.id.plVideoTextureView)
    PLVideoTextureView plVideoTextureView;

    @Bind(R.id.mediacontroller_progress)
    SeekBar mediacontroller_progress;
    @Bind(R.id.tv_live_startTime)
    TextView tv_live_startTime;
    @Bind(R.id.tv_live_totalTime)
    TextView tv_live_totalTime;
    @Bind(R.id.iv_live_play)
    ImageView iv_live_play;
    @Bind(R.id.fl_live_play)
    FrameLayout fl_live_play;

    @Bind(R.id.see_list_item_detail_back)
    ImageView seeListItemDetailBack;
    @Bind(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;
    @Bind(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;

    @Bind(R.id.fl_full_screen)
    FrameLayout fl_full_screen;
    @Bind(R.id.iv_full_screen)
    ImageView iv_full_screen;

    @Bind(R.id.rl_live_top_info)
    RelativeLayout rlLiveTopInfo;
    @Bind(R.id.rf_top_living)
    RatioFrameLayout rf_top_living;

    @Bind(R.id.see_list_item_detail_header)
    RelativeLayout seeListItemDetailHeader;

    @Bind(R.id.see_list_item_detail_fragment_content)
    FrameLayout seeListItemDetailFragmentContent;

    @Bind(R.id.viewpager_detail_fragment_content)
    ViewPager viewpagerDetailFragmentContent;
    @Bind(R.id.layout_living_content)
    public LinearLayout layoutLivingContent;
    @Bind(R.id.layout_error)
    public LinearLayout layoutError;
    @Bind(R.id.layout_live_refresh)
    RelativeLayout layoutLiveRefresh;
    @Bind(R.id.layout_live_time)
    LinearLayout layout_live_time;
    @Bind(R.id.layout_live_video)
    FrameLayout layout_live_video;
    @Bind(R.id.layout_live_notstart)
    RelativeLayout layout_live_notstart;
    @Bind(R.id.btn_startAlert)
    TextView btn_startAlert;
    @Bind(R.id.btn_refresh_start)
    TextView btnRefreshStart;
    @Bind(R.id.tv_refresh_alert)
    TextView tvRefreshAlert;
    @Bind(R.id.tv_start_time)
    TextView tv_start_time;
    @Bind(R.id.tv_join_count)
    TextView tv_join_count;
    @Bind(R.id.tv_live_joinnum)
    TextView tv_live_joinnum;
    @Bind(R.id.media_controller)
    RelativeLayout media_controller;
    @Bind(R.id.layout_live_title)
    RelativeLayout layout_live_title;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;
    @Bind(R.id.tv_live_title)
    TextView tv_live_title;
    @Bind(R.id.tv_live_top_info_status)
    TypefaceTextView tvLiveTopInfoStatus;
    @Bind(R.id.ll_live_order)
    LinearLayout llLiveOrder;
    @Bind(R.id.tv_live_order)
    TextView tvLiveOrder;
    @Bind(R.id.see_list_item_detail_tv_pay)
    TextView seeListItemDetailTvPay;
    @Bind(R.id.img_live_desc_show)
    ImageView img_live_desc_show;
    @Bind(R.id.layout_des)
    LinearLayout layout_des;


    @Bind(R.id.see_list_item_detail_iv_user)
    ImageView seeListItemDetailIvUser;
    @Bind(R.id.see_list_item_detail_lay_user)
    LinearLayout seeListItemDetailLayUser;


    @Bind(R.id.see_list_item_detail_comment)
    ImageView seeListItemDetailComment;//评论按钮

    // Remembers the tab tapped last, so that tapping the same tab again reloads its page instead
    // of only switching.
    private boolean isLivingTabSelected = true;    //直播还是讨论
    // Set when the user taps the refresh overlay. Once true, setHeaderInfo no longer stops at the
    // non-Wi-Fi prompt and goes on to start the stream.
    private boolean refreshRequested = false;
    // Set by the video size listener when width divided by height is at most 0.6. It decides the
    // screen orientation and display mode used when entering and leaving full screen.
    private boolean isPortraitVideo = false;
    //打赏金额
    private String payAmount = "0.66";
    private String avatarUrl = "";
    private String defaultPraiseText = "觉得不错，赞赏一下~！";
    // Only written in showCommentSheet.
    private boolean isCommentSheetShown = true;
    private String liveTitle = "";
    private int payChannelType = 0;//直播是通道0
    // Created in initData. It loads the payer list for fileId on channel payChannelType, and the
    // result comes back through getArticalPayUserListView.
    private ArticalPayUserListPresenter payPresenter = null;
    private ArrayList<PayCommentBean.ListBean> payUsers = new ArrayList<>();
    // Order flag that the order control hands back to the live fragment. updateLiveOrderInfo is
    // its only shown writer.
    public int isDesc = 0;
    // Set when the event reports a disabled stream. A tap on the refresh overlay then reloads the
    // fragment instead of reconnecting the player.
    private boolean isStreamDisabled = false;

    // Refreshing comments is passed on to the comment page; the overwriteLocal flag is not used
    // here.
    @Override
    protected void refreshComments(boolean overwriteLocal) {

        if (commentFragment != null) commentFragment.refreshData();

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void initArguments(final Bundle bundle) {
        // extras and commitBundle point to the same Bundle. The keys that setupFragments puts into
        // extras are therefore also visible through commitBundle, and they become the comment
        // fragment's arguments.
        extras = commitBundle = bundle;
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        // A missing seeLiving is replaced by an empty instance. Its linkID and fileId are still
        // parsed as integers later, so a real id must reach it through the intent extra below.
        if (seeLiving == null)
            seeLiving = new SeeLiving();
        //get the magic_window_id
        Intent intent = getIntent();
        String magic_window_id = intent.getStringExtra("magic_window_id");
        // The intent extra replaces both ids only when it is non-empty and is not the literal text
        // null in any letter case. Otherwise the ids from the bundle stay.
        if (magic_window_id != null && !magic_window_id.equalsIgnoreCase("null") && magic_window_id.length() > 0) {
            seeLiving.linkID = magic_window_id;
            seeLiving.fileId = magic_window_id;
        }

        isMyComment = bundle.getBoolean("isMyComment");
        flagFromBundle = bundle.getBoolean("");
        columnFullName = bundle.getString("columnFullName");
        // The preset video URL may be replaced later by the stream's rtmp or playback URL in
        // setHeaderInfo.
        videoUrl = bundle.getString("liveVidoUrl");

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // On API levels above 19, the status bar is tinted with the theme color at full alpha 255.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarUtil.setStatusBarColor(this,
                    getResources().getColor(R.color.theme_color), 255);
        }

    }


    // Applies the options, display mode and listeners to the player view. It must run before any
    // setVideoPath call, which is why initData calls it before the pager and its fragments are set
    // up.
    private void setupPlayer() {
        // Configure options before setting the video source.
        AVOptions options = new AVOptions();
        getIntent().getIntExtra("liveStreaming", 1);
        // the unit of timeout is ms
        options.setInteger("timeout", 90 * 1000);
        // An explicit mediaCodec extra wins. Otherwise hardware decoding (1) is used only when
        // getPhoneMediaDecode finds a codec outside the OMX.google. prefix, and software decoding
        // (0) otherwise.
        int codec = getIntent().getIntExtra("mediaCodec", getPhoneMediaDecode() ? 1 : 0);  // 1 -> hw codec enable, 0 -> disable
        options.setInteger("mediacodec", codec);
        plVideoTextureView.setAVOptions(options);
        // Set some listeners

        plVideoTextureView.setDisplayAspectRatio(3);
        plVideoTextureView.setOnVideoSizeChangedListener(videoSizeListener);
        plVideoTextureView.setOnInfoListener(infoListener);
        plVideoTextureView.setOnCompletionListener(completionListener);
        plVideoTextureView.setOnErrorListener(errorListener);
        plVideoTextureView.setOnBufferingUpdateListener(bufferingListener);
        plVideoTextureView.setOnSeekCompleteListener(seekCompleteListener);
        // Both calls keep the display awake, so playback is not cut off by the screen timeout.
        plVideoTextureView.setScreenOnWhilePlaying(true);
        plVideoTextureView.setKeepScreenOn(true);

    }

    // Reads the system codec list with a pull parser and walks through every event up to the end
    // of the document. The result becomes true once any MediaCodec element's first attribute does
    // not start with OMX.google., and later elements cannot turn it back to false. If the file
    // cannot be opened, the method returns false. If parsing throws partway, it returns whatever
    // was found before the failure.
    public boolean getPhoneMediaDecode() {
        boolean boo = false;
        String codecName = "";
        File file = new File("/system/etc/media_codecs.xml");
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (Exception e) {
        }
        if (inputStream != null) {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory
                        .newInstance();
                XmlPullParser pullParser = factory.newPullParser();
                pullParser.setInput(inputStream, "UTF-8");
                int eventType = pullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String tagName = pullParser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("MediaCodec".equals(tagName)) {
                                // The codec name is read by position, so the name has to be the
                                // first attribute of each MediaCodec element.
                                codecName = pullParser.getAttributeValue(0);
                                Log.i("", codecName);
                                if (codecName.startsWith("")
                                        && !codecName.startsWith("OMX.google.")) {
                                    boo = true;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    eventType = pullParser.next();
                }
            } catch (Exception e) {
            }
        }
        return boo;
    }

    private PLOnSeekCompleteListener seekCompleteListener = new PLOnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {

        }
    };

    private PLOnBufferingUpdateListener bufferingListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            // Only logs the percentage. The seek bar reads the buffered amount itself in
            // updateProgress.
            LogUtil.log(LOG_TAG, LOG_TAG + ",Buffering-percent:" + percent);
        }
    };

    private PLOnCompletionListener completionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            // Removing message 2 ends the 200 ms progress loop, so the seek bar stays at its final
            // position once playback completes.
            if (progressHandler != null)
                progressHandler.removeMessages(2);
        }
    };

    private PLOnErrorListener errorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            LogUtil.log(LOG_TAG, LOG_TAG + ",live_refresh:222222，errorCode:" + errorCode + "，mp,isPlaying：" + plVideoTextureView.isPlaying() + ",isLooping:" + plVideoTextureView.isLooping());
            // Errors change the screen only when no network is available. In that case the spinner
            // and refresh button are hidden, and the refresh overlay shows the header image behind
            // the reload hint. Returning true tells the player the error was handled.
            if (!NetworkUtils.isNetworkAvailable(LivingListItemDetailActivity.this)) {
                loadingView.setVisibility(View.GONE);
                btnRefreshStart.setVisibility(View.GONE);
                tvRefreshAlert.setText(getResources().getString(R.string.special_alert_reload));
                layoutLiveRefresh.setVisibility(View.VISIBLE);
                Glide.with(getBaseApplication().getApplicationContext())
                        .load(headerImageUrl + "")
                        .asBitmap()
                        .centerCrop()
                        .into(imgRefreshBg);
                // Half opacity dims the header image so the overlay text stays readable over it.
                imgRefreshBg.setAlpha(0.5f);
            }
            return true;
        }
    };


    private PLOnVideoSizeChangedListener videoSizeListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            // Zero sizes are ignored. Example: 720x1280 gives a ratio of 0.5625, which is at most
            // 0.6, so mode 1 and portrait are chosen. 1280x720 gives 1.78 and selects mode 3 with
            // isPortraitVideo false.
            if (width > 0 && height > 0) {
                float radio = (float) width / height;
                LogUtil.log(LOG_TAG, LOG_TAG + "-mOnVideoSizeChangedListener,width:" + width + ",height:" + height + ",radio:" + radio);
                //竖屏的时候调用
                if (radio <= 0.6) {
                    plVideoTextureView.setDisplayAspectRatio(1);
                    isPortraitVideo = true;
                } else {
                    plVideoTextureView.setDisplayAspectRatio(3);
                    isPortraitVideo = false;
                }
            }
        }
    };

    private PLOnInfoListener infoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            LogUtil.log(LOG_TAG, LOG_TAG + "-mOnInfoListener,what:" + what + ",extra:" + extra);
            // Only code 3 is acted on. It marks that frames are being drawn, which enables the
            // full-screen toggle and the back-key override.
            switch (what) {

                case 3:
                    isVideoRendering = true;
                    LogUtil.log(LOG_TAG, LOG_TAG + "MEDIA_INFO_VIDEO_RENDERING_START: " + extra);

                    break;
                default:
                    break;
            }
        }
    };


    // Runs on the main looper and handles message 1, which retryConnection posts. It does nothing
    // while the activity is paused or when the no-argument online check fails. If the
    // context-based online check fails, it schedules another retry. Otherwise it loads videoUrl
    // into the player and starts playback.
    protected Handler reconnectHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            LogUtil.debug("mIsActivityPaused", videoUrl + " : " + isActivityPaused + " : "
                    + !NetworkStateUtil.isOnline() + " : " + !NetworkStateUtil.isOnline(LivingListItemDetailActivity.this));

            if (msg.what == 1 && !isActivityPaused
                    && NetworkStateUtil.isOnline()) {
                if (!NetworkStateUtil.isOnline(LivingListItemDetailActivity.this)) {
                    retryConnection();
                } else {
                    plVideoTextureView.setVideoPath(videoUrl);
                    plVideoTextureView.start();
                }
            }
        }
    };

    /**
     * 重新连接直播
     */
    private void retryConnection() {
        // Shows a toast and the spinner. It then clears every pending reconnect message, so
        // repeated calls collapse into a single attempt 500 ms after the last call.
        ToastUtils.showToast(LivingListItemDetailActivity.this, getResources().getString(R.string.live_repeat_connection));
        loadingView.setVisibility(View.VISIBLE);
        reconnectHandler.removeCallbacksAndMessages(null);
        reconnectHandler.sendMessageDelayed(reconnectHandler.obtainMessage(1), 500);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.living_list_item_detail_activity_land;
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.special_living);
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
        // Registering here means a sticky LivingResponseEvent that was already posted is delivered
        // to setHeaderInfo at once. onDestroy unregisters.
        EventBus.getDefault().register(this);
        commitCommentPresenterIml = new CommitCommentPresenter(this);
        loadingView = findViewById(R.id.LoadingView);
        // The player shows and hides this loading view itself while buffering. Several branches
        // also set its visibility by hand.
        plVideoTextureView.setBufferingIndicator(loadingView);
        // Both header areas stay hidden until setHeaderInfo receives its first event and makes
        // them visible.
        rf_top_living.setVisibility(View.GONE);
        seeListItemDetailHeader.setVisibility(View.GONE);
        rf_top_living.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap toggles the controls. Hidden controls come back only after the stream has
                // started (playStatus other than 0 or 1), and then a 5 second auto-hide begins.
                // Visible controls are hidden and any running countdown is cancelled. Returning
                // false leaves the touch to other handlers.
                if (isControlsHidden) {
                    if (playStatus == 0 || playStatus == 1) {
                        //直播未开始
                    } else {
                        media_controller.setVisibility(View.VISIBLE);
                        layout_live_title.setVisibility(View.VISIBLE);
                        isControlsHidden = false;
                        isAutoHidePushMenu(true, 5);
                    }
                } else {
                    media_controller.setVisibility(View.GONE);
                    layout_live_title.setVisibility(View.GONE);
                    isAutoHidePushMenu(false, 0);
                    isControlsHidden = true;
                }
                return false;
            }
        });
        mediacontroller_progress.setOnSeekBarChangeListener(seekBarListener);

    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Starting a drag sets isSeeking and stops the progress loop, so position updates from
            // the player do not move the thumb under the finger.
            isSeeking = true;
            progressHandler.removeMessages(2);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user cause a seek. Each change cancels the pending seek and
            // schedules a new one 200 ms later, so a fast drag ends in one seekTo for the last
            // position. The elapsed-time label updates immediately.
            if (fromUser) {
                final long newPosition = progress;
                final String time = formatTime(newPosition);
                progressHandler.removeCallbacks(seekRunnable);
                seekRunnable = new Runnable() {
                    @Override
                    public void run() {
                        plVideoTextureView.seekTo(newPosition);
                    }
                };
                progressHandler.postDelayed(seekRunnable, 200);

                if (tv_live_startTime != null) {
                    tv_live_startTime.setText(time);
                }
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // After release, the progress loop restarts one second later. This gives the seek time
            // to land before the bar is read from the player again.
            progressHandler.removeMessages(2);
            isSeeking = false;
            progressHandler.sendEmptyMessageDelayed(2, 1000);
        }
    };

    // Holds the pending debounced seek so the next drag change can cancel it through
    // removeCallbacks.
    Runnable seekRunnable;

    private boolean isSeeking;
    private long duration;
    // Keeps the 200 ms progress loop running. Pressing play or pause and starting a playback
    // stream set it to true.
    private boolean isProgressUpdating;
    Pattern numberPattern;

    // Splits milliseconds into whole hours, minutes and seconds. For 3725000 ms that is 1 h, 2 min
    // and 5 s, and because the hour is above zero the three-value form is formatted. Shorter times
    // pass only minutes and seconds.
    private static String formatTime(long time) {
        final int sec = (int) (time / 1000) % 60;
        final int min = (int) (time / 1000) / 60 % 60;
        final int hour = (int) (time / 1000) / 3600;
        if (hour > 0) {
            return String.format(Locale.US, "", hour, min, sec).toString();
        } else {
            return String.format(Locale.US, "", min, sec).toString();
        }
    }

    // Reads position and duration from the player unless the user is dragging, in which case
    // nothing is read and the result is 0. Example: a position of 15000 and a duration of 60000
    // set the bar's max to 60000 and its progress to 15000, so the bar counts milliseconds.
    private long updateProgress() {
        long position = 0;
        if (plVideoTextureView != null && !isSeeking) {

            position = plVideoTextureView.getCurrentPosition();
            long duration2 = plVideoTextureView.getDuration();
            if (mediacontroller_progress != null) {
                // A duration of zero or less leaves the primary progress untouched. This is the
                // case for a stream without a known length.
                if (duration2 > 0) {
                    LogUtil.debug("setProgress", position / duration2 + " : " + position + " : " + duration2);
                    mediacontroller_progress.setMax((int) duration2);
                    mediacontroller_progress.setProgress((int) position);
                }
                int percent = plVideoTextureView.getBufferPercentage();
                // The buffer percentage is multiplied by 10 before it is used as the bar's
                // secondary progress.
                mediacontroller_progress.setSecondaryProgress(percent * 10);
            }

            // The duration is stored even when it is zero or less, so the total-time label may
            // then show zero.
            duration = duration2;

            if (tv_live_totalTime != null) {
                String text = formatTime(duration);
                tv_live_totalTime.setText(text);
            }
            if (tv_live_startTime != null) {
                String text = formatTime(position);
                tv_live_startTime.setText(text);
            }
        }
        return position;
    }


    @Override
    protected void initData() {
        // Order in this method: animations, then the player, fragments and pager, then analytics
        // and read history, then the reminder button, and last the first load of the payer list.
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(500);

        // AlphaAnimation for 0.5 seconds to 0.0 transparency
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(500);

        // Animation Listener
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Because this runs at the end of every fade-out, any use of fadeOutAnimation also
                // hides the description and deselects its toggle.
                img_live_desc_show.setSelected(false);
                tvLiveDescription.setVisibility(View.GONE);
            }
        });


        setupPlayer();

        seeListItemDetailBtnLiving.setSelected(true);

        setupFragments();

        //设置直播fragment和评论fragment
        viewpagerDetailFragmentContent.setOffscreenPageLimit(1);
        viewpagerDetailFragmentContent.addOnPageChangeListener(this);
        pagerAdapter = new LivingPagerAdapter(getSupportFragmentManager());
        viewpagerDetailFragmentContent.setAdapter(pagerAdapter);

        // fileId must parse as an integer here and in the reminder and read-status calls below, or
        // Integer.valueOf throws.
        commitJifenUserBehavior(Integer.valueOf(seeLiving.fileId));

        recordHistory();
        UserBehaviorManager.getInstance().postUserBehavior(seeLiving.fileId + "", "0", "0", "0");
        //数据分析
        commitDataShowAnalysis(columnFullName, seeLiving.fileId);
        //设置直播闹钟
        startAlertListener = new StartAlertClickListener(btn_startAlert, startTime, seeLiving.fileId, seeLiving.title);
        btn_startAlert.setOnClickListener(startAlertListener);
        // The button label shows whether a reminder for this fileId already exists, so the first
        // tap either sets or cancels a reminder.
        if (!ReminderHelper.isReminderSet(mContext, Integer.valueOf(seeLiving.fileId))) {
            btn_startAlert.setText(getResources().getString(R.string.live_start_alert));
        } else {
            btn_startAlert.setText(getResources().getString(R.string.live_started_alert));

        }
        payPresenter = new ArticalPayUserListPresenter(this);//初始化打赏presenter
        payPresenter.loadArticalPayUserList(seeLiving.fileId, "" + payChannelType);

    }

    private StartAlertClickListener startAlertListener;


    // Toggles a start-time reminder for one live item. The same button shows the current state,
    // and alarmTime may arrive after construction.
    public class StartAlertClickListener implements View.OnClickListener {
        TextView alertButton;
        public Date alarmTime;
        String fileId;
        String title;

        public StartAlertClickListener(TextView alert, String startTime, String fileId, String title) {
            this.alertButton = alert;
            this.alarmTime = DateUtil.parseDate(startTime, "yyyy-MM-dd HH:mm");
            this.fileId = fileId;
            this.title = title;
        }

        public void setAlarmTime(String startTime) {
            // Uses the pattern yyyy-MM-dd HH:mm. A text that does not parse leaves alarmTime null,
            // and onClick then only shows a toast.
            this.alarmTime = DateUtil.parseDate(startTime, "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View v) {

            ReminderBean reminder = new ReminderBean();
            reminder.setFileId(Integer.valueOf(fileId));
            reminder.setTitle(title);
            if (alarmTime != null) {
                reminder.setAlarm(alarmTime.getTime());
            } else {
                ToastUtils.showToast(mContext, getResources().getString(R.string.special_alert_start_no));
                return;
            }

            // With no reminder set, the alarm is scheduled 120 * 1000 ms, two minutes, before the
            // start, so a 20:00 start rings at 19:58. A failure to schedule, which the code
            // comment ties to a past time, is swallowed, and the reminder is still added and the
            // label switched. With a reminder already set, it is removed and cancelled instead.
            if (!ReminderHelper.isReminderSet(mContext, Integer.valueOf(fileId))) {
                try {
                    ReminderHelper.setReminder(mContext, reminder, (alarmTime.getTime() - 120 * 1000));
                } catch (Exception e) {
                    //时间小于当前则报错
                }
                ReminderManager.getInstance().addReminder((reminder));
                alertButton.setText(getResources().getString(R.string.live_started_alert));
                ToastUtils.showToast(mContext, getResources().getString(R.string.live_started_alert));
            } else {


                ReminderManager.getInstance().removeReminder((reminder));
                ReminderHelper.cancelReminder(mContext, reminder);
                alertButton.setText(getResources().getString(R.string.live_start_alert));
                ToastUtils.showToast(mContext, getResources().getString(R.string.special_cancle_alert));

            }
        }
    }

    /*
     * Create ViewPager adapter
     */
    private class LivingPagerAdapter extends FragmentStatePagerAdapter {

        public LivingPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come from the fragments list in insertion order: 0 is the live fragment and 1
            // the comment fragment. The tab clicks, onPageSelected and onPageScrolled depend on
            // that order.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    /**
     * 设置直播fragment和评论fragment
     */
    private void setupFragments() {
        // The live fragment gets its own small bundle. The comment fragment receives extras
        // itself, the Bundle first passed to initArguments, with the keys added below.
        livingFragment = new DetailLivingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        bundle.putString("", seeLiving.fileId);

        // linkID must parse as an integer, or Integer.valueOf throws before either fragment is
        // added.
        extras.putInt("newsid", Integer.valueOf(seeLiving.linkID));
        extras.putInt("sourceType", 1);
        extras.putInt("articleType", 6);
        extras.putString("topic", seeLiving.title);

        livingFragment.setArguments(bundle);
        fragments.add(livingFragment);

        commentFragment = new CommentListFragment();
        // The comment page shows a submit frame but does not allow replies. The ids passed as
        // livingaid and newsid tie its comments to this live item.
        extras.putBoolean("showSubmitFrame", true);
        extras.putBoolean("canReply", false);
        extras.putInt("newsid", Integer.valueOf(seeLiving.linkID));
        extras.putString("livingaid", seeLiving.fileId);
        extras.putInt("sourceType", 1);
        extras.putInt("articleType", 6);
        extras.putString("topic", seeLiving.title);
        extras.putString("columnFullName", columnFullName);

        commentFragment.setArguments(extras);
        fragments.add(commentFragment);
    }

    /**
     * 根据点击的id来响应
     *
     * @param v
     */
    @OnClick({R.id.see_list_item_detail_back, R.id.see_list_item_detail_btn_discussing, R.id.see_list_item_detail_btn_living, R.id.see_list_item_detail_share,
            R.id.see_list_item_detail_comment, R.id.fl_full_screen, R.id.fl_live_play, R.id.iv_back,
            R.id.layout_live_refresh, R.id.see_list_item_detail_lay_user, R.id.see_list_item_detail_tv_pay, R.id.ll_live_order
            , R.id.img_live_desc_show, R.id.layout_error})
    @Override
    public void onClick(View v) {
        // All the ids in the OnClick list come here. Ids not matched by a case fall to default and
        // do nothing.
        switch (v.getId()) {

            case R.id.fl_live_play:
                // Pausing swaps the icon, runs one progress update and restarts the loop, so the
                // labels show the paused point. Resuming starts a 5 second auto-hide of the
                // controls.
                if (plVideoTextureView.isPlaying()) {
                    plVideoTextureView.pause();
                    iv_live_play.setBackgroundResource(R.drawable.icon_live_play);

                    isProgressUpdating = true;
                    updateProgress();
                    progressHandler.sendEmptyMessage(2);
                } else {

                    isAutoHidePushMenu(true, 5);

                    plVideoTextureView.start();
                    iv_live_play.setBackgroundResource(R.drawable.icon_live_pause);
                    isProgressUpdating = true;
                }
                break;
            case R.id.fl_full_screen:
                LogUtil.debug("iv_full_screen", isFullScreen + "，isPortrait：" + isPortraitVideo);
                // Acts only after rendering has started. On a 1080x1920 portrait display, a
                // landscape video gets 1920/1080 = 1.778, with the 1920 px height converted to dp
                // as the width, which fits the screen after rotating to landscape. A portrait
                // video gets 1080/1920 and stays in portrait.
                if (isVideoRendering) {
                    if (!isFullScreen) {
                        rlLiveTopInfo.setVisibility(View.GONE);
                        isFullScreen = true;
                        DisplayMetrics disPlay = getWindowMetric();
                        float radio;
                        if (isPortraitVideo) {
                            radio = (float) disPlay.widthPixels / disPlay.heightPixels;
                        } else {
                            radio = (float) disPlay.heightPixels / disPlay.widthPixels;
                        }
                        iv_full_screen.setBackgroundResource(R.drawable.icon_live_nofull_screen);
                        plVideoTextureView.setDisplayAspectRatio(2);
                        LogUtil.debug("isFullScreen ", radio + " " + disPlay.heightPixels + " " + disPlay.widthPixels);
                        rf_top_living.setRatioAndWidth(radio, DensityUtil.pxToDp(this, disPlay.heightPixels));
                        int orientation = isPortraitVideo ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        setRequestedOrientation(orientation);
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {

                        // Leaving full screen restores a 1.778 ratio across the current width and
                        // returns to portrait. It reapplies mode 1 or 3 according to
                        // isPortraitVideo and clears the full-screen flag. onKeyDown repeats these
                        // same steps for the back key.
                        rlLiveTopInfo.setVisibility(View.VISIBLE);
                        isFullScreen = false;
                        iv_full_screen.setBackgroundResource(R.drawable.icon_live_full_screen);
                        DisplayMetrics disPlay = getWindowMetric();
                        float radio = 1.778f;

                        LogUtil.debug("isFullScreen ", radio + " " + disPlay.heightPixels + " " + disPlay.widthPixels);
                        rf_top_living.setRatioAndWidth(radio, DensityUtil.pxToDp(this, disPlay.widthPixels));
                        if (isPortraitVideo) {
                            plVideoTextureView.setDisplayOrientation(0);
                            plVideoTextureView.setBackgroundColor(mContext.getResources().getColor(R.color.black));

                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        plVideoTextureView.setDisplayAspectRatio(isPortraitVideo ? 1 : 3);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }
                break;
            case R.id.see_list_item_detail_back:
                //关闭当前的界面
                finish();
                break;
            case R.id.see_list_item_detail_btn_living:
                // Tapping the live tab while it is already the last-tapped tab reloads the live
                // list. Switching from the comment tab only changes the page.
                switchTab(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 0);

                viewpagerDetailFragmentContent.setCurrentItem(0);

                //如果目前处于第一个tab仍然再次选择则刷新
                if (isLivingTabSelected) {
                    livingFragment.refreshList();

                }
                isLivingTabSelected = true;

                break;
            case R.id.see_list_item_detail_btn_discussing:
                // Tapping the comment tab again reloads comments from the top. isLivingTabSelected
                // records that the comment tab was tapped last.
                switchTab(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 1);

                viewpagerDetailFragmentContent.setCurrentItem(1);
                //如果上次选择的是评论tab,且本次再次选择，刷新评论列表
                if (!isLivingTabSelected) {
                    commentFragment.refreshFromTop();

                }

                isLivingTabSelected = false;
                break;
            case R.id.see_list_item_detail_share:
                //系统分享
                shareShow();
                break;

            case R.id.see_list_item_detail_comment:
                //点击评论
                Intent commentIntent = new Intent();
                //1去做登录判断
                final boolean isLogin = readApp.isLogins;
                // A logged-in user with uType above 0 and no mobile number is sent to phone
                // binding when the isMustBingPhone resource equals 1. Otherwise the comment input
                // sheet opens. Logged-out users go to the login screen.
                if (isLogin) {//2已经登录,判断是否绑定手机号
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())) {
                        //2-1
                        final String loginType = getResources().getString(R.string.isMustBingPhone);
                        if (loginType.equals("1")) {
                            //验证/强制 绑定手机号
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            commentIntent.putExtras(bundle);
                            commentIntent.setClass(LivingListItemDetailActivity.this, NewRegisterActivity2.class);
                            startActivity(commentIntent);
                            ToastUtils.showToast(LivingListItemDetailActivity.this, getResources().getString(R.string.please_bing_phone_msg));
                            return;
                        }
                    }
                    showCommentComit(false);
                    mMyBottomSheetDialog.showDialog();
                } else {//3未登录状态,回去登录
                    commentIntent.setClass(LivingListItemDetailActivity.this, NewLoginActivity.class);
                    startActivity(commentIntent);
                    ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                }
                break;

            case R.id.ll_live_order:
                // Passes the current order flag to the live fragment. updateLiveOrderInfo later
                // stores the flag the fragment reports back.
                livingFragment.onLiveOrderChanged(isDesc);
                break;
            case R.id.see_list_item_detail_tv_pay:

                //参赏
                final boolean isLogins = readApp.isLogins;
                // A login is needed before the amount dialog. The login screen gets the flags that
                // bring the user back here afterwards.
                if (isLogins) {
                    showPayDialog();
                } else {
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    //未登录情况下，跳到登录页面，登录成功后返回当前界面
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    bundle.putBoolean("isRedirectLogin", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                }
                break;
            case R.id.see_list_item_detail_lay_user:
                //打赏列表
                showCommentSheet();

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_live_refresh:
                LogUtil.log(LOG_TAG, LOG_TAG + ",live_refresh:111111");
                // Setting refreshRequested lets the next event bypass the non-Wi-Fi prompt. A
                // disabled stream reloads only the fragment data. Otherwise the fragment reloads
                // and the player reconnects through retryConnection.
                refreshRequested = true;
                loadingView.setVisibility(View.VISIBLE);
                if (isStreamDisabled) {
                    if (livingFragment != null) {
                        layoutLiveRefresh.setVisibility(View.GONE);
                        isStreamStarted = false;
                        livingFragment.onRefresh();
                    }
                } else {
                    livingFragment.onRefresh();
                    layoutLiveRefresh.setVisibility(View.GONE);
                    //刷新播放
                    retryConnection();
                }
                break;
            case R.id.img_live_desc_show:
                // Toggles the description. Hiding runs the fade-out, whose end listener sets GONE.
                // Showing sets the text and starts the fade-in. Both update isClickShowLiveDes and
                // the static DetailLivingFragment.refreshTriggered, which setHeaderInfo reads on
                // the next event.
                if (tvLiveDescription.getVisibility() == View.VISIBLE) {
                    isClickShowLiveDes = false;
                    tvLiveDescription.clearAnimation();
                    tvLiveDescription.startAnimation(fadeOutAnimation);
                    tvLiveDescription.setText(description);
                    img_live_desc_show.setSelected(false);
                    DetailLivingFragment.refreshTriggered = true;
                } else if (tvLiveDescription.getVisibility() == View.GONE) {
                    DetailLivingFragment.refreshTriggered = false;
                    isClickShowLiveDes = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvLiveDescription.setText(description);
                            tvLiveDescription.clearAnimation();
                            tvLiveDescription.startAnimation(fadeInAnimation);
                            tvLiveDescription.setVisibility(View.VISIBLE);
                        }
                    });
                    img_live_desc_show.setSelected(true);

                }
                break;
            case R.id.layout_error:
                LogUtil.log(LOG_TAG, LOG_TAG + ",live_refresh:000000");
                // Hides the error layout and asks the fragment to reload. isStreamStarted is reset
                // so the next event may start the stream again.
                layoutError.setVisibility(View.GONE);
                if (livingFragment != null) {
                    layoutLiveRefresh.setVisibility(View.GONE);
                    isStreamStarted = false;
                    livingFragment.onRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // The first argument is the leftmost visible page. 0 means the live page is at least
        // partly on screen, so the order control is shown only then.
        if (arg0 == 0) {
            llLiveOrder.setVisibility(View.VISIBLE);
        } else {
            llLiveOrder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelected(int id) {

        // Mirrors switchTab for swipes, so the tab highlight follows the pager whether the user
        // taps or swipes.
        if (id == 0) {//直播
            seeListItemDetailBtnLiving.setSelected(true);
            seeListItemDetailBtnDiscussing.setSelected(false);
            seeListItemDetailBtnLiving.setBackgroundResource(R.drawable.shape_rectangle_bottom);
            seeListItemDetailBtnDiscussing.setBackgroundResource(R.drawable.md_transparent);
        } else if (id == 1) {//讨论
            seeListItemDetailBtnLiving.setSelected(false);
            seeListItemDetailBtnDiscussing.setSelected(true);
            seeListItemDetailBtnDiscussing.setBackgroundResource(R.drawable.shape_rectangle_bottom);
            seeListItemDetailBtnLiving.setBackgroundResource(R.drawable.md_transparent);
        }
    }

    /**
     * 需要时将该直播标记为已读
     */
    private void recordHistory() {
        // Marks the item as read only when the read-status setting is on. fileId is parsed as an
        // integer for the key.
        if (ReadStatusHelper.isMarkReadEnabled(mContext))
            ReadStatusHelper.markNewsRead(mContext, Integer.valueOf(seeLiving.fileId));
    }

    /**
     * 切换tab
     *
     * @param newsTab
     * @param commentTab
     * @param tabIndex
     */
    private void switchTab(TextView newsTab, TextView commentTab, int tabIndex) {
        // Index 0 highlights the first tab and 1 the second. Any other index changes nothing.
        switch (tabIndex) {
            case 0:
                newsTab.setSelected(true);
                commentTab.setSelected(false);
                newsTab.setBackgroundResource(R.drawable.shape_rectangle_bottom);
                commentTab.setBackgroundResource(R.drawable.md_transparent);
                break;
            case 1:
                newsTab.setSelected(false);
                commentTab.setSelected(true);
                commentTab.setBackgroundResource(R.drawable.shape_rectangle_bottom);
                newsTab.setBackgroundResource(R.drawable.md_transparent);
                break;
            default:
                break;
        }
    }

    /**
     * 系统分享
     */
    public void shareShow() {
        // The share link is built from the server base URL, fileId and the post_sid string
        // resource. Blank content or picture URLs from the live fragment are passed as empty
        // strings.
        String link = ServerConfig.getInstance().getBaseUrl() + "/live_detail?newsid=" + seeLiving.fileId + "_"
                + getResources().getString(R.string.post_sid);

        ShareManager.getInstance(this).setShareInfo(columnFullName, seeLiving.fileId + "", "0", "3");
        ShareManager.getInstance(LivingListItemDetailActivity.this).shareContent(StringUtils.isEmpty(livingFragment.getContent()) ? "" : livingFragment.getContent(),
                seeLiving.title, "", StringUtils.isEmpty(livingFragment.getPicUrl()) ? "" : livingFragment.getPicUrl(), link, null);
    }

    @Override
    public void getArticalPayUserListView(PayCommentBean payComments) {
        // The payer row appears with the first payer's avatar only when the response reports
        // success and has at least one entry. A null response, an empty list or a failure hides
        // it.
        if (payComments != null) {
            if (payComments.getList() != null && payComments.getList().size() > 0 && payComments.isSuccess()) {
                seeListItemDetailLayUser.setVisibility(View.VISIBLE);
                avatarUrl = payComments.getList().get(0).getFaceUrl();
                Glide.with(mContext)
                        .load(avatarUrl)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.me_icon_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(seeListItemDetailIvUser);
            } else {
                seeListItemDetailLayUser.setVisibility(View.GONE);
            }
        } else {
            seeListItemDetailLayUser.setVisibility(View.GONE);
        }
    }

    /**
     * 当在全屏播放时，点击返回键，不退出播放界面
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is checked. In full screen with rendering
        // started, it runs the same exit steps as the full-screen toggle.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isFullScreen && isVideoRendering) {
                rlLiveTopInfo.setVisibility(View.VISIBLE);
                isFullScreen = false;
                iv_full_screen.setBackgroundResource(R.drawable.icon_live_full_screen);
                DisplayMetrics disPlay2 = getWindowMetric();
                float radio2 = 1.778f;

                LogUtil.debug("isFullScreen ", radio2 + " " + disPlay2.heightPixels + " " + disPlay2.widthPixels);
                rf_top_living.setRatioAndWidth(radio2, DensityUtil.pxToDp(this, disPlay2.widthPixels));
                if (isPortraitVideo) {
                    plVideoTextureView.setDisplayOrientation(0);
                    plVideoTextureView.setBackgroundColor(mContext.getResources().getColor(R.color.black));

                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                plVideoTextureView.setDisplayAspectRatio(isPortraitVideo ? 1 : 3);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // The method returns here without calling the superclass, so this back press only
                // leaves full screen and does not close the screen.
                return false;

            }
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Stops the progress loop and the EventBus subscription, sends the leave-page analytics,
        // and stops playback.
        super.onDestroy();
        progressHandler.removeMessages(2);
        EventBus.getDefault().unregister(this);
        commitDataBackAnalysis(columnFullName, seeLiving.fileId + "");
        plVideoTextureView.stopPlayback();
        isPortraitVideo = false;
    }

    // Main-thread sticky subscriber. Flag -1 shows the error layout and flag 1 only fades out the
    // description. Status 0 shows the not-submitted text. Other events update the header and
    // either the image path, when liveStream is null, or the player path.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setHeaderInfo(LivingResponseEvent livingResponse) {
        Date liveStartDate = null;
        rf_top_living.setVisibility(View.VISIBLE);
        seeListItemDetailHeader.setVisibility(View.VISIBLE);
        LogUtil.debug("setHeaderInfo", isClickShowLiveDes + " : " + livingResponse.toString());
        // A flag of -1 replaces the content with the error layout, which the user can tap to
        // reload.
        if (livingResponse == null || livingResponse.flag == -1) {
            layoutError.setVisibility(View.VISIBLE);
            layoutLivingContent.setVisibility(View.GONE);
            return;
        }
        layoutError.setVisibility(View.GONE);
        layoutLivingContent.setVisibility(View.VISIBLE);
        if (livingResponse != null && livingResponse.flag == 1) {

            // With flag 1 nothing but the description changes: it fades out and its toggle is
            // deselected when isClickShowLiveDes is true.
            if (isClickShowLiveDes) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvLiveDescription.clearAnimation();
                        tvLiveDescription.startAnimation(fadeOutAnimation);
                        img_live_desc_show.setSelected(false);
                    }
                });
            }
        } else if (livingResponse != null && livingResponse.status == 0) {
            //直播未提交
            ivLiveHeader.setVisibility(View.VISIBLE);
            ivHeaderTop.setVisibility(View.GONE);
            tvLiveDescription.setVisibility(View.VISIBLE);
            layout_des.setVisibility(View.VISIBLE);
            tvLiveDescription.setText(getResources().getString(R.string.live_no_submit));

        } else {
            if (livingResponse != null) {
                headerImageUrl = livingResponse.headerImgUrl;
                liveStream = livingResponse.liveStream;
                LivingResponse.MainEntity.ArticleInfo articleInfo = livingResponse.articleInfo;
                if (articleInfo != null) {
                    // A praiseStatus of 1 shows the tip button and payer row, and uses the item's
                    // praise amount as the preset amount in the dialog.
                    if (articleInfo.praiseStatus == 1) {
                        seeListItemDetailTvPay.setVisibility(View.VISIBLE);
                        seeListItemDetailLayUser.setVisibility(View.VISIBLE);
                        payAmount = articleInfo.praiseAmount + "";
                    } else {
                        seeListItemDetailTvPay.setVisibility(View.GONE);
                        seeListItemDetailLayUser.setVisibility(View.GONE);
                    }
                    joinCount = articleInfo.countClick + "";
                    startTime = articleInfo.直播开始时间;
                    // The reminder listener's time is filled in only once, while it is still null.
                    if (startAlertListener != null && startAlertListener.alarmTime == null) {
                        startAlertListener.setAlarmTime(startTime);
                    }
                    endTime = articleInfo.直播结束时间;
                    if (tv_join_count != null) {
                        // The join count label is set only when the count text is non-empty and is
                        // not the literal null.
                        if (joinCount != null && joinCount.length() > 0 && !joinCount.equalsIgnoreCase("null")) {
                            String countText = String.format(getResources().getString(R.string.live_join_count), joinCount);
                            tv_join_count.setText(countText);
                        }

                    }
                    Date startDate = null;
                    String dateStart = null;
                    if (startTime != null && (!startTime.equalsIgnoreCase("null"))) {
                        startDate = DateUtil.parseDate(startTime, "yyyy-MM-dd HH:mm");
                        if (startDate != null) {
                            dateStart = compressDataTime(startDate);
                        }
                    }
                    // The current time is reduced to minute precision through the same pattern, so
                    // comparisons below are made minute by minute.
                    Date nowDate = DateUtil.parseDate(DateUtil.getCurrentTime(), "yyyy-MM-dd HH:mm");
                    Date stopDate = null;
                    String dateStop = null;
                    if (endTime != null && (!endTime.equalsIgnoreCase("null"))) {
                        stopDate = DateUtil.parseDate(endTime, "yyyy-MM-dd HH:mm");
                        if (stopDate != null) {
                            dateStop = compressDataTime(stopDate);

                        }
                    }
                    rlLiveTopInfo.setVisibility(View.VISIBLE);
                    // The status text is set only when both dates parse and the stop is after the
                    // start. For a 10:00 start, an 11:00 stop and a current time of exactly 10:00,
                    // the time is neither before nor after the start, so the general
                    // special_living text is shown.
                    if (startDate != null && stopDate != null && stopDate.after(startDate)) {

                        if (nowDate.before(startDate)) {
                            tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));

                        } else if (nowDate.after(startDate) && nowDate.before(stopDate)) {
                            tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));

                        } else if (nowDate.after(stopDate)) {
                            tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));

                        } else {
                            tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));

                        }
                    }

                    // A live item reloads the payer list on each such event.
                    if (livingResponse.isLive) {
                        payPresenter.loadArticalPayUserList(seeLiving.fileId, "" + payChannelType);
                    }
                    if (tv_start_time != null) {

                        // The time range joins the formatted start and the compressed stop with a
                        // tilde. When no stop date is available, only the start part is shown.
                        if (dateStart != null && dateStart.length() > 0 && !dateStart.equalsIgnoreCase("null")) {
                            String startText = String.format(getResources().getString(R.string.live_alert_time), dateStart);
                            String stopText = null;
                            if (dateStop != null && (!dateStop.equalsIgnoreCase("null"))) {
                                stopText = startText + " ~ " + dateStop;
                            } else {
                                stopText = startText;
                            }

                            tv_start_time.setText(stopText);

                        }

                    }

                    if (tv_live_title != null) {
                        tv_live_title.setText(articleInfo.title);
                        liveTitle = articleInfo.title;
                    }
                }

                // Without a stream, the header switches to a 3.0 ratio and shows the header image.
                // Then it shows either the not-started panel or the description.
                if (liveStream == null) {
                    if (rf_top_living != null)
                        rf_top_living.setRatioCusCode(3.0f);

                    // The description text is read before this branch changes it, so the checks
                    // below can tell whether the text is new.
                    String preDescription = "";
                    if (tvLiveDescription != null && tvLiveDescription.getText() != null) {
                        preDescription = tvLiveDescription.getText().toString();
                    }
                    String imageUrl = livingResponse.headerImgUrl;
                    if (imageUrl != null && !imageUrl.equalsIgnoreCase("null")) {
                        if (mContext == null)
                            mContext = this;

                        LogUtil.log(LOG_TAG, LOG_TAG + "-headerImgUrl-" + livingResponse.headerImgUrl);
                        // GIF headers are chosen by extension in either letter case and loaded as
                        // a still first frame via dontAnimate. Both paths fall back to the same
                        // error image.
                        if (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")) {
                            Glide.with(mContext)
                                    .load(imageUrl)
                                    .asGif()
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .error(R.drawable.new_list_nomal_item_image_ad)
                                    .into(ivLiveHeader);
                        } else {
                            Glide.with(mContext)
                                    .load(imageUrl + "")
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .error(R.drawable.new_list_nomal_item_image_ad)
                                    .into(ivLiveHeader);
                        }
                    }
                    Date currentDate = DateUtil.parseDate(DateUtil.getCurrentTime(), "yyyy-MM-dd HH:mm");

                    if (startTime != null && startTime.length() > 0) {
                        liveStartDate = DateUtil.parseDate(startTime, "yyyy-MM-dd HH:mm");
                    }
                    // A start time still in the future shows the not-started panel and reminder
                    // button with the description faded in, and keeps the player view hidden.
                    if (liveStartDate != null && currentDate.before(liveStartDate)) {
                        layout_live_notstart.setVisibility(View.VISIBLE);
                        btn_startAlert.setVisibility(View.VISIBLE);
                        plVideoTextureView.setVisibility(View.GONE);
                        description = livingResponse.liveTitle;
                        if (description != null && (!description.equalsIgnoreCase("null")) && tvLiveDescription != null) {
                            if (description != null && description.length() > 0) {
                                tvLiveDescription.startAnimation(fadeInAnimation);

                                tvLiveDescription.setVisibility(View.VISIBLE);

                                layout_des.setVisibility(View.VISIBLE);
                                img_live_desc_show.setSelected(true);
                                tvLiveDescription.setText(description);
                            }

                        }
                        layout_live_video.setVisibility(View.VISIBLE);
                        ivLiveHeader.setVisibility(View.VISIBLE);
                        ivHeaderTop.setVisibility(View.VISIBLE);
                    } else {
                        ivLiveHeader.setVisibility(View.VISIBLE);
                        plVideoTextureView.setVisibility(View.GONE);

                        layout_live_notstart.setVisibility(View.GONE);
                        description = livingResponse.liveTitle;
                        if (liveStartDate == null) {
                            // With no start time, the description is shown only if the user has
                            // not just toggled it and no text was shown before.
                            if (!DetailLivingFragment.refreshTriggered && (preDescription == null || preDescription.length() <= 0)) {
                                layout_live_video.setVisibility(View.GONE);

                                if (description != null && (!description.equalsIgnoreCase("null")) && tvLiveDescription != null) {
                                    if (description != null && description.length() > 0) {
                                        tvLiveDescription.startAnimation(fadeInAnimation);

                                        tvLiveDescription.setVisibility(View.VISIBLE);

                                        layout_des.setVisibility(View.VISIBLE);
                                        img_live_desc_show.setSelected(true);
                                        tvLiveDescription.setText(description);
                                    }


                                }
                                ivLiveHeader.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ivLiveHeader.setVisibility(View.VISIBLE);
                            plVideoTextureView.setVisibility(View.GONE);

                            layout_live_notstart.setVisibility(View.GONE);
                            switch (livingResponse.flag) {
                                case 1:

                                    if (isClickShowLiveDes) {
                                        tvLiveDescription.clearAnimation();
                                        tvLiveDescription.startAnimation(fadeOutAnimation);
                                        img_live_desc_show.setSelected(false);
                                    }

                                    break;
                                case 0:
                                    layout_live_video.setVisibility(View.GONE);
                                    // For flag 0, a description different from the previous text
                                    // is faded in. An empty one is faded out when
                                    // isClickShowLiveDes is true.
                                    if (description != null && (!preDescription.equals(description)) && (!description.equalsIgnoreCase("null"))) {

                                        tvLiveDescription.startAnimation(fadeInAnimation);

                                        tvLiveDescription.setVisibility(View.VISIBLE);

                                        layout_des.setVisibility(View.VISIBLE);
                                        img_live_desc_show.setSelected(true);
                                        tvLiveDescription.setText(description);
                                    }
                                    if (description == null || description.length() <= 0) {
                                        if (isClickShowLiveDes) {

                                            tvLiveDescription.clearAnimation();
                                            tvLiveDescription.startAnimation(fadeOutAnimation);
                                            img_live_desc_show.setSelected(false);
                                        }
                                    }
                                    ivLiveHeader.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                } else {
                    //直播正常
                    if (plVideoTextureView != null)
                        plVideoTextureView.setVisibility(View.VISIBLE);
                    // A stream uses the 1.778 header ratio. The description fades in only when it
                    // differs, ignoring case, from the text already shown.
                    rf_top_living.setRatioCusCode(1.778f);

                    if ((description = livingResponse.liveTitle) != null && (!description.equalsIgnoreCase("null")) && tvLiveDescription != null && description.length() > 0) {
                        if (tvLiveDescription != null && tvLiveDescription.getText() != null && (!description.equalsIgnoreCase(tvLiveDescription.getText().toString()))) {
                            tvLiveDescription.startAnimation(fadeInAnimation);

                            tvLiveDescription.setVisibility(View.VISIBLE);

                            layout_des.setVisibility(View.VISIBLE);
                            tvLiveDescription.setText(description);
                        }
                    }
                    // The stream is set up only once per start. A later event after
                    // isStreamStarted is set leaves the player as it is.
                    if (!isStreamStarted && liveStream != null) {
                        //判断流是否禁用
                        if (liveStream.disabled) {
                            loadingView.setVisibility(View.GONE);
                            btnRefreshStart.setVisibility(View.VISIBLE);
                            tvRefreshAlert.setText(getResources().getString(R.string.special_alert_pause));
                            btnRefreshStart.setText(getResources().getString(R.string.live_click_refresh));
                            layoutLiveRefresh.setVisibility(View.VISIBLE);
                            Glide.with(mContext)
                                    .load(headerImageUrl + "")
                                    .asBitmap()
                                    .centerCrop()
                                    .into(imgRefreshBg);
                            imgRefreshBg.setAlpha(0.5f);
                            isStreamDisabled = true;
                            // Returning here, or at the non-Wi-Fi prompt below, skips the
                            // removeStickyEvent call at the end of this branch.
                            return;
                        }
                        //wifi才继续
                        if (!NetworkUtils.isWifiConnected(this) && (!refreshRequested)) {
                            loadingView.setVisibility(View.GONE);
                            btnRefreshStart.setVisibility(View.VISIBLE);
                            tvRefreshAlert.setText(getResources().getString(R.string.special_not_wifi));
                            layoutLiveRefresh.setVisibility(View.VISIBLE);
                            Glide.with(mContext)
                                    .load(headerImageUrl + "")
                                    .asBitmap()
                                    .centerCrop()
                                    .into(imgRefreshBg);
                            imgRefreshBg.setAlpha(0.5f);
                            return;
                        }
                        layout_live_video.setVisibility(View.VISIBLE);
                        // The play status is stored so that touch, pause and resume ignore the
                        // player while the stream has not started (0 or 1).
                        playStatus = liveStream.playStatus;
                        if (liveStream.playStatus == 0 || liveStream.playStatus == 1) {//直播未开始
                            layout_live_time.setVisibility(View.GONE);
                            media_controller.setVisibility(View.GONE);
                            layout_live_title.setVisibility(View.GONE);
                            layout_live_notstart.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);

                        } else if (liveStream.playStatus == 2) {//直播中
                            loadingView.setVisibility(View.VISIBLE);
                            img_live_desc_show.setSelected(false);
                            tvLiveDescription.setVisibility(View.GONE);
                            mediacontroller_progress.setVisibility(View.GONE);
                            videoUrl = liveStream.rtmpUrl;
                            tv_live_joinnum.setVisibility(View.VISIBLE);
                            if (tv_live_joinnum != null) {
                                if (joinCount != null && joinCount.length() > 0 && !joinCount.equalsIgnoreCase("null")) {
                                    String countText = String.format(getResources().getString(R.string.live_join_count), joinCount);
                                    tv_live_joinnum.setText(countText);
                                }

                            }
                            layout_live_time.setVisibility(View.GONE);
                            layout_live_notstart.setVisibility(View.GONE);
                            media_controller.setVisibility(View.VISIBLE);
                            layout_live_title.setVisibility(View.VISIBLE);
                            if (videoUrl != null && videoUrl.length() > 0) {
                                iv_live_play.setBackgroundResource(R.drawable.icon_live_pause);
                                mediacontroller_progress.setEnabled(false);
                                plVideoTextureView.setVideoPath(videoUrl);
                                plVideoTextureView.start();
                                isStreamStarted = true;
                            }
                            isAutoHidePushMenu(true, 5);
                        } else if (liveStream.playStatus == 3) {//直播回放
                            loadingView.setVisibility(View.VISIBLE);
                            img_live_desc_show.setSelected(false);
                            tvLiveDescription.setVisibility(View.GONE);

                            videoUrl = liveStream.playbackUrl;

                            layout_live_time.setVisibility(View.VISIBLE);
                            layout_live_notstart.setVisibility(View.GONE);
                            media_controller.setVisibility(View.VISIBLE);
                            layout_live_title.setVisibility(View.VISIBLE);
                            if (videoUrl != null && videoUrl.length() > 0) {
                                iv_live_play.setBackgroundResource(R.drawable.icon_live_pause);
                                plVideoTextureView.setVideoPath(videoUrl);
                                plVideoTextureView.start();

                                isStreamStarted = true;
                                isProgressUpdating = true;
                                progressHandler.sendEmptyMessage(2);
                                updateProgress();
                            }
                            isAutoHidePushMenu(true, 5);
                        }

                        LogUtil.debug("liveVideoUrl", videoUrl);

                    }

                }

            }

            // Removing the event stops it from being delivered again when the screen next
            // registers.
            EventBus.getDefault().removeStickyEvent(livingResponse);
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    updateProgress();
                    if (!isSeeking && isProgressUpdating) {
                        msg = obtainMessage(2);
                        sendMessageDelayed(msg, 200);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void autoHideMediaController(int time) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        reconnectHandler.postDelayed(runnable, time);
    }

    private Subscription autoHideSubscription;

    // Any running countdown is always cancelled first, so calling with false only stops auto-hide.
    // With true, a new countdown of duration seconds hides the controls when it completes.
    public void isAutoHidePushMenu(boolean isAutoHidePushMenu, final int duration) {
        if (autoHideSubscription != null) {
            autoHideSubscription.unsubscribe();
        }
        if (isAutoHidePushMenu) {
            // With duration 5, take(6) lets the values 5, 4, 3, 2, 1 and 0 through at 0 to 5
            // seconds, and then onCompleted runs on the main thread.
            autoHideSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)//设置从0开始，每隔1s发出一个事件，共需发射 duration+1个结果
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long aLong) {
                            return duration - aLong.intValue();//倒计时，从 duration 到 0
                        }
                    })
                    .take(duration + 1)//设置最终发射的事件数量为 duration+1
                    .subscribe(new rx.Subscriber() {

                        public void onTick(Integer on) {
                        }

                        @Override
                        public void onCompleted() {
                            // The controls are hidden only while the video is playing.
                            // isControlsHidden is set to true either way, which decides what the
                            // next tap does.
                            if (plVideoTextureView.isPlaying()) {
                                //视频播放的时候，隐藏进度条
                                media_controller.setVisibility(View.GONE);
                                layout_live_title.setVisibility(View.GONE);
                            }

                            isControlsHidden = true;
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object value) {

                            onTick((Integer) value);
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume touch the player only after the stream has started. isActivityPaused
        // also blocks reconnect attempts while the screen is in the background.
        if (playStatus == 0 || playStatus == 1) {
            //直播未开始
        } else {
            plVideoTextureView.pause();
            isActivityPaused = true;
            LogUtil.debug("mIsActivityPaused onPause", isActivityPaused + "");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playStatus == 0 || playStatus == 1) {
            //直播未开始
        } else {
            isActivityPaused = false;
            plVideoTextureView.start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    // Compares day-of-month numbers, not full dates. A same-day or next-day time gives hour and
    // zero-padded minutes, so 9:05 stays 9:05. Other days join month+1 and day with no separator,
    // so 5 March gives 35. Because only the day of month is compared, a time on the 1st seen on
    // the 31st gives -30 and takes the last branch.
    public static String compressDataTime(Date paramTime) {

        String timeString = "";
        int dayNow = DateUtil.parseDate(DateUtil.getCurrentTime(), "yyyy-MM-dd HH:mm").getDate();
        int dayParam = paramTime.getDate();
        if (dayNow == 0 && dayParam == 0) {
            return timeString;
        }
        int intervalDays = dayParam - dayNow;
        if (intervalDays == 0) {//是当天
            if (paramTime.getMinutes() < 10) {
                timeString = paramTime.getHours() + ":0" + paramTime.getMinutes();
            } else {
                timeString = paramTime.getHours() + ":" + paramTime.getMinutes();
            }

        } else if (intervalDays == 1) {//明天
            if (paramTime.getMinutes() < 10) {
                timeString = paramTime.getHours() + ":0" + paramTime.getMinutes();
            } else {
                timeString = paramTime.getHours() + ":" + paramTime.getMinutes();
            }
        } else {
            timeString = (paramTime.getMonth() + 1) + "" + paramTime.getDate() + "";
        }

        return timeString;
    }

    // Returns the current display size in pixels. The full-screen code reads it again each time
    // because rotation swaps width and height.
    public DisplayMetrics getWindowMetric() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    // Called by the live fragment to report the current order. The value is passed back on the
    // next tap of the order control.
    public void updateLiveOrderInfo(int isOrder) {
        isDesc = isOrder;
        tvLiveOrder.setText(isDesc == 0 ? "" : "");
    }

    /**
     * payDialog
     */
    public void showPayDialog() {
        // The dialog cannot be cancelled by an outside tap. The preset amount is rounded half-up
        // to two decimals, so 5 becomes 5.00 and 0.66 stays 0.66.
        final MaterialDialog payDialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.home_pay_view2, false)
                .cancelable(false)
                .show();
        if (payDialog.getWindow() != null) {
            payDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
        }
        View view = payDialog.getCustomView();
        if (view != null) {
            final EditText text = ButterKnife.findById(view, R.id.pay_view_amount_tv);
            Double mm = Double.parseDouble(payAmount);
            text.setText("" + (new BigDecimal(mm).setScale(2, BigDecimal.ROUND_HALF_UP)));
            // The filter returns the text to insert: an empty string rejects the input, and
            // dest.subSequence(dstart, dend) keeps the text being replaced. Only digits and dots
            // pass, values above 10000 and totals over 10 characters are refused, and at most two
            // decimals are allowed.
            text.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    String dValue = source.toString();
                    String destValue = dest.toString();
                    if (TextUtils.isEmpty(dValue)) {
                        return "";
                    }
                    numberPattern = Pattern.compile("([0-9]|\\.)*");
                    Matcher m = numberPattern.matcher(source);
                    //已经输入小数点的情况下，只能输入数字
                    if (destValue.contains(".")) {
                        if (!m.matches()) {
                            return "";
                        } else {
                            if (".".equals(source)) {
                                return "";
                            }
                            if (Double.parseDouble(destValue + dValue) > 10000) {
                                return dest.subSequence(dstart, dend);
                            }
                            //验证小数位精度是否正确
                            int index = destValue.indexOf(".");
                            int length = dend - index;
                            if (dest.toString() != null && dest.toString().length() > 0) {
                                if (dest.toString().contains(".")) {
                                    String[] str = dest.toString().split("\\.");
                                    //如果不是在"."之后，则限制输入
                                    if (dstart <= dest.toString().indexOf(".")) {
                                        if (dend > 0 && Double.parseDouble(str[0].substring(0, dend - 1) + dValue + str[0].substring(dend - 1, str[0].length())) > 10000) {
                                            return "";
                                        }
                                    } else {
                                        //"."后面只能够加两位小数
                                        if (str.length > 1) {
                                            if (str[str.length - 1].length() >= 2) {
                                                return "";
                                            }
                                        }
                                    }
                                }
                            }
                            if (length > 10) {
                                return dest.subSequence(dstart, dend);
                            }
                        }
                    } else {//当前值不包含小数点
                        //当输入是第一个字符时，如果是小数点，添加前面的0
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        //如果总值大于最大值，则阻止输入
                        if (dest.toString() != null && dest.toString().length() > 0 && Double.parseDouble(dest.toString()) > 10000) {
                            return "";
                        }
                        String[] str = dest.toString().split("\\.");
                        //如果不是在"."之后，则限制输入
                        if (dstart <= dest.toString().indexOf(".")) {
                            //如果没有在"."之后添加，则判断总得整数
                            if (dest.toString() != null && dest.toString().length() > 0 && Double.parseDouble(dest.toString()) > 10000) {
                                return dest.subSequence(dstart, dend);
                            }
                        } else {
                            //"."后面只能够加两位小数
                            if (str.length > 1) {
                                if (str[str.length - 1].length() >= 2) {
                                    return "";
                                }
                            }
                            //追加的位数是否大于2位
                            if (source.equals(".") && dest.toString().length() - dstart > 2) {
                                return "";
                            }
                        }
                    }
                    //如果总长度超过10位，则阻止输入
                    if ((destValue + dValue).length() > 10) {
                        return dest.subSequence(dstart, dend);
                    }
                    if (Double.parseDouble(destValue + dValue) > 10000) {
                        return dest.subSequence(dstart, dend);
                    }
                    // For a plain insertion dstart equals dend, so this returns exactly the typed
                    // text.
                    return dest.subSequence(dstart, dend) + dValue;
                }
            }});
            //取消
            ImageView pay_ic = ButterKnife.findById(view, R.id.pay_view_close_iv);
            pay_ic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payDialog.dismiss();
                }
            });
            //确认
            TextView ok = ButterKnife.findById(view, R.id.pay_view_sure_tv);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Commas are removed by splitting on them and joining the parts, so 1,000.50
                    // becomes 1000.50. Zero or less shows a tip. An amount up to 9999.99 closes
                    // the dialog and pays, or asks for login when there is no account. Larger
                    // amounts do nothing and leave the dialog open.
                    payAmount = text.getText().toString().trim();
                    if (!(StringUtils.isEmpty(payAmount))) {          //金额不为空
                        if (payAmount.contains(",")) {
                            payAmount.replaceAll("\\,", "");
                            String[] strAmount = payAmount.split("\\,");
                            String strTemp = "";
                            for (String anStrAmount : strAmount) {
                                strTemp = strTemp + anStrAmount;
                            }
                            payAmount = strTemp;
                        }
                        double amountValue = Double.valueOf(payAmount);
                        if (amountValue <= 0) {//输入金额为零
                            CustomToastUtil.showToast(mContext, mContext.getResources().getString(R.string.pay_no_amount_tip));
                            return;
                        } else if ((amountValue > 0 && amountValue <= 9999.99)) {//正确金额
                            payDialog.dismiss();
                            if (getAccountInfo() != null) {
                                //进行支付交易相关操作
                                startPayment();
                            } else {
                                Intent intent = new Intent(mContext, NewLoginActivity.class);
                                //未登录情况下，跳到登录页面，登录成功后返回当前界面
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                bundle.putBoolean("isRedirectLogin", true);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                            }

                            return;
                        }
                    } else {//输入金额为空
                        CustomToastUtil.showToast(mContext, mContext.getResources().getString(R.string.pay_no_amount_tip));
                        return;
                    }
                }
            });

            //关闭
            TextView cancel = ButterKnife.findById(view, R.id.pay_view_cancel_tv);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payDialog.dismiss();
                }
            });
        }
        // Returns false for every key, leaving back handling to the dialog, which was built as not
        // cancelable.
        payDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                }
                return false;
            }
        });
    }

    /**
     * 设置参赏金额以及发起交易请求
     */
    private void startPayment() {
        String sign = null;
        int payAmount2 = 0;

        // The amount is converted to cents, so 12.5 becomes 1250. It is then cast to int, which
        // drops any remaining fraction.
        payAmount2 = (int) (Float.parseFloat(payAmount) * 100);
        LogUtil.debug("=====", "amountInt==" + payAmount2);
        //从配置文件中读出数据
        String payChannel = null;
        // Payment channels come from the cached config as a comma-separated list. If there is no
        // config or the list is empty, only the no-channel toast is shown.
        final String config = mCache.getString("cache_config");
        if (config != null && !"null".equalsIgnoreCase(config) && config.length() > 0) {
            ConfigResponse configResponse = ConfigResponse.objectFromData(config);
            if (configResponse != null) {
                payChannel = configResponse.getPayChannel();
            }
        }
        LogUtil.debug("=====", "paycannel==" + payChannel);

        if (!StringUtils.isEmpty(payChannel)) {
            final String[] channels = payChannel.split(",");
            String[] channel = new String[channels.length];
            for (int i = 0; i < channels.length; i++) {
                channel[i] = channels[i];
            }
            //开启/关闭支付方式
            PingppOne.enableChannels(channel);
            LogUtil.debug("", "paycannel==" + payChannel);
            PingppOne.CONTENT_TYPE = "application/json";
            PingppLog.DEBUG = false;
            String orderNo = new SimpleDateFormat("").format(new Date());
            JSONObject param = new JSONObject();
            JSONObject data = new JSONObject();
            try {
                // The signature covers post_sid, the user id and fileId. getAccountInfo must not
                // be null here, which showPayDialog checks before calling.
                sign = SignUtil.sign(TAG, ReaderApplication.getInstace().getResources().getString(R.string.post_sid) + getAccountInfo().getUid() + seeLiving.fileId);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            try {
                data.put("", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
                data.put("uid", getAccountInfo() != null ? getAccountInfo().getUid() : 0);
                data.put("articalID", seeLiving.fileId);
                data.put("paySubject", liveTitle);
                data.put("articalType", "6");
                data.put("payBody", "");
                data.put("sign", sign);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // The order number, the amount in cents and the custom parameters are sent
                // together to the payment endpoint from getPaymentUrl.
                param.put("order_no", orderNo);
                param.put("amount", payAmount2);
                param.put("custom_params", data);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            //发起交易请求
            PingppOne.showPaymentChannels(this, param.toString(), getPaymentUrl(), new PaymentHandler() {
                @Override
                public void handlePaymentResult(Intent data) {
                    // Result code 1 opens the success dialog, and other codes show toasts. A null
                    // result intent is ignored.
                    if (data != null) {
                        int code = data.getExtras().getInt("code");
                        String result = data.getExtras().getString("result");
                        if (code == 1) {
                            showPaySucessDialog();
                        } else if (code == 0) {
                            ToastUtils.showToast(mContext, "");
                        } else {
                            ToastUtils.showToast(mContext, "");
                        }
                        Log.i("====PingppOne====", "PingppOne,code:" + code + ",result:" + result);

                    }

                }
            });
        } else {
            ToastUtils.showToast(mContext, "没有支付渠道，请联系运营人员");
        }


    }

    /**
     * 支付成功dialog
     */
    public void showPaySucessDialog() {
        // Both buttons reload the payer list before closing, so the newly paid tip appears in the
        // row. The list button also opens the user's own tip history.
        final MaterialDialog paySucessDialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.home_pay_sucess_view, false)
                .cancelable(false)
                .show();
        if (paySucessDialog.getWindow() != null) {
            paySucessDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
        }
        View view = paySucessDialog.getCustomView();
        if (view != null) {

            //查看赞赏列表
            TextView showList = ButterKnife.findById(view, R.id.pay_sucess_view_show_tv);
            showList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payPresenter.loadArticalPayUserList(seeLiving.fileId, "" + payChannelType);
                    paySucessDialog.dismiss();
                    startActivity(new Intent(LivingListItemDetailActivity.this, MyPayCommentActivityK.class));
                }
            });

            //取消
            TextView cancel = ButterKnife.findById(view, R.id.pay_sucess_view_cancel_tv);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payPresenter.loadArticalPayUserList(seeLiving.fileId, "" + payChannelType);
                    paySucessDialog.dismiss();
                }
            });
        }
        paySucessDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                }
                return false;
            }
        });
    }

    private void showCommentSheet() {
        isCommentSheetShown = false;
        // The payer list sheet is half the screen height: 960 px on a 1920 px display. It can be
        // closed by touching outside it.
        int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        PayUserListDialog.Builder mBuilder = new PayUserListDialog.Builder(this, seeLiving.fileId, screenHeight / 2);
        mBuilder.setCancelableOnTouchOutside(true);
        mBuilder.show();
    }

    // The payment endpoint is built by removing the api/ segment from the base address and
    // appending the createPayment path.
    private static String getPaymentUrl() {
        LogUtil.debug("=====createPayment=====", "https://h5.example/api/".replace("api/", "") + "payApi/createPayment");
        return "https://h5.example/api/".replace("api/", "") + "payApi/createPayment";
    }
}
