/*
 * Runs the article-detail screen. NewsDetailService is a started service with no state; its nested
 * NewsDetailActivity starts it in initView and stops it in onDestroy, and does the real work. The
 * activity builds a WebView in code and has NewsDetailPresenter check the template and fetch
 * stats. refreshView then loads a local HTML template whose query string carries column, user,
 * network and device data. When the page finishes, the activity applies the cached font size,
 * pulls paragraph text back through a JavaScript bridge for speech synthesis, and syncs the bottom
 * audio bar with the static fields of AudioService. Clicked links are caught in
 * shouldOverrideUrlLoading and sent to other screens, while audio state moves through EventBus
 * events in both directions.
 */
package com.telnora.activity.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.afollestad.materialdialogs.MaterialDialog;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.igexin.sdk.PushManager;
import com.pingplusplus.android.PingppLog;
import com.pingplusplus.libone.PaymentHandler;
import com.pingplusplus.libone.PingppOne;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.TbsVideo;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base.ServerConfig;
import com.telnora.activity.base.ShareManager;
import com.telnora.activity.activity.VideoViewActivity;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.comment.ui.CommentActivity;
import com.telnora.activity.common.BaseWebChromeClient;
import com.telnora.activity.common.BaseWebViewClient;
import com.telnora.activity.common.DataAnalysisService;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.common.MapUtils;
import com.telnora.activity.common.NewsJumpHelper;
import com.telnora.activity.common.ReadStatusHelper;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.memberCenter.ui.NewRegisterActivity2;
import com.telnora.activity.newsdetail.bean.ArticalStatCountBean;
import com.telnora.activity.newsdetail.bean.NewsDetailResponse;
import com.telnora.activity.newsdetail.bean.NewsSimpleDetail;
import com.telnora.activity.newsdetail.bean.TtsSegment;
import com.telnora.activity.newsdetail.model.AudioDurationEvent;
import com.telnora.activity.newsdetail.model.AudioMessageEvent;
import com.telnora.activity.newsdetail.model.CollectManager;
import com.telnora.activity.newsdetail.model.NewsDetailEvent;
import com.telnora.activity.newsdetail.model.NewsImagesEvent;
import com.telnora.activity.newsdetail.model.PraiseModel;
import com.telnora.activity.newsdetail.presenter.NewsDetailPresenter;
import com.telnora.activity.newsdetail.service.AudioService;
import com.telnora.activity.newsdetail.view.NewsDetailView;
import com.telnora.activity.pay.ui.MyPayCommentActivityK;
import com.telnora.activity.pay.ui.PayUserListPopWindow;
import com.telnora.activity.subscribe.ui.SubDetailActivityK;
import com.telnora.activity.util.JsonUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.NetworkUtils;
import com.telnora.activity.util.StatusBarUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.util.ViewAnimUtil;
import com.telnora.activity.welcome.beans.ConfigResponse;
import com.telnora.activity.widget.TypefaceTextView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.io.File;
import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields and does no work of its own. Its life only marks the span of a detail screen,
 * because NewsDetailActivity starts it when building its views and stops it when destroyed.
 */
public class NewsDetailService extends Service {

    /**
     * Only logs the start request. START_NOT_STICKY tells the system not to recreate the service
     * after killing it for memory, which loses nothing because there is no state to restore.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogUtil.debug("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {

        super.onCreate();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onLowMemory() {

        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {

        super.onTrimMemory(level);
    }

    /**
     * Returning null refuses every bind request, so the service can only be driven through
     * startService and stopService.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    /**
     * Endpoint for the praise event report. priseOperator sends a PUT there each time a reader
     * praises the article.
     */
    private static String getEventUrl() {

        return "https://h5.newsapp.example/api/event";
    }

    /**
     * Builds the raw body for the praise report: the fixed type "0" and eventType "2", plus
     * entries filled from the post_sid resource and the article id passed in.
     */
    private static HashMap buildEventParams(String articleId) {

        HashMap params = new HashMap();
        params.put("", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        params.put("", articleId);
        params.put("type", "0");
        params.put("eventType", "2");
        return params;
    }

    /**
     * Derives the charge endpoint by removing the "api/" segment from the base address and
     * appending payApi/createPayment, so the path sits at the host root instead of under api. The
     * result is logged and then handed to PingppOne.showPaymentChannels in startPayment.
     */
    private static String getPaymentUrl() {

        LogUtil.info("=====createPayment=====", ("https://h5.newsapp.example/api/".replace("api/", "") + "payApi/createPayment"));
        return "https://h5.newsapp.example/api/".replace("api/", "") + "payApi/createPayment";
    }

    /**
     * The MLinkRouter annotation registers this screen under a deep-link key; when it is opened
     * that way, initArguments takes the article id from the magic_window_id extra. It implements
     * NewsDetailView so NewsDetailPresenter can drive loading, error, content and stat updates,
     * and View.OnTouchListener so it can sit on the WebView.
     */
    @MLinkRouter(keys = {"newaircloud1"})
    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends BaseActivity implements View.OnTouchListener, NewsDetailView {

        // Article type codes. Only FoodArticleType and ScoreArticleType pick a different template
        // file in refreshView; CommonArticleType is the type stored with a bookmark by
        // collectOperator.
        public static final String FoodArticleType = "65";
        public static final String ScoreArticleType = "70";
        public static final String VoteArticleType = "69";
        public static final String ActivityArticleType = "64";
        public static final String CommonArticleType = "63";
        // Static, so every open detail screen shares it. refreshView writes the template path here
        // just before posting the load to the WebView.
        private static String TEMPLATE_URL = "";
        public static int fontSizeZoomRange = 5;
        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;
        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @Bind(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        @Bind(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @Bind(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @Bind(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @Bind(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @Bind(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @Bind(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @Bind(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @Bind(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @Bind(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;
        @Bind(R.id.layout_error)
        public LinearLayout layoutError;
        //播报控制布局
        @Bind(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        // Created in initView rather than inflated, and added to flNewsDetailWebViewContaner only
        // after all settings and clients are in place. onDestroy destroys it and sets it to null,
        // and zoomFont checks for null before use.
        public WebView mWebView;
        public String articleType;
        public String columnFullName;
        public int columnID;
        public RelativeLayout layout_firsttips;
        @Bind(R.id.fl_newsdetail_webview_contaner)
        FrameLayout flNewsDetailWebViewContaner;
        @Bind(R.id.news_detail_progress)
        AVLoadingIndicatorView nfProgressBar;
        @Bind(R.id.layout_voice)
        LinearLayout layoutVoice;
        @Bind(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;
        @Bind(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;
        @Bind(R.id.icon_iv_voice)
        ImageView iconVoice;
        AnimationDrawable voiceAnimation;
        @Bind(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;
        @Bind(R.id.audioProgressBar)
        ProgressBar audioProgressBar;
        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        String nextArticleTitle;
        int audioPosition;
        // Map describing the article whose audio is currently loaded. It is taken from
        // AudioDurationEvent.curNewsDetailInfo, or built from AudioService.currentNews when the
        // audio title is tapped, and passed to onClickArticleTitle to open that article.
        private HashMap<String, String> currentArticleMap;
        private NewsSimpleDetail newsSimpleDetail;
        private NewsDetailPresenter presenter;
        private NewsDetailResponse detailResponse;
        private String columnUrl;
        private int newsId;
        private String imageUrl;
        private String subtitle;
        private String newsTitle;
        private String newsAbstract;
        private ArrayList<HashMap<String, String>> pendingItems = new ArrayList<>();
        private boolean isPraised = false;
        private int praiseCount = 0;
        private int commentCount = 0;
        // When 1, initView hides the comment button and count, and leftMoveEvent no longer opens
        // the comment list.
        private int discussClosed = 0;
        // Set when the WebView reports a load error; cleared again when the reader taps the error
        // layout to retry.
        private boolean hasError = false;

        private boolean contentReady;

        private String articleVersion = "";
        // Finger spread in pixels, measured in dispatchTouchEvent when a second finger lands and
        // when one of two fingers lifts. A growth of more than 100 steps the font up one size, a
        // shrink of more than 100 steps it down.
        private double pinchStartDistance = 0.0;
        private double pinchEndDistance = 0.0;

        // Parallel arrays indexed by the font-size index cached under "detailFontSize", ranging
        // from 0 to length-1. Index 1 is the default. Only the index is persisted; the zoom string
        // is looked up each time it is applied.
        private String[] fontSizeLabels = new String[]{"", "", "", ""};
        private String[] fontSizeZooms = new String[]{"", "", "", ""};

        // Copied from the "isactive" extra and passed to the page as the isactive query parameter
        // in refreshView.
        private int isActive = 0;
        // True while the bottom bar controls AudioService playback rather than speech synthesis.
        // The play/pause handlers in onClick check it first; when false they fall through to
        // ttsPlayController.
        private boolean audioActive;
        // Tracks whether AudioService was last told to play (true) or stop (false), so the next
        // tap sends the opposite event. It starts as true.
        private boolean audioPlaying = true;
        private Handler uiHandler = new Handler();
        //TTS
        private boolean ttsEnabled = false;
        private SharedPreferences ttsPrefs;
        // False while prepareTtsText runs and true afterwards. ttsPlayController does nothing
        // until it is true.
        private boolean isPrepared;
        // ttsStarted means a reading session is under way; ttsSpeaking means sound is coming out
        // now. ttsPlayController reads them together: started and speaking pauses, started and not
        // speaking resumes, and not started begins again at sentence 0.
        private boolean ttsStarted;
        private boolean ttsSpeaking;
        private String voiceName = "vixm";
        private int bufferPercent = 0;
        private int speakPercent = 0;
        // Never reassigned in this class, so configureSynthesizer always takes its cloud branch.
        private String engineType = "cloud";
        private SpeechSynthesizer synthesizer;
        // Three lists filled by TtsJsBridge. ttsSentences and ttsSegments grow in step, so index i
        // in both refers to the same sentence, and each segment also records the index of its
        // paragraph. prepareTtsText also replaces ttsParagraphs with paragraphs split from the
        // article HTML.
        private List<String> ttsParagraphs = new ArrayList<>();
        private List<String> ttsSentences = new ArrayList<>();
        private List<TtsSegment> ttsSegments = new ArrayList<>();
        private String currentTtsText = null;
        //当前朗读索引
        private int currentSentenceIndex = 0;
        // Paragraph index written into the highlight script. It starts at 1, and stopTts resets it
        // to 1.
        private int currentParagraphIndex = 1;
        private int spareIndex = 0;
        // Start positions for the searches in highlightCurrentSpeech. Keeping them means a
        // sentence that appears twice matches its later copy once reading has passed the first.
        // Both go back to 0 when reading ends or stops.
        private int paragraphCursor = 0;
        private int segmentCursor = 0;
        private boolean payInProgress;
        private int pageOffset = 0;
        private int progressMax = 100;
        private int progressValue = 0;
        // Tip amount as text in major units. refreshView and showPayDialog set it from
        // detailResponse.praiseAmount, the confirm button replaces it with what the reader typed,
        // and startPayment multiplies it by 100 for the order.
        private String payAmount = "0.66";
        private String praiseMessage = "觉得不错，赞赏一下~！";

        // Cleared while the payer-list popup is showing and set again by its dismiss listener, so
        // repeated apparticalpaylist links cannot stack popups.
        private boolean popupShowable = true;

        // Set when this screen starts article audio in the clientplayaudio branch. onDestroy then
        // posts an AudioMessageEvent carrying detailResponse, so subscribers learn that playback
        // started here is still going.
        private boolean sendStickyOnDestroy = false;

        // Flipped on every clientplayaudio link while this article's audioUrl equals
        // AudioService.audioUrl. True means the last flip paused playback, false means it resumed.
        private boolean sameAudioPaused = false;

        private String audioUrl;

        // Reports synthesizer start-up. Any code other than 0 shows a toast with the code appended
        // to the live_init_error text.
        private InitListener initListener = new InitListener() {

            @Override
            public void onInit(int code) {

                Log.d(TAG, "InitListener init() code = " + code);

                if (code != 0) {

                    ToastUtils.showToast(mContext, getResources().getString(R.string.live_init_error) + code);
                }
            }
        };
        // Keeps ttsStarted, ttsSpeaking and the button label in step with what the synthesizer
        // actually does, and chains sentence after sentence from onCompleted.
        private SynthesizerListener ttsListener = new SynthesizerListener() {

            @Override
            public void onSpeakBegin() {

                LogUtil.debug(TAG, TAG + "--tts - start - play-mTtsListener");

                ttsStarted = true;
                ttsSpeaking = true;
                setTtsButtonText(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onSpeakPaused() {

                LogUtil.debug(TAG, TAG + "--tts - start - pause-mTtsListener");
                ttsSpeaking = false;
                setTtsButtonText(getResources().getString(R.string.detail_going));
            }

            @Override
            public void onSpeakResumed() {

                LogUtil.debug(TAG, TAG + "--tts - start - resume-mTtsListener");
                ttsSpeaking = true;
                setTtsButtonText(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

                bufferPercent = percent;
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {

                speakPercent = percent;
                LogUtil.debug(TAG, TAG + "--tts -onSpeakProgress,percent:" + percent + ",beginPos:" + beginPos + ",endPos:" + endPos);
            }

            // On success, clears the highlight and moves to the next sentence. Example with 3
            // sentences: after index 2 finishes the index becomes 3, 3 <= 2 fails, and the end
            // branch resets both search cursors and shows the detail_playing label. On error, it
            // only shows the error text.
            @Override
            public void onCompleted(SpeechError error) {

                if (error == null) {
                    LogUtil.debug(TAG, TAG + ",onCompleted-currentIndexP:" + currentSentenceIndex + " ,sum: " + (ttsParagraphs.size() - 1));
                    clearTtsHighlight();
                    currentSentenceIndex = currentSentenceIndex + 1;
                    if (currentSentenceIndex <= ttsSentences.size() - 1) {
                        playNextSentence();
                    } else {
                        ttsStarted = false;
                        paragraphCursor = 0;
                        segmentCursor = 0;
                        setTtsButtonText(getResources().getString(R.string.detail_playing));
                    }
                } else if (error != null) {

                    ToastUtils.showToast(mContext, error.getPlainDescription(true));
                }
                ttsStarted = false;
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

            }
        };

        // Key passed to SignUtil.sign when signing the payment parameters in startPayment.
        private static String payKey = "";
        // Map key looked up in onClickArticleTitle. For articleType "4", a non-empty value under
        // this key sends the item to openAskItem instead of openLinkDetail.
        private String timeKey = "提问开始时间";
        //voice
        android.os.Handler progressHandler = new android.os.Handler();
        // Copies the AudioService player position into the progress bar and re-posts itself every
        // 100 ms while audioActive is true. It stops rescheduling when audioActive turns false or
        // when the service has no URL or player. onDestroy removes any pending run.
        Runnable progressUpdater = new Runnable() {

            @Override
            public void run() {

                if (AudioService.audioUrl == null || AudioService.mediaPlayer == null) {
                    return;
                }

                if (audioActive) {
                    try {
                        audioPosition = AudioService.mediaPlayer.getCurrentPosition();
                        audioProgressBar.setProgress(audioPosition);
                    } catch (Exception e) {
                        try {
                            LogUtil.info("updateThread", "updateThread");
                        } catch (Exception ex) {
                            LogUtil.info("seekBar1", "error");
                            return;
                        }
                    }

                    try {
                        progressHandler.postDelayed(progressUpdater, 100);
                    } catch (Exception ex) {
                        LogUtil.info("seekBar1", "error");
                    }
                }
            }
        };

        @Override
        protected boolean showsTitleBar() {

            return false;
        }

        @Override
        protected String getTitleText() {

            return null;
        }

        // A left move opens the comment list without the input box, unless discussions are closed
        // for this article.
        @Override
        public void leftMoveEvent() {

            if (discussClosed != 1)
                gotoCommentActivity(false);
        }

        @Override
        public void rightMoveEvent() {

            finish();
        }

        @Override
        protected boolean shouldHideNavigationBar() {

            return false;
        }

        @Override
        protected boolean shouldOverrideEnterAnim() {

            return false;
        }

        // Tints the status bar with the theme colour at alpha 255 (fully opaque), but only on API
        // levels above KITKAT (19).
        @Override
        public void setContentView(int layoutResID) {

            super.setContentView(layoutResID);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

                StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 255);
            }
        }

        // Sets up the screen in this order: start the service, set comment visibility, read the
        // speech flag, register for EventBus, build and configure the WebView and its clients,
        // inflate the first-show tips if needed, create the synthesizer, expose the JavaScript
        // bridge, and attach the WebView. Registering for EventBus delivers any sticky audio
        // events to the subscriber methods at once.
        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        @Override
        protected void initView() {

            Intent startIntent = new Intent(this, NewsDetailService.class);
            startService(startIntent);
            // When discussions are open, the comment count is shown only if the isShowDiscussCount
            // resource is "1"; otherwise it is removed from the layout with GONE.
            if (discussClosed == 1) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                commontBtn.setVisibility(View.VISIBLE);
                if ("1".equals(getResources().getString(R.string.isShowDiscussCount)))
                    commentNumTV.setVisibility(View.VISIBLE);
                else
                    commentNumTV.setVisibility(View.GONE);
            }

            String isShowVoiceTips = mContext.getString(R.string.isShowSpeechTSS);
            if (!StringUtils.isEmpty(isShowVoiceTips) && isShowVoiceTips.equals("1"))
                ttsEnabled = true;
            else
                ttsEnabled = false;

            layoutVoice.setVisibility(View.GONE);

            EventBus.getDefault().register(this);
            mWebView = new WebView(mContext);

            mWebView.setScrollbarFadingEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            if (mWebView.getX5WebViewExtension() != null) {
                mWebView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }

            mWebView.setOnTouchListener(this);

            // Maps screen density to a default zoom: 240 dpi gives FAR, 160 gives MEDIUM, 120
            // gives CLOSE. Any other density, such as 320 or 480, keeps the MEDIUM set just above.
            int densityDpi = getResources().getDisplayMetrics().densityDpi;
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_HIGH://240
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM://160
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_LOW://120
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                default:
                    break;
            }
            WebSettings set = mWebView.getSettings();
            set.setJavaScriptEnabled(true);
            set.setJavaScriptCanOpenWindowsAutomatically(true);
            set.setDomStorageEnabled(true);
            set.setDefaultZoom(zoomDensity);
            set.setAllowFileAccess(true);
            set.setAllowContentAccess(true);

            // These two setters exist only from API 16 (JELLY_BEAN). File access matters here
            // because refreshView loads the template from a path in the app's files directory.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

                set.setAllowFileAccessFromFileURLs(true);
                set.setAllowUniversalAccessFromFileURLs(true);
            }
            set.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            set.setDomStorageEnabled(true);//设置适应Html5的一些方法
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setDatabaseEnabled(true);
            // The database and app-cache paths both point to a webcache folder inside the app's
            // private files directory.
            String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
            Log.i("cachePath", cacheDirPath);
            mWebView.getSettings().setDatabasePath(cacheDirPath);
            mWebView.getSettings().setAppCachePath(cacheDirPath);
            mWebView.getSettings().setAppCacheEnabled(true);
            String UA = mWebView.getSettings().getUserAgentString();
            mWebView.getSettings().setUserAgentString(UA + "");
            LogUtil.debug(TAG, TAG + ",UserAgen:" + mWebView.getSettings().getUserAgentString());
            Log.i("databasepath", mWebView.getSettings().getDatabasePath());
            mWebView.setScrollbarFadingEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            }
            //设置webview推荐使用的窗口
            set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            //自适应屏幕
            set.setUseWideViewPort(true);
            set.setSaveFormData(true);

            // Downloads never happen inside the WebView. The URL is handed to an ACTION_VIEW
            // intent so another app on the device can handle it.
            mWebView.setDownloadListener(new DownloadListener() {

                @Override
                public void onDownloadStart(String url, String userAgent, String disposition, String mimeType, long length) {

                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            mWebView.setWebChromeClient(new BaseWebChromeClient(NewsDetailActivity.this) {

                // When loading reaches 100, re-applies the saved font size. A cached index beyond
                // the table is clamped, so "7" becomes 3 when there are four sizes. A missing or
                // non-numeric value applies index 1 and stores "1" as the new default.
                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        LogUtil.debug(TAG, TAG + "-onProgressChanged-");
                        String currentFontSize = mCache.getAsString("detailFontSize");
                        LogUtil.info("init data ", "" + currentFontSize);
                        if (StringUtils.isNumeric(currentFontSize)) {
                            int fontIndex = Integer.parseInt(currentFontSize);
                            if (fontIndex >= fontSizeZooms.length)
                                fontIndex = fontSizeZooms.length - 1;
                            zoomFont(fontSizeZooms[fontIndex]);
                        } else {
                            zoomFont(fontSizeZooms[1]);
                            mCache.put("detailFontSize", 1 + "");
                        }
                    }
                }
            });


            mWebView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext()) {

                // Error code -1 is passed to the base client unchanged. Any other code swaps the
                // WebView and content area for the error layout; tapping that layout retries
                // through loadData.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                    LogUtil.debug(TAG, TAG + "-onReceivedError-errorCode:" + errorCode);
                    LogUtil.debug(TAG, TAG + "-onReceivedError-description:" + description);
                    LogUtil.debug(TAG, TAG + "-onReceivedError-failingUrl:" + failingUrl);
                    if (errorCode != -1) {
                        hasError = true;
                        layoutError.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.GONE);
                        mLayoutNewDetal.setVisibility(View.GONE);
                    } else {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                }

                // Runs for every page that finishes, including links reloaded in place. It reveals
                // the bottom bar and content, hides the spinner, reports the view, asks for the
                // speech text, schedules the first-show tips to hide, and then syncs the audio
                // bar.
                @Override
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(view, url);
                    layoutBottom.setVisibility(View.VISIBLE);
                    layoutError.setVisibility(View.GONE);
                    showContentLayout(true);
                    setLoading(false);
                    mWebView.setVisibility(View.VISIBLE);
                    LogUtil.debug(TAG, TAG + "-onPageFinished-url-" + url);

                    commitDataShowAnalysis(columnFullName, columnID + "");
                    prepareTtsText();
                    // The tips were inflated in initView under the same condition, so
                    // layout_firsttips is never null when hideFirstTips runs 2000 ms later.
                    if (!"1".equals(mCache.getAsString("1"))) {
                        hideTipsRunnable = new Runnable() {

                            @Override
                            public void run() {

                                hideFirstTips();
                            }
                        };
                        uiHandler.postDelayed(hideTipsRunnable, 2000);
                    }

                    //控制播放栏显示
                    if (AudioService.audioUrl != null && (!"".equalsIgnoreCase(AudioService.audioUrl))) {
                        LogUtil.info("layoutVoice visible", "onPageFinished" + AudioService.audioUrl + "");
                        audioActive = true;
                        layoutVoice.setVisibility(View.VISIBLE);
                        voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                        voiceAnimation.start();
                        AudioDurationEvent event = new AudioDurationEvent();
                        event.flag = 1;
/**isCurPlaying true 当前新闻是否播放
 * true 播放状态
 * false 暂停状态
 */
                        if (newsTitle != null && newsTitle.equalsIgnoreCase(AudioService.audioTitle)) {
                            event.isCurPlaying = true;
                            event.duration = AudioService.audioDuration;
                        } else {
                            event.isCurPlaying = false;
                            event.duration = "0";
                        }
                        sendAudioTimeToWeb(event);

                        // Prefers the audio title of the article the service is playing, and falls
                        // back to the service's plain audioTitle.
                        if (AudioService.currentNews != null) {
                            if (!StringUtils.isEmpty(AudioService.currentNews.音频标题))
                                voiceArticleTitle.setText(AudioService.currentNews.音频标题);
                            else
                                voiceArticleTitle.setText(AudioService.audioTitle);
                        } else {
                            voiceArticleTitle.setText(AudioService.audioTitle);
                        }

                        // The progress bar's maximum becomes the player's duration in
                        // milliseconds, then progressUpdater starts. A player that cannot report
                        // its duration only logs the exception, and the bar stays unset.
                        if (AudioService.mediaPlayer != null) {
                            try {
                                audioActive = true;
                                int audioMaxDuration = AudioService.mediaPlayer.getDuration();
                                LogUtil.info("audioMaxDuration", audioMaxDuration + "");
                                audioProgressBar.setMax(audioMaxDuration);
                                progressHandler.post(progressUpdater);
                            } catch (Exception ex) {
                                LogUtil.info("onPageFinished: ", "error");
                                ex.printStackTrace();
                            }
                        }
                    }
                }

                // Returns true for every URL, so the WebView never navigates by itself; only the
                // xky_newpage=0 case reloads, by calling loadUrl explicitly. The checks are tested
                // in order and the first match wins, so a link containing both "image" and "index"
                // goes to the image viewer even if it also mentions video.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    super.shouldOverrideUrlLoading(view, url);
                    LogUtil.info(TAG, TAG + "-shouldOverrideUrlLoading-url-" + url.toString());
                    // The position is the text after the first "=", so a link ending in index=3
                    // opens image 3. The sticky NewsImagesEvent is posted before ImageViewActivity
                    // starts, so that screen can still pick it up when it registers.
                    if (url.contains("image") && url.contains("index")) {
                        if (!ClickUtil.isFastClick()) {
                            String[] temp = url.split("=");
                            if (temp != null && temp.length >= 2) {
                                String pos = temp[1];
                                Intent intent = new Intent();
                                EventBus.getDefault().postSticky(new NewsImagesEvent(newsId, columnID, "from_event", newsTitle, Integer.parseInt(pos), null));
                                intent.setClass(mContext, ImageViewActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                    } else if (url.contains("video") && url.contains("url=")) {
                        if (!ClickUtil.isFastClick()) {
                            String[] temp = url.split("url=", 2);
                            if (temp != null && temp.length >= 2) {
                                String videoUrl = temp[1];
                                LogUtil.info("video", videoUrl);
                                LogUtil.info("video", videoUrl.substring(Math.max(0, videoUrl.indexOf("http"))));
                                try {
                                    if (TbsVideo.canUseTbsPlayer(mContext)) {
                                        TbsVideo.openVideo(mContext, videoUrl);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, VideoViewActivity.class);
                                        intent.putExtra("url", videoUrl.substring(Math.max(0, videoUrl.indexOf("http"))));
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, VideoViewActivity.class);
                                    intent.putExtra("url", videoUrl.substring(Math.max(0, videoUrl.indexOf("http"))));
                                    startActivity(intent);
                                }
                            }
                        }
                    } else if (url.contains("checkUserLogin") && url.contains("url=")) {
                        if (!readApp.isLogins) {
                            Intent intent = new Intent(mContext, NewLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                        }
                        sendUserInfoToWebView();
                    } else if (url.contains("downfile")) {
                        if (!ClickUtil.isFastClick()) {
                            String[] temp = url.split("http:");
                            String videoUrl = "";
                            if (temp != null && temp.length >= 2) {
                                videoUrl = "http:" + temp[1];
                                LogUtil.info("downfile", "downfile：" + temp[1]);
                                try {
                                    Uri uri = Uri.parse(videoUrl);
                                    Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(mIntent);
                                } catch (Exception ex) {

                                }
                            } else {
                                temp = url.split("https:");
                                if (temp != null && temp.length >= 2) {
                                    videoUrl = "https:" + temp[1];
                                    LogUtil.info("downfile", "downfile：" + temp[1]);
                                    try {
                                        Uri uri = Uri.parse(videoUrl);
                                        Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(mIntent);
                                    } catch (Exception ex) {

                                    }
                                }
                            }

                        }
                    } else if (url.contains("clientplayvoice")) {
                        voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                        voiceAnimation.start();
                        if (!StringUtils.isEmpty(detailResponse.音频标题))
                            voiceArticleTitle.setText(detailResponse.音频标题);
                        else
                            voiceArticleTitle.setText(newsTitle);
                        audioActive = false;

                        LogUtil.info("clientplayvoice", "clientplayvoice");

                        try {
                            audioProgressBar.setMax(0);
                        } catch (Exception ex) {

                        }

                        if (!ClickUtil.isFastClick()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    layoutVoice.setVisibility(View.VISIBLE);
                                }
                            });

                            if (!ttsSpeaking) {
                                if (AudioService.isRunning(mContext)) {
                                    NewsDetailEvent event = new NewsDetailEvent();
                                    event.isKill = true;
                                    EventBus.getDefault().post(event);
                                }
                                ttsStarted = false;
                                ttsPlayController();
                            }

                            layoutVoice.setVisibility(View.VISIBLE);
                        }
                    } else if (url.contains("clientplayaudio")) {
                        // Each branch posts an isStop or isPlaying event to the player, tells the
                        // page the new state through audioContrl, and swaps the play/pause icon.
                        if (audioUrl != null && audioUrl.equals(AudioService.audioUrl)) {
                            sameAudioPaused = !sameAudioPaused;
                            if (sameAudioPaused) {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.stop();
                                audioPlaying = false;
                                NewsDetailEvent newsDetailEvent = new NewsDetailEvent();
                                newsDetailEvent.isStop = true;
                                EventBus.getDefault().post(newsDetailEvent);
                                AudioDurationEvent event = new AudioDurationEvent();
                                event.flag = 1;
/**isCurPlaying true 当前新闻是否播放
 * true 播放状态
 * false 暂停状态
 */
                                event.isCurPlaying = false;
                                if (newsTitle == null || newsTitle.equalsIgnoreCase(AudioService.audioTitle)) {
                                    event.duration = AudioService.audioDuration;
                                } else {
                                    event.duration = "0";
                                }
                                sendAudioTimeToWeb(event);
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.start();
                                audioPlaying = true;
                                NewsDetailEvent newsDetailEvent = new NewsDetailEvent();
                                newsDetailEvent.isPlaying = true;
                                EventBus.getDefault().post(newsDetailEvent);
                                AudioDurationEvent event = new AudioDurationEvent();
                                event.flag = 1;
/**isCurPlaying true 当前新闻是否播放
 * true 播放状态
 * false 暂停状态
 */
                                if (newsTitle == null || newsTitle.equalsIgnoreCase(AudioService.audioTitle)) {
                                    event.isCurPlaying = true;
                                    event.duration = AudioService.audioDuration;
                                } else {
                                    event.isCurPlaying = false;
                                    event.duration = "0";
                                }
                                sendAudioTimeToWeb(event);
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }

                            LogUtil.info("====isSameVideo2=====", "" + sameAudioPaused);
                        } else {
                            // Starting new audio first stops speech and marks sendStickyOnDestroy.
                            // The file URL is only used when non-empty and not the text "null".
                            // The NewsDetailEvent is posted sticky, so a subscriber that registers
                            // after the service starts still receives the URL and response.
                            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                            voiceAnimation.start();
                            audioActive = true;
                            layoutVoice.setVisibility(View.VISIBLE);

                            audioProgressBar.setProgress(0);
                            if (detailResponse != null) {
                                if (!StringUtils.isEmpty(detailResponse.音频标题))
                                    voiceArticleTitle.setText(detailResponse.音频标题);
                                else
                                    voiceArticleTitle.setText(newsTitle);
                            } else {
                                voiceArticleTitle.setText(newsTitle);
                            }


                            sendStickyOnDestroy = true;
                            stopTts();
                            final String topicYinPin = detailResponse.音频文件;
                            LogUtil.info("imgTran", "load start:" + topicYinPin);
                            if (topicYinPin != null) {
                                AudioDurationEvent event = new AudioDurationEvent();
                                event.flag = 1;
/**isCurPlaying true 当前新闻是否播放
 * true 播放状态
 * false 暂停状态
 */
                                event.isCurPlaying = true;
                                sendAudioTimeToWeb(event);
                            }
                            LogUtil.info("imgTran", "load start");
                            if (ClickUtil.isFastClick()) {
                                ToastUtils.showToast(NewsDetailActivity.this, getResources().getString(R.string.quick_click_tips));
                            } else {
                                if (topicYinPin != null && topicYinPin.length() > 0 && !"null".equalsIgnoreCase(topicYinPin)) {
                                    AudioService.audioUrl = topicYinPin;
                                    Intent intent = new Intent();
                                    intent.setClass(NewsDetailActivity.this, AudioService.class);
                                    if (!AudioService.isRunning(mContext)) {
                                        startService(intent);
                                    }
                                    NewsDetailEvent event = new NewsDetailEvent();
                                    event.audioUrl = topicYinPin;
                                    event.isNewDetail = true;
                                    event.newsDetailResponse = detailResponse;
                                    EventBus.getDefault().postSticky(event);
                                }
                                // Posted even when no file was set; the updater returns at once
                                // while AudioService has no URL or player.
                                progressHandler.post(progressUpdater);
                            }
                        }
                    } else if (url.contains("apppayment://")) {
                        if (!ClickUtil.isFastClick()) {
                            if (!readApp.isLogins) {
                                Intent intent = new Intent(mContext, NewLoginActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                bundle.putBoolean("isRedirectLogin", true);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                            } else {
                                showPayDialog();
                            }
                        }
                    } else if (url.contains("apparticalpaylist://")) {
                        if (!ClickUtil.isFastClick()) {
                            if (popupShowable) {
                                showPayPopup();
                            }
                        }
                    } else if (url.contains("showCommentPage")) {
                        gotoCommentActivity(false);
                    } else if (url.contains("openSubColumnDetail".toLowerCase())) {
                        Intent intent = new Intent(mContext, SubDetailActivityK.class);
                        intent.putExtra("click_from", "service_h5");
                        intent.putExtra("", detailResponse.columnID + "");
                        startActivity(intent);
                    } else {

                        // Any other link is parsed into query parameters. news_detail links open
                        // another detail screen in the current column. The id comes from one map
                        // entry, or else from newsid with anything after the first underscore
                        // dropped, so newsid=1234_7 gives 1234. An id that cannot be parsed
                        // becomes 0, and then nothing opens.
                        if (!ClickUtil.isFastClick()) {
                            HashMap<String, String> objectMap = StringUtils.parseUrlParams(url);
                            LogUtil.debug(TAG, TAG + "");
                            if (url.contains("news_detail")) {
                                LogUtil.debug(TAG, TAG + "");
                                int linkNewsId = 0;
                                if (!StringUtils.isEmpty(objectMap.get(""))) {
                                    linkNewsId = MapUtils.getInt(objectMap, "");
                                } else if (!StringUtils.isEmpty(objectMap.get("newsid"))) {
                                    try {
                                        String objectArr[] = MapUtils.getString(objectMap, "newsid").split("_");
                                        linkNewsId = Integer.valueOf(objectArr[0]);
                                    } catch (Exception ex) {
                                        linkNewsId = 0;
                                    }
                                }
                                if (linkNewsId != 0) {
                                    LogUtil.debug(TAG, TAG + "-newsID-" + linkNewsId);
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    intent.setClass(NewsDetailActivity.this, NewsDetailActivity.class);
                                    bundle.putInt("news_id", linkNewsId);
                                    bundle.putInt("column_id", columnID);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            } else if (url.contains("adv_detail")) {
                                openLinkAdvDetail(MapUtils.getInt(objectMap, ""), MapUtils.getString(objectMap, "imgUrl"),
                                        MapUtils.getString(objectMap, "title"));
                            } else if (!url.contains("")) {
                                LogUtil.debug(TAG, TAG + "");
                                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                                    if (url.contains("xky_newpage=0")) {
                                        mWebView.loadUrl(url);
                                    } else {
                                        LogUtil.debug(TAG, TAG + "");
                                        Intent intent = new Intent(NewsDetailActivity.this, LinkWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", url);
                                        bundle.putString("title", newsTitle);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                    return true;
                }
            });

            // The ViewStub is inflated only until the cache key "1" holds "1". Tapping the tips,
            // or the timed hide in onPageFinished, writes that value so the tips never return.
            if (!"1".equals(mCache.getAsString("1"))) {
                firtshowTipsLayout.inflate();
                layout_firsttips = (RelativeLayout) findViewById(R.id.layout_firsttips);
                layout_firsttips.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        layout_firsttips.setVisibility(View.GONE);
                        mCache.put("1", "1");
                    }
                });
            }
            // The voice name from resources is only a default; configureSynthesizer replaces it
            // with the value saved in the tts_setting preferences when one exists.
            ttsPrefs = getSharedPreferences("tts_setting", MODE_PRIVATE);
            voiceName = getResources().getString(R.string.tts_voice_name);
            if (ttsEnabled) {

                tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                synthesizer = SpeechSynthesizer.createSynthesizer(mContext, initListener);
                configureSynthesizer();
            }
            // Exposes TtsJsBridge.getTTSText to page script. The WebView is attached to its
            // container only after this and every setting above.
            mWebView.addJavascriptInterface(new TtsJsBridge(), "");
            flNewsDetailWebViewContaner.addView(mWebView);
        }


        // Collects the innerText of every p element, skips nulls, joins the texts with "&&" and
        // passes the result to getTTSText. Two paragraphs "A" and "B" arrive as "A&&B", which
        // TtsJsBridge splits on the same separator. evaluateJavascript needs API 19 (KITKAT);
        // older versions run the script as a javascript: URL.
        private void loadTtsTextFromPage() {

            String script = "function doGetTTSText(){\n" +
                    "var pTextArr = new Array();\n" +
                    "var paras = document.getElementsByTagName('p');" +
                    "for (var i=0;i< paras.length;i++){var pText = paras[i].innerText;if(pText != null){pTextArr.push(pText);}}\n" +
                    "var wer = pTextArr.join('&&');\n" +
                    "tts_text.getTTSText(wer)\n" +
                    "}doGetTTSText()";

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(script, null);
            } else {
                mWebView.loadUrl("javascript:" + script);
            }
        }


        // Shows a dialog that back cannot dismiss, with the tip amount prefilled from
        // detailResponse.praiseAmount. That value must parse as a number; it is rounded half-up to
        // two places, so 0.666 shows as 0.67. The input filter limits what can be typed, and the
        // confirm button validates the amount and then pays or asks for login.
        public void showPayDialog() {

            final MaterialDialog payDialog = new MaterialDialog.Builder(mContext).customView(R.layout.home_pay_view2, false).cancelable(false).show();

            payAmount = detailResponse.praiseAmount;

            if (payDialog.getWindow() != null) {
                payDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            }
            View view = payDialog.getCustomView();
            if (view != null) {
                final EditText et = (EditText) ButterKnife.findById(view, R.id.pay_view_amount_tv);
                Double tempAmount = Double.parseDouble(payAmount);
                et.setText("" + new BigDecimal(tempAmount).setScale(2, BigDecimal.ROUND_HALF_UP));
                InputFilter[] filters = new InputFilter[1];
                // Returns the text that replaces the typed source. "" drops the keystroke;
                // dest.subSequence(dstart, dend) keeps the range being replaced, which for a plain
                // insertion is empty and also drops it. Trace for dest "12.3" with "4" typed at
                // the end: it matches the pattern, "12.34" is not over 10000, one decimal already
                // exists, and the final check returns "4". A further "5" is rejected because two
                // decimals already exist.
                filters[0] = new InputFilter() {

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                        String sourceStr = source.toString();
                        String destStr = dest.toString();
                        CharSequence resultStr = "";
                        if (TextUtils.isEmpty(sourceStr)) {

                            return "";
                        } else {
                            // Accepts any run of digits and dots, so letters and signs fail
                            // matches() and are rejected.
                            amountPattern = Pattern.compile("([0-9]|\\.)*");
                            Matcher matcher = amountPattern.matcher(source);
                            if (destStr.contains(".")) {
                                if (!matcher.matches()) {

                                    return "";
                                } else {
                                    if (".".equals(source)) {
                                        return "";
                                    }

                                    StringBuilder sb = new StringBuilder();
                                    sb.append(destStr);
                                    sb.append(sourceStr);
                                    Double maxAmount = Double.parseDouble(sb.toString());
                                    if (maxAmount > 10000) {

                                        resultStr = dest.subSequence(dstart, dend);
                                        return resultStr;
                                    }
                                }
                                //限制字符长度
                                int pointIndex = destStr.indexOf(".");
                                // totalPlus counts characters from the point to the end of the
                                // edit; more than 10 blocks the change further down.
                                int totalPlus = dend - pointIndex;
                                if (dest.toString() != null && dest.toString().length() > 0) {

                                    if (dest.toString().contains(".")) {

                                        String amountTmp[] = dest.toString().split("\\.");
                                        // With the cursor at or before the point, the digits are
                                        // rebuilt with the new text inserted, and the result is
                                        // rejected if it would exceed 10000.
                                        if (dstart <= dest.toString().indexOf(".")) {

                                            if (dend <= 0) {

                                            } else {
                                                String copy = amountTmp[0].substring(0, dend - 1);
                                                String last = amountTmp[0].substring(dend - 1, amountTmp[0].length());
                                                copy = copy + sourceStr + last;
                                                Double copyAmount = Double.parseDouble(copy);
                                                if (copyAmount > 10000) {
                                                    return "";
                                                }
                                            }
                                        } else {

                                            if (amountTmp.length > 1) {
                                                int pointInfoLen = amountTmp[amountTmp.length - 1].length();
                                                if (pointInfoLen >= 2) {
                                                    return "";
                                                }
                                            }
                                        }
                                    }
                                }

                                if (totalPlus > 10) {
                                    resultStr = dest.subSequence(dstart, dend);
                                    return resultStr;
                                }
                            } else {
                                // No point yet: typing "." into an empty field yields "0.", and
                                // any input is refused once the existing value is over 10000.
                                if (source.equals(".") && dest.toString().length() == 0) {

                                    return "0.";
                                }

                                if (dest.toString() != null && dest.toString().length() > 0) {

                                    Double maxAmount = Double.parseDouble(dest.toString());
                                    if (maxAmount > 10000) {
                                        return "";
                                    }
                                }
                                String amountTmp[] = dest.toString().split("\\.");

                                if (dstart <= dest.toString().indexOf(".")) {
                                    if (dest.toString() != null && dest.toString().length() > 0) {

                                        Double maxAmount = Double.parseDouble(dest.toString());
                                        if (maxAmount > 10000) {
                                            resultStr = dest.subSequence(dstart, dend);
                                            return resultStr;
                                        }
                                    }
                                } else {

                                    if (amountTmp.length > 1) {
                                        int pointInfoLen = amountTmp[amountTmp.length - 1].length();
                                        if (pointInfoLen >= 2) {
                                            return "";
                                        }
                                    } else {
                                        // Refuses a point that would leave more than two digits
                                        // after it. With dest "12345" and the cursor at 2, 5 - 2 =
                                        // 3 > 2, so the point is dropped.
                                        if (source.equals(".") && ((dest.toString().length() - dstart) > 2)) {
                                            return "";
                                        }
                                    }
                                }
                            }
                            // Final caps on dest followed by source: more than 10 characters, or a
                            // value over 10000, keeps the old text. Otherwise the source is
                            // accepted.
                            StringBuilder sb = new StringBuilder();
                            sb.append(destStr);
                            sb.append(sourceStr);
                            if (sb.toString().length() > 10) {
                                resultStr = dest.subSequence(dstart, dend);
                                return resultStr;
                            }
                            Double maxAmount = Double.parseDouble(sb.toString());
                            if (maxAmount > 10000) {
                                resultStr = dest.subSequence(dstart, dend);
                            } else {
                                resultStr = dest.subSequence(dstart, dend) + sourceStr;
                            }
                        }
                        return resultStr;
                    }
                };
                et.setFilters(filters);

                ImageView ivClose = (ImageView) ButterKnife.findById(view, R.id.pay_view_close_iv);
                ivClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        payDialog.dismiss();
                    }
                });
                TextView tvSure = (TextView) ButterKnife.findById(view, R.id.pay_view_sure_tv);
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Commas are removed before parsing, so "1,000.50" becomes "1000.50". An
                        // amount of 0 or less shows a toast. Amounts in (0, 9999.99] close the
                        // dialog and pay, or go to login when no account is stored. Larger amounts
                        // do nothing, and the dialog stays open.
                        payAmount = et.getText().toString().trim();
                        if (!StringUtils.isEmpty(payAmount)) {

                            if (payAmount.contains(",")) {

                                payAmount = payAmount.replaceAll("\\,", "");
                                String[] tempAmount = payAmount.split("\\,");
                                payAmount = "";
                                for (String str : tempAmount) {

                                    payAmount = payAmount + str;
                                }
                            }
                            Double tempAmount_double = Double.valueOf(payAmount);
                            if (tempAmount_double <= 0) {
                                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.pay_no_amount_tip));
                            } else if (tempAmount_double > 0 && tempAmount_double <= 9999.99) {
                                payDialog.dismiss();
                                if (getAccountInfo() != null) {
                                    startPayment();
                                } else {
                                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isdetail", true);
                                    bundle.putBoolean("isRedirectLogin", true);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                                }

                            }
                        } else {
                            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.pay_no_amount_tip));
                        }


                    }
                });
                TextView tvCancel = (TextView) ButterKnife.findById(view, R.id.pay_view_cancel_tv);
                tvCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        payDialog.dismiss();
                    }
                });

            }

            // Returning false leaves key handling to the dialog. Because the dialog was built with
            // cancelable(false), back does not close it, so only the close and cancel views do.
            payDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                    }
                    return false;
                }
            });
        }

        // Recompiled on each filter call and kept only as the most recent pattern.
        Pattern amountPattern;

        // Converts the amount to minor units by multiplying by 100 and truncating with intValue,
        // so 12.5 becomes 1250. It enables the channels listed in the cached config, signs the
        // order fields, and opens the channel picker. If no channel is configured, it only shows a
        // toast.
        private void startPayment() {

            Double tempAmount_double = Double.parseDouble(payAmount);
            BigDecimal amountBigDialog = new BigDecimal(tempAmount_double).multiply(new BigDecimal("100"));
            int amountInt = (int) amountBigDialog.intValue();

            String requestSubPayChannel = null;
            // The config's pay channel is a comma-separated list; "a,b" enables channels a and b.
            // A cached value of the text "null" counts as absent.
            String payChannelsStr = mCache.getAsString("cache_config");
            ConfigResponse config;
            if (payChannelsStr != null && !"null".equalsIgnoreCase(payChannelsStr) && payChannelsStr.length() > 0) {

                config = ConfigResponse.objectFromData(payChannelsStr);
                if (config != null) {

                    requestSubPayChannel = config.getPayChannel();
                }
            }
            LogUtil.info("=====", "paycannel==" + requestSubPayChannel);

            if (!StringUtils.isEmpty(requestSubPayChannel)) {

                String subPayChannelArray[] = requestSubPayChannel.split(",");
                String tmp[]=new String[subPayChannelArray.length];
                for(int i=0;i<subPayChannelArray.length;i++){

                    tmp[i]=subPayChannelArray[i];
                }
                PingppOne.enableChannels(tmp);
                LogUtil.info("", "paycannel==" + requestSubPayChannel);
                PingppOne.CONTENT_TYPE = "application/json";
                PingppLog.DEBUG = false;
                String orderNo = new SimpleDateFormat("").format(new Date());
                final JSONObject order = new JSONObject();
                final JSONObject customParams = new JSONObject();
                String post = "";
                String jiema = null;
                try {
                    // The signature covers the post_sid resource, the user id and the article id
                    // concatenated as text. With uid 7 and article 42, the signed string is the
                    // sid followed by "742". Only GeneralSecurityException is caught here.
                    post = ReaderApplication.getInstace().getResources().getString(R.string.post_sid) + getAccountInfo().getUid() + newsId;
                    jiema = SignUtil.sign(payKey, post);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }

                // These go under custom_params in the order. uid falls back to 0 when no account
                // is stored, and sign is null if signing failed above.
                try {

                    customParams.put("", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
                    customParams.put("uid", getAccountInfo() != null ? getAccountInfo().getUid() : 0);
                    customParams.put("articalID", newsId);
                    customParams.put("paySubject", newsTitle);
                    customParams.put("payBody", "");
                    customParams.put("articalType", "0");
                    customParams.put("sign", jiema);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Three order fields: order_no, amount as an integer in minor units, and the
                // custom parameter object.
                try {

                    order.put("order_no", orderNo);
                    order.put("amount", amountInt);
                    order.put("custom_params",customParams);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The handler receives the result as an Intent extra "code". Code 1 calls the
                // page's postPaySuccess on the UI thread and shows the success dialog; code 0 and
                // any other code show a toast. A null intent is ignored.
                PingppOne.showPaymentChannels(this, order.toString(), getPaymentUrl(), new PaymentHandler() {

                    @Override
                    public void handlePaymentResult(Intent intent) {

                        // 支付结果通过返回的 Intent 回传
                        if (intent != null) {
                            int result_code = intent.getExtras().getInt("code");
                            String result = intent.getExtras().getString("result");
                            if (result_code == 1) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        mWebView.loadUrl("javascript: postPaySuccess()");
                                    }
                                });

                                showPaySucessDialog();
                            } else if (result_code == 0) {
                                ToastUtils.showToast(mContext, "");
                            } else {
                                ToastUtils.showToast(mContext, "");
                            }
                            Log.i("====PingppOne====", "PingppOne,code:" + result_code + ",result:" + result);
                        }

                    }
                });
            } else {
                ToastUtils.showToast(mContext,"没有支付渠道，请联系运营人员");
            }

        }

        // Shows a dialog that back cannot dismiss, offering either the paid-comment list
        // (MyPayCommentActivityK) or a plain close.
        public void showPaySucessDialog() {

            final MaterialDialog payDialog = new MaterialDialog.Builder(mContext).customView(R.layout.home_pay_sucess_view, false).cancelable(false)
                    .show();
            if (payDialog.getWindow() != null) {
                payDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            }
            View view = payDialog.getCustomView();
            if (view != null) {
                TextView tvShow = (TextView) ButterKnife.findById(view, R.id.pay_sucess_view_show_tv);
                tvShow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        payDialog.dismiss();
                        Intent intent = new Intent(NewsDetailActivity.this, MyPayCommentActivityK.class);
                        startActivity(intent);
                    }
                });
                TextView tvCancel = (TextView) ButterKnife.findById(view, R.id.pay_sucess_view_cancel_tv);
                tvCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        payDialog.dismiss();
                    }
                });
            }

            payDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                    }
                    return false;
                }
            });
        }

        // Opens the payer list as a bottom popup sized to the full display height, and blocks
        // further popups until it is dismissed.
        private void showPayPopup() {

            popupShowable = false;
            int height = getWindowManager().getDefaultDisplay().getHeight();
            PayUserListPopWindow menuWindow = new PayUserListPopWindow(NewsDetailActivity.this, height, "" + newsId);
            menuWindow.showAtLocation((View) findViewById(R.id.newsdetail_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                    popupShowable = true;
                }
            });
        }

        // Called from onPageFinished. The speech bar stays hidden in both branches. When the
        // synthesizer exists, this asks the page for its paragraph text and also rebuilds
        // ttsParagraphs from the article HTML with tags stripped; content that is the text "null"
        // is skipped. isPrepared becomes true at the end either way.
        private void prepareTtsText() {

            isPrepared = false;
            if (synthesizer != null && ttsEnabled) {

                llDetailTTS.setVisibility(View.GONE);
                loadTtsTextFromPage();
                if (detailResponse != null && detailResponse.content != null
                        && !detailResponse.content.equalsIgnoreCase("null")) {

                    String content = Html.fromHtml(detailResponse.content).toString();
                    ttsParagraphs = StringUtils.splitParagraphs(content, null);
                }
            } else {

                llDetailTTS.setVisibility(View.GONE);
            }
            isPrepared = true;
        }

        // Removes every opening and closing span tag inside doc-content-div, which undoes the
        // speakingSpan wrapper. Any other span in the article body is removed as well.
        private void clearTtsHighlight() {

            String scriptClearTtsText = "function doClearTTSText(){\n" +
                    "var contentElement = document.getElementById('doc-content-div');\n" +
                    "var contentHTML = contentElement.innerHTML;\n" +
                    "contentElement.innerHTML = contentHTML.replace(/<\\/?span[^>]*>/gi,'')};\n" +
                    "doClearTTSText()";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(scriptClearTtsText, new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String s) {

                        logResult(s);
                    }

                    public void logResult(String s) {

                        LogUtil.debug(TAG, TAG + ",changeWebViewFontColor:" + s);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:" + scriptClearTtsText);
            }
        }

        // Highlights the sentence being spoken in the page and scrolls to it
        private void highlightCurrentSpeech() {
            // Finds where the current sentence sits. Starting at segmentCursor, it looks for the
            // segment whose content equals the trimmed sentence and takes its paragraph index.
            // Then, from paragraphCursor, it takes the first paragraph that contains the sentence
            // and records character offsets. Example: paragraph "Hi. Bye." with sentence "Bye."
            // gives start 4 and end 8.
            int start = 0;
            int end = 0;
            String currentIndexP = "";

            String currentPStr = null;

            boolean stop = false;
            // The loop is bounded by ttsSentences but reads ttsSegments; the bridge adds to both
            // lists together, so their sizes match.
            for (int i = segmentCursor; i < ttsSentences.size(); i++) {
                TtsSegment sentenceText = ttsSegments.get(i);
                LogUtil.debug(TAG, TAG + ",changeWebViewFontColor-TTSContentBean,currentContent:" + currentTtsText);
                LogUtil.debug(TAG, TAG + ",changeWebViewFontColor-TTSContentBean,currentIndexP:" + sentenceText.getIndex() + ",content:" + sentenceText.getContent());
                currentIndexP = (currentTtsText != null && sentenceText != null) ? (sentenceText.getContent().equals(currentTtsText.trim()) ? sentenceText.getIndex() : "") : null;
                LogUtil.debug(TAG, TAG + ",changeWebViewFontColor-indexPStr:" + currentIndexP);
                if (StringUtils.isEmpty(currentIndexP) || ttsParagraphs == null) {
                    continue;
                }
                currentPStr = null;
                for (int k = paragraphCursor; k < ttsParagraphs.size(); k++) {
                    if (ttsParagraphs.get(k) != null) {
                        currentPStr = ttsParagraphs.get(k).trim();
                    }
                    if (StringUtils.isEmpty(currentPStr)) {
                        continue;
                    }
                    boolean change = currentPStr.indexOf(currentTtsText) != -1;
                    if (change && !stop) {
                        // The segment index is the paragraph counter that TtsJsBridge stored as
                        // text, so it parses back to an int.
                        currentParagraphIndex = Integer.valueOf(currentIndexP);
                        LogUtil.debug(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-after:" + currentParagraphIndex + ",currentIndexP:" + currentSentenceIndex);
                        LogUtil.debug(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-currentPStr:" + currentPStr);
                        LogUtil.debug(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-currentTTSContent:" + currentTtsText);
                        start = currentPStr.indexOf(currentTtsText);
                        if (currentTtsText != null) {
                            end = start + currentTtsText.length();
                        }
                        // Both cursors are saved so the next sentence's search begins here instead
                        // of at the start of the article.
                        paragraphCursor = k;
                        segmentCursor = i;
                        stop = true;
                        LogUtil.debug(TAG, TAG + ",changeWebViewFontColor-start-end:" + start + ",end:" + end);
                        break;
                    }
                }
                if (stop) {
                    break;
                }
            }

            LogUtil.debug(TAG, TAG + ",changeWebViewFontColor-start:" + start + ",end:" + end);
            // The injected script wraps the text between start and end in a span with id
            // speakingSpan and a highlight background. That id is what scrollToSpeaking scrolls to
            // and what clearTtsHighlight later strips. text.replace changes only the first
            // occurrence of that substring.
            String scriptChangeTtsText = "" + currentParagraphIndex + "];\n" +
                    "                            var text = textEle.innerText;\n" +
                    "                            var befText = text.substring(" + start + ", " + end + ");\n" +
                    "                            var aftText ='<span id=\\\"speakingSpan\\\" style = \\\"background:#8ef6ea;padding-top:4px;padding-bottom:4px;\\\">'+befText+'</span>';\n" +
                    "                            textEle.innerHTML = text.replace(befText, aftText);}\n" +
                    "                            doChangeTTSText()";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(scriptChangeTtsText, new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String s) {

                        logResult(s);
                    }

                    public void logResult(String s) {

                        LogUtil.debug(TAG, TAG + ",changeWebViewFontColor:" + s);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:" + scriptChangeTtsText);
            }
            scrollToSpeaking();
        }

        // Blank sentences are skipped by recursing with the next index, so ["A", " ", "B"] at
        // index 1 moves on and speaks "B". Past the last sentence it shows a "nothing to play"
        // toast.
        private void playNextSentence() {

            if (currentSentenceIndex <= ttsSentences.size() - 1) {
                currentTtsText = ttsSentences.get(currentSentenceIndex);
                if (currentTtsText != null && StringUtils.isEmpty(currentTtsText.trim())) {
                    currentSentenceIndex = currentSentenceIndex + 1;
                    playNextSentence();
                } else {
                    LogUtil.debug(TAG, TAG + "-TTS-Play-Text:" + currentTtsText);
                    speakText(currentTtsText);
                }
            } else {
                ToastUtils.showToast(mContext, getResources().getString(R.string.detail_nothave_playcontent));
            }
        }

        // HTML is stripped before speaking. The sentence is highlighted only when startSpeaking
        // returns 0, meaning the request was accepted.
        private void speakText(String content) {

            if (synthesizer != null) {

                int code = synthesizer.startSpeaking(Html.fromHtml(content).toString(), ttsListener);
                if (code == 0) {
                    highlightCurrentSpeech();
                }
            } else {
                ToastUtils.showToast(mContext, getResources().getString(R.string.detail_notsuccess_playvoice));
            }

        }

        // Resets every index and cursor before stopping, so the next start begins at sentence 0,
        // and clears the highlight even when no synthesizer exists.
        private void stopTts() {

            ttsStarted = false;
            currentSentenceIndex = 0;
            currentParagraphIndex = 1;
            paragraphCursor = 0;
            segmentCursor = 0;
            clearTtsHighlight();
            if (synthesizer != null) {

                synthesizer.stopSpeaking();
                ttsSpeaking = false;
                setTtsButtonText(getResources().getString(R.string.detail_playing));
            }
        }

        // The flag and label are set right away rather than waiting for onSpeakPaused, which sets
        // the same values later.
        private void pauseTts() {

            if (synthesizer != null) {

                synthesizer.pauseSpeaking();
                ttsSpeaking = false;
                setTtsButtonText(getResources().getString(R.string.detail_going));
            }
        }

        private void resumeTts() {

            if (synthesizer != null) {

                synthesizer.resumeSpeaking();
                ttsSpeaking = true;
                setTtsButtonText(getResources().getString(R.string.detail_pause));
            }
        }

        // Goes through runOnUiThread so the label can be set from any caller's thread.
        private void setTtsButtonText(final String text) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvDetailTTSPlayPauseResume.setText(text);
                }
            });
        }

        // Animates the page over 1000 ms so the speakingSpan element sits 30 px below the top. It
        // relies on the page providing $ (jQuery).
        private void scrollToSpeaking() {

            String scriptScrollToSpeaking = "" +
                    "function webviewAutoScroll(){\n" +
                    "                    $('html, body').animate({\n" +
                    "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                    "                     },1000);\n" +
                    "                     }\n" +
                    "                     webviewAutoScroll()";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(scriptScrollToSpeaking, new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String s) {

                        logResult(s);
                    }

                    public void logResult(String s) {

                        LogUtil.debug(TAG, TAG + ",webViewAutoScroll:" + s);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:" + scriptScrollToSpeaking);
            }
        }

        // Clears earlier parameters, then applies the voice, speed, pitch and volume saved in
        // tts_setting, with "50" as the default for the last three. Stream type defaults to "3",
        // the AudioManager constant for the music stream. Request_audio_focus makes speech
        // interrupt other audio, and the synthesized audio is saved as wav under the external
        // storage root.
        private void configureSynthesizer() {

            synthesizer.setParameter("params", null);
            if (engineType.equals("cloud")) {
                synthesizer.setParameter("engine_type", "cloud");
                // 设置发音人
                voiceName = ttsPrefs.getString("voice_name_preference", voiceName);
                LogUtil.debug(TAG, TAG + "-voicer:" + voiceName);
                synthesizer.setParameter("voice_name", voiceName);
                // 设置合成语速
                synthesizer.setParameter("speed", ttsPrefs.getString("speed_preference", "50"));
                // 设置合成音调
                synthesizer.setParameter("pitch", ttsPrefs.getString("pitch_preference", "50"));
                // 设置合成音量
                synthesizer.setParameter("volume", ttsPrefs.getString("volume_preference", "50"));
            } else {
                synthesizer.setParameter("engine_type", "local");
                synthesizer.setParameter("voice_name", "");
            }

            // 设置播放器音频流类型
            synthesizer.setParameter("stream_type", ttsPrefs.getString("stream_preference", "3"));
            // 设置播放合成音频打断音乐播放
            synthesizer.setParameter("request_audio_focus", "true");

            // 设置音频保存格式与路径
            synthesizer.setParameter("audio_format", "wav");
            synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "");
        }

        // Also removes the pending runnable, which matters when this is called before the 2000 ms
        // delay ends.
        public void hideFirstTips() {

            layout_firsttips.setVisibility(View.GONE);
            mCache.put("1", "1");
            uiHandler.removeCallbacks(hideTipsRunnable);
        }

        Runnable hideTipsRunnable;

        // Shows the spinner and hides content until onPageFinished. Bookmark and praise state come
        // from local stores, and a local praise adds one to the count from the extras, so 5
        // praised shows "6". A comment count of 0 is not written. getArticleStatCount later
        // replaces both counts with server values.
        @Override
        protected void initData() {

            setLoading(true);
            showContentLayout(false);
            showCollectBtn(CollectManager.getInstance().isCollected("" + newsId));
            isPraised = PraiseModel.getInstance().isPraised("" + newsId);
            showPriseBtn(this.isPraised);
            praiseNumTV.setText(isPraised ? "" + (this.praiseCount + 1) : "" + this.praiseCount);
            if (commentCount > 0)
                commentNumTV.setText("" + commentCount);

            commitJifenUserBehavior(newsId);
            markArticleRead();
            loadData();
        }

        // Pauses speech only while it is actually sounding. Returning to the screen does not
        // resume it; the reader must tap play.
        @Override
        protected void onPause() {

            super.onPause();
            if (ttsStarted && ttsSpeaking) {
                pauseTts();
            }
        }

        @Override
        protected int getLayoutId() {

            return R.layout.activity_newdetail;
        }

        // Copies the extras into fields. A magic_window_id extra that is non-empty and not the
        // text "null" replaces the article id, so deep links open the linked article.
        @Override
        protected void initArguments(Bundle bundle) {

            if (bundle != null) {
                columnID = bundle.getInt("column_id");
                columnUrl = bundle.getString("column_url");
                newsId = bundle.getInt("news_id");
                newsTitle = bundle.getString("news_title");
                newsAbstract = bundle.getString("news_abstract");
                imageUrl = bundle.getString("leftImageUrl");
                praiseCount = bundle.getInt("countPraise");
                commentCount = bundle.getInt("countComment");
                discussClosed = bundle.getInt("discussClosed");
                articleVersion = bundle.getString("article_version");
                isActive = bundle.getInt("isactive");
                audioUrl = bundle.getString("article_audiourl");
                columnFullName = bundle.getString("columnFullName");
            }

            String magicId = this.getIntent().getStringExtra("magic_window_id");
            if (magicId != null && !magicId.equalsIgnoreCase("null") && magicId.length() > 0) {
                newsId = Integer.parseInt(magicId);
            }
        }

        @Override
        protected boolean isSwipeBackEnabled() {

            return false;
        }

        // Calls the page's zoomFont with the scale in single quotes. After onDestroy the WebView
        // is null, and this does nothing.
        private void zoomFont(String zoomScale) {

            String script = "javascript:zoomFont('" + zoomScale + "')";
            if (mWebView != null) {
                mWebView.loadUrl(script);
            }
        }

        // Every case is guarded by ClickUtil.isFastClick, so rapid repeat taps are ignored. The
        // voice icon and the controller's play/pause button share the same logic: in audio mode
        // they toggle AudioService through events; otherwise they go to ttsPlayController.
        @OnClick({R.id.tv_detail_tts_play_pause_resume, R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.layout_error, R.id.icon_iv_voice, R.id.voice_tv_acticletitle, R.id.voice_layout_controller_play_pause, R.id.voice_layout_controller})
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_detail_tts_play_pause_resume:
                    if (!ClickUtil.isFastClick()) {
                        ttsPlayController();
                        ViewAnimUtil.animateView(layoutVoice);
                    }
                    break;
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
                        if (!this.isPraised) {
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
                    if (!ClickUtil.isFastClick())
                        collectOperator(true);
                    break;
                case R.id.img_btn_detail_collect_cancle:
                    if (!ClickUtil.isFastClick())
                        collectOperator(false);
                    break;
                // Retry after a load error: spinner back on, error layout hidden, and the template
                // and stats requested again.
                case R.id.layout_error:
                    if (!ClickUtil.isFastClick()) {
                        setLoading(true);
                        hasError = false;
                        layoutError.setVisibility(View.GONE);
                        loadData();
                    }
                    break;
                case R.id.icon_iv_voice:
                    if (!ClickUtil.isFastClick()) {
                        // The break inside this block leaves the switch, so in audio mode the
                        // speech code below does not run.
                        if (audioActive) {
                            if (audioPlaying) {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.stop();
                                audioPlaying = false;
                                NewsDetailEvent newsDetailEvent = new NewsDetailEvent();
                                newsDetailEvent.isStop = true;
                                EventBus.getDefault().post(newsDetailEvent);
                                AudioDurationEvent event = new AudioDurationEvent();
                                event.flag = 1;
/**isCurPlaying true 当前新闻是否播放
 * true 播放状态
 * false 暂停状态
 */
                                event.isCurPlaying = false;
                                if (newsTitle == null || newsTitle.equalsIgnoreCase(AudioService.audioTitle)) {
                                    event.duration = AudioService.audioDuration;
                                } else {
                                    event.duration = "0";
                                }
                                sendAudioTimeToWeb(event);
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.start();
                                audioPlaying = true;
                                NewsDetailEvent newsDetailEvent = new NewsDetailEvent();
                                newsDetailEvent.isPlaying = true;
                                EventBus.getDefault().post(newsDetailEvent);
                                AudioDurationEvent event = new AudioDurationEvent();
                                event.flag = 1;
/**isCurPlaying true 当前新闻是否播放
 * true 播放状态
 * false 暂停状态
 */
                                if (newsTitle == null || newsTitle.equalsIgnoreCase(AudioService.audioTitle)) {
                                    event.isCurPlaying = true;
                                    event.duration = AudioService.audioDuration;
                                } else {
                                    event.isCurPlaying = false;
                                    event.duration = "0";
                                }
                                sendAudioTimeToWeb(event);
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }

                            break;
                        }

                        // Updates the animation for the state ttsPlayController is about to enter:
                        // speaking stops it (about to pause), silent starts it (about to resume).
                        if (detailResponse != null && isPrepared && ttsStarted) {
                            if (ttsSpeaking) {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.stop();
                            } else {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.start();
                            }
                        }
                        ttsPlayController();

                    }
                    break;
                // Does nothing when this screen already shows the article being played, meaning
                // its title matches the next-article title or AudioService's title. Otherwise it
                // opens the playing article. When no map has been received, one is built from
                // AudioService.currentNews.
                case R.id.voice_tv_acticletitle:
                    if (!ClickUtil.isFastClick()) {

                        if (newsTitle != null && (newsTitle.equalsIgnoreCase(nextArticleTitle) || newsTitle.equalsIgnoreCase(AudioService.audioTitle)))
                            break;

                        LogUtil.info("voiceArticleClick ", newsTitle + " : " + nextArticleTitle + " : " + AudioService.audioTitle);

                        if (currentArticleMap == null && AudioService.currentNews != null) {
                            currentArticleMap = new HashMap();
                            currentArticleMap.put("countPraise", AudioService.currentNews.countPraise + "");
                            currentArticleMap.put("fileID", AudioService.currentNews.fileId + "");
                            currentArticleMap.put("title", AudioService.currentNews.title + "");
                            currentArticleMap.put("abstract", AudioService.currentNews.attAbstract + "");
                            currentArticleMap.put("version", AudioService.currentNews.version + "");
                            currentArticleMap.put("countPraise", AudioService.currentNews.countPraise + "");
                            currentArticleMap.put("countPraise", AudioService.currentNews.countPraise + "");
                            currentArticleMap.put("", AudioService.currentNews.音频文件 + "");
                            currentArticleMap.put("voiceTitle", AudioService.currentNews.音频标题 + "");
                            if (AudioService.currentNews.getRelated() != null) {
                                currentArticleMap.put("articleType", "0");
                            }
                        }
                        onClickArticleTitle(currentArticleMap);
                    }
                    break;
                case R.id.voice_layout_controller_play_pause:
                    if (!ClickUtil.isFastClick()) {
                        if (audioActive) {
                            if (audioPlaying) {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.stop();
                                audioPlaying = false;
                                NewsDetailEvent newsDetailEvent = new NewsDetailEvent();
                                newsDetailEvent.isStop = true;
                                EventBus.getDefault().post(newsDetailEvent);
                                AudioDurationEvent event = new AudioDurationEvent();
                                event.flag = 1;
/**isCurPlaying true 当前新闻是否播放
 * true 播放状态
 * false 暂停状态
 */
                                event.isCurPlaying = false;
                                if (newsTitle == null || newsTitle.equalsIgnoreCase(AudioService.audioTitle)) {
                                    event.duration = AudioService.audioDuration;
                                } else {
                                    event.duration = "0";
                                }
                                sendAudioTimeToWeb(event);
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.start();
                                audioPlaying = true;
                                NewsDetailEvent newsDetailEvent = new NewsDetailEvent();
                                newsDetailEvent.isPlaying = true;
                                EventBus.getDefault().post(newsDetailEvent);
                                AudioDurationEvent event = new AudioDurationEvent();
                                event.flag = 1;
/**isCurPlaying true 当前新闻是否播放
 * true 播放状态
 * false 暂停状态
 */
                                if (newsTitle == null || newsTitle.equalsIgnoreCase(AudioService.audioTitle)) {
                                    event.isCurPlaying = true;
                                    event.duration = AudioService.audioDuration;
                                } else {
                                    event.isCurPlaying = false;
                                    event.duration = "0";
                                }
                                sendAudioTimeToWeb(event);
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }

                            break;
                        }

                        if (detailResponse != null && isPrepared && ttsStarted) {
                            if (ttsSpeaking) {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.stop();
                            } else {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.start();
                            }
                        }
                        ttsPlayController();
                    }
                    break;
                // In audio mode, closing the bar kills the player and leaves audio mode; in speech
                // mode it hides the bar and stops speech.
                case R.id.voice_layout_controller:
                    if (!ClickUtil.isFastClick()) {
                        if (audioActive) {
                            hideVoiceController();
                            audioActive = false;
                        } else {
                            layoutVoice.setVisibility(View.GONE);
                            stopTts();
                        }
                    }
                    break;
            }
        }

        // Routes by articleType. "4" with a non-empty timeKey value opens an ask item. "0", "2"
        // and "7" open a news detail in the current column. "1" opens images, "3" a special, "6" a
        // live page, and "4" otherwise or "8" a link page. Any other type does nothing.
        public void onClickArticleTitle(HashMap<String, String> related) {

            String articleType = MapUtils.getString(related, "articleType");

            if (related != null) {
                int columId = this.columnID;
                String isShowComment = related.get(timeKey);
                if (articleType.equalsIgnoreCase("4") && isShowComment != null && !"null".equalsIgnoreCase(isShowComment) && isShowComment.length() > 0) {
                    NewsJumpHelper.openAskItem(mContext, related);
                } else if (articleType.equalsIgnoreCase("0") || articleType.equalsIgnoreCase("2")) {
                    NewsJumpHelper.openNewsDetail(mContext, related, columId);
                } else if (articleType.equalsIgnoreCase("1")) {

                    NewsJumpHelper.openImageView(mContext, related, columId);
                } else if (articleType.equalsIgnoreCase("3")) {

                    NewsJumpHelper.openNewsSpecial(mContext, related, false);
                } else if (articleType.equalsIgnoreCase("4")) {

                    NewsJumpHelper.openLinkDetail(mContext, related, articleType);
                } else if (articleType.equalsIgnoreCase("6")) {

                    NewsJumpHelper.openLiving(mContext, related);
                } else if (articleType.equals("7")) {

                    NewsJumpHelper.openNewsDetail(mContext, related, columId);
                } else if (articleType.equals("8")) {

                    NewsJumpHelper.openLinkDetail(mContext, related, articleType);
                }

            }
        }

        // Hides the bar and, if the service is running, posts isKill. This screen also receives
        // that event back in closeCurPageAudioController(NewsDetailEvent), which clears
        // audioActive.
        private void hideVoiceController() {

            layoutVoice.setVisibility(View.GONE);
            if (AudioService.isRunning(mContext)) {
                NewsDetailEvent event = new NewsDetailEvent();
                event.isKill = true;
                EventBus.getDefault().post(event);
                audioPlaying = false;
            }

        }

        // Consumes every touch delivered to layout_webview.
        @OnTouch({R.id.layout_webview})
        public boolean onTouchEvent(View v) {
            return true;
        }

        // Needs detailResponse and a finished prepareTtsText. With a session started, it pauses or
        // resumes by ttsSpeaking. Otherwise it starts from sentence 0, provided the bridge has
        // supplied at least one sentence; with the index just set to 0, the first condition holds
        // whenever the list is non-empty.
        public void ttsPlayController() {

            if (detailResponse != null && isPrepared) {

                if (ttsStarted) {

                    if (ttsSpeaking) {
                        LogUtil.debug(TAG, TAG + "--tts - pause");
                        pauseTts();
                    } else {
                        LogUtil.debug(TAG, TAG + "--tts - resume");
                        resumeTts();
                    }
                } else {
                    LogUtil.debug(TAG, TAG + "--tts - start paly");

                    currentSentenceIndex = 0;
                    if (currentSentenceIndex <= ttsSentences.size() && ttsSentences.size() > 0) {
                        LogUtil.debug(TAG, TAG + ",currentTTSContent:" + currentTtsText);
                        playNextSentence();
                    } else {
                        ToastUtils.showToast(mContext, getResources().getString(R.string.detail_nothave_playcontent));
                    }
                }
            }
        }

        // The presenter is created once and captures column, article id, URL and version at that
        // moment. Later retries reuse it, and each call asks for the template check and the
        // article stats.
        public void loadData() {
            if (presenter == null) {

                presenter = new NewsDetailPresenter(columnID, newsId, columnUrl, articleVersion);
                presenter.setView(this);
            }
            presenter.checkTemplate();
            presenter.loadArticleStat(String.valueOf(newsId));
        }

        // Presenter callbacks go through runOnUiThread so they can be made from any thread.
        @Override
        public void setLoading(final boolean loading) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    nfProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
                }
            });
        }

        @Override
        public void showError(final boolean showError, Throwable e) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    layoutError.setVisibility(showError ? View.VISIBLE : View.GONE);
                }
            });
        }

        @Override
        public void showContentLayout(final boolean showContent) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    mLayoutNewDetal.setVisibility(showContent ? View.VISIBLE : View.GONE);
                }
            });
        }

        // Stores the response along with its tip amount and message. Title, abstract and comment
        // count are taken from the response only when no abstract came with the extras. An empty
        // abstract falls back to the share_left_text, app_name and share_right_text resources.
        @Override
        public void refreshView(Object resultMap) {

            if (resultMap != null) {
                detailResponse = (NewsDetailResponse) resultMap;
                payAmount = detailResponse.praiseAmount;
                praiseMessage = detailResponse.praiseDescription;
            }

            if (StringUtils.isEmpty(newsAbstract) && detailResponse != null) {
                newsAbstract = detailResponse.attAbstract;

                if (newsAbstract == null || newsAbstract.toString().equals("")) {
                    newsAbstract = getResources().getString(R.string.share_left_text) + getResources().getString(R.string.app_name) + getResources().getString(R.string.share_right_text);
                }

                newsTitle = detailResponse.title;

                if (detailResponse.countDiscuss != null && !"null".equals(detailResponse.countDiscuss) && !"0".equals(detailResponse.countDiscuss)) {
                    commentNumTV.setText("" + detailResponse.countDiscuss);
                }
                LogUtil.info("refreshView 1 newsTitle ", newsTitle);
            }

            //加载模板文件
            String templateAssetsPath = "";
            // Template folder inside the app's files directory; the article type selects which
            // file in it is loaded.
            templateAssetsPath += getApplicationContext().getFilesDir() +
                    "/FounderReader/localClientTemplate/";
            if (!StringUtils.isEmpty(this.articleType) && this.articleType.equals(FoodArticleType)) {
                //美食模板
                templateAssetsPath = templateAssetsPath + "food_template.html";
            } else if (!StringUtils.isEmpty(this.articleType) && this.articleType.equals(ScoreArticleType)) {
                //积分商城模板
                templateAssetsPath = templateAssetsPath + "content_template_gift.html";
            } else {
                //通用模板
                Account account = getAccountInfo();
                String tempParams = "";
                if (account != null) {
                    String name = StringUtils.isEmpty(account.getFullName()) ? "" : (account.getFullName());
                    tempParams = "&uid=" + account.getUid() + "&uname=" + name;
                }
                String networkStatus = "";
                if (NetworkUtils.isWifiConnected(mContext)) {
                    networkStatus = "WIFI";
                }
                // The query carries the sid resource and column id, isactive, showvoice, netStatus
                // ("WIFI" or empty), uid and uname when logged in, and the push client id. For
                // column 12, inactive, off wifi and logged out, it reads
                // "...news_detail.html?<sid>12&isactive=0&showvoice=<flag>&netStatus=&deviceID=<id>".
                templateAssetsPath = templateAssetsPath + "news_detail.html?" + ReaderApplication.getInstace().getResources().getString(R.string.sid) + "" + columnID
                        + "&isactive=" + this.isActive + "&showvoice=" + mContext.getString(R.string.isShowSpeechTSS) + "&netStatus=" + networkStatus + tempParams
                        + "&deviceID=" + PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());


            }

            TEMPLATE_URL = templateAssetsPath;
            LogUtil.info("TEMPLATE_URL", TEMPLATE_URL + "");
            // The load is posted to the WebView's queue, so it runs on the UI thread even when
            // refreshView is called from elsewhere.
            if (mWebView != null && !StringUtils.isEmpty(TEMPLATE_URL)) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(TEMPLATE_URL);
                    }
                });

            }
        }

        // Replaces both counts with server values; unlike initData, a comment count of 0 is
        // written too.
        @Override
        public void getArticleStatCount(ArticalStatCountBean bean) {

            if (bean != null) {
                commentNumTV.setText(String.valueOf(bean.getCountDiscuss()));
                praiseNumTV.setText(String.valueOf(bean.getCountPraise()));
            }
        }

        public void onItemClick(View view) {

        }

        @Override
        public void showToast(final String msg) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    ToastUtils.showToast(mContext, msg);
                }
            });
        }

        // Not logged in opens login. A logged-in user with uType above 0, no mobile number and the
        // isMustBingPhone resource set to "1" is sent to phone binding. Everyone else reaches
        // CommentActivity; isInput true, from the publish button, opens the input box directly.
        public void gotoCommentActivity(boolean isCommentImmerage) {

            Intent it = new Intent();
            if (readApp.isLogins) {
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                        && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    it.putExtras(bundle);
                    it.setClass(mContext, NewRegisterActivity2.class);
                    ToastUtils.showToast(mContext, getResources().getString(R.string.please_bing_phone_msg));
                } else {
                    it.setClass(mContext, CommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isInput", isCommentImmerage);
                    bundle.putInt("newsid", newsId);
                    bundle.putString("topic", newsTitle);
                    bundle.putInt("sourceType", 0);
                    bundle.putInt("articleType", 0);
                    bundle.putString("columnFullName", columnFullName);
                    it.putExtras(bundle);
                }
            } else {
                it.setClass(mContext, NewLoginActivity.class);
                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
            }
            startActivity(it);
        }

        // The button shows the result of the store: a failed insert leaves "collect" visible, and
        // a failed removal leaves "cancel" visible. The analytics report is sent after any insert
        // attempt.
        public void collectOperator(boolean shouldCollect) {

            if (shouldCollect) {
                boolean collectSuc = CollectManager.getInstance().insertCollect(newsTitle, imageUrl, "" + newsId, CommonArticleType);
                showCollectBtn(collectSuc);
                ToastUtils.showToast(mContext, collectSuc ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
                DataAnalysisService.getInstance().reportArticleCollected(columnFullName, "" + newsId);
            } else {
                showCollectBtn(!CollectManager.getInstance().removeCollect("" + newsId));
                ToastUtils.showToast(mContext, getResources().getString(R.string.collect_cancle));
            }
        }

        public void showCollectBtn(boolean isCollected) {

            collectBtn.setVisibility(isCollected ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isCollected ? View.VISIBLE : View.GONE);
        }

        // Only the true path changes anything: local praise, count plus one, and a PUT report with
        // no callback. The false path only shows the "already praised" toast.
        public void priseOperator(boolean shouldPrise) {

            if (shouldPrise) {
                this.isPraised = PraiseModel.getInstance().addPraise("" + newsId);
                showPriseBtn(isPraised);
                ToastUtils.showToast(mContext, getResources().getString(R.string.prise_sucess));
                praiseNumTV.setText("" + (++praiseCount));

                RequestManager.getInstance().putWithParams(getEventUrl(), buildEventParams("" + newsId), null);

            } else {
                ToastUtils.showToast(mContext, getResources().getString(R.string.had_prise));
            }
        }

        public void showPriseBtn(boolean isPrised) {

            praiseBtn.setVisibility(isPrised ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isPrised ? View.VISIBLE : View.GONE);
        }

        // The share link is the server base plus /news_detail?newsid=<id>_<post_sid>. Nothing is
        // shared while the title is null or empty.
        public void shareShow() {
            String shareUrl = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
            LogUtil.info("NewsDetailShareShow", newsTitle + "" + subtitle);
            if (null != newsTitle && !newsTitle.equals("") && shareUrl != null && !shareUrl.equals("")) {
                ShareManager.getInstance(ReaderApplication.getInstace().getApplicationContext()).setShareInfo(columnFullName, "" + newsId, "0", "3");
                ShareManager.getInstance(ReaderApplication.getInstace().getApplicationContext()).shareContent(newsAbstract, newsTitle, "", imageUrl, shareUrl, mWebView);
            }
        }

        // Marks the article read only when the feature is enabled; reading the flag back serves
        // only the log.
        private void markArticleRead() {

            boolean markReadEnabled = ReadStatusHelper.isMarkReadEnabled(mContext);
            if (markReadEnabled) {
                ReadStatusHelper.markNewsRead(mContext, newsId);
                boolean articleRead = ReadStatusHelper.isNewsRead(mContext, newsId);
                LogUtil.debug(TAG, TAG + "--isRead--" + articleRead);
            }
        }

        // An event with isSelected set pushes the user info into the page again.
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
        public void getData(NewsImagesEvent event) {

            if (event != null && event.isSelected) {

                sendUserInfoToWebView();
            }
        }

        // Sticky, so the most recent duration arrives as soon as the screen registers. The bar's
        // maximum is set from durationInt, and a non-empty duration is forwarded to the page. When
        // the event names the playing article, its title and map are kept for the title tap. If
        // that is not this article, the page is told its own audio is stopped.
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void getAudioDuration(final AudioDurationEvent event) {

            audioProgressBar.setMax(event.durationInt);
            if (event != null && event.duration.length() > 0) {
                sendAudioTimeToWeb(event);
            }

            if (event.curNewsDetailInfo != null) {
                nextArticleTitle = event.curNewsDetailInfo.get("title");
                LogUtil.info("refreshView 2 nextNewsTitle ", nextArticleTitle);
                currentArticleMap = event.curNewsDetailInfo;
                if (detailResponse != null && !StringUtils.isEmpty(detailResponse.音频标题))
                    voiceArticleTitle.setText(detailResponse.音频标题);
                else
                    voiceArticleTitle.setText(nextArticleTitle);
                layoutVoice.setVisibility(View.VISIBLE);

                LogUtil.info("layoutVoice visible", "getAudioDuration");

                if (newsTitle != null && !newsTitle.equalsIgnoreCase(nextArticleTitle)) {
                    AudioDurationEvent event1 = new AudioDurationEvent();
                    event1.flag = 1;
/**isCurPlaying true 当前新闻是否播放
 * true 播放状态
 * false 暂停状态
 */
                    event1.isCurPlaying = false;
                    event1.duration = event.duration;
                    sendAudioTimeToWeb(event1);
                }
            }
        }

        // Only a completion for the URL AudioService currently holds resets the page's audio
        // control to stopped with duration "0" and hides the bar.
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void closeCurPageAudioController(AudioMessageEvent event) {

            if (event != null && event.isAudioCompletion && event.audioUrl != null && event.audioUrl.equalsIgnoreCase(AudioService.audioUrl)) {
                AudioDurationEvent event1 = new AudioDurationEvent();
                event1.duration = "0";
                event1.flag = 1;
                event1.isCurPlaying = false;
                sendAudioTimeToWeb(event1);
                layoutVoice.setVisibility(View.GONE);
            }
        }

        // isNext rewinds the progress bar; isKill hides the bar and leaves audio mode. This
        // includes isKill events posted by this screen.
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void closeCurPageAudioController(NewsDetailEvent event) {

            if (event != null && event.isNext) {
                audioProgressBar.setProgress(0);
            }

            if (event != null && event.isKill) {
                layoutVoice.setVisibility(View.GONE);
                audioActive = false;
            }
        }

        // Tells the page a subscription changed so it can update its subscribe toggle.
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void subFreshH5(EventMessages.SubscribeChangedEvent info) {

            if (info.changed && mWebView != null) {
                mWebView.loadUrl("javascript: subChangeTog()");
            }
        }

        // Replaces title, image, article id and column id with the given summary. The praise count
        // is written through the view's own queue so it runs on the UI thread.
        public void setNewsSimpleDetail(final NewsSimpleDetail info) {

            this.newsSimpleDetail = info;
            if (info != null) {
                newsTitle = info.title;
                imageUrl = info.pic1;
                newsId = info.fileID;
                columnID = info.columnID;
                LogUtil.info("==============", "==columnID====" + columnID);
                if (praiseNumTV != null) {
                    praiseNumTV.post(new Runnable() {
                        @Override
                        public void run() {
                            praiseNumTV.setText("" + info.countPraise);
                        }
                    });
                }
            }
        }

        // Cleans up in order: stop the 100 ms progress updates, post the still-playing message if
        // this screen started audio, cancel the presenter's requests, detach and destroy the
        // WebView, stop and destroy the synthesizer (errors ignored), report leaving the page,
        // unregister from EventBus, and stop the service.
        @Override
        protected void onDestroy() {

            super.onDestroy();
            progressHandler.removeCallbacks(progressUpdater);
            LogUtil.info("newsDetailService", "newsDetailService:" + sendStickyOnDestroy);
            if (sendStickyOnDestroy) {
                AudioMessageEvent messageEvent = new AudioMessageEvent();
                messageEvent.isNewDetail = true;
                messageEvent.isPlaying = true;
                messageEvent.newsDetailResponse = detailResponse;
                messageEvent.position = columnID;
                EventBus.getDefault().post(messageEvent);
                LogUtil.info("newsDetailService", "newsDetailService postSticky");
            }
            if (presenter != null) {

                presenter.cancelRequests();
            }
            if (flNewsDetailWebViewContaner != null) {
                flNewsDetailWebViewContaner.removeView(mWebView);
            }
            if (mWebView != null) {
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }
            if (synthesizer != null) {
                try {
                    synthesizer.stopSpeaking();
                    synthesizer.destroy();
                } catch (Exception ex) {
                }
            }

            commitDataBackAnalysis(columnFullName, columnID + "");
            EventBus.getDefault().unregister(this);

            Intent startIntent = new Intent(this, NewsDetailService.class);
            stopService(startIntent);
        }

        // After normal back handling, deletes article.js from the template's android folder in the
        // files directory; any failure is ignored.
        @Override
        public void onBackPressed() {

            super.onBackPressed();
            String audioFilePath = ReaderApplication.getInstace().getFilesDir() + File.separator + "FounderReader" + File.separator + "localClientTemplate/android";
            LogUtil.info("folderName: ", audioFilePath + "/article.js");
            try {
                boolean deleted = new File(audioFilePath + "/article.js").delete();
                LogUtil.info("delete", deleted + "");
            } catch (Exception ex) {

            }
            finish();
        }

        // Opens the link/ad screen as article type "8" with comments enabled.
        private void openLinkAdvDetail(int advId, String advImageUrl, String advTitle) {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_title", advTitle);
            bundle.putString("article_type", String.valueOf(8));
            bundle.putInt("news_id", advId);
            bundle.putString("leftImageUrl", advImageUrl);
            bundle.putInt("discussClosed", 0);
            intent.putExtras(bundle);
            intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            mContext.startActivity(intent);
        }

        // Returning false leaves every touch to the WebView's own handling.
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            return false;
        }

        // Turns a two-finger spread into font steps. When a second finger lands and when one of
        // two fingers lifts, the finger distance is measured; during ACTION_POINTER_UP the count
        // still includes the lifting finger, hence the check for 2. Example: 200 then 350 is +150,
        // so index 1 moves to 2 and is cached. The event always continues to super, so scrolling
        // still works.
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (ev.getPointerCount() == 2) {

                        pinchStartDistance = getPinchDistance(ev);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (ev.getPointerCount() == 2) {

                        pinchEndDistance = getPinchDistance(ev);
                        LogUtil.info("ACTION_POINTER_UP", pinchStartDistance + " : " + pinchEndDistance + " :" + (pinchEndDistance - pinchStartDistance));
                        String currentFontSize = mCache.getAsString("detailFontSize");
                        if (!StringUtils.isNumeric(currentFontSize))
                            currentFontSize = "1";
                        int fontSizeIndex = Integer.parseInt(currentFontSize);
                        if ((pinchEndDistance - pinchStartDistance) > 100) {
                            //放大
                            if (fontSizeIndex < (fontSizeZooms.length - 1)) {

                                zoomFont(fontSizeZooms[fontSizeIndex + 1]);
                                fontSizeIndex = fontSizeIndex + 1;
                                ToastUtils.showToast(NewsDetailActivity.this, getResources().getString(R.string.detail_cur_fontsize) + fontSizeLabels[fontSizeIndex]);
                                mCache.put("detailFontSize", fontSizeIndex + "");
                            } else if (fontSizeIndex == (fontSizeZooms.length - 1)) {
                                ToastUtils.showToast(NewsDetailActivity.this, getResources().getString(R.string.detail_cur_fontsize_big));
                            }
                        } else if ((pinchEndDistance - pinchStartDistance) < -100) {
                            //缩小
                            if (fontSizeIndex > 0) {
                                zoomFont(fontSizeZooms[fontSizeIndex - 1]);
                                fontSizeIndex = fontSizeIndex - 1;
                                ToastUtils.showToast(NewsDetailActivity.this, getResources().getString(R.string.detail_cur_fontsize) + fontSizeLabels[fontSizeIndex]);
                                mCache.put("detailFontSize", fontSizeIndex + "");
                            } else if (fontSizeIndex == 0) {
                                ToastUtils.showToast(NewsDetailActivity.this, getResources().getString(R.string.detail_cur_fontsize_smaill));
                            }
                        }
                    }
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }

        // Straight-line distance in pixels between pointers 0 and 1; offsets of 30 and 40 give 50.
        private double getPinchDistance(MotionEvent event) {

            float mLastXIntercept = event.getX(0) - event.getX(1);
            float mLastYIntercept = event.getY(0) - event.getY(1);
            return Math.sqrt(mLastXIntercept * mLastXIntercept
                    + mLastYIntercept * mLastYIntercept);
        }

        // Does nothing without an account. The name is escaped for a single-quoted script string,
        // backslashes first so the added escapes are not doubled; O'Neil becomes O\'Neil.
        // postUserInfo is sent only when the current page is not a network URL, with the password
        // read from the user_info preferences (default "0").
        private void sendUserInfoToWebView() {

            final Account account = getAccountInfo();
            if (account != null) {
                LogUtil.info("newsdetail loadHtmlActiveAlertDialog:", JsonUtil.toJson(account));
                final String uname = StringUtils.isEmpty(account.getFullName()) ? "" : (account.getFullName());
                final String mobile = account.getMobile();
                final int uid = account.getUid();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.info("newsdetail runOnUiThread:", (uname + " : " + mobile + " : " + uid));
                        mWebView.loadUrl("javascript: clientCallHtml('" + uname.replace("\\", "\\\\").replace("'", "\\'") + "','" + mobile + "','" + uid + "')");
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mWebView == null || URLUtil.isNetworkUrl(mWebView.getUrl())) {
                            return;
                        }
                        SharedPreferences preferences = getSharedPreferences("user_info", MODE_PRIVATE);
                        String password = preferences.getString("password", "0");
                        mWebView.loadUrl("javascript: postUserInfo('" + Account.getPostUserInfo(account, password) + "')");
                    }
                });
            }
        }

        // Serializes the event and passes it to the page's audioContrl inside single quotes, on
        // the UI thread.
        private void sendAudioTimeToWeb(final AudioDurationEvent event) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info("loadHtmlAudioTime", "load start");
                    mWebView.loadUrl("javascript: audioContrl('" + AudioDurationEvent.objectToString(event) + "')");
                    LogUtil.info("loadHtmlAudioTime", "load end");
                }
            });
        }

        // Receives the page's paragraph texts and splits them into sentences for TTS
        public class TtsJsBridge {

            /**
             * Receives the "&&"-joined paragraphs and moves to the UI thread before touching the
             * lists the speech code reads. Each paragraph is cut with spiltPattern, and the
             * matches are re-attached in order to the pieces before them. Every non-blank trimmed
             * piece becomes a sentence, tagged with its paragraph number as text. The whole
             * paragraph is then appended to ttsParagraphs. The lists are appended to, never
             * cleared.
             */
            @JavascriptInterface
            public void getTTSText(final String result) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        LogUtil.debug(TAG, TAG + "" + result);

                        Pattern spiltPattern = Pattern.compile("");
                        String[] paragraphs = result.split("&&");
                        for (int i = 0; i < paragraphs.length; i++) {
                            String textInfo = paragraphs[i];
                            Matcher matcher = spiltPattern.matcher(textInfo);
                            String[] separateTxt = spiltPattern.split(textInfo);
                            if (separateTxt.length > 0) {
                                for (int j = 0; j < separateTxt.length; j++) {
                                    if (matcher.find()) {
                                        separateTxt[j] += matcher.group();
                                    }
                                }
                            }
                            for (int j = 0; j < separateTxt.length; j++) {
                                String sentenceTmp = separateTxt[j] != null ? separateTxt[j].trim() : null;
                                if (sentenceTmp != null && !StringUtils.isEmpty(sentenceTmp.trim())) {
                                    LogUtil.debug(TAG, TAG + "" + sentenceTmp);
                                    TtsSegment textSection = new TtsSegment(i + "", sentenceTmp);
                                    ttsSentences.add(sentenceTmp);
                                    ttsSegments.add(textSection);
                                }
                            }
                            LogUtil.debug(TAG, TAG + "" + textInfo);
                            ttsParagraphs.add(textInfo);
                        }
                    }
                });
            }
        }

    }

}
