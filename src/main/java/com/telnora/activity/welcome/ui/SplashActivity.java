/*
 * Shows the launch splash screen and decides when to leave it. After the privacy check and the
 * runtime permissions, the presenter fetches a config. loadSplashData picks one ad that is inside
 * its time window and posts message 206 to SplashHandler with a display mode. That mode shows a
 * static image, a GIF or a cached video, with a countdown or timer. Every end condition (timer,
 * countdown, video end, skip, ad tap, failure) posts message 207. The handler then opens login or
 * home only when the static splashReady and permissionsGranted flags are set, exitApp is clear and
 * navigated is still false.
 */
package com.telnora.activity.welcome.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.ActivityStack;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.base2.PermissionActivity;
import com.telnora.activity.common.DataAnalysisService;
import com.telnora.activity.common.FileUtils;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.push.GeTuiIntentService;
import com.telnora.activity.push.GeTuiPushService;
import com.telnora.activity.util.AppUtils;
import com.telnora.activity.util.DateUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.NetworkUtils;
import com.telnora.activity.util.RouterMapper;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.view.VideoView;
import com.telnora.activity.welcome.beans.ConfigResponse;
import com.telnora.activity.welcome.presenter.SplashPresenter;
import com.telnora.activity.welcome.presenter.SplashPresenterImpl;
import com.telnora.activity.welcome.view.SplashView;
import com.zxinsight.MLink;
import com.zxinsight.MWConfiguration;
import com.zxinsight.MagicWindowSDK;
import com.zxinsight.mlink.MLinkCallback;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Implements SplashView so the presenter can report loading, errors and the fetched config. Of the
 * BaseActivity hooks, initArguments keeps the extras, initView measures the screen and initData
 * starts the privacy, permission and download chain.
 */
public class SplashActivity extends BaseActivity implements SplashView {
    public static final int PAGE_TYPE_PIC = 0;
    public static final int PAGE_TYPE_WEB = 1;
    protected SharedPreferences readerPrefs;
    @Bind(R.id.ivSpashGif)
    GifImageView ivSpashGif;
    @Bind(R.id.ivSpash)
    public ImageView ivSpash;
    @Bind(R.id.vdoViSpash)
    VideoView vdoViSpash;
    @Bind(R.id.flSplashWebview)
    FrameLayout flSplashWebview;
    @Bind(R.id.btnSplashSkip)
    TextView btnSplashSkip;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.layout_content)
    FrameLayout layoutContent;
    /**
     * Screen size in pixels, read in initView. displayWidth chooses the high or low resolution
     * image suffix, and it is also the minimum width a video is scaled to.
     */
    int displayWidth = 0;
    int displayHeight = 0;
    private Bundle bundleExtras;
    private Timer skipTimer;
    private Subscription countdownSubscription;
    private Bitmap splashBitmap;
    /**
     * Display modes carried in arg2 of message 206. Their values match the literal case labels 5
     * to 8 in handleSplashMessage, so changing a value here means changing that label too.
     */
    private final int imageMode = 5;
    private final int blankMode = 6;
    private final int videoMode = 7;
    private final int gifMode = 8;
    /**
     * Playback position saved in onPause. The initial -1 means nothing has been saved, and
     * onResume only seeks when the value is above zero.
     */
    private int videoPosition = -1;
    /**
     * Set when the user opens the ad by tapping the image or the video. proceedToHome then passes
     * the ad entity on to the home screen.
     */
    private boolean hasAdContent = false;
    private boolean showHelp = false;
    /**
     * Set as soon as navigation starts, so later 207 messages from the timer, the countdown or the
     * video listeners do nothing.
     */
    private boolean navigated = false;
    private boolean hasStorage;
    private boolean hasPhoneState;
    private boolean hasLocation;
    private String imgUrl = null;
    private String videoUrl = null;
    private boolean needLogin = false;
    private SharedPreferences helpPrefs = null;
    private SplashPresenter presenter = null;
    private ConfigResponse configResponse = new ConfigResponse();
    /**
     * Created while the activity object is constructed, so the handler uses that thread's looper.
     * Messages posted from the Timer thread or from download callbacks are therefore handled
     * there. The back key and the permission-refusal exit path both set this field to null.
     */
    private SplashHandler handler = new SplashHandler(this);
    ConfigResponse.AdvEntity advEntity;
    /**
     * These three flags are static, so they outlive a single SplashActivity instance within the
     * process. exitApp blocks navigation after back or after a permission refusal. splashReady
     * means the splash may end now. permissionsGranted means the startup permissions have been
     * settled.
     */
    private static boolean exitApp = false;
    private static boolean splashReady = false;
    private static boolean permissionsGranted = false;
    private SharedPreferences checkStatePrefs;
    /**
     * true=开启,false=关闭
     */
    private boolean pushEnabled = true;

    @Override
    protected boolean shouldOverrideEnterAnim() {
        return false;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected String getTitleText() {
        return "Splash";
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void initArguments(Bundle extras) {
        LogUtil.debug(TAG, TAG + "SplashActivity getBundleExtras-extras " + extras);
        bundleExtras = extras;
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
    protected int getLayoutId() {

        return R.layout.activity_splash;
    }


    @Override
    protected void initView() {
        setSwipeBackEnable(false);
        Display display = this.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        displayWidth = outSize.x;
        displayHeight = outSize.y;
        String isNeedLoginIntoApp = mContext.getResources().getString(R.string.is_need_login_into_app);
        // Login is required only when the resource string is exactly "1". An empty or any other
        // value skips the login check when message 207 navigates.
        needLogin = (!StringUtils.isEmpty(isNeedLoginIntoApp) && isNeedLoginIntoApp.equals("1")) ? true : false;
        LogUtil.debug(TAG, TAG + "-displayWith-" + displayWidth);
        LogUtil.debug(TAG, TAG + "-displayHeight-" + displayHeight);
        DataAnalysisService.getInstance().reportAppStart();
    }

    /**
     * type picks the explanation text: 0 storage, 1 phone, 3 location, and anything else the
     * combined storage-and-phone text. Granting starts the download, marks permissions granted,
     * starts push if it is enabled and posts 207. Refusing any type except 3 shows a dialog that
     * either opens the app settings or exits the process. A refused type 3 carries on exactly as
     * if it had been granted.
     */
    private void requestPermissions(final int type, String... permissions) {
        String tips = "";
        if (type == 0) {
            tips = getResources().getString(R.string.storage);
        } else if (type == 1) {
            tips = getResources().getString(R.string.phone);
        } else if (type == 3) {
            tips = getResources().getString(R.string.location);
        } else {
            tips = getResources().getString(R.string.storage_phone);
        }
        //请求权限
        final String tipss = tips;
        checkPermissions(new PermissionActivity.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                presenter.startDownload();
                permissionsGranted = true;
                if (pushEnabled) {
                    PushManager.getInstance().initialize(mContext.getApplicationContext(), GeTuiPushService.class);
                    PushManager.getInstance().registerPushIntentService(ReaderApplication.getInstace().getApplicationContext(), GeTuiIntentService.class);
                }
                // This 207 navigates at once only if splashReady was already set before the
                // permission result arrived. Otherwise the splash flow's own later 207 does the
                // navigation.
                handler.obtainMessage(207).sendToTarget();
                LogUtil.debug(TAG, TAG + "-superPermission-");
            }

            @Override
            public void onPermissionDenied() {
                if (type != 3) {
                    LogUtil.debug(TAG, TAG + "-onPermissionsDenied-");
                    new MaterialDialog.Builder(SplashActivity.this)
                            .positiveText(SplashActivity.this.getString(R.string.setting))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    // Opens this app's system settings page. The result comes back
                                    // to onActivityResult with request code 168, where the
                                    // permissions are checked again.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                                    startActivityForResult(intent, 168);
                                }
                            })
                            .negativeText(SplashActivity.this.getString(R.string.cancel))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    // Pending 206 and 207 messages are removed and the handler is
                                    // dropped. Without this, nothing would stop a queued message
                                    // from showing the splash or navigating while the process
                                    // shuts down.
                                    if (handler != null) {
                                        handler.removeMessages(207);
                                        handler.removeMessages(206);
                                        handler = null;
                                    }
                                    if (skipTimer != null) {
                                        skipTimer.cancel();
                                    }
                                    if (countdownSubscription != null) {
                                        countdownSubscription.unsubscribe();
                                    }
                                    splashReady = false;
                                    exitApp = true;
                                    SplashActivity.this.finish();
                                    System.exit(0);
                                    ToastUtils.showToast(mContext, "没有获取到权限，退出程序");
                                }
                            }).cancelable(false).content(tipss).show();
                } else {
                    presenter.startDownload();
                    permissionsGranted = true;
                    if (pushEnabled) {
                        PushManager.getInstance().initialize(mContext.getApplicationContext(), GeTuiPushService.class);
                        PushManager.getInstance().registerPushIntentService(ReaderApplication.getInstace().getApplicationContext(), GeTuiIntentService.class);
                    }
                    handler.obtainMessage(207).sendToTarget();
                    LogUtil.debug(TAG, TAG + "-superPermission-");
                }
            }
        }, tips, permissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the settings page, storage and phone state are checked again. On API 23
        // and above, missing both or missing storage asks again. With storage granted it proceeds
        // even if phone state is still refused. Below API 23 permissions are granted at install,
        // so it proceeds directly. Unlike the permission callback, this path posts no 207 and
        // leaves navigation to the splash flow.
        if (requestCode == 168) {
            LogUtil.debug(TAG, TAG + "-onActivityResult-1:");
            // 检查该权限是否已经获取
            PackageManager packageManager = this.getPackageManager();
            //判断SD卡写入和读取手机状态的权限
            int storagePermission = packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this.getPackageName());
            hasStorage = (storagePermission == PackageManager.PERMISSION_GRANTED) ? true : false;
            int phonePermission = packageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, this.getPackageName());
            hasPhoneState = (phonePermission == PackageManager.PERMISSION_GRANTED) ? true : false;
            if (Build.VERSION.SDK_INT >= 23) {
                //版本大于等于6.0
                if (!hasStorage && !hasPhoneState) {
                    //判断权限是否授予，没有就去申请权限
                    requestPermissions(2, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
                } else if (!hasStorage) {
                    requestPermissions(0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    presenter.startDownload();
                    permissionsGranted = true;
                    if (pushEnabled) {
                        PushManager.getInstance().initialize(getApplicationContext(), GeTuiPushService.class);
                        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GeTuiIntentService.class);
                    }
                }
            } else {
                presenter.startDownload();
                permissionsGranted = true;
                if (pushEnabled) {
                    PushManager.getInstance().initialize(mContext.getApplicationContext(), GeTuiPushService.class);
                    PushManager.getInstance().registerPushIntentService(getApplicationContext(), GeTuiIntentService.class);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {
        readerPrefs = getSharedPreferences("readerMsg", Activity.MODE_PRIVATE);
        helpPrefs = getSharedPreferences("helpMsg", Activity.MODE_PRIVATE);

        // 检测是否关闭接收通知
        checkStatePrefs = getSharedPreferences("checkStateMsg", Activity.MODE_PRIVATE);
        // Push defaults to on when the key has never been written.
        pushEnabled = checkStatePrefs.getBoolean("pushState", true);
        LogUtil.debug(TAG, TAG + "-initData-pushState-" + pushEnabled);

        // When the privacy resource flag is "1" and the cached answer is not "yes", the privacy
        // screen replaces this one. The presenter is not created on that path, so neither the
        // download nor the permission checks start.
        String userPrivacy = mCache.getString("check_user_privacy");
        boolean isShowCheckUserPrivacy = getResources().getString(R.string.isShowCheckUserPrivacy).equals("1");
        if (isShowCheckUserPrivacy && !"yes".equals(userPrivacy)) {
            // 隐私权限是否同意
            Intent intent = new Intent(this, PrivacyActivity.class);
            startActivity(intent);
            finish();
        } else {
            // The presenter is built with the application context and with this activity as its
            // SplashView. Its results come back through loadSplashData, showError and
            // showNetError.
            presenter = new SplashPresenterImpl(ReaderApplication.getInstace().getApplicationContext(), this);

            checkPermissionsAndStart();

            layoutError.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether to ask for permissions or to start at once. On API 23 and above, if storage,
     * phone and location are all missing, the four permissions are requested together as type 2.
     * Otherwise missing storage is requested alone, and then missing phone state alone. Location
     * missing on its own does not block startup. Example: storage granted, phone refused and
     * location refused leads to a type 1 request for phone state only.
     */
    private void checkPermissionsAndStart() {
        //打印推送信息
        logPushConfig();

        //存储权限
        PackageManager packageManager = this.getPackageManager();
        //判断SD卡写入权限
        int storagePermission = packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this.getPackageName());
        hasStorage = (storagePermission == PackageManager.PERMISSION_GRANTED) ? true : false;
        //判断读取手机状态权限
        int phonePermission = packageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, this.getPackageName());
        hasPhoneState = (phonePermission == PackageManager.PERMISSION_GRANTED) ? true : false;
        //定位权限
        int locationPermission = packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, this.getPackageName());
        int coarsePermission = packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, this.getPackageName());
        // Location counts as granted only when both fine and coarse location are granted.
        hasLocation = (locationPermission == PackageManager.PERMISSION_GRANTED && coarsePermission == PackageManager.PERMISSION_GRANTED) ? true : false;
        LogUtil.debug(TAG, TAG + "-permission:" + hasStorage + "," + hasPhoneState + "," + hasLocation);

        if (Build.VERSION.SDK_INT >= 23) {
            //版本大于等于6.0
            if (!hasStorage && !hasPhoneState && !hasLocation) {
                //判断权限是否授予，没有就去申请权限
                requestPermissions(2, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            } else if (!hasStorage) {
                requestPermissions(0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (!hasPhoneState) {
                requestPermissions(1, Manifest.permission.READ_PHONE_STATE);
            } else {
                LogUtil.debug(TAG, TAG + "-initData-pushState,appid------------1:");
                presenter.startDownload();
                permissionsGranted = true;
                if (pushEnabled) {
                    PushManager.getInstance().initialize(getApplicationContext(), GeTuiPushService.class);
                    PushManager.getInstance().registerPushIntentService(getApplicationContext(), GeTuiIntentService.class);
                }
            }
        } else {
            LogUtil.debug(TAG, TAG + "-initData-pushState,appid------------1:");
            presenter.startDownload();
            permissionsGranted = true;
            if (pushEnabled) {
                PushManager.getInstance().initialize(getApplicationContext(), GeTuiPushService.class);
                PushManager.getInstance().registerPushIntentService(getApplicationContext(), GeTuiIntentService.class);
            }
        }

    }

    /**
     * Logs the push app id from the manifest meta-data. Any lookup failure is caught and printed,
     * so startup continues.
     */
    private void logPushConfig() {
        String pkgName = getApplicationContext().getPackageName();
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo app = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if(app.metaData != null) {
                String appID = app.metaData.getString("PUSH_APPID");
                // 密钥不写入日志
                LogUtil.debug(TAG, TAG + "-initData-pushState,appid:" + appID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click handler for the three views wired in the binder. A tap on the image acts only when the
     * chosen ad has a content URL: it stops the timer and the countdown, marks the ad as opened
     * and asks to navigate. Skip does the same without marking the ad.
     */
    @OnClick({R.id.ivSpash, R.id.btnSplashSkip, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSpash:

                if (advEntity == null || StringUtils.isEmpty(advEntity.getContentUrl())) {
                    return;
                }
                btnSplashSkip.setVisibility(View.GONE);
                if (skipTimer != null) {
                    skipTimer.cancel();
                }
                if (countdownSubscription != null) {
                    countdownSubscription.unsubscribe();
                }
                // splashReady must be set before 207 is posted, or the handler ignores the
                // message.
                splashReady = true;
                hasAdContent = true;
                handler.obtainMessage(207).sendToTarget();
                break;
            case R.id.vdoViSpash:
                if (advEntity != null && !StringUtils.isEmpty(advEntity.getContentUrl())) {
                    btnSplashSkip.setVisibility(View.GONE);
                    if (countdownSubscription != null) {
                        countdownSubscription.unsubscribe();
                    }
                    vdoViSpash.stopPlay();
                    vdoViSpash.destroyDrawingCache();
                    hasAdContent = true;
                    splashReady = true;
                    handler.obtainMessage(207).sendToTarget();
                }
            case R.id.layout_error:
                // Retry after showError: restores the content layout and downloads the config
                // again. That leads back to either loadSplashData or showError.
                layoutContent.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
                presenter.startDownload();
                break;
            case R.id.btnSplashSkip:
                btnSplashSkip.setVisibility(View.GONE);
                if (skipTimer != null) {
                    skipTimer.cancel();
                }
                if (countdownSubscription != null) {
                    countdownSubscription.unsubscribe();
                }
                splashReady = true;
                handler.obtainMessage(207).sendToTarget();
                break;
        }
    }

    /**
     * Leaving the splash with back ends the whole process. Pending messages are dropped, the timer
     * and countdown are stopped, and exitApp is set, so a message already in flight cannot open
     * the home screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (handler != null) {
            handler.removeMessages(207);
            handler.removeMessages(206);
            handler = null;
        }
        if (skipTimer != null) {
            skipTimer.cancel();
        }
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        splashReady = false;
        exitApp = true;
        SplashActivity.this.finish();
        System.exit(0);
    }

    /**
     * Initialises the MagicWindow SDK and registers a default MLink callback that only logs the
     * route parameters. The deep-link data itself is read later, from the launching intent, in
     * proceedToHome.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MWConfiguration config = new MWConfiguration(this);
        config.setDebugModel(false)
                .setPageTrackWithFragment(true)
                .setSharePlatform(1);
        MagicWindowSDK.initSDK(config);
        MLink.getInstance(ReaderApplication.getInstace().getApplicationContext()).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map<String, String> routerParam, Uri uri, Context context) {
                LogUtil.debug(TAG, TAG + "-MLink-execute-map-" + routerParam);
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Continues the video where onPause left it. Both the initial -1 and a position of 0 skip
        // the seek.
        if (videoPosition > 0) {
            vdoViSpash.seekTo(videoPosition);
            vdoViSpash.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        vdoViSpash.pause();
        //获取当前播放的位置
        videoPosition = vdoViSpash.getCurrentPosition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vdoViSpash != null)
            vdoViSpash.destroyDrawingCache();
        if (flSplashWebview != null)
            flSplashWebview.removeAllViews();
        // presenter is still null when the privacy screen took over in initData.
        if (presenter != null) ((SplashPresenterImpl) presenter).release();//解绑，防止内存泄漏
        // The bitmap may come from the cache or from a download. It is recycled only if that has
        // not already happened.
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashBitmap.recycle();
        }
        System.gc();
    }

    @Override
    public void showLoading() {
        LogUtil.debug(TAG, TAG + "开始加载配置文件");
    }

    /**
     * Swaps the splash content for the error layout. Tapping that layout calls startDownload
     * again.
     */
    @Override
    public void showError(String message) {
        LogUtil.debug(TAG, TAG + "-showError-" + message);

        layoutContent.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    public void showException(String message) {
    }

    @Override
    public void showNetError() {
        LogUtil.debug(TAG, TAG + "-showNetError-");
        //网络不良好
        showError("");
    }

    @Override
    public void hideLoading() {
        LogUtil.debug(TAG, TAG + "配置文件加载完成");
    }


    /**
     * Called by the presenter with the fetched config, which may be null. The official icon is
     * cached and pickAdvEntity chooses an ad. Message 206 carries the mode in arg2. Video mode is
     * used when the video URL ends in "mp4", with arg1 left at 0. Image mode is used when pageTime
     * is above 1 and the image URL is not blank, with arg1 = pageTime. Anything else marks the
     * splash ready and posts 207. Example: pageTime 3 with an image and no video gives arg1 3 and
     * arg2 5.
     */
    @Override
    public void loadSplashData(ConfigResponse response) {
        configResponse = response;
        if (response != null && !StringUtils.isEmpty(response.getOfficialIcon())) {
            mCache.put("officialicon", response.getOfficialIcon());
        }
        ConfigResponse.AdvEntity adv = pickAdvEntity(response);
        LogUtil.debug(TAG, TAG + "-loadSplashData-ConfigResponse-" + (new Gson()).toJson(adv));

        if (adv != null) {
            advEntity = adv;
            // The message is obtained here but sent only in the video and image branches. The
            // ready branches post a separate 207.
            Message msg = handler.obtainMessage(206);
            LogUtil.debug(TAG, TAG + "-advEntity-" + (new Gson()).toJson(adv));
            int pageTime = adv.getPageTime();
            imgUrl = adv.getImgUrl();
            if (!StringUtils.isEmpty(adv.getVideoUrl()) && adv.getVideoUrl().endsWith("mp4")) {
                videoUrl = adv.getVideoUrl();
                msg.arg2 = videoMode;
                msg.sendToTarget();
            } else {
                if (pageTime > 1 && (!StringUtils.isBlank(imgUrl))) {
                    msg.arg1 = pageTime;
                    msg.arg2 = imageMode;
                    msg.sendToTarget();
                } else {
                    splashReady = true;
                    handler.obtainMessage(207).sendToTarget();
                }
            }
        } else {
            splashReady = true;
            handler.obtainMessage(207).sendToTarget();
        }
    }

    /**
     * Shows the static or GIF splash image. The cache key is the last path segment of the URL,
     * including any size suffix. For example, "a/b/c.jpg@!hg" is cached as "c.jpg@!hg", separately
     * from its "@!lg" variant. A GIF is recognised only by a ".gif" or ".GIF" ending.
     */
    private void loadSplashImage(final int pageTime, final String imgUrl) {
        String[] aImgUrl = imgUrl.split("/");
        final String pictureName = aImgUrl[(aImgUrl.length - 1)];
        Boolean isGif = imgUrl.endsWith(".gif");
        Boolean isGifUppper = imgUrl.endsWith(".GIF");
        // Static image: a cached bitmap that is not recycled fades in over 500 ms, and the
        // countdown starts from pageTime. Otherwise the image is downloaded.
        if (!isGif && !isGifUppper) {
            splashBitmap = mCache.getBitmap(pictureName);
            if (splashBitmap != null && !splashBitmap.isRecycled()) {
                LogUtil.debug(TAG, TAG + "-splashBitmap-mCache-1");
                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(500);
                ivSpash.setImageBitmap(splashBitmap);
                ivSpash.startAnimation(animation);
                btnSplashSkip.setVisibility(View.VISIBLE);
                btnSplashSkip.setAnimation(animation);
                startCountdown(pageTime);
            } else {
                LogUtil.debug(TAG, TAG + "-splashBitmap-mCache-0");
                RequestManager.getInstance().downloadBitmap(imgUrl, pictureName, new RequestCallback<Object>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        LogUtil.debug(TAG, TAG + "-downloadSplashImg-onSuccess:");
                        // View updates are wrapped in runOnUiThread because the callback's thread
                        // is not assumed to be the UI thread. No countdown starts on this path;
                        // the Timer from handleSplashMessage still ends the page after pageTime
                        // seconds.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                splashBitmap = (Bitmap) result;
                                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                                animation.setDuration(500);
                                btnSplashSkip.setVisibility(View.VISIBLE);
                                btnSplashSkip.setAnimation(animation);
                                ivSpashGif.setVisibility(View.GONE);
                                ivSpash.setImageBitmap(splashBitmap);
                                ivSpash.startAnimation(animation);
                            }
                        });

                    }

                    @Override
                    public void onFail(Object result) {
                        LogUtil.debug(TAG, TAG + "-downloadSplashImg-onFail:" + result);
                        // A failed download ends the splash at once instead of waiting for the
                        // timer.
                        splashReady = true;
                        handler.obtainMessage(207).sendToTarget();
                    }
                });
            }
        } else {
            //gif动图
            String mFilePath = mCache.getString(pictureName + "gif");
            if (StringUtils.isEmpty(mFilePath)) {
                RequestManager.getInstance().downloadFileChecked(imgUrl, pictureName, new RequestCallback() {
                    @Override
                    public void onFail(Object result) {
                        handleFail((String) result);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleSuccess((String) result);
                    }

                    @Override
                    public void onStart() {
                    }

                    public void handleSuccess(final String result) {
                        LogUtil.debug(TAG, TAG + "-download-splash-path-result:" + result);
                        // An empty path leaves the GIF unshown, and the Timer still ends the page.
                        if (result == null || result.equals(""))
                            return;
                        // Stores the path with 86400 as the save-time argument, so later launches
                        // reuse the downloaded file.
                        mCache.put(pictureName + "gif", result, 86400);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Animation animation = new AlphaAnimation(0.0f, 1.0f);
                                    animation.setDuration(500);
                                    btnSplashSkip.setVisibility(View.VISIBLE);
                                    btnSplashSkip.setAnimation(animation);
                                    ivSpashGif.setVisibility(View.VISIBLE);
                                    ivSpashGif.setImageDrawable(new GifDrawable(result));
                                } catch (IOException e2) {
                                    // If the file cannot be decoded as a GIF, the cache entry is
                                    // removed so the next launch downloads it again.
                                    mCache.remove(pictureName + "gif");
                                }
                            }
                        });
                    }


                    public void handleFail(String result) {
                        mCache.remove(pictureName + "gif");
                    }
                });
            } else {
                try {
                    Animation animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(500);
                    btnSplashSkip.setVisibility(View.VISIBLE);
                    btnSplashSkip.setAnimation(animation);
                    ivSpashGif.setVisibility(View.VISIBLE);
                    ivSpashGif.setImageDrawable(new GifDrawable(mFilePath));
                } catch (IOException e1) {
                    mCache.remove(pictureName + "gif");
                }
            }
        }
    }

    /**
     * Plays the ad video only when it is already on disk under FileUtils.FILE_PATH, named after
     * the URL's last segment. A zero-length file is deleted first, so it counts as missing. A
     * missing file ends the splash right away and starts a background download.
     */
    private void playSplashVideo(final String videoUrl) {
        String[] aVideoUrl = videoUrl.split("/");
        final String videoName = aVideoUrl[(aVideoUrl.length - 1)];
        File file = new File(FileUtils.FILE_PATH + "/" + videoName);
        if (file.length() == 0) {
            file.delete();
        }
        LogUtil.debug(TAG, TAG + "，video-path:" + file.getPath());
        LogUtil.debug(TAG, TAG + "，video-name:" + videoName);
        LogUtil.debug(TAG, TAG + "，video-exists:" + file.exists());
        if (!file.exists()) {
            // Navigation is requested before the download starts, so this launch never waits for
            // the video.
            splashReady = true;
            handler.obtainMessage(207).sendToTarget();
            RequestManager.getInstance().downloadFileChecked(videoUrl, videoName, new RequestCallback() {
                @Override
                public void onFail(Object result) {
                    handleFail((String) result);
                }

                @Override
                public void onSuccess(Object result) {
                    handleSuccess((String) result);
                }

                @Override
                public void onStart() {
                }

                // Nothing is played on success. The video is used only when the file check above
                // finds it.
                public void handleSuccess(String result) {
                    LogUtil.debug(TAG, TAG + "-downloadSplashImg-onSuccess:" + result);
                }

                public void handleFail(String result) {
                    LogUtil.debug(TAG, TAG + "-downloadSplashImg-onFail:" + result);
                    splashReady = true;
                    handler.obtainMessage(207).sendToTarget();
                }
            });
        } else {
            vdoViSpash.destroyDrawingCache();
            String filePath = file.getAbsolutePath();
            vdoViSpash.setVideoPath(filePath);
            LogUtil.debug(TAG, "videoView.setVideoPath(filePath):--->:" + videoUrl);
            vdoViSpash.start();
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(1000);
            vdoViSpash.setVisibility(View.VISIBLE);
            vdoViSpash.setAnimation(animation);
            layoutContent.setAnimation(animation);
            vdoViSpash.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer media) {
                    // Duration in whole seconds, by integer division; for example 5800 ms gives 5.
                    // It is the skip button's first text and also the countdown length.
                    int duration = media.getDuration() / 1000;
                    ivSpash.setVisibility(View.GONE);
                    layoutContent.setBackgroundColor(getResources().getColor(R.color.black));
                    btnSplashSkip.setText(String.valueOf(duration));
                    //根据视频的大小等比缩放
                    int videoWidth = vdoViSpash.getVideoWidth();
                    int videoHeight = vdoViSpash.getVideoHeight();
                    // Scales the video to at least the screen width while keeping its aspect
                    // ratio. A 720x1280 video on a 1080-wide screen gives ratio 0.5625, width 1080
                    // and height 1920. A video wider than the screen keeps its own width. A zero
                    // video height makes the computed height 0, and the check below then skips
                    // resizing.
                    float ratio = (float) videoWidth / (float) videoHeight;
                    int width = videoWidth;
                    if (videoWidth < displayWidth) {
                        width = displayWidth;
                    }
                    int height = (int) (width / ratio);
                    LogUtil.debug(TAG, TAG + "--onPrepared-width:" + width + ",height:" + height);
                    if (width != 0 && height != 0)
                        vdoViSpash.resize(width, height);

                    Animation animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(1000);
                    btnSplashSkip.setVisibility(View.VISIBLE);
                    btnSplashSkip.setAnimation(animation);
                    startCountdown(duration);
                }
            });
            vdoViSpash.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer media) {
                    // Reaching the end of the video ends the splash even if the countdown is still
                    // running. The navigated flag keeps the later countdown 207 from navigating
                    // twice.
                    splashReady = true;
                    handler.obtainMessage(207).sendToTarget();

                }
            });
        }


        // Attached whether or not the video file was found. A touch opens the ad only when the ad
        // has a content URL. It returns false so the touch is not consumed.
        vdoViSpash.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.debug(TAG, TAG + "--00000000--");
                LogUtil.debug(TAG, TAG + "--111111--");
                if (advEntity == null || StringUtils.isEmpty(advEntity.getContentUrl())) {
                    return false;
                }
                LogUtil.debug(TAG, TAG + "--2222222--");
                btnSplashSkip.setVisibility(View.GONE);
                if (countdownSubscription != null) {
                    countdownSubscription.unsubscribe();
                }
                vdoViSpash.stopPlay();
                vdoViSpash.destroyDrawingCache();
                hasAdContent = true;
                splashReady = true;
                handler.obtainMessage(207).sendToTarget();
                return false;
            }

        });

    }


    /**
     * Chooses one ad from the config. An ad qualifies when both DateUtil.getTimeDiff results
     * (start to now, and now to end) are positive and its pageTime is above 1. Qualifying ads
     * rotate across launches through the cached "current_start_ad" index. Returns null for a null
     * config, an empty ad list or no qualifying ad.
     */
    private ConfigResponse.AdvEntity pickAdvEntity(ConfigResponse splashConfig) {
        String currentTs = DateUtil.getCurrentTime();
        ConfigResponse.AdvEntity selectedEntity = null;
        if (splashConfig != null && splashConfig.getAdv() != null && splashConfig.getAdv().size() > 0) {
            // Select ad that matches the current period
            List<ConfigResponse.AdvEntity> currentAds = new ArrayList<>();
            for (int i = 0; i < splashConfig.getAdv().size(); i++) {
                ConfigResponse.AdvEntity type = splashConfig.getAdv().get(i);
                Timestamp startTs = DateUtil.toTimestamp(type.getStartTime());
                Timestamp endTs = DateUtil.toTimestamp(type.getEndTime());
                Timestamp nowTs = DateUtil.toTimestamp(currentTs);
                long diffStart = DateUtil.getTimeDiff(startTs, nowTs);
                long diffEnd = DateUtil.getTimeDiff(nowTs, endTs);
                if (diffStart > 0 && diffEnd > 0 && type.getPageTime() > 1) {
                    currentAds.add(type);
                }
            }
            if (currentAds.size() > 0) {
                String srollingIndex = mCache.getString("current_start_ad");
                int currentIndex = 0;
                if (!StringUtils.isEmpty(srollingIndex)) {
                    currentIndex = Integer.valueOf(srollingIndex);//获取滚动位置
                }
                // Advances the stored index for the next launch and wraps to 0 after the last ad.
                // With 3 ads, a stored "1" shows ad 1 and stores "2". A stored "2" shows ad 2 and
                // stores "0".
                if (currentIndex >= (currentAds.size() - 1)) {
                    mCache.put("current_start_ad", "0");//长度不够大，则赋值为0
                } else {
                    mCache.put("current_start_ad", String.valueOf(currentIndex + 1));//下一个滚动位置
                }

                // A stored index past the end of the list falls back to ad 0; for example, "5"
                // after the list shrank to 3. The stored value was already reset to "0" above.
                int curPos = currentIndex <= (currentAds.size() - 1) ? currentIndex : 0; // 获取当前的广告位置

                LogUtil.debug(TAG, TAG + "cur-pos:" + curPos);
                selectedEntity = currentAds.get(curPos);

            }
        }
        return selectedEntity;
    }


    /**
     * With no account info, opens the login screen with need_login_into_app set and finishes this
     * one. Otherwise goes on to home.
     */
    private void checkLoginAndProceed() {
        if (getAccountInfo() == null) {
            // 用户未登录，先进行登录
            Intent intent = new Intent();
            intent.setClass(this, NewLoginActivity.class);
            Bundle userExtra = new Bundle();
            userExtra.putBoolean("need_login_into_app", true);
            intent.putExtras(userExtra);
            startActivity(intent);
            finish();
        } else {
            proceedToHome();
        }
    }


    /**
     * Sets navigated first so later 207 messages are ignored. The extras receive the config, and
     * also the ad entity when the ad was tapped. For a launch with a data Uri, the id and type
     * query parameters decide the target. If HomeActivity is already in the stack, the type is
     * mapped through the RouterMapper routes to an activity class, which is started with the id.
     * If it is not, home opens with the type and id. Any lookup failure opens home without them.
     */
    private void proceedToHome() {
        navigated = true;

        showHelp = AppUtils.shouldShowHelp(mContext, true);
        LogUtil.debug(TAG, TAG + "-isShowHelp-:" + showHelp);
        if (hasAdContent) {
            bundleExtras.putBoolean("isHasAdArticalContent", hasAdContent);
            bundleExtras.putSerializable("AdArticalContent", advEntity);
        }
        bundleExtras.putSerializable("configresponse", configResponse);
        showHelp = false;
        if (!showHelp) {
            if (getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                String paramId = uri.getQueryParameter("id");
                String type = uri.getQueryParameter("type");
                LogUtil.info("magic splashActivity getparams ", paramId + " : " + type);
                LogUtil.info("magic splashActivity getparams ", uri.toString());
                if (ActivityStack.getInstance().hasActivity("HomeActivity")) {
                    RouterMapper routerMapper = RouterMapper.getInstance(ReaderApplication.getInstace().getApplicationContext());
                    HashMap<String, String> allRouterMap = routerMapper.getRoutes();
                    LogUtil.info("magic splashActivity routermap ", allRouterMap.toString());
                    if (allRouterMap != null && allRouterMap.size() > 0) {
                        try {
                            String prefix = getResources().getString(R.string.mLinkRouterKey);
                            // The route key is routerPrefix plus the mLinkRouterKey resource plus
                            // type. A missing entry opens home without deep-link extras.
                            String magicRouterKey = RouterMapper.routerPrefix + prefix + type;
                            String activityName = allRouterMap.get(magicRouterKey);
                            LogUtil.debug(TAG, TAG + ",magic-activityName:" + activityName);
                            if (!StringUtils.isEmpty(activityName)) {
                                Intent intent = new Intent();
                                intent.putExtra("magic_window_id", paramId);
                                // Class.forName throws when the name is not a loadable class, and
                                // the catch below turns that into a plain home launch.
                                Class<?> activityClass = Class.forName(activityName);
                                if (activityClass != null)
                                    intent.setClass(SplashActivity.this, activityClass);
                                else
                                    intent.setClass(SplashActivity.this, HomeActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                openHome("", "");
                            }
                        } catch (Exception e) {
                            LogUtil.debug(TAG, TAG + "-magic allRouterMap-Exception:" + e.getMessage());
                            openHome("", "");
                        }
                    } else
                        openHome("", "");
                } else
                    openHome(type, paramId);

            } else {
                openHome("", "");
            }
        }
    }

    /**
     * Deep-link extras are added only when both id and type are non-empty, so openHome("", "")
     * sends only the splash extras. The intent's package context is the application context.
     */
    private void openHome(String type, String paramId) {
        Intent intent = new Intent();
        intent.setClass(this.getApplication().getApplicationContext(), HomeActivity.class);
        if (bundleExtras == null)
            bundleExtras = new Bundle();
        if (!StringUtils.isEmpty(paramId) && !StringUtils.isEmpty(type)) {
            bundleExtras.putString("magic_window_id", paramId);
            bundleExtras.putString("magic_window_type", type);
            bundleExtras.putBoolean("magic_window_flag", true);
        }
        intent.putExtras(bundleExtras);
        startActivity(intent);
        finish();
    }

    /**
     * 启动图处理
     *
     * @param msg 消息
     */
    private void handleSplashMessage(Message msg) {
        // Without a network connection the splash is skipped and navigation is requested at once.
        // In image and blank modes a Timer fires 207 after arg1 seconds; pageTime 5 gives 5000 ms.
        // The Timer thread only posts to the handler. Video mode ends through the countdown and
        // the completion listener instead.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            if (msg.arg2 == imageMode || msg.arg2 == blankMode) {
                long splashTime = msg.arg1 * 1000L;
                skipTimer = new Timer();
                skipTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        splashReady = true;
                        handler.obtainMessage(207).sendToTarget();
                    }
                }, splashTime);
            }
            switch (msg.arg2) {
                case 5:// imageMode
                    vdoViSpash.setVisibility(View.GONE);
                    ivSpash.setVisibility(View.VISIBLE);
                    String ivSpashImgUrl = this.imgUrl;
                    /*根据屏幕宽度是否大于1080，区分高分辨率和低分辨率*/
                    if (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF")) {
                        loadSplashImage(msg.arg1, ivSpashImgUrl);
                    } else {
                        // The high-resolution suffix "@!hg" needs both a screen at least 1080 px
                        // wide and Wi-Fi; otherwise "@!lg" is used. GIF URLs are passed on
                        // unchanged.
                        if (displayWidth >= 1080 && NetworkUtils.isWifiConnected(mContext)) {
                            ivSpashImgUrl = ivSpashImgUrl + "@!hg";
                        } else {
                            ivSpashImgUrl = ivSpashImgUrl + "@!lg";
                        }
                        LogUtil.debug(TAG, TAG + "-download splash image:" + ivSpashImgUrl);
                        loadSplashImage(msg.arg1, ivSpashImgUrl);
                    }

                    break;
                case 6://blankMode
                    // Blank mode hides both the image and the video and leaves the page empty
                    // until the Timer fires.
                    ivSpash.setVisibility(View.GONE);
                    vdoViSpash.setVisibility(View.GONE);
                    break;
                case 7:// videoMode
                    ivSpash.setVisibility(View.GONE);
                    playSplashVideo(this.videoUrl);
                    break;
                case 8:// gifMode
                    ivSpash.setVisibility(View.GONE);
                    String gifPath = (String) msg.obj;
                    break;
            }
        } else {
            splashReady = true;
            handler.obtainMessage(207).sendToTarget();
        }
    }

    /**
     * 倒计时器
     *
     * @param seconds 秒
     */
    private void startCountdown(final int seconds) {
        LogUtil.debug(TAG, TAG + ",video-duration:" + seconds);
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).map(new Func1<Long, Integer>() {

            @Override
            public Integer call(Long l) {

                return seconds - l.intValue();
            }
        }).take(seconds + 1).subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {
                //结束,停止播放
                vdoViSpash.stopPlay();
                vdoViSpash.destroyDrawingCache();
                splashReady = true;
                handler.obtainMessage(207).sendToTarget();

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                updateSkipText((Integer) o);
            }

            public void updateSkipText(Integer integer) {

                btnSplashSkip.setText(getResources().getString(R.string.splashSkipButtonText) + integer + "s");

            }
        });
    }

    /**
     * Handles the two splash messages. 206 runs handleSplashMessage; 207 cancels the Timer and
     * navigates once every condition holds. All messages are skipped once the weak reference to
     * the activity has been cleared.
     */
    private class SplashHandler extends Handler {

        WeakReference<Activity> activityRef = null;

        SplashHandler(Activity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                switch (msg.what) {
                    case 206:
                        handleSplashMessage(msg);

                        break;
                    case 207:

                        if (skipTimer != null) {
                            skipTimer.cancel();
                        }
                        if (splashReady && !exitApp && !navigated && permissionsGranted) {
                            // Cleared before navigating, so a second 207 that is already queued
                            // cannot start another navigation.
                            splashReady = false;
                            if (needLogin) {
                                checkLoginAndProceed();
                            } else {
                                proceedToHome();
                            }
                        }
                        break;
                }
            }
        }
    }


}
