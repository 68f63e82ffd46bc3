/*
 * Runs the login screen: phone-and-password login through LoginPresenter, third-party login
 * through ShareSDK platforms, and links to registration, password recovery, country-code choice
 * and the user agreement. Clicks reach onClick, which either validates input in doLogin and sends
 * a signed parameter map to loginPresenter.login, or starts a platform authorization whose
 * onComplete result is turned into a signed map for loginPresenter.loginOthers. The presenter
 * replies through the LoginView callbacks, mainly loginComplete, which caches the account, posts
 * EventBus messages and, depending on the launch flags read in initArguments, opens the home
 * screen, finishes, or loads a mall URL. The flags loginPending and the authorizing booleans are
 * shared across these callbacks and control the loading dialog and repeat taps, and the messages
 * posted during login are handled by registLoginToast once initView has registered with EventBus.
 */
package com.telnora.activity.memberCenter.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.common.MapUtils;
import com.telnora.activity.common.ScoreManager;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.jifenMall.CreditActivity;
import com.telnora.activity.jifenMall.HomeMallUrlListener;
import com.telnora.activity.jifenMall.MallPresenter;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.presenter.LoginPresenter;
import com.telnora.activity.memberCenter.view.LoginView;
import com.telnora.activity.newsdetail.LinkWebViewActivity;
import com.telnora.activity.newsdetail.model.NewsImagesEvent;
import com.telnora.activity.util.CityUtil;
import com.telnora.activity.util.CountryCodeUtil;
import com.telnora.activity.util.CryptUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.TypefaceEditText;
import com.telnora.activity.widget.TypefaceTextView;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLoginActivity extends BaseActivity implements TextView.OnEditorActionListener,
		PlatformActionListener,HomeMallUrlListener,LoginView {

	public static String passWord;
	public static String userName;

	/**
	 * These fields are filled by NewLoginActivity$$ViewBinder, so they must stay non-private and
	 * keep these types.
	 */
	@Bind(R.id.edt_login_phone)
	TypefaceEditText edtLoginPhone;
	@Bind(R.id.edt_login_password)
	TypefaceEditText edtLoginPassword;
	@Bind(R.id.newlogin_forget_password)
	ImageView newloginForgetPassword;
	@Bind(R.id.newlogin_forget_password_tv)
	TextView newLoginForgetPasswordTv;
	@Bind(R.id.tv_thrid_login_top_msg)
	TextView tvThridLoginTopMsg;
	@Bind(R.id.img_checkbox)
	CheckBox imgCheckbox;
	@Bind(R.id.tv_login_userprotocol_text)
	TypefaceTextView tvLoginUserprotocolText;
	@Bind(R.id.tv_protocol_html)
	TypefaceTextView tvProtocolHtml;
	@Bind(R.id.btn_regist)
	TextView btnRegist;
	@Bind(R.id.btn_login)
	TextView btnLogin;
	@Bind(R.id.ll_newlogin_qq)
	LinearLayout llNewloginQq;
	@Bind(R.id.ll_newlogin_wx)
	LinearLayout llNewloginWx;
	@Bind(R.id.ll_newlogin_wb)
	LinearLayout llNewloginWb;
	@Bind(R.id.ll_newlogin_facebook)
	LinearLayout ll_newlogin_facebook;
	@Bind(R.id.tv_login_country_code)
	TextView tvLoginCountryCode;

	/**
	 * Registered with SMSSDK in initSdk; it forwards each SMS SDK result onto EventBus as an
	 * SmsEvent.
	 */
	private EventHandler eventHandler;
	/**
	 * These hint texts are loaded from resources in initData and shown by registLoginToast for the
	 * matching message codes.
	 */
	private String serverErrorInfo;
	private String netErrorInfo;
	private String mobileHint;
	private String passwordHint;
	private String emailFormatHint;
	private String agreeHint;
	/**
	 * Starts true, so the agreement counts as accepted until the checkbox is tapped; doLogin reads
	 * this field, not the widget, and onClick keeps the two in step.
	 */
	private boolean agreeChecked=true;
	private String passwordNotHint;
	/**
	 * Each showLoadingDialog call replaces this reference, so only the most recent dialog can be
	 * dismissed.
	 */
	private MaterialDialog loadingDialog;
	/**
	 * Set in onComplete from the platform's toString and read by loginThirdParty; if no name
	 * matches, it keeps its previous value.
	 */
	private String platformName = "";
	private HashMap<String, String> res = new HashMap<>();
	/**
	 * True from doLogin until a presenter callback resets it; while it is true,
	 * dismissLoadingDialog leaves the dialog up and onKeyDown swallows keys.
	 */
	private boolean loginPending = false;
	/**
	 * One flag per platform, set by startAuthorize; while a flag is set, taps on that platform
	 * only show a wait toast. onError, onCancel and a null account in loginComplete clear all
	 * four.
	 */
	private boolean qqAuthorizing = false;
	private boolean sinaAuthorizing = false;
	private boolean wechatAuthorizing = false;
	private boolean facebookAuthorizing = false;
	/**
	 * onComplete drops platform results while this is false; a key press, onError, onCancel and
	 * onDestroy clear it.
	 */
	private boolean authorizing = false;
	private Account pendingAccount = null;
	/**
	 * Set by loginComplete before it posts codes 12 and 13, because registLoginToast reads it for
	 * both; getMalllUrlInfo replaces it with the stored account.
	 */
	private Account resultAccount = null;
	private boolean isFlowCleared = false;
	private boolean isRegisterFlow = false;
	/**
	 * Opened in initView and read in initData, so it relies on initView having run first.
	 */
	private SharedPreferences userPrefs = null;
	/**
	 * The encrypted password from the last buildLoginParams call; loginComplete writes it to
	 * userPrefs only after a successful phone login.
	 */
	private String encryptedPassword = null;

	/**
	 * From the launch arguments; when true, a successful login opens HomeActivity instead of
	 * returning to the caller.
	 */
	private boolean needLoginIntoApp = false;
	/**
	 * Filled from the default-country resource in initView, replaced by getCountryCode, and used
	 * by buildLoginParams to prefix the phone number unless it is 0086.
	 */
	private String countryCode;
	private String countryName;

	private String savedMobile;
	private String signKey = "";

	private String redirectUrl;
	private boolean isFromDetail;

	/**
	 * Launch flags read in initArguments; loginComplete checks them in a fixed order to decide
	 * where a successful login goes.
	 */
	private Boolean isMallCredit = false;
	private Boolean isYouzanLogin = false;//有赞的登陆
	private Boolean isYouzanFrom=false;//有赞的跳转页面
	private Boolean isAskBarLogin=false;//新闻的问吧的登陆
	private Boolean isTopicLogin=false;//新闻的热门话题的登陆
	private Boolean isRedirectLogin=false;
	private Boolean isNewLogin = false;

	private LoginPresenter loginPresenter;
	private MallPresenter mallUrlLoader;

	/**
	 * Single click handler for every view wired in the ViewBinder, dispatched by view id.
	 */
	@OnClick({R.id.tv_login_country_code,R.id.btn_regist, R.id.newlogin_forget_password_tv, R.id.newlogin_forget_password, R.id.img_checkbox, R.id.tv_protocol_html, R.id.btn_login, R.id.ll_newlogin_qq, R.id.ll_newlogin_wx, R.id.ll_newlogin_wb, R.id.ll_newlogin_facebook})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_login_country_code://区号

				// A rapid repeat tap reported by ClickUtil is ignored, so the chooser is not
				// opened twice; the chosen country comes back through getCountryCode.
				if (!ClickUtil.isFastClick()) {
					Intent countryIntent = new Intent(mContext, CountryCodeChoiceActivity.class);
					Bundle bundle = new Bundle();
					// countryCode can still be null here if initView found no default country.
					bundle.putString("currentCode", countryCode);
					countryIntent.putExtras(bundle);
					startActivity(countryIntent);
				}

				break;
			case R.id.btn_regist://注册

				goRegister();

				break;
			case R.id.newlogin_forget_password_tv://忘记密码

				goForgetPassword();

				break;
			case R.id.newlogin_forget_password://忘记密码

				goForgetPassword();

				break;
			case R.id.img_checkbox://勾选用户协议

				// Flips the field and sets the widget to the same state, so doLogin's check
				// matches what is displayed.
				if (!agreeChecked) {
					agreeChecked=true;
					imgCheckbox.setChecked(true);
				}else{
					agreeChecked=false;
					imgCheckbox.setChecked(false);
				}

				break;
			case R.id.tv_protocol_html://用户协议

				if (!ClickUtil.isFastClick()) {

					Intent localIntent = new Intent(this, LinkWebViewActivity.class);
					Bundle localBundle = new Bundle();
					// The agreement page address is built from readApp.configUrl.
					localBundle.putString("url", readApp.configUrl+ "/protocol.html");
					localBundle.putString("title", getResources().getString(R.string.user_rule));
					localBundle.putBoolean("isShowShare", false);
					localIntent.putExtras(localBundle);
					startActivity(localIntent);
					ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
				}

				break;
			case R.id.btn_login://确认登陆

				doLogin();

				break;
			case R.id.ll_newlogin_qq://登陆QQ授权

				showLoadingDialog(getResources().getString(
						R.string.login_shouquanzhong));
				// While this platform's authorization is still in progress, a repeat tap only
				// toasts and returns without starting another one.
				if (qqAuthorizing) {
					Toast.makeText(
							mContext,
							getResources().getString(
									R.string.login_waiting), Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// QZone and SinaWeibo are created directly, while WeChat is fetched through
				// ShareSDK.getPlatform; all of them go through the same startAuthorize path.
				Platform qq = new QZone();
				// The tag string tells startAuthorize which per-platform flag to set.
				startAuthorize(qq, "isAuthorizeQQ");
				break;
			case R.id.ll_newlogin_wx://微信登陆授权
				showLoadingDialog(getResources().getString(
						R.string.login_shouquanzhong));
				if (wechatAuthorizing) {
					Toast.makeText(
							mContext,
							getResources().getString(
									R.string.login_waiting), Toast.LENGTH_SHORT)
							.show();
					return;
				}
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				startAuthorize(wechat, "isAuthorizeWechat");

				break;
			case R.id.ll_newlogin_wb://微博登陆授权
				showLoadingDialog(getResources().getString(
						R.string.login_shouquanzhong));
				if (sinaAuthorizing) {
					Toast.makeText(
							mContext,
							getResources().getString(
									R.string.login_waiting), Toast.LENGTH_SHORT)
							.show();
					return;
				}
				Platform sina = new SinaWeibo();
				startAuthorize(sina, "isAuthorizeSina");
				break;
			case R.id.ll_newlogin_facebook://facebook登陆授权

				showLoadingDialog(getResources().getString(
						R.string.login_shouquanzhong));
				if (facebookAuthorizing) {
					Toast.makeText(
							mContext,
							getResources().getString(
									R.string.login_waiting), Toast.LENGTH_SHORT)
							.show();
					return;
				}
				Platform facebook = new Facebook();
				startAuthorize(facebook, "isAuthorizeFacebook");

				break;
		}
	}

	/**
	 * Bundle.getBoolean returns false for missing keys, so absent flags read as false;
	 * isYouzanFrom and isNewLogin are only overwritten when their keys are present, and
	 * redirectUrl is null when there is no redirect entry.
	 */
	@Override
	protected void initArguments(Bundle args) {
			isMallCredit = args.getBoolean("isMallCredit");
			isYouzanLogin = args.getBoolean("isYouzanLogin");
		if(args.containsKey("isYouzanFrom")){
			isYouzanFrom = args.getBoolean("isYouzanFrom");
		}
			isAskBarLogin = args.getBoolean("isAskBarLogin");
			isTopicLogin = args.getBoolean("isTopicLogin");
			isRedirectLogin = args.getBoolean("isRedirectLogin");
			redirectUrl = args.getString("redirect");
			isFromDetail = args.getBoolean("isdetail");
			// getLayoutId depends on isNewLogin, so the layout choice reflects the value set here
			// only if this method runs first.
			needLoginIntoApp = args.getBoolean("need_login_into_app", false);
		if(args.containsKey("isNewLogin")){
			isNewLogin = args.getBoolean("isNewLogin");
		}
	}

	@Override
	protected boolean shouldOverrideEnterAnim() {
		return false;
	}

	@Override
	protected String getTitleText() {
		return getResources().getString(R.string.login_left_login_name)
				;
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
		return true;
	}

	/**
	 * Picks between two layouts based on the post_sid resource and isNewLogin; both must contain
	 * every id the ViewBinder requires.
	 */
	@Override
	protected int getLayoutId() {
		if (ReaderApplication.getInstace().getResources().getString(R.string.post_sid).equals("")&&!isNewLogin) {
			return R.layout.new_login_activity_sy;
		}else{
			return R.layout.new_login_activity;
		}
	}

	@Override
	protected void initView() {
		// Pairs with the unregister in onDestroy; until this runs, the codes posted during login
		// reach no handler here.
		EventBus.getDefault().register(this);
		userPrefs = getSharedPreferences("user_info",MODE_PRIVATE);
		// IME actions on the password field go to onEditorAction, which can start doLogin from the
		// keyboard.
		edtLoginPassword.setOnEditorActionListener(this);

		// Each third-party button is shown only when its resource flag is exactly "1"; any other
		// value hides it.
		if ("1".equals(getResources().getString(R.string.isShowFacebook))) {
			ll_newlogin_facebook.setVisibility(View.VISIBLE);
		}else{
			ll_newlogin_facebook.setVisibility(View.GONE);
		}
		if ("1".equals(getResources().getString(R.string.isShowQQLogin))) {

			llNewloginQq.setVisibility(View.VISIBLE);
		}else{
			llNewloginQq.setVisibility(View.GONE);
		}
		if ("1".equals(getResources().getString(R.string.isShowWeiXinLogin))) {

			llNewloginWx.setVisibility(View.VISIBLE);
		}else{
			llNewloginWx.setVisibility(View.GONE);
		}
		if ("1".equals(getResources().getString(R.string.isShowWeiBoLogin))) {

			llNewloginWb.setVisibility(View.VISIBLE);
		}else{
			llNewloginWb.setVisibility(View.GONE);
		}
		// The header is hidden only when the QQ, WeChat and Weibo flags are all "0"; the Facebook
		// flag is not part of this check, and a value that is neither "0" nor "1" hides a button
		// but keeps the header.
		if ("0".equals(getResources().getString(R.string.isShowQQLogin))
				&&"0".equals(getResources().getString(R.string.isShowWeiXinLogin))
				&&"0".equals(getResources().getString(R.string.isShowWeiBoLogin))) {
			tvThridLoginTopMsg.setVisibility(View.GONE);
		}else{
			tvThridLoginTopMsg.setVisibility(View.VISIBLE);
		}

		// Expects "name,code": for example "A,0044" gives countryName A and countryCode 0044. Any
		// other number of parts falls back to an empty name and 0086, and an empty result leaves
		// both fields and the label unchanged.
		String countryCodeValue = CountryCodeUtil.parseDefaultCountry(getResources().getString(R.string.selected_default_contry));
		if(!StringUtils.isEmpty(countryCodeValue)){
			String[] values = countryCodeValue.split(",");
			if(values.length == 2){
				countryName = values[0];
				countryCode = values[1];
			}else{
				countryName = "";
				countryCode = "0086";
			}
			tvLoginCountryCode.setText(countryName);
		}


	}

	@Override
	protected void initData() {
		serverErrorInfo = getResources().getString(R.string.SERVER_ERROR_INFO);
		netErrorInfo = getResources().getString(R.string.NET_ERROR_INFO);
		mobileHint = getResources().getString(R.string.login_input_mobile);
		passwordHint = getResources().getString(R.string.login_input_pwd);
		emailFormatHint = getResources().getString(R.string.EMAIL_FORMATE_ERROR_INFO);
		agreeHint = getResources().getString(R.string.login_input_agree);
		passwordNotHint=getResources().getString(R.string.login_input_pwd_not);
		String mobile = userPrefs.getString("mobile", "");
		if(!StringUtils.isEmpty(mobile)){
			edtLoginPhone.setText(mobile);
		}

		loginPresenter = new LoginPresenter(this,this);
		loginPresenter.init();
	}

	@Override public void showLoading() {

	}

	@Override public void hideLoading() {

	}

	@Override
	protected boolean showsTitleBar() {
		return true;
	}

	@Override
	protected boolean shouldHideNavigationBar() {
		return true;
	}

	/**
	 * Each error callback clears loginPending before calling dismissLoadingDialog, because the
	 * dialog is not closed while a login is pending.
	 */
	@Override public void showNetError() {
		readApp.isLogins = false;
		loginPending = false;
		ReaderApplication.isThirdParyLogin = false;
		dismissLoadingDialog();
		ToastUtils.showToast(mContext, getResources().getString(R.string.login_neterror));
	}

	@Override public void showError(String msg) {
		readApp.isLogins = false;
		loginPending = false;
		ReaderApplication.isThirdParyLogin = false;
		dismissLoadingDialog();
		ToastUtils.showToast(mContext, msg);
	}

	public void showException(String msg) {
		readApp.isLogins = false;
		ReaderApplication.isThirdParyLogin = false;
		loginPending = false;
		dismissLoadingDialog();
		ToastUtils.showToast(mContext, msg);
	}

	/**
	 * Handles both login kinds: isLoginOthers is false for phone login and true for third-party
	 * login. A null account resets every flag and toasts a failure, and loginPending is cleared at
	 * the end on every path.
	 */
	@Override public void loginComplete(Account account,boolean isLoginOthers) {
		if (account != null) {
			LogUtil.log(TAG,TAG+"-loginComplete-"+new Gson().toJson(account));
			resultAccount=account;
			readApp.isLoginOthers = isLoginOthers;
			if (!isLoginOthers) {
				if (account.isSuccess()) {
					//登陆成功刷新通知
					mCache.remove("login");
					mCache.put("login", new Gson().toJson(account));
					// registLoginToast handles code 12 by posting the AccountHolder, toasting, and
					// finishing unless isMallCredit is set.
					EventBus.getDefault().post(new EventMessages(12, account.getMsg()));
					// Saving the mobile number here lets initData prefill it the next time this
					// screen opens.
					userPrefs.edit().putString("password", encryptedPassword).apply();
					userPrefs.edit().putString("mobile", savedMobile).apply();
					// The flags are checked in this order: needLoginIntoApp, then the isYouzan
					// flags, then ask-bar, topic and redirect, then mall credit or news detail;
					// only the first matching branch runs.
					if(needLoginIntoApp){
						Intent intent1 = new Intent();
						intent1.setClass(getApplication().getApplicationContext(), HomeActivity.class);
						startActivity(intent1);
						ToastUtils.showToast(mContext, getResources().getString(R.string.login_success));
						finish();
					}else{
						if(isYouzanLogin||isYouzanFrom){
							ToastUtils.showToast(mContext, getResources().getString(R.string.login_success));
							EventBus.getDefault().postSticky(new EventMessages.LoginResultEvent(true));
							// Result code 17 is set without finishing; closing is left to the code
							// 12 handling above.
							setResult(17,new Intent());
						}else{
							if(isAskBarLogin||isTopicLogin||isRedirectLogin){
								ToastUtils.showToast(mContext, getResources().getString(R.string.login_success));
								EventBus.getDefault().postSticky(new EventMessages.LoginResultEvent(true));
								finish();
							}else{
								if(isMallCredit||isFromDetail){
									if(isFromDetail){
										EventBus.getDefault().postSticky(new NewsImagesEvent(0, 0, "from_event", "", 0, null));
										finish();
									}else{
										// The wake-up flag is set before the mall URL request;
										// getHomeMallUrl closes the screen once a non-empty URL
										// arrives.
										CreditActivity.IS_WAKEUP_LOGIN = true;
										getMalllUrlInfo();
									}
								}else{
									LogUtil.logPair("=====isMallCredit===="+isMallCredit,"=====isFromDetail===="+isFromDetail);
								}
							}
						}
					}
					// Uses the stored account from getAccountInfo rather than the account
					// argument.
					Account account1 = getAccountInfo();
					if(account1 !=null){
						ScoreManager.getInstance().fetchUserBaseInfo(""+account1.getUid());
					}
				} else {
					// loginPending is cleared before code 13 is posted, so the
					// dismissLoadingDialog in that handler actually closes the dialog.
					loginPending = false;
					readApp.isLogins = false;
					EventBus.getDefault().post(new EventMessages(13, account.getMsg()));
				}

			} else {
				// A third-party account that is not successful has no branch of its own; it only
				// gets the LoginRefreshEvent and the final loginPending reset.
				if (account.isSuccess()) {
					//登陆成功刷新通知
					mCache.remove("login");
					mCache.put("login", new Gson().toJson(account));
					EventBus.getDefault().postSticky(new EventMessages.AccountHolder(account));
					ToastUtils.showToast(mContext, getResources().getString(R.string.login_success));
					// First registration and repeat login are reported to ScoreManager with
					// different behavior codes.
					if (account.isFirstRegister()) {
						ScoreManager.getInstance().commitScoreBehavior("1", ""+account.getUid());
					}else{
						ScoreManager.getInstance().commitScoreBehavior("2", ""+account.getUid());
					}
					if(needLoginIntoApp){
						Intent intent2 = new Intent();
						intent2.setClass(getApplication().getApplicationContext(), HomeActivity.class);
						startActivity(intent2);
						ToastUtils.showToast(mContext, getResources().getString(R.string.login_success));
					}else{
						if(isYouzanLogin||isAskBarLogin||isTopicLogin||isRedirectLogin){
							ToastUtils.showToast(mContext, getResources().getString(R.string.login_success));
						}else{
							if (isMallCredit) {
								CreditActivity.IS_WAKEUP_LOGIN = true;
								getMalllUrlInfo();
							} else if(isFromDetail){
								EventBus.getDefault().postSticky(new NewsImagesEvent(0, 0, "from_event", "", 0, null));
							}else {
								Account account1 = getAccountInfo();
								if(account1 !=null){
									// A third-party user (uType above zero) without a mobile
									// number is sent to NewRegisterActivity2 in phone-binding
									// mode, but only when the isMustBingPhone resource is "1".
									if (account1.getuType()>0) {
										Intent intent1 = new Intent();
										if(getResources().getString(R.string.isMustBingPhone).equals("1")){
											if(StringUtils.isEmpty(account1.getMobile())){
												Intent intent2 = new Intent();
												Bundle bundle = new Bundle();
												bundle.putBoolean("isBingPhone",true);
												bundle.putBoolean("isChangePhone",false);
												intent2.putExtras(bundle);
												intent2.setClass(mContext,NewRegisterActivity2.class);
												startActivity(intent2);
												ToastUtils.showToast(mContext, getResources().getString(R.string.please_bing_phone_msg));

											}
										}
									}
									ScoreManager.getInstance().fetchUserBaseInfo(""+account1.getUid());
								}
							}
						}
					}
					// Every successful third-party path ends by finishing this screen.
					finish();
				} 
			}
			// Posted for every non-null account, whether the login succeeded or not.
			EventBus.getDefault().postSticky(new EventMessages.LoginRefreshEvent(true));
		} else {
			qqAuthorizing = false;
			sinaAuthorizing = false;
			wechatAuthorizing = false;
			facebookAuthorizing = false;
			readApp.isLogins = false;
			loginPending = false;
			dismissLoadingDialog();
			ToastUtils.showToast(mContext, getResources().getString(R.string.login_fail));
		}
		loginPending = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDKs are set up right after the base onCreate, before any click can reach
		// startAuthorize.
		initSdk();
	}

	private void initSdk() {
		MobSDK.init(mContext, getResources().getString(R.string.login_appkey), getResources().getString(
				R.string.login_appsecret));
		eventHandler = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, final Object data) {
				EventBus.getDefault().post(new EventMessages.SmsEvent(event, result, data));
			}
		};
		SMSSDK.registerEventHandler(eventHandler);
	}

	/**
	 * The dialog cannot be cancelled and shows an indeterminate spinner; it stays until
	 * dismissLoadingDialog runs while no login is pending.
	 */
	private void showLoadingDialog(String res) {
		loadingDialog=new MaterialDialog.Builder(this)
				.content(res)
				.cancelable(false)
				.progress(true, 0)
				.show();
	}

	private void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			if (!loginPending)
				loadingDialog.dismiss();
		}

	}

	/**
	 * Checks run in order and the first failure stops the login: agreement, empty phone, phone
	 * length, then empty password. Codes 11 and 10 are turned into toasts by registLoginToast.
	 */
	private void doLogin() {
		if (!agreeChecked) {
			EventBus.getDefault().post(new EventMessages(11, agreeHint));
			return;
		} 
		if(edtLoginPhone.getText().toString().trim().equals("")){
			new MaterialDialog.Builder(mContext)
					.content(getResources().getString(R.string.login_input_mobile))
					.positiveText(getString(R.string.base_sure))
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
						}
					})
					.show();
			return;
		}

		// The limit applies to the trimmed input before any country prefix is added: 11 characters
		// pass, while "123456789012" (12) is rejected.
		if(edtLoginPhone.getText().toString().trim().length()>11){
			ToastUtils.showToast(mContext, getResources().getString(R.string.login_phone_error));
			return;
		}

		if (edtLoginPassword.getText().toString().trim().equals("")){
			EventBus.getDefault().post(new EventMessages(10, ""));
			return;
		}

		// Set before the dialog appears, so dismiss calls during the request leave it up until a
		// callback resets the flag.
		loginPending = true;
		showLoadingDialog(getResources().getString(R.string.ssdk_instapaper_logining));
		loginPresenter.login(buildLoginParams());
	}

	/**
	 * Opens UserInfoVerifyActivity when post_sid equals verify_base_user_sid and
	 * NewRegisterActivity2 otherwise, both in mode 0 and passing needLoginIntoApp on.
	 */
	private void goRegister() {
		if (!ClickUtil.isFastClick()) {
			isRegisterFlow = true;
			isFlowCleared = false;
			ReaderApplication.isForget = false;
			if (getResources().getString(R.string.post_sid).equals(getResources().getString(R.string.verify_base_user_sid))) {
				Intent localIntent = new Intent(mContext, UserInfoVerifyActivity.class);
				Bundle localBundle = new Bundle();
				localBundle.putInt("isForgetOrRegist", 0);
				localBundle.putBoolean("need_login_into_app", needLoginIntoApp);
				localIntent.putExtras(localBundle);
				startActivity(localIntent);
			}else{
				Intent localIntent = new Intent(mContext, NewRegisterActivity2.class);
				Bundle localBundle = new Bundle();
				localBundle.putInt("isForgetOrRegist", 0);
				localBundle.putString("otherID","");
				localBundle.putBoolean("need_login_into_app", needLoginIntoApp);
				localIntent.putExtras(localBundle);
				startActivity(localIntent);
			}
		}
	}

	/**
	 * Opens NewRegisterActivity2 in mode 2 with the typed phone number, after setting
	 * ReaderApplication.isForget so the next screen is in recovery mode.
	 */
	private void goForgetPassword() {
		if (!ClickUtil.isFastClick()) {
			isRegisterFlow = false;
			isFlowCleared = false;
			ReaderApplication.isForget = true;
			Intent localIntent = new Intent(mContext, NewRegisterActivity2.class);
			Bundle localBundle = new Bundle();
			localBundle.putInt("isForgetOrRegist", 2);
			localBundle.putString("forgetPhone", edtLoginPhone.getText().toString().trim());
			localIntent.putExtras(localBundle);
			startActivity(localIntent);
		}
	}

	/**
	 * Runs on the main thread and turns message codes into toasts and dialog handling; code 5,
	 * which onComplete posts, has no case here and is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void registLoginToast(EventMessages event) {
		switch (event.code) {
			case 7: {// 网络错误
				showToast(netErrorInfo);
			}
			break;
			case 6: {// 服务器错误
				showToast(serverErrorInfo);
			}
			break;
			case 8: {// 请输入手机号
				showToast(mobileHint);
			}
			break;
			case 9: {// 邮箱格式错误
				showToast(emailFormatHint);
			}
			break;
			case 10: {// 密码为空
				showToast(passwordHint);
			}
			break;
			case 11: {// 未同意用户协议
				showToast(agreeHint);
			}
			break;

			case 13:{// 登录失败
				// resultAccount is set by loginComplete before it posts this code.
				ToastUtils.showToast(mContext, resultAccount.getMsg());
				dismissLoadingDialog();
			}break;

			case 12: {// 登录成功
				EventBus.getDefault().postSticky(new EventMessages.AccountHolder(resultAccount));
				ToastUtils.showToast(mContext, getResources().getString(R.string.login_success));
				dismissLoadingDialog();
				// Mall-credit logins stay open so getMalllUrlInfo can finish them later, unless
				// isFromDetail is also set.
				if(!isMallCredit){
					finish();
				}
				if(isFromDetail){
					finish();
				}
			}
			break;
			case 3: {// 授权取消
				showToast(getResources().getString(R.string.auth_cancel));
				dismissLoadingDialog();
			}
			break;
			case 4: {// 授权失败
				showToast(getResources().getString(R.string.auth_error));
				dismissLoadingDialog();
			}
			break;
			case 2:{// 登录中提示
				showToast(event.message);
			}
				break;
		}
	}

	/**
	 * A sticky event can arrive as soon as this screen registers; it is removed right away so it
	 * does not reach a later login screen, and the screen closes only if needFinish is set.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
	public void RegistToLogin(EventMessages.RegistToLoginEvent message){
		EventBus.getDefault().removeStickyEvent(message);
		if(message.needFinish){
			finish();
		}
	}



	// 扩展登录的接口
	private void startAuthorize(Platform p, String t) {
		// Marks authorization in progress, sets the flag chosen by the tag (Facebook is matched
		// ignoring case), drops any cached platform account so each tap authorizes again, and sets
		// this activity as listener so the result arrives at onComplete, onError or onCancel.
		authorizing = true;
		LogUtil.log("NewLoginActivity", "");
		LogUtil.log("NewLoginActivity", "plat==" + p.toString() + "-authorize-" + t);
		if (t != null && t.equals("isAuthorizeQQ")) {
			qqAuthorizing = true;
		} else if (t != null && t.equals("isAuthorizeSina")) {
			sinaAuthorizing = true;
		} else if (t != null && t.equals("isAuthorizeWechat")) {
			wechatAuthorizing = true;
		} else if (t != null && t.equalsIgnoreCase("isAuthorizeFacebook")) {
			facebookAuthorizing = true;
		}
		p.removeAccount(true);
		p.setPlatformActionListener(this);
		p.SSOSetting(false);
		// Requests the signed-in user's info, which reports back with ACTION_USER_INFOR.
		p.showUser(null);
	}

	/**
	 * Results are dropped while authorizing is false, for example after a key press. The user-info
	 * result posts code 5 and then code 2 with the platform's display name, which registLoginToast
	 * shows.
	 */
	@Override
	public void onComplete(Platform p, int action, HashMap<String, Object> res) {
		if (authorizing) {
			if (action == Platform.ACTION_USER_INFOR) {
				EventBus.getDefault().post(new EventMessages(5, getResources().getString(R.string.auth_complete)));
				String name = p.getName();
				if (QZone.NAME.equals(name)) {
					name = "QQ";
				} else if (SinaWeibo.NAME.equals(name)) {
					name = getResources().getString(R.string.ssdk_sinaweibo);
				} else if (Wechat.NAME.equals(name)) {
					name = getResources().getString(R.string.weixin);
				}
				String logining = getResources().getString(R.string.logining, name);
				EventBus.getDefault().post(new EventMessages(2, logining));
			}
			LogUtil.log("NewLoginActivity", "res===" + res);
			LogUtil.log("NewLoginActivity", "User Name===" + p.getDb().getUserName());
			LogUtil.log("NewLoginActivity", "User ID===" + p.getDb().getUserId());

			// The platform name is found by substring match on toString; if none matches,
			// platformName keeps its previous value.
			if(p.toString().contains("SinaWeibo")){
				platformName = "SinaWeibo";
			}else if(p.toString().contains("QZone")){
				platformName = "QZone";
			}else if(p.toString().contains("Wechat")){
				platformName = "Wechat";
			}else if(p.toString().contains("facebook")){
				platformName = "facebook";
			}
			// The platform's user id becomes the code parameter in buildThirdPartyParams.
			String userId = p.getDb().getUserId();
			loginThirdParty(platformName, res, userId);
		}
	}

	@Override
	public void onError(Platform p, int action, Throwable t) {
		// Only the user-info action clears the flags and posts code 4; errors from other actions
		// leave them set and just print the stack trace.
		if (action == Platform.ACTION_USER_INFOR) {
			authorizing = false;
			qqAuthorizing = false;
			sinaAuthorizing = false;
			wechatAuthorizing = false;
			facebookAuthorizing = false;
			EventBus.getDefault().post(new EventMessages(4, getResources().getString(R.string.auth_error)));
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform p, int action) {
		// As in onError, only the user-info action resets the flags and posts code 3, whose
		// handler toasts and closes the dialog.
		if (action == Platform.ACTION_USER_INFOR) {
			authorizing = false;
			qqAuthorizing = false;
			sinaAuthorizing = false;
			wechatAuthorizing = false;
			facebookAuthorizing = false;
			EventBus.getDefault().post(new EventMessages(3, getResources().getString(R.string.auth_cancel)));
		}
	}

	// 处理登录
	private void loginThirdParty(String p, HashMap<String, Object> res, String userId) {
		// The global login flags are set before anything is checked; with a null or empty result
		// map nothing is sent, and the flags stay set.
		readApp.isLogins = true;
		ReaderApplication.isThirdParyLogin = true;
		String NICKNAME = "";
		String uType="";
		String userPhoto = "";
		if (res != null && res.size() > 0) {
			// Each platform gets its own uType and map keys for nickname and photo; Facebook reads
			// the same keys as WeChat. If platformName matches none of them, empty values are
			// still sent to loginOthers.
			if (p.equals("QZone")) {
				uType = "2";
				NICKNAME = MapUtils.getString(res, "nickname");
				userPhoto = MapUtils.getString(res, "figureurl_qq_2");
			} else if (p.equals("SinaWeibo")) {
				uType = "1";
				NICKNAME = MapUtils.getString(res, "name");
				userPhoto = MapUtils.getString(res, "avatar_large");
			} else if (p.equals("Wechat")) {
				uType = "3";
				NICKNAME = MapUtils.getString(res, "nickname");
				userPhoto = MapUtils.getString(res, "headimgurl");
			} else if (p.equals("facebook")) {
				uType = "4";
				NICKNAME = MapUtils.getString(res, "nickname");
				userPhoto = MapUtils.getString(res, "headimgurl");
			}
			LogUtil.log("NewLoginActivity", "NICKNAME===" + NICKNAME + ",userPhoto===" + userPhoto + ",userId===" + userId);
			mCache.put("thirdPartyUserId", userId);
			loginPresenter.loginOthers(buildThirdPartyParams(uType, NICKNAME, userId), userPhoto);
		}
	}

	/**
	 * Builds the third-party login map. The nickname is cut to its first 12 characters before both
	 * the map and the signature use it, so a 15-character name is sent and signed as 12.
	 */
	private HashMap buildThirdPartyParams(String utype, String nickName,
										  String userId) {
		HashMap params = new HashMap();
		params.put("", getResources().getString(R.string.post_sid));
		params.put("code", userId);
		mCache.put("thirdCode", userId);
		params.put("uType", utype);
		if(nickName!=null&&nickName.length()>12){
			nickName = nickName.substring(0, 12);
		}
		params.put("nickName", nickName);
		params.put("owncity", CityUtil.getCity());
		try {
			// deviceID is added only when the push client id is non-empty; any exception from the
			// push SDK just leaves it out.
			if(!StringUtils.isEmpty(PushManager.getInstance().getClientid(this))){
				params.put("deviceID", PushManager.getInstance().getClientid(this));
			}
		} catch (Exception e) {
			// 推送SDK异常时不带deviceID
		}
		try {
			// The signature covers post_sid, the user id and the truncated nickname joined in that
			// order; a null nickname would join as the text null. If signing throws, the map is
			// returned without sign.
			String sort = getResources().getString(R.string.post_sid)+userId+nickName;
			params.put("sign", SignUtil.sign(signKey, sort));
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return params;
	}

	private void showToast(String msg) {
		ToastUtils.showToast(mContext, msg);
	}

	/**
	 * Builds the phone-login map and records encryptedPassword for loginComplete to save.
	 */
	private HashMap<String, String> buildLoginParams() {

		//加密传输密码
		encryptedPassword = CryptUtil.encrypt(edtLoginPassword.getText().toString());

		HashMap localHashMap = new HashMap();
		String phone = edtLoginPhone.getText().toString();
		// With countryCode 0044 and input 7700, mobile becomes 00447700; an empty code or 0086
		// sends the input as typed, untrimmed.
		if(!StringUtils.isEmpty(countryCode) && !countryCode.equals("0086")){
			phone = countryCode + edtLoginPhone.getText().toString();
			localHashMap.put("mobile",phone);
		}else{
			phone = edtLoginPhone.getText().toString();
			localHashMap.put("mobile",phone);
		}
		//加密传输密码
		localHashMap.put("password", CryptUtil.encrypt(edtLoginPassword.getText().toString()));


		localHashMap.put("", getResources().getString(R.string.post_sid));
		try {
			if(!StringUtils.isEmpty(PushManager.getInstance().getClientid(this))){
				LogUtil.log(TAG,TAG+"-Clientid-client:"+PushManager.getInstance().getClientid(this));
				localHashMap.put("deviceID", PushManager.getInstance().getClientid(this));
			}
		} catch (Exception e) {
			// 推送SDK异常时不带deviceID
		}
		try {
			// The signature covers post_sid, the prefixed phone and encryptedPassword; any
			// exception leaves sign out, and the map is still returned.
			String sort = getResources().getString(R.string.post_sid) + phone + encryptedPassword;
			localHashMap.put("sign", SignUtil.sign(signKey, sort));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return localHashMap;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The IME Go action or an Enter key event starts doLogin; returning true consumes the
		// event.
		if (actionId == EditorInfo.IME_ACTION_GO
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			doLogin();
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a phone login is pending, every key is swallowed, so back cannot close the screen.
		// Otherwise any key clears authorizing, so a late platform result is ignored.
		if (!loginPending) {
			if (authorizing) {
				authorizing = false;
			}
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// dismissLoadingDialog still respects loginPending, so a dialog shown for a pending login
		// is not closed here.
		dismissLoadingDialog();
		authorizing = false;
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Creates a new MallPresenter on each call. The uid is sent only when readApp.isLogins is set
	 * and a stored account exists, otherwise null; the URL arrives in getHomeMallUrl.
	 */
	public void getMalllUrlInfo(){
		resultAccount = getAccountInfo();
		mallUrlLoader = new MallPresenter(this);
		mallUrlLoader.init();

		if (readApp.isLogins&&resultAccount!=null) {
			mallUrlLoader.loadMallUrl("" + resultAccount.getUid(), redirectUrl);
		}else{
			mallUrlLoader.loadMallUrl(null, redirectUrl);
		}
	}

	@Override
	public void getHomeMallUrl(String url) {

		// A null or empty URL does nothing, so the screen and its dialog stay as they are.
		if(!StringUtils.isEmpty(url)){
			EventBus.getDefault().postSticky(new EventMessages.MallUrlEvent(url));
			dismissLoadingDialog();
			finish();
		}

	}

	/**
	 * Sticky, so a selection posted before registration is still delivered. The new code is used
	 * by the next buildLoginParams, and removing the event applies it only once.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
	public void getCountryCode(EventMessages.StringPair message){
		countryName = message.name;
		countryCode = message.code;
		tvLoginCountryCode.setText(countryName);
		EventBus.getDefault().removeStickyEvent(message);
	}



}
