/*
 * Gives every screen shared behaviour: toolbar and back-button wiring, account lookup from the
 * cache, a left-swipe gesture hook, a server-driven update prompt and web-page file uploads.
 * setContentView finds the toolbar and title views and configures them from the subclass answers
 * to showsTitleBar, getTitleText and canBackFinish. dispatchTouchEvent watches each gesture and
 * calls leftMoveEvent for a short leftward fling, then passes the event on. A web file-chooser
 * callback is stored in one of two fields, and the picker opens once storage and camera
 * permissions are granted. onActivityResult hands the chosen or captured Uri back, then clears the
 * stored callback and camera path so each request is answered once.
 */
package com.telnora.activity.base2;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.common.BaseWebChromeClient;
import com.telnora.activity.common.DataAnalysisService;
import com.telnora.activity.common.ReadStatusHelper;
import com.telnora.activity.common.ScoreManager;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.updateVersion.DownloadNewVersionReceiver;
import com.telnora.activity.updateVersion.DownloadNewVersionService;
import com.telnora.activity.util.BitmapUtils;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.beans.ConfigResponse;
import com.zxinsight.MLink;
import com.zxinsight.MagicWindowSDK;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

/**
 * 所有Activity的父类
 */
public abstract class BaseActivity extends PermissionActivity implements
		BaseWebChromeClient.FileChooserCallback {

	/**
	 * Shared string-keyed cache: "login" holds the serialized account, and "cache_config" and
	 * "ignore_version" feed checkUpdate.
	 */
	public CacheManager mCache = CacheManager
			.get(ReaderApplication.applicationContext);
	/**
	 * Set from the cached config in checkUpdate; the value 1 makes the update dialog's close,
	 * cancel and back actions shut the app down.
	 */
	public int forceUpdate = 0;
	private TextView titleView;
	public Toolbar mToolbar;

	// 文件上传兼容
	private static final int FILE_CHOOSER_RESULT_CODE = 10000;
	/**
	 * Each request sets one of these two callbacks: openFileChooserCallBack sets the single-Uri
	 * one and openFileChooserCallBackAndroid5 sets the array one. onActivityResult checks the
	 * array one first.
	 */
	private ValueCallback<Uri> filePathCallback;
	private ValueCallback<Uri[]> filePathCallbackAboveL;
	/**
	 * Path the camera intent is told to write to, used as the upload result when the picker
	 * returns no data.
	 */
	private String cameraFilePath;
	private String acceptType;

	/**
	 * A launch Uri in the intent data is routed through the MagicWindow link SDK, and without one
	 * MLink's checkYYB is called instead. Any exception from either SDK is caught and dropped, so
	 * a routing failure never stops the activity from starting.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		try {
			Intent intent = getIntent();
			if (intent != null) {
				Uri uri = intent.getData();
				if (uri != null) {
					if (MagicWindowSDK.getMLink() != null) {
						MagicWindowSDK.getMLink().router(uri);
					}
				} else {
					MLink.getInstance(this).checkYYB();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * After inflation, a view with id toolbar becomes the support action bar with its built-in
	 * title hidden, so text shows only through the toolbar_title TextView. When showsTitleBar is
	 * true, the back button is wired and the title view is made visible and filled with
	 * getTitleText, unless that is null or empty.
	 */
	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(layoutResId);
		mToolbar = ButterKnife.findById(this, R.id.toolbar);
		if (null != mToolbar) {
			// 把 toolbar 设置到Activity 中
			setSupportActionBar(mToolbar);
			if (null != getSupportActionBar()) {
				getSupportActionBar().setDisplayShowTitleEnabled(false);
			}
		}

		if (showsTitleBar()) {
			backFinishActivity(canBackFinish());
			titleView = ButterKnife.findById(this, R.id.toolbar_title);
			if (null != titleView) {
				titleView.setVisibility(View.VISIBLE);
				if (getTitleText() != null && !getTitleText().equals("")) {
					titleView.setText(getTitleText());
				}
			}
		}
	}

	/**
	 * The toolbar's home/up item finishes the activity; the item is still passed to super, and
	 * super's result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Decides whether setContentView and backFinishActivity set up the title and back button at
	 * all.
	 */
	protected abstract boolean showsTitleBar();

	/**
	 * Text put into toolbar_title; null or empty leaves the layout's own text.
	 */
	protected abstract String getTitleText();

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.b(this);
		MobclickAgent.a(this,"cololn");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.a(this);
	}

	/**
	 * 获取登录信息
	 */
	public Account getAccountInfo() {
		// Parses the cache on every call, so it always reflects the latest updateAccountInfo;
		// returns null when no login is stored or the stored string is blank.
		String account_str = mCache.getAsString("login");
		LogUtil.log(logTag, logTag + "-baseActivity-get-" + account_str);
		if (account_str != null && !account_str.trim().equals("")) {
			Account account = Account.objectFromData(account_str);
			return account;
		}
		return null;
	}

	/**
	 * 更新登录账户信息
	 */
	public void updateAccountInfo(String account_str) {
		LogUtil.log(logTag, logTag + "-baseActivity-update-" + account_str);
		// Stores the string as given; getAccountInfo parses it later with Account.objectFromData,
		// so it must be in the form that method reads.
		mCache.put("login", account_str);
	}

	/**
	 * 提交积分用户行为
	 * 
	 */
	public void commitJifenUserBehavior(int artilce_id) {
		// Behaviour "5" with the user's uid goes to ScoreManager only when the application reports
		// a login and the article is not yet marked read; a missing cached account skips it.
		if (ReaderApplication.getInstace().isLogins
				&& !ReadStatusHelper.isNewsRead(context, artilce_id)) {
			Account account = getAccountInfo();
			if (account != null) {
				ScoreManager.getInstance().commitScoreBehavior("5",
						account.getUid() + "");
			}
		}
	}

	/**
	 * 左滑事件
	 */
	public void leftMoveEvent() {

	}

	/**
	 * 右滑事件
	 */
	public void rightMoveEvent() {

	}

	/**
	 * 点击后退关闭Activity
	 */
	public void backFinishActivity(boolean canBackFinishActivity) {
		// The back icon is tinted with toolbar_icon_bg before it is set, and tapping it finishes
		// the activity. Nothing happens without a title bar, when the flag is false, or when the
		// layout has no titlebar_btn_left view.
		if (showsTitleBar()) {
			if (canBackFinishActivity) {
				ImageView back = ButterKnife.findById(this,
						R.id.titlebar_btn_left);
				if (null != back) {
					Drawable img = getResources().getDrawable(
							R.drawable.new_title_imagebtn_back);
					int clor_color = getResources().getColor(
							R.color.toolbar_icon_bg);
					img = BitmapUtils.tintDrawable(img,
							ColorStateList.valueOf(clor_color));
					back.setImageDrawable(img);
					back.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							finish();
						}
					});
				}

			}
		}
	}

	/**
	 * Subclasses return false to leave the back button without its icon and click handler.
	 */
	public boolean canBackFinish() {
		return true;
	}

	/**
	 * Gesture state: the down position and time are recorded on ACTION_DOWN and compared with
	 * later move and up positions; velocity is only computed during moves.
	 */
	int deltaX = 0;
	int deltaY = 0;
	int velocity = 0;
	private float upX;
	private float upY;
	private float downX;
	private float downY;
	private float moveX;
	private float moveY;
	private long upTime;
	private long downTime;

	/**
	 * 重写分发事件，用于识别滑动手势
	 * 
	 * @param event
	 * @return
	 */

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every event is added to the tracker before the switch, so getVelocity sees the whole
		// gesture from its first point.
		trackVelocity(event);

		// Events are only observed here; every case falls through to super.dispatchTouchEvent, so
		// child views still receive each touch.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			deltaX = 0;
			deltaY = 0;
			velocity = 0;
			// Raw coordinates are screen-based, so the gesture is measured the same whatever view
			// lies under the finger.
			downX = event.getRawX();
			downY = event.getRawY();
			downTime = System.currentTimeMillis();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			moveX = event.getRawX();
			moveY = event.getRawY();
			deltaX = (int) (moveX - downX);
			deltaY = (int) (moveY - downY);
			velocity = getVelocity();

			// 右滑，暂不处理
			if (deltaX > 300 && deltaY < 100 && deltaY > -100) {
				if (velocity > 1200) {
				}
			}

			break;
		}
		case MotionEvent.ACTION_UP: {
			upX = event.getRawX();
			upY = event.getRawY();
			upTime = System.currentTimeMillis();
			deltaX = (int) (upX - downX);
			deltaY = (int) (upY - downY);
			long time = upTime - downTime;
			// 左滑
			if (-deltaX > 220 && deltaY < 300 && deltaY > -300) {
				if (time >= 100 && time <= 300) {
					if (ClickUtil.isFastClick())
						break;
					leftMoveEvent();
				}
			}
			// Releases the tracker at the end of the gesture; trackVelocity obtains a fresh one on
			// the next event.
			recycleVelocityTracker();
			break;
		}

		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	private VelocityTracker velocityTracker;

	/**
	 * Lazily obtains a pooled tracker, so one exists from the first event until
	 * recycleVelocityTracker runs.
	 */
	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	/**
	 * Returns the tracker to the platform pool and drops the reference, so a recycled tracker is
	 * not fed more events.
	 */
	private void recycleVelocityTracker() {
		velocityTracker.recycle();
		velocityTracker = null;
	}

	/**
	 * Units of 1000 give pixels per second. Only the vertical speed is returned, truncated and
	 * made non-negative, so -1500.7 px/s becomes 1500.
	 */
	private int getVelocity() {
		velocityTracker.computeCurrentVelocity(1000);
		return Math.abs((int) velocityTracker.getYVelocity());
	}

	/**
	 * 取消操作
	 */
	public void cancelAction() {
		// Finishes the activity only on the positive button; the negative button has no callback
		// here.
		MaterialDialog exitDialog = new MaterialDialog.Builder(
				this)
				.title(getString(R.string.base_activity_dialog_title))
				.positiveText(getString(R.string.base_sure))
				.negativeText(getString(R.string.base_cancle))
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {

						finish();
					}
				}).show();
	}

	// 设置子标题
	public void setTitle(String title) {
		// Null or empty titles are ignored so the current text stays. Requires that setContentView
		// found toolbar_title, which it only looks up when showsTitleBar is true.
		if (!StringUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}

	/**
	 * 更新应用
	 * 
	 * @param checkOnCreate 是否是启动时调用的检查更新
	 * @return 是否需要提示更新
	 * @throws Exception
	 */
	public boolean checkUpdate(final boolean checkOnCreate) throws Exception {

		boolean versionDialogShowFlag = false;// newVersion大于currentVersion是否提示对话框，默认false

		// The segment comparison below uses the installed versionName, not the numeric version
		// code.
		PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
		final int currentCode = pi.versionCode;
		String currentVersion = pi.versionName;

		// The "cache_config" entry is parsed into a ConfigResponse whose Android version, download
		// URL, description and force-update flag drive the rest of the method.
		String config_cache = mCache.getAsString("cache_config");
		String ignore_version = mCache.getAsString("ignore_version");
		final ConfigResponse welcomeRespinse = ConfigResponse
				.objectFromData(config_cache);
		String newVersion = welcomeRespinse.getAndroidVer();
		// Kept in the field so the dialog listeners, which run later, read the same value.
		forceUpdate = welcomeRespinse.getForceUpdate();
		if (checkOnCreate || StringUtils.isEmpty(ignore_version)) {
			// 启动时进行检查
			versionDialogShowFlag = true;
		} else {
			if (!newVersion.equals(ignore_version)
					|| !ignore_version.equals(newVersion)) {
				versionDialogShowFlag = true;
			}
		}
		if (forceUpdate == 1)
			versionDialogShowFlag = true;
		// 去除首页忽略更新版本的校验
		versionDialogShowFlag = true;
		// Without both an offered version and a download URL, no dialog is built and false is
		// returned.
		if (!StringUtils.isEmpty(newVersion)
				&& !StringUtils.isEmpty(welcomeRespinse.getAndroidUrl())) {
			// 如果更新了版本，把之前忽略版本缓存清除
			if (newVersion.equals(currentVersion)) {
				mCache.remove("ignore_version");
			}
			// 按"."拆分版本号逐段比较
			String[] arr = currentVersion.split("\\.");
			String[] newarr = newVersion.split("\\.");
			LogUtil.log(logTag, logTag + ",currentVersion:"
					+ Arrays.asList(arr) + ",size:" + arr.length
					+ ",newVersion:" + Arrays.asList(newarr) + ",size:"
					+ newarr.length);
			boolean shouldDialog = false;
			// decided marks a comparison that already ended with no prompt, so the segment-count
			// rule after the loop cannot override it.
			boolean decided = false;
			int length = 0;
			// Only the segments both versions have are compared in the loop.
			if (arr.length >= newarr.length) {
				length = newarr.length;
			} else {
				length = arr.length;
			}

			// Examples: installed 1.2.9 against offered 1.3 prompts at the second segment because
			// 3 > 2, while installed 1.4.0 against offered 1.3.9 stops there with no prompt
			// because 3 < 4.
			for (int i = 0; i < length; i++) {
				// An empty segment, as in "1..2", ends the loop with a prompt.
				if (StringUtils.isEmpty(arr[i]) || StringUtils.isEmpty(newarr[i])) {
					shouldDialog = true;
					break;
				}
				try {
					// The integer parse ignores leading zeros, so segment "02" equals "2" and 1.02
					// compares equal to 1.2.
					int currentSegment = Integer.valueOf(arr[i]);
					int newSegment = Integer.valueOf(newarr[i]);
					LogUtil.log(logTag, logTag + ",currentVersionInt:" + currentSegment
							+ ",newVersionInt:" + newSegment);
					if (newSegment < currentSegment) {
						shouldDialog = false;
						decided = true;
						break;
					}
					if (newSegment > currentSegment) {
						shouldDialog = true;
						break;
					}

				} catch (Exception e) {
					// A segment that is not a number, such as "2b", ends the comparison with no
					// prompt.
					LogUtil.log(logTag, logTag
							+ "-checkUpdate-Integer.valueOf:" + e.getMessage());
					shouldDialog = false;
					decided = true;
					break;
				}

			}
			// 共有段全部相同时，段数更多的新版本视为更新
			if (!shouldDialog && !decided && arr.length != newarr.length) {
				// For example, 1.2 installed with 1.2.1 offered prompts, while 1.2.1 installed
				// with 1.2 offered, or two equal versions, reach the return false below.
				if (newarr.length > arr.length) {
					shouldDialog = true;
				}
			}
			// Returns before any dialog is built when the installed version is equal or newer.
			if (!shouldDialog) {
				return false;
			}
			versionDialogShowFlag = true;
			if (versionDialogShowFlag) {
				// cancelable(false) stops the back key and outside taps from closing the dialog,
				// so it closes only through its buttons; the key listener below still receives the
				// back key.
				final MaterialDialog updateDialog = new MaterialDialog.Builder(
						this)
						.customView(R.layout.home_update_custom_view, false).cancelable(false)
						.show();
				// A transparent window background lets only the custom layout's own shape show.
				if (null != updateDialog.getWindow()) {
					updateDialog.getWindow().setBackgroundDrawable(
							getResources().getDrawable(
									R.drawable.md_transparent));
				}

				// The lookups below expect home_update_custom_view to contain these ids.
				View updateView = updateDialog.getCustomView();
				if (null != updateView) {
					TextView tv_content = ButterKnife.findById(updateView,
							R.id.tv_update_content);
					// The scrolling movement method lets long release notes scroll inside the text
					// view; without a description the layout's default text stays.
					tv_content
							.setMovementMethod(new ScrollingMovementMethod());
					if (!StringUtils.isEmpty(welcomeRespinse.getAndroidDes())) {
						tv_content.setText(welcomeRespinse.getAndroidDes());
					}
					ImageView update_cancel = ButterKnife.findById(updateView,
							R.id.img_update_close);
					// Closing only dismisses an optional update. Under a forced update it finishes
					// the activity, asks the application to exit and ends the process.
					update_cancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							updateDialog.dismiss();
							if (forceUpdate == 1) {
								finish();
								getBaseApplication().exitApp();
								System.exit(0);
							}
						}
					});
					TextView update_ok = ButterKnife.findById(updateView,
							R.id.tv_update_ok);
					// Clears any ignored version, then hands the offered version, URL, force flag
					// and description to DownloadNewVersionService. The receiver gets a Handler
					// created here on the UI thread, where click listeners run.
					update_ok.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							updateDialog.dismiss();
							// 启动service开始下载更新，关闭对话框
							mCache.remove("ignore_version");
							Intent downloadService = new Intent(context,
									DownloadNewVersionService.class);
							downloadService.putExtra("new_version_code",
									welcomeRespinse.getAndroidVer());
							downloadService.putExtra("new_version_url",
									welcomeRespinse.getAndroidUrl());
							downloadService
									.putExtra(
											"receiver",
											new DownloadNewVersionReceiver(
													BaseActivity.this,
													new Handler(),
													forceUpdate == 1,
													welcomeRespinse
															.getAndroidDes()));
							context.startService(downloadService);
						}
					});
					TextView update_cancel1 = ButterKnife.findById(updateView,
							R.id.tv_update_cancel);
					// Same handling as the close icon.
					update_cancel1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							updateDialog.dismiss();
							if (forceUpdate == 1) {
								finish();
								getBaseApplication().exitApp();
								System.exit(0);
							}
						}
					});
				}
				// Acts only on the first back event, not auto-repeats. Returning false leaves the
				// key to the dialog's default handling.
				updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// 返回键关闭更新提示，强制更新时退出应用
						if ((event.getKeyCode()) == KeyEvent.KEYCODE_BACK
								&& event.getRepeatCount() == 0) {
							LogUtil.log(BaseAppCompatActivity.logTag,
									BaseAppCompatActivity.logTag
											+ "-onKeyDown-update-"
											+ forceUpdate);
							// Under a forced update the exit is reported to DataAnalysisService
							// before the app shuts down.
							if (forceUpdate == 1) {
								DataAnalysisService.getInstance()
										.reportAppExit();
								finish();
								getBaseApplication().exitApp();
								System.exit(0);
							}

						}
						return false;
					}
				});

			}
			// True means the update prompt was shown.
			return true;
		}
		return false;
	}

	/**
	 * 上报从主页到详情页的行为
	 * 
	 * @param articleId
	 * @param pageId
	 */
	public void commitDataShowAnalysis(String articleId, String pageId) {
		// Forwards the ids unchanged; unlike commitJifenUserBehavior, no login or read-state check
		// is made.
		DataAnalysisService.getInstance().reportArticleDetailShow(articleId,
				pageId);
	}

	/**
	 * 上报返回到首页的行为
	 * 
	 * @param articleId
	 * @param pageId
	 */
	public void commitDataBackAnalysis(String articleId, String pageId) {
		DataAnalysisService.getInstance().reportArticleDetailBack(articleId,
				pageId);
	}

	/**
	 * Entry for the older web file chooser, which expects a single Uri. The callback is held until
	 * onActivityResult or a permission denial answers it.
	 */
	@Override
	public void openFileChooserCallBack(ValueCallback<Uri> filePathCallback,
			String acceptType) {
		this.filePathCallback = filePathCallback;
		this.acceptType = acceptType;
		openChooserFile();
	}

	/**
	 * Android 5+ entry, which expects an array of Uris. Only the first accept type is kept, and
	 * returning true tells the web view this activity will answer the callback.
	 */
	@Override
	public boolean openFileChooserCallBackAndroid5(WebView webView,
			ValueCallback<Uri[]> filePathCallback,
			WebChromeClient.FileChooserParams fileChooserParams) {
		this.filePathCallbackAboveL = filePathCallback;
		this.acceptType = fileChooserParams.getAcceptTypes()[0];
		openChooserFile();
		return true;
	}

	/**
	 * Storage and camera permissions are requested first because the camera option writes its
	 * photo to external storage. On refusal, whichever callback is pending receives null and is
	 * cleared, so the request is still answered.
	 */
	public void openChooserFile() {
		checkPermissions(new PermissionActivity.PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				LogUtil.log(logTag, logTag + "-superPermission-");
				LogUtil.log(logTag, logTag + "-openChooserFile-acceptType:"
						+ acceptType);
				// This intent is itself a chooser, so the user sees a chooser nested in another
				// with the same title.
				Intent intent = buildFileChooserIntent();
				startActivityForResult(
						Intent.createChooser(intent, "文件选择"),
						FILE_CHOOSER_RESULT_CODE);
			}

			@Override
			public void onPermissionDenied() {
				LogUtil.log(logTag, logTag + "-onPermissionsDenied-");
				if (filePathCallbackAboveL != null) {
					filePathCallbackAboveL.onReceiveValue(null);
					filePathCallbackAboveL = null;
				}
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
				}
			}
		}, getString(R.string.storage),
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA });
	}

	/**
	 * The chooser offers camera, video and sound-recorder intents as extra choices next to a
	 * GET_CONTENT pick of any openable file.
	 */
	private Intent buildFileChooserIntent() {
		Intent filePick = new Intent(Intent.ACTION_GET_CONTENT);
		filePick.addCategory(Intent.CATEGORY_OPENABLE);
		filePick.setType("*/*");

		Intent chosenIntent = createChooserIntent(createCameraIntent(),
				createVideoIntent(), createAudioIntent());
		// EXTRA_INTENT is the chooser's main target; the three capture intents only add entries
		// beside it.
		chosenIntent.putExtra(Intent.EXTRA_INTENT, filePick);

		return chosenIntent;
	}

	private Intent createChooserIntent(Intent... intents) {
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
		chooser.putExtra(Intent.EXTRA_TITLE, "文件选择");
		return chooser;
	}

	/**
	 * Each call names a new IMG_yyyyMMdd_HHmmss.jpg file under DCIM/Camera on external storage and
	 * points EXTRA_OUTPUT at it. Opening the picker therefore replaces cameraFilePath, which
	 * handleUploadResultAboveL falls back to.
	 */
	private Intent createCameraIntent() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String fileName = "IMG_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
				+ ".jpg";
		cameraFilePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/DCIM/Camera/" + fileName;
		System.out.println("mcamerafilepath:" + cameraFilePath);
		File file = new File(cameraFilePath);
		// Missing parent folders are created so the camera can write the file; an existing file of
		// the same name is deleted first.
		if (!file.exists()) {
			File fileParent = file.getParentFile();
			fileParent.mkdirs();
		} else if (file.exists()) {
			boolean del = file.delete();
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(cameraFilePath)));
		return intent;
	}

	private Intent createVideoIntent() {
		return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
	}

	private Intent createAudioIntent() {
		return new Intent(
				MediaStore.Audio.Media.RECORD_SOUND_ACTION);
	}

	/**
	 * 获得状态栏的高度
	 * 
	 * @return
	 */
	public int getStatusBarHeight() {
		// Looks up the platform's status_bar_height dimension; returns 0 when the system has no
		// such resource.
		int statusHeight = 0;
		Resources res = getResources();
		int resourceId = res.getIdentifier("status_bar_height", "dimen",
				"android");
		if (resourceId > 0) {
			statusHeight = res.getDimensionPixelSize(resourceId);
		}
		return statusHeight;
	}

	/**
	 * 初始化一个半透明的状态栏(4.4以上版本)
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setTranslucentStatus(boolean on) {
		// Sets or clears only FLAG_TRANSLUCENT_STATUS and keeps every other window flag; the flag
		// exists from KitKat, as the TargetApi marks.
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Only chooser results with a pending callback are handled; other results go to super alone.
	 * The array callback takes precedence. The single-Uri path gets the intent's data only on
	 * RESULT_OK, otherwise null, and then both it and the camera path are cleared.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == FILE_CHOOSER_RESULT_CODE
				&& (filePathCallback != null || filePathCallbackAboveL != null)) {
			Uri result = null;
			if (intent != null && resultCode == RESULT_OK) {
				result = intent.getData();
			}
			if (filePathCallbackAboveL != null) {
				handleUploadResultAboveL(requestCode, resultCode, intent);
			} else if (filePathCallback != null) {

				LogUtil.log(logTag, logTag + "-onActivityResult:" + result);
				filePathCallback.onReceiveValue(result);
				filePathCallback = null;
				cameraFilePath = null;
			}
		}
	}

	/**
	 * Builds the Uri array for the Android 5+ callback. With no result it falls back to the camera
	 * file if one exists, else passes null so the request ends. The callback and camera path are
	 * cleared at the end so each request is answered once.
	 */
	@TargetApi(21)
	private void handleUploadResultAboveL(int requestCode, int resultCode, Intent data) {
		if (requestCode != FILE_CHOOSER_RESULT_CODE
				|| filePathCallbackAboveL == null)
			return;
		Uri[] results = null;
		if (resultCode == RESULT_OK && data != null) {

			String dataString = data.getDataString();
			ClipData clipData = data.getClipData();

			if (clipData != null) {
				// One Uri per selected item when several files were picked.
				results = new Uri[clipData.getItemCount()];
				for (int i = 0; i < clipData.getItemCount(); i++) {
					ClipData.Item item = clipData.getItemAt(i);
					results[i] = item.getUri();
				}
			}

			// A non-null data string replaces any ClipData results with that single Uri.
			if (dataString != null)
				results = new Uri[] { Uri.parse(dataString) };
		}

		if (results != null) {
			filePathCallbackAboveL.onReceiveValue(results);
		} else {
			// A camera writing to EXTRA_OUTPUT may return no data, so a file at cameraFilePath is
			// taken as the capture and passed on as a file Uri.
			if (!StringUtils.isEmpty(cameraFilePath)
					&& new File(cameraFilePath).exists()) {
				results = new Uri[] { Uri.fromFile(new File(cameraFilePath)) };
				filePathCallbackAboveL.onReceiveValue(results);
			} else {
				filePathCallbackAboveL.onReceiveValue(null);
			}
		}
		LogUtil.log(logTag, logTag + "-onActivityResultAboveL:"
				+ Arrays.toString(results));
		LogUtil.log(logTag, logTag + "-onActivityResultAboveL-mCameraFilePath:"
				+ cameraFilePath + "," + cameraFilePath.isEmpty() + ","
				+ new File(cameraFilePath).exists());
		filePathCallbackAboveL = null;
		cameraFilePath = null;
		return;
	}
	
	/**
	 * 栏目点击量行为分析
	 */
	public  void AnalysisColumnClickCount(String eventID,String key,String value){
		// Wraps the one key/value pair in a map and passes it with the event id to
		// MobclickAgent.a; each call sends a separate event.
		HashMap<String,String> hashMap = new HashMap<String,String>();
		hashMap.put(key,value);
		LogUtil.log(logTag, logTag + ",eventID="+eventID+",hashMap="+hashMap.toString());
		MobclickAgent.a(context, eventID, hashMap);
	}

}
