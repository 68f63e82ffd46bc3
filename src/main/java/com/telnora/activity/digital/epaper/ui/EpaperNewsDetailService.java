/*
 * Shows one e-paper article in a WebView activity that lives inside an otherwise idle Service,
 * which the activity starts in initView and stops in onDestroy. initArguments reads the article
 * ids, and initData sets the collect and praise buttons and calls loadData. The presenter fetches
 * the article, and refreshView loads a local HTML template. onPageFinished injects a script whose
 * text comes back through TtsJsBridge and is split into sentences for speech. Playback walks
 * ttsSegments by ttsIndex, and each finished sentence in ttsListener starts the next, while
 * highlightTtsSegment and clearTtsHighlight mark the spoken text in the page. Taps inside the page
 * are routed by shouldOverrideUrlLoading to image, video, voice, login or link screens, and pinch
 * gestures step the font size.
 */
package com.telnora.activity.digital.epaper.ui;

import android.app.Service;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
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
import com.telnora.activity.common.MapUtils;
import com.telnora.activity.common.ReadStatusHelper;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.digital.epaper.presenter.EpaperNewsDetailPresenter;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.memberCenter.ui.NewRegisterActivity2;
import com.telnora.activity.newsdetail.ImageViewActivity;
import com.telnora.activity.newsdetail.LinkAndAdvDetailService;
import com.telnora.activity.newsdetail.LinkWebViewActivity;
import com.telnora.activity.newsdetail.bean.ArticalStatCountBean;
import com.telnora.activity.newsdetail.bean.NewsDetailResponse;
import com.telnora.activity.newsdetail.bean.TtsSegment;
import com.telnora.activity.newsdetail.view.NewsDetailView;
import com.telnora.activity.newsdetail.model.CollectManager;
import com.telnora.activity.newsdetail.model.NewsImagesEvent;
import com.telnora.activity.newsdetail.model.PraiseModel;
import com.telnora.activity.newsdetail.model.UserBehaviorManager;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.NetworkUtils;
import com.telnora.activity.util.StatusBarUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.TypefaceTextView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.ArrayList;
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
 * Does no work of its own in these lifecycle methods beyond logging; its running state is tied to
 * the nested activity, which starts it when its views are set up and stops it on destroy.
 */
public class EpaperNewsDetailService extends Service {

    /**
     * START_NOT_STICKY means the system does not recreate the service after killing it, so a
     * process restart does not bring it back without a new start from the activity.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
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
     * Returning null means bindService cannot connect; the service is only ever used as a started
     * service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Fixed endpoint for the praise request that priseOperator sends with putWithParams.
     */
    private static String getEventUrl() {
        String url = "https://h5.newaircloud.com/api/event";
        return url;
    }

    /**
     * Request body for that praise call: sid comes from the post_sid string resource, id is the
     * article id as text, and type and eventType are fixed values sent on every call.
     */
    private static HashMap buildEventParams(String id) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        params.put("id", id);
        params.put("type", "0");
        params.put("eventType", "2");

        return params;
    }

    /**
     * The MLinkRouter key maps a deep link to this activity; initArguments accepts a
     * magic_window_id extra that then overrides the article id from the bundle.
     */
    @MLinkRouter(keys = "newaircloud7")
    public static class EpapaerNewsDetailActivity extends BaseActivity implements View.OnTouchListener, NewsDetailView {
        /**
         * Read only by refreshView: 65 selects the food template, 70 the gift template, and any
         * other value, including null, the news template.
         */
        public String articleType;
        public static final String CommonArticleType = "99";//普通类型
        public static final String ActivityArticleType = "64";//活动类型
        public static final String FoodArticleType = "65";//美食类型
        public static final String VoteArticleType = "69";//投票类型
        public static final String ScoreArticleType = "70";//积分商城类型
        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @Bind(R.id.nf_ProgressBar)
        public AVLoadingIndicatorView nfProgressBar;
        @Bind(R.id.layout_error)
        public LinearLayout layoutError;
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
        @Bind(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;
        public RelativeLayout layout_firsttips;
        private NewsDetailResponse newsDetail;
        /**
         * Static, so it is shared by every instance of this activity; refreshView writes it just
         * before posting the load, and the posted runnable reads it back when it runs.
         */
        private static String templateUrl = "";

        public static int fontSizeZoomRange = 5;
        private ArrayList<HashMap<String, String>> paramList = new ArrayList<HashMap<String, String>>();
        private String newsTitle;
        private int columnId;
        private int newsId;
        private String imageUrl;
        private boolean isPraised = false;
        private int praiseCount = 0;
        /**
         * Created on the first loadData call with the ids known at that moment and kept for later
         * reloads; onDestroy detaches it.
         */
        EpaperNewsDetailPresenter presenter;

        private String articleVersion = "";
        //语音播报
        @Bind(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;
        @Bind(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;
        @Bind(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        @Bind(R.id.webview_detail)
        public WebView mWebView;

        /**
         * Finger spread in pixels when the second finger lands and when one of two fingers lifts;
         * dispatchTouchEvent compares them to step the font size.
         */
        private double startPinchDistance = 0;
        private double endPinchDistance = 0;

        /**
         * Parallel arrays indexed by the cached detailFontSize level 0 to 3: the label goes into
         * the toast and the zoom key is passed to the page's zoomFont function.
         */
        private String[] fontSizeLabels = {"小", "中", "大", "超大"};
        private String[] zoomLevels = {"sm", "md", "lg", "hg"};

        private Handler handler = new Handler();
        /**
         * Set in initView from the isShowSpeechTSS resource; only when true is a synthesizer
         * created, and without one loadParagraphs skips text extraction.
         */
        private boolean ttsEnabled = false;
        /**
         * True from onSpeakBegin until a sentence completes or stopTts runs; combined with
         * ttsPlaying it tells a paused session (true, false) from a playing one (true, true) or no
         * session (false).
         */
        private boolean ttsSpeaking;
        private boolean ttsPlaying = false;
        private String voiceName = "vixm";
        private SharedPreferences ttsPrefs;
        private int bufferProgress = 0;
        private int speakProgress = 0;
        private String engineType = "cloud";
        private List<String> paragraphs = new ArrayList<>();
        /**
         * ttsSegments and ttsSegmentBeans are filled in the same order by TtsJsBridge, so index i
         * refers to the same sentence in both; the bean adds the number of the paragraph it came
         * from.
         */
        private List<String> ttsSegments = new ArrayList<>();
        private List<TtsSegment> ttsSegmentBeans = new ArrayList<>();
        private String currentTtsText = null;
        /**
         * Index into ttsSegments of the sentence being spoken; each fresh start sets it to 1 and
         * each successful completion adds one.
         */
        private int ttsIndex = 1;
        /**
         * Position of the <p> element that the highlight script wraps; copied from the matched
         * bean's paragraph number.
         */
        private int paragraphIndex = 1;
        private int playbackPosition = 0;
        /**
         * Scan starts for highlightTtsSegment: the paragraphs index and the bean index where the
         * last match was found, so a later sentence is matched at or after the previous one. Both
         * return to 1 when playback ends or stops.
         */
        private int segmentScanStart = 1;
        private int ttsSegmentScanIndex = 1;
        private boolean autoScrollPending = false;
        private int lastPlayPosition = 0;
        private int progressMax = 100;
        private int refreshCounter = 0;
        /**
         * Cleared and set again within loadParagraphs; the play controls ignore taps until it is
         * true and newsDetail has arrived.
         */
        private boolean contentReady;
        private SpeechSynthesizer speechSynthesizer;
        private String newsAbstract = "";
        private int discussClosed = 0;
        private int eventCounter = 0;
        private String columnUrl;
        private String pageUrl;
        public boolean isLoginReturn = false;


        /**
         * Skips blank sentences by advancing ttsIndex and recursing, so the first non-blank
         * sentence at or after ttsIndex is spoken. Running past the end of ttsSegments shows the
         * nothing-to-play toast instead.
         */
        private void playNextSegment() {
            if (ttsIndex <= ttsSegments.size() - 1) {
                currentTtsText = ttsSegments.get(ttsIndex);
                if (currentTtsText != null && StringUtils.isBlank(currentTtsText.trim())) {
                    ttsIndex += 1;
                    playNextSegment();
                } else {
                    LogUtil.d(TAG, TAG + "-TTS-Play-Text:" + currentTtsText);
                    speakText(currentTtsText);
                }
            } else {
                ToastUtils.showToast(mContext, getResources().getString(R.string.detail_nothave_playcontent));
            }
        }

        /**
         * Html.fromHtml turns any markup in the sentence into plain text before speaking. The
         * highlight is drawn only when startSpeaking returns 0; any other code leaves the page
         * unmarked and relies on the listener for errors.
         */
        private void speakText(String text) {
            if (speechSynthesizer != null) {
                String text2 = Html.fromHtml(text).toString();
                if (speechSynthesizer.startSpeaking(text2, ttsListener) == 0) {
                    highlightTtsSegment();
                }
            } else {
                ToastUtils.showToast(mContext, getResources().getString(R.string.detail_notsuccess_playvoice));
            }
        }

        /**
         * initialize Tts
         */
        private InitListener ttsInitListener = new InitListener() {
            @Override
            public void onInit(int code) {
                Log.d(TAG, "InitListener init() code = " + code);
                // A nonzero init code means the synthesizer failed to initialise; the code is
                // shown in the toast so the failure is visible, and later speakText calls go ahead
                // regardless.
                if (code != 0) {
                    ToastUtils.showToast(mContext,
                            "初始化失败,错误码：" + code);
                }
            }
        };


        /**
         * Drives the sentence-by-sentence loop: each completion advances ttsIndex and starts the
         * next sentence, so the whole article plays through a chain of single-sentence
         * startSpeaking calls.
         */
        private SynthesizerListener ttsListener = new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
                LogUtil.d(TAG, TAG + "--tts - start - play-mTtsListener");
                // Marks a session as both started and playing, and switches the control label to
                // the pause text because the next tap should pause.
                ttsSpeaking = true;
                ttsPlaying = true;
                showTtsStatus(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onSpeakPaused() {
                LogUtil.d(TAG, TAG + "--tts - start - pause-mTtsListener");
                // Only the flag and label change here; ttsSpeaking stays true so the next tap
                // resumes instead of restarting from the first sentence.
                ttsPlaying = false;
                showTtsStatus(getResources().getString(R.string.detail_going));
            }

            @Override
            public void onSpeakResumed() {
                LogUtil.d(TAG, TAG + "--tts - start - resume-mTtsListener");
                ttsPlaying = true;
                showTtsStatus(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                // Buffer and speak progress are stored or logged only; nothing in this class reads
                // them to drive playback.
                bufferProgress = percent;
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                speakProgress = percent;
                LogUtil.d(TAG, TAG + "--tts -" + "onSpeakProgress,percent:" + percent + ",beginPos:" + beginPos + ",endPos:" + endPos);
            }

            @Override
            public void onCompleted(SpeechError error) {
                // On success the current highlight is removed before ttsIndex moves on, so only
                // one sentence is wrapped at a time. When the last index is passed, the scan
                // starts reset to 1 and the label returns to the play text.
                if(error == null) {
                    LogUtil.d(TAG, TAG + ",onCompleted-currentIndexP:" + ttsIndex + " ,sum: " + (paragraphs.size() - 1));
                    clearTtsHighlight();
                    ttsIndex++;
                    if (ttsIndex <= (ttsSegments.size() - 1)) {
                        playNextSegment();
                    } else {
                        ttsSpeaking = false;
                        segmentScanStart = 1;
                        ttsSegmentScanIndex = 1;
                        showTtsStatus(getResources().getString(R.string.detail_playing));
                    }
                } else if (error != null) {
                    ToastUtils.showToast(mContext, error.getPlainDescription(true));
                }
                // Runs after both branches, including after playNextSegment has started the next
                // sentence; onSpeakBegin for that sentence sets ttsSpeaking back to true.
                ttsSpeaking = false;
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        };

        /**
         * Returning false leaves every touch to the WebView's own handling; pinch detection
         * happens in dispatchTouchEvent instead.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return false;
        }

        /**
         * Watches every gesture before the views see it and always passes it on through super, so
         * page scrolling still works alongside the font pinch.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    int pointCount = ev.getPointerCount();
                    // Recorded only when exactly two fingers are down, so a third finger landing
                    // does not replace the starting spread.
                    if (pointCount == 2) {
                        startPinchDistance = pinchDistance(ev);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // On ACTION_POINTER_UP the lifting finger is still counted, so a count of 2
                    // means the gesture is going from two fingers to one.
                    pointCount = ev.getPointerCount();
                    if (pointCount == 2) {
                        endPinchDistance = pinchDistance(ev);
                        LogUtil.i("ACTION_POINTER_UP", startPinchDistance + " : " + endPinchDistance + " :" + (endPinchDistance - startPinchDistance));
                        String fontSize = mCache.get("detailFontSize");
                        // A missing or non-numeric cached level counts as 1, the md size.
                        if (!StringUtils.isNumeric(fontSize)) {
                            fontSize = "1";
                        }
                        int fontSize2 = Integer.parseInt(fontSize);
                        // The spread must change by more than 100 pixels. For example, with a
                        // cached level of 1 and fingers moving from 200 to 350 pixels apart, the
                        // level becomes 2: zoomFont2 gets lg, the toast shows the third label and
                        // 2 is cached. At level 3 a further spread only shows the already-largest
                        // toast.
                        if ((endPinchDistance - startPinchDistance) > 100) {

                            if (fontSize2 < 3) {
                                fontSize2 += 1;
                                zoomFont2(zoomLevels[fontSize2]);
                                ToastUtils.showToast(this, getString(R.string.base_font_size) + fontSizeLabels[fontSize2]);
                                mCache.put("detailFontSize", fontSize2 + "");

                            } else if (fontSize2 == 3) {
                                ToastUtils.showToast(this, getString(R.string.base_font_big));
                            }

                        } else if ((endPinchDistance - startPinchDistance) < -100) {
                            // Pinching in by more than 100 pixels lowers the level by one; at
                            // level 0 the level is not changed and only the already-smallest toast
                            // is shown.
                            if (fontSize2 > 0) {
                                fontSize2 -= 1;
                                zoomFont2(zoomLevels[fontSize2]);
                                ToastUtils.showToast(this, getString(R.string.base_font_size) + fontSizeLabels[fontSize2]);
                                mCache.put("detailFontSize", fontSize2 + "");

                            } else if (fontSize2 == 0) {
                                ToastUtils.showToast(this, getString(R.string.base_font_small));
                            }
                        }
                    }
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }

        /**
         * Straight-line distance between the first two pointers, for example 300 pixels for
         * fingers 180 apart horizontally and 240 vertically.
         */
        private double pinchDistance(MotionEvent ev) {
            float x = ev.getX(0) - ev.getX(1);
            float y = ev.getY(0) - ev.getY(1);
            return Math.sqrt(x * x + y * y);
        }

        /**
         * Sets up everything before any content arrives: starts the companion service, registers
         * with EventBus, configures the WebView and its clients, shows the first-use tips, and
         * creates the synthesizer when speech is enabled.
         */
        @Override
        protected void initView() {
            Intent intent = new Intent(this, EpaperNewsDetailService.class);
            startService(intent);
            // Registration needs at least one @Subscribe method on this class, which getData
            // provides; onDestroy unregisters.
            EventBus.getDefault().register(this);
            mWebView.setOnTouchListener(this);
            mWebView.setHorizontalScrollBarEnabled(false);
            int densityDpi = getResources().getDisplayMetrics().densityDpi;
            WebSettings.ZoomDensity zoom = WebSettings.ZoomDensity.MEDIUM;
            // Low, medium and high densities map to CLOSE, MEDIUM and FAR; any other density keeps
            // the MEDIUM default.
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    zoom = WebSettings.ZoomDensity.CLOSE;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    zoom = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    zoom = WebSettings.ZoomDensity.FAR;
                    break;
            }
            WebSettings setting = mWebView.getSettings();
            setting.setJavaScriptEnabled(true);
            // 设置js可以执行window.open()
            setting.setJavaScriptCanOpenWindowsAutomatically(true);
            setting.setDomStorageEnabled(true);
            setting.setDefaultZoom(zoom);
            setting.setAllowFileAccess(true);
            setting.setAllowContentAccess(true);
            if (Build.VERSION.SDK_INT >= 16) {
                setting.setAllowFileAccessFromFileURLs(true);
                setting.setAllowUniversalAccessFromFileURLs(true);
            }
            // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, so a page is
            // fetched again only when no cached copy is found.
            setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            setting.setDomStorageEnabled(true);
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebView.getSettings().setDatabaseEnabled(true);
            // One directory under app-private files holds both the database and the app cache.
            String dir = getFilesDir().getAbsolutePath() + "/webcache";
            Log.i("cachePath", dir);
            mWebView.getSettings().setDatabasePath(dir);
            mWebView.getSettings().setAppCachePath(dir);
            mWebView.getSettings().setAppCacheEnabled(true);

            String oldUserAgent = mWebView.getSettings().getUserAgentString();

            // Appends a marker to the default user agent so pages can tell they are running inside
            // this app.
            mWebView.getSettings().setUserAgentString(oldUserAgent + " xkyApp");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 0: always allow mixed content
                mWebView.getSettings().setMixedContentMode(0);
            }
            Log.i("databasepath", mWebView.getSettings().getDatabasePath());
            mWebView.setScrollbarFadingEnabled(false);

            setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            setting.setUseWideViewPort(true);
            setting.setSaveFormData(true);

            // applyFontSize runs when progress reaches 100, so the cached font level is pushed to
            // the page each time a load completes.
            mWebView.setWebChromeClient(new BaseWebChromeClient(this) {
                @Override
                public void onProgressChanged(WebView webView, int progress) {
                    super.onProgressChanged(webView, progress);
                    if (progress == 100) {
                        LogUtil.d(TAG, TAG + "-" + "onProgressChanged-");
                        applyFontSize();
                    }
                }
            });
            mWebView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext()) {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);

                    // Once a page finishes, the bottom bar and content are shown and the spinner
                    // hidden, then loadParagraphs injects the sentence-extraction script, which
                    // needs the finished DOM.
                    layoutBottom.setVisibility(View.VISIBLE);
                    setLoading(false);
                    showContentLayout(true);
                    LogUtil.d(TAG, TAG + "-" + "onPageFinished-");
                    loadParagraphs();

                    if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                        mWebView.getSettings().setLoadsImagesAutomatically(true);
                    }
                    // While the first-use tips have not been dismissed, they are hidden
                    // automatically 2000 ms after the page finishes; hideFirstTips also records
                    // the dismissal.
                    if (!"1".equals(mCache.get("1"))) {
                        hideTipsTask = new Runnable() {
                            @Override
                            public void run() {
                                hideFirstTips();
                            }
                        };
                        handler.postDelayed(hideTipsTask, 2000);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    LogUtil.i(TAG, TAG + "-" + "shouldOverrideUrlLoading-" + "url-" + url);
                    if (url.contains("image") && url.contains("index")) {
                        if (!ClickUtil.isFastClick()) {
                            // The image index is the text between the first and second equals
                            // sign, for example 3 from a URL ending in image?index=3. It goes into
                            // a NewsImagesEvent posted before ImageViewActivity starts.
                            String str[] = url.split("=");
                            if (str != null && str.length >= 2) {
                                String index = str[1];
                                Intent intent = new Intent();
                                NewsImagesEvent imagesEvent = new NewsImagesEvent( newsId, 0, "from_event", newsTitle, Integer.parseInt(index), null);
                                EventBus.getDefault().post(imagesEvent);
                                intent.setClass(mContext, ImageViewActivity.class);

                                mContext.startActivity(intent);
                            }

                        }
                    } else if (url.contains("video") && url.contains("url=")) {
                        if (!ClickUtil.isFastClick()) {
                            // Splitting on the first url= only keeps everything after it intact,
                            // including its own query string. The fallback player gets the text
                            // from the first http onward, or the whole remainder when no http
                            // occurs.
                            String str[] = url.split("url=", 2);
                            if (str != null && str.length >= 2) {
                                String videoUrl = str[1];
                                LogUtil.i("video",videoUrl);
                                LogUtil.i("video",videoUrl.substring(Math.max(0, videoUrl.indexOf("http"))));
                                // The Tencent player is tried first; when it is unavailable or
                                // throws, the same trimmed URL goes to VideoViewActivity instead.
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
                    } else if (url.contains("clientplayvoice")) {//语音
                        // The voice panel and icon animation start before the fast-click check, so
                        // even a repeated tap shows the panel; only playback start is debounced.
                        voiceArticleTitle.setText(newsTitle);
                        voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                        voiceAnimation.start();
                        if (!ClickUtil.isFastClick()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    layoutVoice.setVisibility(View.VISIBLE);
                                }
                            });
                            // Playback is started only when nothing is audibly playing. Setting
                            // ttsSpeaking to false first makes ttsPlayController start from the
                            // first sentence instead of resuming a paused session.
                            if (!ttsPlaying) {
                                ttsSpeaking = false;
                                ttsPlayController();
                            }
                        }
                    } else if (url.toLowerCase().contains("checkuserlogin")) {
                        // With no account, the login screen opens with isdetail set. isLoginReturn
                        // is set in both branches and cleared when postUserInfoToWeb's runnable
                        // runs.
                        if (getAccountInfo() == null) {
                            isLoginReturn = true;
                            Intent intent = new Intent();
                            intent.setClass(EpaperNewsDetailService.EpapaerNewsDetailActivity.this, NewLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                        } else {
                            isLoginReturn = true;
                            Account account = getAccountInfo();
                            // The user id is appended to pageUrl, which is reloaded, and the
                            // account data is then pushed into the page.
                            String paramStr = "&uid=" + account.getUid();
                            pageUrl = pageUrl + paramStr;
                            mWebView.loadUrl(pageUrl);
                            postUserInfoToWeb();
                        }
                    } else if (!ClickUtil.isFastClick()) {

                        // Any other URL is parsed for its query parameters. An adv_detail URL
                        // replaces newsId, imageUrl and newsTitle with its aid, imgUrl and title
                        // values before opening the link article screen.
                        HashMap<String, String> parmaMap = StringUtils.parseUrlParams(url);
                        if (url.contains("adv_detail")) {
                            newsId = MapUtils.getInt(parmaMap, "aid");
                            imageUrl = MapUtils.getString(parmaMap, "imgUrl");
                            newsTitle = MapUtils.getString(parmaMap, "title");
                            openLinkNewsDetail();
                        } else if (!url.contains("xkyapp://appShare?")
                                && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))) {
                            // Plain http or https links open in LinkWebViewActivity with the
                            // article title, unless they carry xky_newpage=0, which loads them in
                            // this WebView; appShare scheme URLs are ignored.
                            if (url.contains("xky_newpage=0")) {
                                mWebView.loadUrl(url);
                            } else {
                            Intent intent = new Intent(EpaperNewsDetailService.EpapaerNewsDetailActivity.this, LinkWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("title", newsTitle);
                            intent.putExtras(bundle);
                            EpaperNewsDetailService.EpapaerNewsDetailActivity.this.startActivity(intent);
                            }
                        }
                    }

                    // Always true, so the WebView never navigates on its own; every load goes
                    // through an explicit loadUrl above or a new activity.
                    return true;
                }
            });

            // The cache key "1" holding "1" records that the first-use tips were dismissed. Until
            // then the stub is inflated and a tap on the tips hides them and stores that flag.
            if (!"1".equals(mCache.get("1"))) {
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

            // Speech is enabled only when the resource is exactly 1; blank or any other value
            // disables it.
            String isShowBroadCast = mContext.getString(R.string.isShowSpeechTSS);
            if (StringUtils.isBlank(isShowBroadCast) || !isShowBroadCast.equals("1")) {
                ttsEnabled = false;
            } else {
                ttsEnabled = true;
            }
            ttsPrefs = getSharedPreferences("tts_setting", MODE_PRIVATE);
            voiceName = getResources().getString(R.string.tts_voice_name);

            // The synthesizer exists only when speech is enabled, so every later TTS method checks
            // it for null before use.
            if (ttsEnabled) {
                tvDetailTTSPlayPauseResume.setAlpha(0.8f);
            /* Create SpeechSynthesizer */
                speechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, ttsInitListener);
                configureSynthesizer();
            }

            // The bridge name tts_text must match the object the injected script calls,
            // tts_text.getTTSText.
            mWebView.addJavascriptInterface(new TtsJsBridge(), "tts_text");
        }

        AnimationDrawable voiceAnimation;
        @Bind(R.id.icon_iv_voice)
        ImageView iconVoice;
        @Bind(R.id.layout_voice)
        LinearLayout layoutVoice;
        @Bind(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;

        /**
         * On versions after KitKat the status bar is tinted with the theme colour right after the
         * layout is set.
         */
        @Override
        public void setContentView(int layoutResID) {
            super.setContentView(layoutResID);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 255);
            }
        }

        /**
         * Sends the logged-in account to the page by calling its postUserInfo function; with no
         * account nothing is posted.
         */
        private void postUserInfoToWeb() {
            final Account account = getAccountInfo();
            if (account != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoginReturn = false;
                        // The call is skipped when the WebView is gone or the current URL does not
                        // pass isAppPage.
                        if (mWebView == null || !isAppPage(mWebView.getUrl())) {
                            return;
                        }
                        String password = getSharedPreferences("user_info", MODE_PRIVATE).getString("password", "0");
                        String userInfo = Account.getPostUserInfo(account, password);
                        String javaUrl = "javascript: postUserInfo('" + userInfo + "')";
                        mWebView.loadUrl(javaUrl);
                    }
                });
            }
        }

        /**
         * Accepts a URL only if it is under the local template folder or has the same scheme, host
         * and port as the configured base URL. A null URL, a null base URL, or a path containing
         * two dots is rejected first.
         */
        private boolean isAppPage(String url) {
            if (url == null) {
                return false;
            }
            Uri target = Uri.parse(url);
            String path = target.getPath();
            if (path != null && path.contains("..")) {
                return false;
            }
            String root = "file://" + getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";
            if (url.startsWith(root)) {
                return true;
            }
            String baseUrl = ServerConfig.getInstance().getBaseUrl();
            if (baseUrl == null) {
                return false;
            }
            Uri base = Uri.parse(baseUrl);
            // Ports must be equal as parsed, so a base URL and a page URL that both omit the port
            // compare as -1 and -1 and match, while an explicit default port on only one side does
            // not match.
            return base.getScheme() != null && base.getHost() != null
                    && base.getScheme().equalsIgnoreCase(target.getScheme())
                    && base.getHost().equalsIgnoreCase(target.getHost())
                    && base.getPort() == target.getPort();
        }

        Runnable hideTipsTask;

        /**
         * finish after super makes sure the activity closes even if the base class handles back
         * differently.
         */
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

        /**
         * Same decision as the play button in onClick: pause when playing, resume when paused,
         * otherwise restart from ttsIndex 1. With exactly one sentence the guard passes, but
         * playNextSegment finds index 1 past the end and shows the nothing-to-play toast.
         */
        public void ttsPlayController() {
            if (newsDetail != null && contentReady) {
                if (ttsSpeaking) {
                    if (ttsPlaying) {
                        LogUtil.d(TAG, TAG + "--tts - pause");
                        pauseTts();
                    } else {
                        LogUtil.d(TAG, TAG + "--tts - resume");
                        resumeTts();
                    }
                } else {

                    LogUtil.d(TAG, TAG + "--tts - start paly");
                    ttsIndex = 1;
                    if ((ttsIndex <= ttsSegments.size()) && (ttsSegments.size() > 0)) {
                        LogUtil.d(TAG, TAG + "," + "currentTTSContent:" + currentTtsText);
                        playNextSegment();
                    } else {
                        ToastUtils.showToast(mContext, getResources().getString(R.string.detail_nothave_playcontent));
                    }
                }
            }
        }

        /**
         * Collects the innerText of every <p> in the page, joins them with && and hands the string
         * to the bridge; the reply arrives later through TtsJsBridge.
         */
        private void injectTtsTextScript() {
            String javaUrl = "function doGetTTSText(){\n"
                    + "var pTextArr = new Array();\n"
                    + "var paras = document.getElementsByTagName('p');"
                    + "for (var i=0;i< paras.length;i++)"
                    + "{var pText = paras[i].innerText;"
                    + "if(pText != null)"
                    + "{pTextArr.push(pText);}"
                    + "}\n"
                    + "var wer = pTextArr.join('&&');\n"
                    + "tts_text.getTTSText(wer)\n" + "}"
                    + "doGetTTSText()";

            // From API 19 the script goes through evaluateJavascript; before that it is loaded as
            // a javascript: URL.
            if (Build.VERSION.SDK_INT >= 19) {
                mWebView.evaluateJavascript(javaUrl, null);
            } else {
                mWebView.loadUrl("javascript:" + javaUrl);
            }
        }

        /**
         * Receives the page text from the injected script and rebuilds ttsSegments and
         * ttsSegmentBeans from it.
         */
        public class TtsJsBridge {
            @JavascriptInterface
            public void getTTSText(final String text) {
                // The lists are rebuilt inside a runnable on the UI thread, where playback and
                // highlighting also read them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(TAG, TAG + "-" + "get Js TTS Text-" + text);
                        //对ttsStr特定标点分割，去掉发音中空白字符
                        Pattern pattern = Pattern.compile("[;。？！?!]");//断句标点
                        // Sentence lists are cleared before refilling, but paragraphs is appended
                        // to, so it keeps whatever loadParagraphs or an earlier callback put
                        // there.
                        ttsSegments.clear();
                        ttsSegmentBeans.clear();
                        // The && separator restores the per-<p> split, so i is the paragraph
                        // number stored in each bean and later used to pick the <p> to highlight.
                        String strtts[] = text.split("&&");
                        for (int i = 0; i < strtts.length; i++) {
                            String currentStrP = strtts[i];
                            Matcher m = pattern.matcher(currentStrP);
                            String currentStrByPoint[] = pattern.split(currentStrP);
                            //分段时去掉的标点，补回到各句末尾
                            String mark;
                            // Splitting on the punctuation class drops the marks, so each is put
                            // back on the piece it ended. For example, paragraph 0 reading Hi!How
                            // are you? splits into Hi and How are you, and gets back Hi! and How
                            // are you?.
                            if (currentStrByPoint.length > 0) {
                                for (int j = 0; j < currentStrByPoint.length; j++) {
                                    if (m.find()) {
                                        mark = m.group();
                                        currentStrByPoint[j] = currentStrByPoint[j] + mark;
                                    }
                                }
                            }
                            // Only trimmed non-blank pieces are kept. For paragraphs Hi!How are
                            // you? and Ok, this gives three sentences tagged 0, 0 and 1.
                            for (int j = 0; j < currentStrByPoint.length; j++) {
                                String strttsSingle = null;
                                if (currentStrByPoint[j] != null) {
                                    strttsSingle = currentStrByPoint[j].trim();
                                }
                                if (strttsSingle != null && !StringUtils.isBlank(strttsSingle.trim())) {
                                    LogUtil.d(TAG, TAG + "-strttsSingle:" + strttsSingle);
                                    TtsSegment ttsSegment = new TtsSegment(i + "", strttsSingle);
                                    ttsSegments.add(strttsSingle);
                                    ttsSegmentBeans.add(ttsSegment);
                                }
                            }
                            LogUtil.d(TAG, TAG + "-strtts:" + currentStrP);
                            paragraphs.add(currentStrP);
                        }
                    }
                });
            }
        }

        /**
         * contentReady is false only while this method runs, so the play controls see it true once
         * the page has finished. The extracted sentences arrive later through the bridge.
         */
        private void loadParagraphs() {
            contentReady = false;

            if (speechSynthesizer != null && ttsEnabled) {
                llDetailTTS.setVisibility(View.GONE);
                injectTtsTextScript();
                // The local paragraph list is built from the HTML content only when it is present
                // and not the text null.
                if (newsDetail != null && newsDetail.content != null && !newsDetail.content.equalsIgnoreCase("null")) {
                    String parseHtmlStr = Html.fromHtml(newsDetail.content).toString();
                    paragraphs = StringUtils.splitToList(parseHtmlStr, null);
                }

            } else {
                llDetailTTS.setVisibility(View.GONE);
            }

            contentReady = true;
        }

        /**
         * Strips every span tag from the element with id doc-content-div, which removes the
         * speakingSpan wrapper along with any other spans in that element.
         */
        private void clearTtsHighlight() {
            if (Build.VERSION.SDK_INT >= 19) {
                String javaTsScript = "function doClearTTSText(){\n" +
                        "var contentElement = document.getElementById('doc-content-div');\n" +
                        "var contentHTML = contentElement.innerHTML;\n" +
                        "contentElement.innerHTML = contentHTML.replace(/<\\/?span[^>]*>/gi,'')};\n" +
                        "doClearTTSText()";
                mWebView.evaluateJavascript(javaTsScript, new ValueCallback() {

                    @Override
                    public void onReceiveValue(Object value) {
                        logResult((String) value);
                    }

                    public void logResult(String result) {
                        LogUtil.d(TAG, TAG + "," + "changeWebViewFontColor:" + result);
                    }

                });
            } else {

                String javaTsScript = "function doClearTTSText(){\n" +
                        "var contentElement = document.getElementById('doc-content-div');\n" +
                        "var contentHTML = contentElement.innerHTML;\n" +
                        "contentElement.innerHTML = contentHTML.replace(/<\\/?span[^>]*>/gi,'')};\n" +
                        "doClearTTSText()";
                javaTsScript = "javascript:" + javaTsScript;
                mWebView.loadUrl(javaTsScript);
            }
        }

        // 在网页中找到正在朗读的句子并用span高亮
        private void highlightTtsSegment() {
            // Finds where the current sentence sits in its paragraph, wraps that range in a
            // speakingSpan in the matching <p>, then scrolls to it. If no match is found, start
            // and end stay 0 and the last paragraphIndex is reused.
            int start = 0;
            int end = 0;
            int i = ttsSegmentScanIndex;
            boolean tag = false;
            // Beans are scanned from the last matched one onward, so a sentence repeated earlier
            // in the article is not picked again.
            while (i < ttsSegments.size() && !tag) {
                TtsSegment ttsSegment = ttsSegmentBeans.get(i);
                LogUtil.d(TAG, TAG + "," + "changeWebViewFontColor-TTSContentBean,currentContent:" + currentTtsText);
                LogUtil.d(TAG, TAG + "," + "changeWebViewFontColor-TTSContentBean,currentIndexP:" + ttsSegment.getIndex() + ",content:" + ttsSegment.getContent());
                String indexPStr;
                if (currentTtsText != null && ttsSegment != null) {
                    // A bean matches only when its content equals the trimmed current sentence;
                    // its paragraph number becomes indexPStr, and a non-match gives an empty
                    // string.
                    indexPStr = ttsSegment.getContent().equals(currentTtsText.trim()) ? ttsSegment.getIndex() : "";
                } else {
                    indexPStr = null;
                }
                LogUtil.d(TAG, TAG + "," + "changeWebViewFontColor-indexPStr:" + indexPStr);

                //从currentStr中截取
                if (!StringUtils.isBlank(indexPStr) && paragraphs != null) {
                    String currentStr = null;
                    // The containing paragraph is searched from segmentScanStart. The first
                    // paragraph holding the sentence fixes the offsets and both scan starts, and
                    // tag ends both loops.
                    for (int j = segmentScanStart; j < paragraphs.size(); j++) {
                        if (paragraphs.get(j) != null) {
                            currentStr = paragraphs.get(j).trim();
                        }
                        if (!StringUtils.isBlank(currentStr) && currentStr.indexOf(currentTtsText) != -1 && !tag) {
                            int currentIndexPTemp = Integer.valueOf(indexPStr);
                            paragraphIndex = currentIndexPTemp;
                            LogUtil.d(TAG, TAG + "," + "changeWebViewFontColor-currentIndexPTemp-after:" + paragraphIndex + ",currentIndexP:" + ttsIndex);
                            LogUtil.d(TAG, TAG + "," + "changeWebViewFontColor-currentIndexPTemp-currentPStr:" + currentStr);
                            LogUtil.d(TAG, TAG + "," + "changeWebViewFontColor-currentIndexPTemp-currentTTSContent:" + currentTtsText);
                            // Offsets are character positions within the trimmed paragraph. For
                            // example, the sentence Hello world. inside Intro. Hello world. gives
                            // start 7 and end 19.
                            start = currentStr.indexOf(currentTtsText);
                            end = start + currentTtsText.length();
                            segmentScanStart = j;
                            ttsSegmentScanIndex = i;
                            LogUtil.d(TAG, TAG + "," + "changeWebViewFontColor-start-end:" + start + ",end:" + end);
                            tag = true;
                            break;
                        }
                    }
                }
                i++;
            }

            LogUtil.d(TAG, TAG + "," + "changeWebViewFontColor-start:" + start + ",end:" + end);
            // The script rebuilds the chosen <p> from its innerText, replacing the first
            // occurrence of the substring with a highlighted span. Any other markup inside that
            // paragraph is dropped.
            String javaTTsScript = "function doChangeTTSText(){\n" +
                    "                            var textEle = document.getElementsByTagName('p')[" + paragraphIndex + "];\n" +
                    "                            var text = textEle.innerText;\n" +
                    "                            var befText = text.substring(" + start + ", " + end + ");\n" +
                    "                            var aftText ='<span id=\\\"speakingSpan\\\" style = \\\"background:#0de9d7;padding-top:4px;padding-bottom:4px;\\\">'+befText+'</span>';\n" +
                    "                            textEle.innerHTML = text.replace(befText, aftText);}\n" +
                    "                            doChangeTTSText()";

            if (Build.VERSION.SDK_INT >= 19) {
                mWebView.evaluateJavascript(javaTTsScript, new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        logResult((String) value);
                    }

                    public void logResult(String result) {
                        LogUtil.d(TAG, TAG + "," + "changeWebViewFontColor:" + result);
                    }
                });
            } else {
                javaTTsScript = "javascript:" + javaTTsScript;
                mWebView.loadUrl(javaTTsScript);
            }

            // Scrolling runs after the highlight script is issued, so it can find the speakingSpan
            // element.
            autoScrollToHighlight();
        }

        /**
         * Animates the page so speakingSpan sits 30 pixels below the top over 1000 ms. It relies
         * on the page defining the $ jQuery function; both branches send the same script.
         */
        private void autoScrollToHighlight() {
            if (Build.VERSION.SDK_INT >= 19) {
                String autoJavaScript = "function webviewAutoScroll(){\n" +
                        "                    $('html, body').animate({\n" +
                        "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                        "                     },1000);\n" +
                        "                     }\n" +
                        "                     webviewAutoScroll()";
                mWebView.evaluateJavascript(autoJavaScript, new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        logResult((String) value);
                    }

                    public void logResult(String result) {
                        LogUtil.d(TAG, TAG + "," + "webViewAutoScroll:" + result);
                    }
                });
            } else {
                String autoJavaScript = "function webviewAutoScroll(){\n" +
                        "                    $('html, body').animate({\n" +
                        "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                        "                     },1000);\n" +
                        "                     }\n" +
                        "                     webviewAutoScroll()";
                autoJavaScript = "javascript:" + autoJavaScript;
                mWebView.loadUrl(autoJavaScript);
            }
        }


        /**
         * Resets every index to 1 and clears the highlight even without a synthesizer. Stopping
         * the engine and resetting the label happen only when one exists.
         */
        private void stopTts() {
            ttsSpeaking = false;
            ttsIndex = 1;
            paragraphIndex = 1;
            segmentScanStart = 1;
            ttsSegmentScanIndex = 1;
            clearTtsHighlight();
            if (speechSynthesizer != null) {
                speechSynthesizer.stopSpeaking();
                ttsPlaying = false;
                showTtsStatus(getResources().getString(R.string.detail_playing));
            }
        }

        /**
         * Pause and resume set ttsPlaying and the label right away as well as in the listener
         * callbacks, so the control reflects the tap without waiting for the engine.
         */
        private void pauseTts() {
            if (speechSynthesizer != null) {
                speechSynthesizer.pauseSpeaking();
                ttsPlaying = false;
                showTtsStatus(getResources().getString(R.string.detail_playing));
            }
        }

        private void resumeTts() {
            if (speechSynthesizer != null) {
                speechSynthesizer.resumeSpeaking();
                ttsPlaying = true;
                showTtsStatus(getResources().getString(R.string.detail_pause));
            }
        }

        /**
         * Label updates are posted to the UI thread, so callers on other threads, such as
         * synthesizer callbacks, can use this method.
         */
        private void showTtsStatus(final String status) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvDetailTTSPlayPauseResume.setText(status);
                }
            });
        }

        /**
         * 参数设置
         */
        private void configureSynthesizer() {
            // Clears any earlier parameters first, then sets engine, voice and audio options.
            // engineType is never changed from cloud in this class, so the cloud branch with
            // speed, pitch and volume from tts_setting, each defaulting to 50, is the one that
            // runs.
            speechSynthesizer.setParameter("params", null);
            if (engineType.equals("cloud")) {
                speechSynthesizer.setParameter("engine_type", "cloud");
                // 设置在线合成发音人
                voiceName = ttsPrefs.getString("voice_name_preference", voiceName);
                LogUtil.d(TAG, TAG + "-voicer:" + voiceName);
                speechSynthesizer.setParameter("voice_name", voiceName);
                //设置合成语速
                speechSynthesizer.setParameter("speed", ttsPrefs.getString("speed_preference", "50"));
                //设置合成音调
                speechSynthesizer.setParameter("pitch", ttsPrefs.getString("pitch_preference", "50"));
                //设置合成音量
                speechSynthesizer.setParameter("volume", ttsPrefs.getString("volume_preference", "50"));
            } else {
                speechSynthesizer.setParameter("engine_type", "local");
                // 设置本地合成发音人
                speechSynthesizer.setParameter("voice_name", "");
            }


            //设置播放器音频流类型
            speechSynthesizer.setParameter("stream_type",
                    ttsPrefs.getString("stream_preference", "3"));

            // Audio focus is requested for playback, and the synthesized audio is also written as
            // a wav file under the external storage directory.
            speechSynthesizer.setParameter("request_audio_focus", "true");

            speechSynthesizer.setParameter("audio_format", "wav");

            //	设置合成音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
            speechSynthesizer.setParameter("tts_audio_path",
                    Environment.getExternalStorageDirectory() + "/msc/tts.wav");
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
        protected int getLayoutId() {
            return R.layout.activity_digital_newdetail;
        }

        @Override
        protected boolean shouldHideNavigationBar() {
            return false;
        }

        /**
         * Hides the tips, stores the dismissed flag and cancels a pending auto-hide. It assumes
         * layout_firsttips was inflated in initView.
         */
        public void hideFirstTips() {
            layout_firsttips.setVisibility(View.GONE);
            mCache.put("1", "1");
            handler.removeCallbacks(hideTipsTask);
        }

        /**
         * Puts the screen in its loading state, restores local collect and praise state, records
         * the read and builds pageUrl before loadData starts the fetch.
         */
        @Override
        protected void initData() {
            setLoading(true);
            showContentLayout(false);
            boolean isCollected = CollectManager.getInstance().isCollected("" + newsId);
            showCollectBtn(isCollected);
            isPraised = PraiseModel.getInstance().isPraised("" + newsId);
            showPriseBtn(isPraised);
            int praiseCountDisplay = 0;
            // A locally praised article shows one more than the count passed in, for example 13
            // when countPraise was 12.
            praiseCountDisplay = isPraised ? (praiseCount + 1) : praiseCount;
            praiseNumTV.setText("" + praiseCountDisplay);
            recordRead();
            UserBehaviorManager.getInstance().postUserBehaviorOnce("" + newsId, "3", "0", "0");
            // pageUrl joins newsId and post_sid with an underscore in the newsid parameter;
            // shareShow builds the same form for sharing.
            pageUrl = ServerConfig.getInstance().getBaseUrl() + "/epaper_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
            LogUtil.i("newsUrl", "epaperNewsDetailService: " + pageUrl);
            loadData();
        }

        /**
         * The left move hook opens the comment list without the input box, and the right move hook
         * closes the activity.
         */
        @Override
        public void leftMoveEvent() {
            gotoCommentActivity(false);
        }


        @Override
        public void rightMoveEvent() {
            finish();
        }


        /**
         * Reads ids, title, image, abstract, praise count, column URL and article version from the
         * bundle; all stay at their defaults when the bundle is null.
         */
        @Override
        protected void initArguments(Bundle bundle) {
            if (bundle != null) {
                newsTitle = bundle.getString("news_title");
                columnId = bundle.getInt("column_id");
                newsId = bundle.getInt("news_id");
                imageUrl = bundle.getString("leftImageUrl");
                newsAbstract = bundle.getString("news_abstract");
                praiseCount = bundle.getInt("countPraise");
                columnUrl = bundle.getString("column_url");
                articleVersion = bundle.getString("article_version");
            }
            // A non-empty magic_window_id that is not the text null replaces newsId; it is parsed
            // with Integer.parseInt.
            String newsIdTemp = getIntent().getStringExtra("magic_window_id");
            if (newsIdTemp != null && !newsIdTemp.equalsIgnoreCase("null") && newsIdTemp.length() > 0) {
                newsId = Integer.parseInt(newsIdTemp);
            }
        }

        /**
         * Sends the cached font level to the page, clamping values of 4 or more to 3, so 7 becomes
         * hg. A non-numeric value falls back to md and stores 1.
         */
        private void applyFontSize() {
            LogUtil.d(TAG, TAG + "-" + "onProgressChanged-");
            String fontSize2 = mCache.get("detailFontSize");

            LogUtil.i("init data ", "" + fontSize2);
            if (StringUtils.isNumeric(fontSize2)) {//检查是否是整数
                int fontSize3 = Integer.parseInt(fontSize2);
                if (fontSize3 >= zoomLevels.length) {
                    fontSize3 = zoomLevels.length - 1;
                }
                zoomFont2(zoomLevels[fontSize3]);

            } else {
                zoomFont2(zoomLevels[1]);
                mCache.put("detailFontSize", "1");
            }
        }

        /**
         * Calls the page's zoomFont function with the size key; the page has to define zoomFont
         * for this to have any effect.
         */
        private void zoomFont2(String s) {
            String text = "javascript:zoomFont('" + s + "')";
            if (mWebView != null) {
                mWebView.loadUrl(text);
            }
        }

        /**
         * Handles every bound click. Most actions are skipped when ClickUtil reports a fast repeat
         * tap; the two speech controls are not debounced here.
         */
        @OnClick({R.id.layout_error, R.id.lldetail_back, R.id.img_btn_detail_share,
                R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle,
                R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer,
                R.id.img_detail_praise, R.id.img_detail_praise_cancle,
                R.id.tv_detail_tts_play_pause_resume, R.id.icon_iv_voice, R.id.voice_layout_controller})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_detail_tts_play_pause_resume:
                    if (newsDetail != null && contentReady) {
                        if (ttsSpeaking) {
                            if (ttsPlaying) {
                                LogUtil.d(TAG, TAG + "--tts - pause");
                                pauseTts();
                            } else {
                                LogUtil.d(TAG, TAG + "--tts - resume");
                                resumeTts();
                            }
                        } else {
                            LogUtil.d(TAG, TAG + "--tts - start paly");
                            ttsIndex = 1;
                            if ((ttsIndex <= ttsSegments.size()) && (ttsSegments.size() > 0)) {
                                LogUtil.d(TAG, TAG + "," + "currentTTSContent:" + currentTtsText);
                                playNextSegment();
                            } else {
                                ToastUtils.showToast(mContext, getResources().getString(R.string.detail_nothave_playcontent));
                            }
                        }
                    }
                    break;
                case R.id.icon_iv_voice:

                    // The icon animation is stopped when audio is playing and started when paused,
                    // matching the pause or resume that ttsPlayController performs next.
                    if (newsDetail != null && contentReady) {
                        if (ttsSpeaking) {
                            if (ttsPlaying) {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.stop();
                            } else {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.start();
                            }
                        }
                    }
                    ttsPlayController();
                    break;
                // Closing the voice panel hides it and fully stops speech, resetting playback to
                // the first sentence.
                case R.id.voice_layout_controller:
                    if (!ClickUtil.isFastClick()) {
                        layoutVoice.setVisibility(View.GONE);
                        stopTts();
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
                    // A praise tap is ignored once isPraised is true. The cancel button only shows
                    // a message and never removes a praise.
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
                case R.id.layout_error:
                    if (!ClickUtil.isFastClick()) {
                        loadData();
                    }
                    break;
            }
        }

        /**
         * Reuses the presenter on retries from the error layout, then requests both the article
         * and its comment and praise counts.
         */
        public void loadData() {
            if (presenter == null) {
                presenter = new EpaperNewsDetailPresenter(columnId, newsId, columnUrl, articleVersion);
                presenter.setView(this);
            }
            presenter.fetchArticle();
            presenter.loadArticleStat(String.valueOf(newsId));
        }

        @Override
        public void setLoading(boolean loading) {
            nfProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showError(boolean show, Throwable e) {
            layoutError.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showContentLayout(boolean show) {
            mLayoutNewDetal.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        /**
         * Stores the article and sets comment visibility: discussClosed of 1 hides the comment
         * button and count. The count is shown only when isShowDiscussCount is 1 and the value is
         * not null, the text null or 0.
         */
        @Override
        public void refreshView(Object data) {
            newsDetail = (NewsDetailResponse) data;
            if (newsDetail != null) {
                discussClosed = newsDetail.discussClosed;
                if (discussClosed == 1) {
                    //关闭评论功能
                    commontBtn.setVisibility(View.INVISIBLE);
                    commentNumTV.setVisibility(View.INVISIBLE);
                } else {
                    commontBtn.setVisibility(View.VISIBLE);
                    if ("1".equals(getResources().getString(R.string.isShowDiscussCount))) {
                        commentNumTV.setVisibility(View.VISIBLE);
                        if (newsDetail.countDiscuss != null
                                && !"null".equals(newsDetail.countDiscuss) && !"0".equals(newsDetail.countDiscuss)) {
                            commentNumTV.setText(newsDetail.countDiscuss + "");
                        }
                    } else {
                        commentNumTV.setVisibility(View.GONE);
                    }

                }
            }
            String TEMPLATE_URL;
            String root = "file://" + getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";
            // The food and gift types load their template files directly; other types load
            // news_detail.html with query parameters.
            if (articleType != null && articleType.equals("65")) {
                TEMPLATE_URL = root + "food_template.html";
            } else if (articleType != null && articleType.equals("70")) {
                TEMPLATE_URL = root + "content_template_gift.html";
            } else {
                String newsUrl = "";
                Account account = getAccountInfo();
                if (account != null) {
                    String parmaStr = "&uid=" + account.getUid() + "&uname=" + account.getNickName();
                    newsUrl = parmaStr;
                }

                String netStatu = "no";
                if (NetworkUtils.isWifiConnected(mContext)) {
                    netStatu = "WIFI";
                }

                // The query carries the sid resource text, the showvoice flag, netStatus as WIFI
                // or no, and uid and uname when logged in.
                TEMPLATE_URL = root + "news_detail.html?type=1&"
                        + ReaderApplication.getInstace().getResources().getString(R.string.sid) + "&showvoice=" + mContext.getString(R.string.isShowSpeechTSS) + "&netStatus=" + netStatu + newsUrl;
            }
            LogUtil.d(TAG, TAG + "-TEMPLATE_URL-" + TEMPLATE_URL);
            templateUrl = TEMPLATE_URL;
            if (mWebView != null && !StringUtils.isBlank(templateUrl)) {
                // The load is posted to the WebView's queue rather than run at once, so it happens
                // on the UI thread after the current work finishes.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(templateUrl);
                    }
                });
            }
        }

        @Override
        public void getArticleStatCount(ArticalStatCountBean data) {
            if (data != null) {
                commentNumTV.setText(String.valueOf(data.getCountDiscuss()));
                praiseNumTV.setText(String.valueOf(data.getCountPraise()));
            }
        }

        public void onItemClick(View view) {

        }

        @Override
        public void showToast(String msg) {
            ToastUtils.showToast(this, msg);
        }

        /**
         * Logged-in users go to the comment screen, unless binding is required, the account type
         * is above 0 and no mobile number is set; then the register screen opens in bind mode.
         * Users who are not logged in get the login screen.
         */
        public void gotoCommentActivity(boolean isInput) {
            Intent i = new Intent();
            if (readApp.isLogins) {
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                    Bundle bundleComment = new Bundle();
                    bundleComment.putBoolean("isBingPhone", true);
                    bundleComment.putBoolean("isChangePhone", false);
                    i.putExtras(bundleComment);
                    i.setClass(mContext, NewRegisterActivity2.class);
                    ToastUtils.showToast(mContext, getResources().getString(R.string.please_bing_phone_msg));
                } else {
                    Bundle bundleComment = new Bundle();
                    bundleComment.putBoolean("isInput", isInput);
                    bundleComment.putInt("newsid", newsId);
                    bundleComment.putString("topic", newsTitle);
                    bundleComment.putInt("sourceType", 3);
                    bundleComment.putInt("articleType", 0);
                    i.putExtras(bundleComment);
                    i.setClass(mContext, CommentActivity.class);
                }
            } else {
                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                i.setClass(mContext, NewLoginActivity.class);
            }
            startActivity(i);
        }

        /**
         * Collecting stores the article locally with type 99, the CommonArticleType value. When
         * removal fails, the collected button stays shown, but the cancel toast appears either
         * way.
         */
        public void collectOperator(boolean isNeedCollect) {
            if (isNeedCollect) {
                boolean isSuccess = CollectManager.getInstance().insertCollect(newsTitle, imageUrl, "" + newsId, "99");
                showCollectBtn(isSuccess);
                ToastUtils.showToast(mContext, isSuccess ? getString(R.string.base_save_success) : getString(R.string.base_save_fail));
            } else {
                boolean isSuccess = CollectManager.getInstance().removeCollect("" + newsId);
                showCollectBtn(!isSuccess);

                ToastUtils.showToast(mContext, getString(R.string.base_save_cancle));
            }

        }

        public void showCollectBtn(boolean isCollected) {
            collectBtn.setVisibility(isCollected ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isCollected ? View.VISIBLE : View.GONE);
        }

        /**
         * Sends the praise request and, on success or failure, marks the article praised locally
         * and updates the count. Cancelling only shows a message.
         */
        public void priseOperator(boolean isNeedPrise) {
            if (isNeedPrise) {
                RequestManager.getInstance().putWithParams(getEventUrl(), buildEventParams(newsId + ""), new RequestCallback() {
                    @Override
                    public void onFailure(Object data) {
                        onFail((String) data);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        onSuccess((String) data);
                    }

                    @Override
                    public void onStart() {

                    }

                    public void onSuccess(String response) {
                        LogUtil.d("AAA", "prise-onSuccess:" + response);
                        isPraised = PraiseModel.getInstance().addPraise(newsId + "");
                        showPriseBtn(isPraised);

                        ToastUtils.showToast(mContext, getResources().getString(R.string.prise_sucess));

                        // An empty reply adds one to praiseCount. A JSON reply supplies
                        // countPraise directly, and a reply that fails to parse falls back to
                        // adding one.
                        if (response == null || response.equals("")) {

                            praiseNumTV.setText("" + (++praiseCount));
                        } else {
                            try {
                                JSONObject resut = new JSONObject(response);
                                int repeatPrise = resut.getInt("countPraise");
                                praiseNumTV.setText("" + repeatPrise);
                            } catch (JSONException e) {
                                praiseNumTV.setText("" + (++praiseCount));
                            }

                        }
                    }

                    // A failed request is handled like a success locally: the praise is recorded,
                    // the count goes from 12 to 13 for example, and the success toast is shown.
                    public void onFail(String response) {
                        LogUtil.d(TAG, TAG + "-dealPrise-onFail:" + response);
                        isPraised = PraiseModel.getInstance().addPraise(newsId + "");
                        showPriseBtn(isPraised);
                        praiseNumTV.setText("" + (++praiseCount));
                        ToastUtils.showToast(mContext, getResources().getString(R.string.prise_sucess));
                    }
                });
            } else {
                ToastUtils.showToast(mContext, getString(R.string.comment_dianzan_des));
            }

        }

        /**
         * Exactly one of the praise and cancel buttons is visible at a time; showCollectBtn does
         * the same for the collect pair.
         */
        public void showPriseBtn(boolean isPrised) {
            praiseBtn.setVisibility(isPrised ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isPrised ? View.VISIBLE : View.GONE);
        }

        /**
         * An empty abstract is replaced by text built from share string resources around the app
         * name. The shared link is the epaper_detail URL for this newsId.
         */
        public void shareShow() {
            LogUtil.i("EpaperDetailShareShow", newsTitle + pageUrl);
            String paper_url = ServerConfig.getInstance().getBaseUrl() + "/epaper_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
            if (newsAbstract == null || newsAbstract.toString().equals("")) {
                newsAbstract = getResources().getString(R.string.share_left_text)
                        + getResources().getString(R.string.app_name) + getResources().getString(R.string.share_right_text);
            }
            ShareManager.getInstance(this).setShareInfo("", newsId + "", "0", "3");
            ShareManager.getInstance(this).shareContent(newsAbstract, newsTitle, "", imageUrl, paper_url, mWebView);
        }

        /**
         * The read mark is recorded only when the helper reports marking enabled.
         */
        private void recordRead() {
            if (ReadStatusHelper.isMarkReadEnabled(mContext)) {
                ReadStatusHelper.markNewsRead(mContext, newsId);
            }
        }

        /**
         * Empty handler that gives the activity a subscriber method so the EventBus register call
         * in initView is accepted.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
        public void getData(NewsImagesEvent data) {
        }

        /**
         * Opens the link article screen with comments closed and article_type 8, using the values
         * just parsed from the adv_detail URL.
         */
        private void openLinkNewsDetail() {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_title", newsTitle);
            bundle.putString("article_type", "8");
            bundle.putInt("news_id", newsId);
            bundle.putString("leftImageUrl", imageUrl);
            bundle.putInt("discussClosed", 1);
            intent.putExtras(bundle);
            intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            mContext.startActivity(intent);
        }

        /**
         * Releases resources in this order: detach the presenter, destroy the WebView and null it,
         * stop and destroy the synthesizer, unregister from EventBus, and stop the companion
         * service.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (presenter != null) {
                presenter.detachView();
            }
            if (mWebView != null) {
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }

            if (speechSynthesizer != null) {
				/* Stop speaking before destroy */
                speechSynthesizer.stopSpeaking();
				/* destroy the synthesizer */
                speechSynthesizer.destroy();
            }
            EventBus.getDefault().unregister(this);
            Intent intent = new Intent(this, EpaperNewsDetailService.class);
            stopService(intent);
        }

    }
}
