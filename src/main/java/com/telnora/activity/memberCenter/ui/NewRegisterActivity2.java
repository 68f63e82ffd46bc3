/*
 * Drives one phone-number screen used for sign-up, password reset, and binding or changing the
 * phone of an account, with the mode chosen by the Bundle passed to initArguments. A verification
 * code is requested either through the SMS SDK or through the app's own SMS and voice endpoints.
 * SDK callbacks arrive over EventBus in registSucessCallBack, endpoint replies arrive in
 * loadvalidateCode and loadVoiceCode, and a Handler counts resend waits down once per second. When
 * the register button's checks pass and the code matches, doRegister dispatches to registration,
 * reset or phone binding, and the presenter callbacks then log in or finish the screen. Fields
 * such as phoneNum, countryCode, randomVerifyCode and the static cachedVerifyCode carry state from
 * the request step to the submit step, so a code must be requested before submitting.
 */
package com.telnora.activity.memberCenter.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;
import com.youzan.androidsdk.YouzanSDK;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.common.ScoreManager;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.beans.ValidateCodeResponse;
import com.telnora.activity.memberCenter.presenter.LoginPresenter;
import com.telnora.activity.memberCenter.presenter.ModifyInfoPresenter;
import com.telnora.activity.memberCenter.presenter.RegistPresenter;
import com.telnora.activity.memberCenter.view.InfoView;
import com.telnora.activity.memberCenter.view.LoginView;
import com.telnora.activity.memberCenter.view.RegisterView;
import com.telnora.activity.util.CityUtil;
import com.telnora.activity.util.CountryCodeUtil;
import com.telnora.activity.util.CryptUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.welcome.beans.ConfigResponse;
import com.telnora.activity.widget.TypefaceEditText;
import com.telnora.activity.widget.TypefaceTextViewInCircle;

import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class NewRegisterActivity2 extends BaseActivity implements LoginView, InfoView, RegisterView {
    /**
     * Static, so a code returned by the app's SMS endpoint stays available to later instances of
     * this screen in the same process. When smsFirstUse is set, it is decrypted and compared with
     * the typed code; loadvalidateCode reloads it from the cache when a request fails.
     */
    private static String cachedVerifyCode = "";
    private String emailFormatErrorInfo;
    private String pwdErrorInfo;
    private String pwdConfirmErrorInfo;
    private String registerSuccessInfo;
    private String registerFailInfo;
    private String loginSuccessInfo;
    private String loginFailInfo;
    /**
     * smsPresenter is a RegistPresenter and serves code requests, registration, invite-code checks
     * and password reset. registPresenter is a LoginPresenter and only performs the login that
     * follows registration.
     */
    private RegistPresenter smsPresenter;
    private LoginPresenter registPresenter;
    /**
     * Seconds left before another code may be requested. checkPhoneNum refuses a new SMS request
     * while smsCountdown is above zero, and countdownHandler decrements both counters once per
     * second.
     */
    private int smsCountdown;
    private int voiceCountdown;
    /**
     * Password and confirmation are captured by doRegister at submit time and reused by the later
     * login calls, so they are set before registComplete or registInvitedCode runs.
     */
    public String PASSWORD;
    public String PASSWORD_CONFIRM;

    private EventHandler eventHandler;
    private String forgetPhone;
    /**
     * isVoiceMode is true after a voice code was requested; a later submit then checks the typed
     * code only against randomVerifyCode. needLoginIntoApp selects HomeActivity over
     * PersonalInfoActivity after login and is passed back to UserInfoVerifyActivity on back.
     */
    private boolean isVoiceMode;
    private boolean needLoginIntoApp;

    @Bind({R.id.btn_regist})
    Button btnRegist;

    private Bundle arguments;

    @Bind({R.id.edit_phone_num})
    TypefaceEditText editPhoneNum;
    @Bind({R.id.edt_regist_code})
    TypefaceEditText edtRegistCode;

    @Bind({R.id.edt_regist_pwd_one})
    TypefaceEditText edtRegistPwdOne;

    @Bind({R.id.edt_regist_pwd_two})
    TypefaceEditText edtRegistPwdTwo;

    @Bind({R.id.edt_regist_shareto_code})
    TypefaceEditText edtRegistShareTToCode;

    private MaterialDialog loadingDialog;
    /**
     * Phone number as typed when a code was requested, or when binding. Registration, reset and
     * login use this value rather than re-reading the field at submit.
     */
    private String phoneNum;

    @Bind({R.id.left_navagation})
    ImageView imgLeftNavagationBack;
    @Bind({R.id.iv_regist_pwd_show})
    ImageView ivPwdShow;
    @Bind({R.id.lay_regist_pwd_show})
    LinearLayout layPwdShow;
    @Bind({R.id.lay_regist_pwd_one})
    LinearLayout layRegistPwdOne;
    @Bind({R.id.lay_regist_pwd_two})
    LinearLayout layRegistPwdTwo;

    @Bind({R.id.lay_regist_shareto_code})
    LinearLayout layRegistSharetoCode;
    @Bind({R.id.layout_get_code})
    LinearLayout layoutGetCode;
    /**
     * Invitation code read in doRegister; a non-blank value sends registComplete through
     * checkInvitedCode before logging in.
     */
    public String shareToCode;

    @Bind({R.id.tv_get_code})
    TypefaceTextViewInCircle tvGetGode;

    @Bind({R.id.tv_login_country_code})
    TextView tvLoginCountryCode;

    @Bind({R.id.tv_role_regist})
    TextView tvRole;

    @Bind({R.id.tv_vercode_get_null})
    TextView tvVercodeNull;

    @Bind({R.id.tv_voice_regist})
    TextView tvVoiceCode;

    private String serverErrorInfo;
    private String netErrorInfo;
    private String usernameNullInfo;
    private final String logTag = "NewRegisterActivity2";
    public Account account = null;
    /**
     * The same numbers appear as literal cases in receivedRegistEvent and in the EventMessages
     * that doRegister and loginComplete post.
     */
    private final int serverErrorCode = 3;
    private final int netErrorCode = 4;
    private final int usernameNullCode = 5;
    private final int emailErrorCode = 6;
    private final int pwdErrorCode = 7;
    private final int pwdConfirmErrorCode = 8;
    private final int registerSuccessCode = 9;
    private final int reservedCode = 10;
    private final int loginSuccessCode = 11;
    private final int loginDoneCode = 12;
    private final int loginFailCode = 13;

    /**
     * Dialling prefix from initData or the country picker. The request builders send the bare
     * number when it is empty or "0086" and prefix it otherwise, so "0044" with "12345" is sent as
     * "004412345".
     */
    private String countryCode;
    private String countryName;
    private String smsCountryCode;
    private String otherPhone;
    private SharedPreferences prefs = null;
    private ModifyInfoPresenter bindPresenter = null;

    private String cryptoKey = "";
    /**
     * resendSeconds is the wait after a normal request. rateLimitSeconds is the longer wait used
     * when the SMS SDK reports one of the listed error statuses and the app endpoint is used
     * instead.
     */
    private int resendSeconds = 60;
    private int rateLimitSeconds = 300;
    /**
     * When true, the register button checks the typed code locally against cachedVerifyCode
     * instead of calling SMSSDK.submitVerificationCode.
     */
    private boolean smsFirstUse = false;
    /**
     * Screen mode from "isForgetOrRegist": the code treats 0 as sign-up and 2 as password reset.
     * It is -1 only until initArguments runs.
     */
    private int actionType = -1;


    int pendingAction = -1;
    private String otherId = null;
    private boolean isBindingPhone = false;
    private boolean isChangingPhone = false;
    /**
     * When set, leaving through onBackPressed reopens UserInfoVerifyActivity in sign-up mode.
     */
    private boolean isFromVerify = false;
    private boolean pwdVisible = false;
    private ConfigResponse config = new ConfigResponse();
    /**
     * Four-character code made by the last buildSmsParams or buildVoiceParams call and sent with
     * that request. A voice-mode submit compares the typed code with it exactly.
     */
    String randomVerifyCode = "";


    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSdk();
    }
    
    /**
     * Initialises MobSDK with the app key and secret from resources. It forwards every SMS SDK
     * callback onto EventBus as an IntIntObject, so registSucessCallBack handles it on the main
     * thread whatever thread the SDK calls back on. The handler registered here is removed again
     * in onDestroy.
     */
    private void initSdk() {
        MobSDK.init(mContext, getResources().getString(R.string.login_appkey), getResources().getString(R.string.login_appsecret));
        this.eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                EventBus.getDefault().post(new EventMessages.IntIntObject(event, result, data));
            }
        };
        SMSSDK.registerEventHandler(this.eventHandler);
        // Resource default for smsFirstUse. The code-request paths and status 468 overwrite it
        // later at run time.
        this.smsFirstUse = mContext.getResources().getBoolean(R.bool.sms_first_use);
    }

    /**
     * Handles forwarded SMS SDK callbacks. A result of -1 counts as success: event 3 means the
     * typed code was accepted and goes straight to doRegister, while other events start the
     * one-second SMS countdown, and event 2 also shows a "code sent" toast. A result of 0 counts
     * as failure and may fall back to the app's own SMS endpoint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registSucessCallBack(EventMessages.IntIntObject event) {
        int nextAction;
        int eventcode = event.event;
        int result = event.result;
        Object data = event.data;
        LogUtil.debug(logTag, "event===" + eventcode + ",result===" + result + ",data===" + data);
        if (result == -1) {
            nextAction = 0;
            if (eventcode == 3) {
                doRegister();
                nextAction = 1;
            } else if (eventcode == 2) {
                ToastUtils.showToast(mContext, "验证码已发送");
            }
            // nextAction is 1 only for the submit case, where no countdown starts. For example,
            // event 2 with result -1 schedules message 1 after 1000 ms.
            if (1 != nextAction) {
                Message message = this.countdownHandler.obtainMessage(1);
                this.countdownHandler.sendMessageDelayed(message, 1000);
            }
            // The later dismissLoadingDialog call is then a no-op, because it checks isShowing
            // first.
            dismissLoadingDialog();
        } else if (result == 0) {
            if (data != null) {
                try {
                    // The error's message is parsed as JSON: its status selects the recovery and
                    // its detail becomes a toast. A message that is not JSON, or data that is not
                    // a Throwable, ends in the empty catch, and only the dialog is dismissed.
                    JSONObject object = new JSONObject(((Throwable) data).getMessage());
                    String detail = object.optString("detail");
                    nextAction = object.optInt("status");
                    // Status 468 turns on smsFirstUse and re-enables both buttons so the user can
                    // act again. When detail is present, the method returns right after the toast.
                    if (nextAction == 468) {
                        this.smsFirstUse = true;
                        this.layoutGetCode.setClickable(true);
                        this.layoutGetCode.setFocusable(true);
                        this.btnRegist.setClickable(true);
                        this.btnRegist.setFocusable(true);
                        if (!TextUtils.isEmpty(detail)) {
                            ToastUtils.showToast(mContext, detail);
                            return;
                        }
                    } else if (nextAction == 477 || nextAction == 476 || nextAction == 458 || nextAction == 459 || nextAction == 460 || nextAction == 461 || nextAction == 462 || nextAction == 463 || nextAction == 464 || nextAction ==465 || nextAction == 472 || nextAction == 473 || nextAction == 478 || nextAction == 500 || nextAction == 467) {
                        LogUtil.info("=====status===" + nextAction, "===调用阿里大于短信接口==");
                        this.smsCountdown = this.rateLimitSeconds;
                        this.smsPresenter.validateCode(buildSmsParams(countryCode + this.editPhoneNum.getText().toString()));
                    }
                } catch (Exception ex) {
                    // an unparsable SMS SDK error is ignored
                }
            } else {
                // An error callback without an error object takes the same fallback to the app
                // endpoint.
                this.smsCountdown = this.rateLimitSeconds;
                this.smsPresenter.validateCode(buildSmsParams(countryCode + this.editPhoneNum.getText().toString()));
            }
        }
        dismissLoadingDialog();
    }

    /**
     * Single click entry for the six listener-bound views. Every branch except back first asks
     * ClickUtil.isFastClick and does nothing on a quick repeat.
     */
    @OnClick({R.id.left_navagation, R.id.layout_get_code, R.id.btn_regist, R.id.lay_regist_pwd_show, R.id.tv_login_country_code, R.id.tv_voice_regist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_country_code:
                if (!ClickUtil.isFastClick()) {
                    // The picker's answer comes back as a sticky StringPair, which getCountryCode
                    // handles.
                    Intent intent = new Intent(mContext, CountryCodeChoiceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("currentCode", countryCode);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                }
                return;
            case R.id.layout_get_code:
                if (!ClickUtil.isFastClick()) {
                    checkPhoneNum();
                    return;
                }
                return;
            case R.id.btn_regist:
                String decrypted;
                // The checks run in order and the first failure shows its message: an empty phone;
                // a phone longer than 11 characters, such as "123456789012"; and in reset mode
                // (actionType 2) an empty password or one outside 6 to 18 characters, so 5
                // characters is refused and 6 accepted. Only then is the code checked, and an
                // empty code field gets the dialog in the final else.
                if (!ClickUtil.isFastClick()) {
                    if (StringUtils.isEmpty(this.editPhoneNum.getText().toString().trim())) {
                        new MaterialDialog.Builder(this.mContext).content(getResources().getString(R.string.login_input_mobile)).positiveText(getString(R.string.base_sure)).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                            }
                        }).show();
                        return;
                    } else if (!StringUtils.isEmpty(this.editPhoneNum.getText().toString().trim()) && this.editPhoneNum.getText().toString().trim().length() > 11) {
                        ToastUtils.showToast(mContext, getResources().getString(R.string.login_phone_error));
                        return;
                    } else if (this.actionType == 2 && StringUtils.isEmpty(this.edtRegistPwdOne.getText().toString())) {
                        ToastUtils.showToast(mContext, getResources().getString(R.string.str_input_new_pwd));
                        return;
                    } else if (!StringUtils.isEmpty(this.edtRegistPwdOne.getText().toString()) && this.actionType == 2 && (this.edtRegistPwdOne.getText().toString().length() < 6 || this.edtRegistPwdOne.getText().toString().length() > 18)) {
                        ToastUtils.showToast(mContext, getResources().getString(R.string.login_pwd_error));
                        return;
                    } else if (!StringUtils.isEmpty(this.edtRegistCode.getText().toString())) {
                        String content = this.edtRegistCode.getText().toString();
                        if (content.length() <= 0) {
                            new MaterialDialog.Builder(mContext).content(getResources().getString(R.string.please_input_mm_code)).positiveText(getString(R.string.base_sure)).onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                }
                            }).show();
                            return;
                        }
                        decrypted = "";
                        // In voice mode the code never went through the SDK, so it is matched
                        // exactly against randomVerifyCode from buildVoiceParams.
                        if (this.isVoiceMode) {
                            if (TextUtils.isEmpty(this.edtRegistCode.getText().toString()) || !this.edtRegistCode.getText().toString().equals(this.randomVerifyCode)) {
                                ToastUtils.showToast(mContext, getResources().getString(R.string.register_vercode_error));
                            } else {
                                doRegister();
                            }
                            return;
                        }
                        // Without smsFirstUse or a cached server code, the SMS SDK verifies the
                        // code. Its answer comes back as event 3 in registSucessCallBack, which
                        // then calls doRegister.
                        if (!this.smsFirstUse || cachedVerifyCode == null || cachedVerifyCode.length() <= 0) {
                            SMSSDK.submitVerificationCode(this.smsCountryCode, this.phoneNum, content);
                            return;
                        } else {
                            try {
                                // decrypted stays empty if decryption throws, so the comparison
                                // fails for any typed code and the error toast is shown. The match
                                // ignores case, so "ab3c" equals "AB3C".
                                decrypted = SignUtil.decrypt(this.cryptoKey, cachedVerifyCode);
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                            if (decrypted.equalsIgnoreCase(content.toLowerCase())) {
                                doRegister();
                                return;
                            } else {
                                ToastUtils.showToast(mContext, getResources().getString(R.string.register_vercode_error));
                                return;
                            }
                        }
                    } else {
                        new MaterialDialog.Builder(mContext).content(getResources().getString(R.string.please_input_mm_code)).positiveText(getString(R.string.base_sure)).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                            }
                        }).show();
                        return;
                    }
                }
                return;
            case R.id.left_navagation:
                onBackPressed();
                return;
            case R.id.lay_regist_pwd_show:
                if (!ClickUtil.isFastClick()) {
                    // Flips pwdVisible and loads the open or closed eye icon.
                    // HideReturnsTransformationMethod shows the password plainly, while
                    // PasswordTransformationMethod masks it. Only the first password field is
                    // affected.
                    pwdVisible = !pwdVisible;
                    if (pwdVisible) {
                        Glide.with(mContext).load(Integer.valueOf(R.drawable.icon_eye_open)).asBitmap().placeholder(R.drawable.icon_eye_close).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivPwdShow);
                        edtRegistPwdOne.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        return;
                    }
                    Glide.with(mContext).load(Integer.valueOf(R.drawable.icon_eye_close)).asBitmap().placeholder(R.drawable.icon_eye_close).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivPwdShow);
                    edtRegistPwdOne.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    return;
                }
                return;
            case R.id.tv_voice_regist:
                if (!ClickUtil.isFastClick()) {
                    // Same phone checks as the register button; a number of at most 11 characters
                    // goes on to sendPhoneVoiceCode.
                    if (StringUtils.isEmpty(this.editPhoneNum.getText().toString().trim())) {
                        new MaterialDialog.Builder(this.mContext).content(getResources().getString(R.string.login_input_mobile)).positiveText(getString(R.string.base_sure)).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                            }
                        }).show();
                        return;
                    } else if (!StringUtils.isEmpty(this.editPhoneNum.getText().toString().trim()) && this.editPhoneNum.getText().toString().trim().length() > 11) {
                        ToastUtils.showToast(mContext, getResources().getString(R.string.login_phone_error));
                        return;
                    } else if (this.editPhoneNum.getText() != null && this.editPhoneNum.getText().toString() != null && this.editPhoneNum.getText().toString().length() <= 11) {
                        sendPhoneVoiceCode();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Acts only when no SMS countdown is running (smsCountdown at or below zero) and stores the
     * typed number in phoneNum. An empty number opens a dialog, 12 or more characters gets an
     * error toast, and 11 or fewer continue to sendPhoneCode's confirmation dialog.
     */
    public void checkPhoneNum() {
        if (this.smsCountdown <= 0) {
            this.phoneNum = this.editPhoneNum.getText().toString();
            if (this.editPhoneNum.getText() == null || this.phoneNum == null || this.phoneNum.length() <= 0) {
                new MaterialDialog.Builder(this.mContext).content(((this.phoneNum != null && this.phoneNum.length() > 0) ? this.phoneNum+"\n" : "")+ getResources().getString(R.string.login_input_mobile)).positiveText(getString(R.string.base_sure))
                        .negativeText(getString(R.string.base_cancle)).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                }).show();
                return;
            }
            if (this.editPhoneNum.getText() != null && this.phoneNum != null && this.phoneNum.length() > 11 && this.phoneNum.length() > 0) {
                ToastUtils.showToast(this.mContext, getResources().getString(R.string.login_phone_error));
            }
            if (this.editPhoneNum.getText() != null && this.phoneNum != null && this.phoneNum.length() <= 11) {
                sendPhoneCode();
            }
        }
    }


    /**
     * Asks the user to confirm the number before anything is sent; only the positive button starts
     * a request.
     */
    public void sendPhoneCode() {
        String.format(ReaderApplication.getInstace().getResources().getString(R.string.redister_dialog_alert), this.editPhoneNum.getText().toString());
        new MaterialDialog.Builder(this.mContext).content(this.editPhoneNum.getText().toString().trim() + "\n" + getResources().getString(R.string.register_send_code)).positiveText(getString(R.string.base_sure))
        .negativeText(getString(R.string.base_cancle)).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Confirming switches off voice mode, sets smsFirstUse and shows the progress
                // dialog. It sets the 60-second resendSeconds wait, then sends the request to the
                // app endpoint. The counter only starts ticking when loadvalidateCode sees a
                // successful reply.
                isVoiceMode = false;
                smsFirstUse = true;
                showProgressDialog("发送验证码中...");
                if (smsFirstUse) {
                    smsCountdown = resendSeconds;
                    LogUtil.info("======showTime======", smsFirstUse + "" + smsCountdown);
                    smsPresenter.validateCode(buildSmsParams(countryCode + editPhoneNum.getText().toString()));
                    return;
                }
                smsCountdown = resendSeconds;
                LogUtil.info("======showTime======", smsFirstUse + "" + smsCountdown);
                smsFirstUse = true;
                smsCountryCode = countryCode.substring(2, countryCode.length());
                LogUtil.debug(TAG, TAG + ",countryCodeForSMSSDK:" + smsCountryCode);
                SMSSDK.getVerificationCode(smsCountryCode, editPhoneNum.getText().toString().trim());
            }
        }).show();
    }

    /**
     * On confirmation it switches to voice mode and turns smsFirstUse off, so submission never
     * uses the cached SMS code. It records phoneNum, sets the voice wait and calls
     * requestVoiceCode; loadVoiceCode starts the countdown on success.
     */
    public void sendPhoneVoiceCode() {
        new MaterialDialog.Builder(this.mContext).content(this.editPhoneNum.getText().toString().trim() + "\n" + getResources().getString(R.string.register_send_code))
                .positiveText(getString(R.string.base_sure))
                .negativeText(getString(R.string.base_cancle))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                isVoiceMode = true;
                smsFirstUse = false;
                phoneNum = editPhoneNum.getText().toString();
                voiceCountdown = resendSeconds;
                smsPresenter.requestVoiceCode(buildVoiceParams(countryCode + editPhoneNum.getText().toString()));
            }
        }).show();
    }

    /**
     * Builds the app SMS endpoint request for a number that already carries its country prefix. It
     * replaces randomVerifyCode with a fresh four-character code for the server to send. The sign
     * field is SignUtil.encrypt over sid, app name, mobile, code and the formatted current time,
     * joined without separators. If encryption throws, the map is returned without a sign.
     */
    private HashMap<String, String> buildSmsParams(String phoneNum) {
        HashMap<String, String> map = new HashMap();
        String postSid = getResources().getString(R.string.post_sid);
        String appName = getResources().getString(R.string.app_name);
        map.put("", postSid);
        map.put("appName", appName);
        map.put("mobile", phoneNum);
        this.randomVerifyCode = CryptUtil.randomCode(4);
        map.put("verifyCode", this.randomVerifyCode);
        SimpleDateFormat formatter = new SimpleDateFormat("");
        Date curDate = new Date(System.currentTimeMillis());
        System.out.println("" + formatter.format(curDate));
        String str = postSid + appName + phoneNum + this.randomVerifyCode + formatter.format(curDate);
        try {
            String encodedString = SignUtil.encrypt(this.cryptoKey, str);
            LogUtil.info("=======ValidateCode=encodedString=", encodedString + "");
            map.put("sign", encodedString);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Builds the voice-code request and again replaces randomVerifyCode. It strips the country
     * prefix off the number and caches the rest under "voicephone" for buildRegisterParams; with
     * countryCode "0086" and "008612345", the cached value is "12345". The sign is the
     * time-stamped string hashed by CryptUtil.hash and then passed through CryptUtil.encode twice.
     * Any exception leaves the map without a sign.
     */
    private HashMap<String, String> buildVoiceParams(String phoneNum) {
        HashMap<String, String> map = new HashMap();
        String postSid = getResources().getString(R.string.post_sid);
        getResources().getString(R.string.app_name);
        map.put("", postSid);
        map.put("phone", phoneNum);
        this.randomVerifyCode = CryptUtil.randomCode(4);
        map.put("code", this.randomVerifyCode);
        LogUtil.info("=====countryCode====" + this.countryCode.length(), this.countryCode + "");
        String phone = "";
        if (phoneNum.length() > 0 && this.countryCode != null) {
            phone = phoneNum.substring(this.countryCode.length(), phoneNum.length());
        }
        mCache.put("voicephone", phone);
        SimpleDateFormat formatter = new SimpleDateFormat("");
        Date curDate = new Date(System.currentTimeMillis());
        System.out.println("" + formatter.format(curDate));
        String str = postSid + phoneNum + this.randomVerifyCode + formatter.format(curDate);
        try {
            String encodedString = CryptUtil.encode(CryptUtil.encode(CryptUtil.hash(str)));
            LogUtil.info("=======VoiceCode=encodedString=", encodedString + "");
            map.put("sign", encodedString);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return map;
    }

    /**
     * Reads the launch options. The bundle is dereferenced directly, so it must not be null. A
     * missing "isForgetOrRegist" reads as 0, the sign-up mode, and a missing "otherID" reads as an
     * empty string.
     */
    @Override
    protected void initArguments(Bundle savedInstanceState) {
        this.arguments = savedInstanceState;
        this.actionType = this.arguments.getInt("isForgetOrRegist");
        if (this.arguments.containsKey("forgetPhone")) {
            this.forgetPhone = this.arguments.getString("forgetPhone");
        }
        this.needLoginIntoApp = this.arguments.getBoolean("need_login_into_app", false);
        this.isBindingPhone = this.arguments.getBoolean("isBingPhone", false);
        this.isChangingPhone = this.arguments.getBoolean("isChangePhone", false);
        this.otherId = this.arguments.getString("otherID", "");
        this.isFromVerify = this.arguments.getBoolean("isFromVerify", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newregister2;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    /**
     * Picks the title by precedence: binding, then changing the phone, then sign-up (actionType
     * 0), with every other mode titled as a password change. In binding mode it also makes tvRole
     * visible, so the views must already be bound when the title is requested.
     */
    @Override
    protected String getTitleText() {
        String title;
        if (this.isBindingPhone) {
            this.tvRole.setVisibility(0);
            title = getResources().getString(R.string.other_bing_phone_title);
        } else if (this.isChangingPhone) {
            title = getResources().getString(R.string.other_bing_phone_again_text);
        } else if (this.actionType == 0) {
            title = getResources().getString(R.string.login_create_user);
        } else {
            title = getString(R.string.modify_password);
        }
        return title;
    }

    @Override
    public void leftMoveEvent() {
    }

    /**
     * Finishes the screen; leftMoveEvent deliberately does nothing.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected boolean shouldOverrideEnterAnim() {
        return false;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String errorMsg) {
    }

    public void showException(String msg) {
    }

    @Override
    protected boolean shouldOverrideExitAnim() {
        return false;
    }

    /**
     * Resolves the message strings used by receivedRegistEvent, registers with EventBus (undone in
     * onDestroy) and creates the presenters that the click handlers rely on. It then sets rows by
     * mode. Binding or changing keeps only the phone and code rows, with a finish button. Sign-up
     * hides the confirmation row. Other modes prefill forgetPhone and hide the confirmation and
     * invite rows.
     */
    @Override
    protected void initView() {
        this.serverErrorInfo = getResources().getString(R.string.SERVER_ERROR_INFO);
        this.netErrorInfo = getResources().getString(R.string.NET_ERROR_INFO);
        this.usernameNullInfo = getResources().getString(R.string.USERNAME_OR_PASSWORD_ISNULL_INFO);
        this.emailFormatErrorInfo = getResources().getString(R.string.EMAIL_FORMATE_ERROR_INFO);
        this.pwdErrorInfo = getResources().getString(R.string.login_pwd_error);
        this.pwdConfirmErrorInfo = getResources().getString(R.string.PASSWORD_CONFIRM_ERROR_INFO);
        this.registerSuccessInfo = getResources().getString(R.string.login_register_success);
        this.registerFailInfo = getResources().getString(R.string.login_register_fail);
        this.loginSuccessInfo = getResources().getString(R.string.login_success);
        this.loginFailInfo = getResources().getString(R.string.login_fail);
        EventBus.getDefault().register(this);
        this.registPresenter = new LoginPresenter(this, this);
        this.registPresenter.init();
        this.smsPresenter = new RegistPresenter(this);
        this.bindPresenter = new ModifyInfoPresenter(this);
        this.bindPresenter.init();
        if (this.isBindingPhone || this.isChangingPhone) {
            if (this.isBindingPhone) {
                this.btnRegist.setText(getResources().getString(R.string.finish));
            }
            if (this.isChangingPhone) {
                this.btnRegist.setText(getResources().getString(R.string.finish));
            }
            this.layRegistPwdOne.setVisibility(8);
            this.layRegistPwdTwo.setVisibility(8);
            this.layRegistSharetoCode.setVisibility(8);
        } else if (this.actionType == 0) {
            this.btnRegist.setText(getResources().getString(R.string.str_register));
            this.layRegistPwdTwo.setVisibility(8);
        } else {
            this.editPhoneNum.setText(this.forgetPhone);
            this.edtRegistPwdOne.setHint(getResources().getString(R.string.str_input_new_pwd));
            this.layRegistPwdTwo.setVisibility(8);
            this.layRegistSharetoCode.setVisibility(8);
            this.btnRegist.setText(getResources().getString(R.string.base_sure1));
        }
    }

    /**
     * CountryCodeUtil.getCountry returns "name,code". A two-part value fills countryName and
     * countryCode, so "Name,0044" gives code "0044". Any other split falls back to an empty name
     * and "0086". An empty result leaves countryCode unset, which the request builders treat like
     * "0086".
     */
    @Override
    protected void initData() {
        String contryAndCodeStri = CountryCodeUtil.getCountry(getResources().getString(R.string.selected_default_contry));
        if (!StringUtils.isEmpty(contryAndCodeStri)) {
            String[] contryAndCodeArr = contryAndCodeStri.split(",");
            if (contryAndCodeArr.length == 2) {
                this.countryName = contryAndCodeArr[0];
                this.countryCode = contryAndCodeArr[1];
            } else {
                this.countryName = "";
                this.countryCode = "0086";
            }
            this.tvLoginCountryCode.setText(this.countryName);
        }
        this.prefs = getSharedPreferences("user_info", 0);
    }

    /**
     * Handles the sign-up reply and closes the progress dialog first. On success without an invite
     * code, it saves the encoded password under "password" and logs in with phoneNum and PASSWORD.
     * With an invite code, it calls checkInvitedCode and registInvitedCode continues from there.
     * Every failure re-enables btnRegist, which doRegister disabled, and adds the server message
     * when there is one.
     */
    @Override
    public void registComplete(Account account) {
        dismissLoadingDialog();
        if (account != null) {
            if (account.isSuccess()) {
                if (StringUtils.isEmpty(this.shareToCode.trim())) {
                    this.prefs.edit().putString("password", CryptUtil.encode(this.PASSWORD)).apply();
                    ToastUtils.showToast(this.mContext, getResources().getString(R.string.login_register_success_andlogin));
                    this.registPresenter.login(buildLoginParams(this.phoneNum, this.PASSWORD));
                } else {
                    this.smsPresenter.checkInvitedCode("" + account.getUid(), this.shareToCode);
                }
            } else if (StringUtils.isEmpty(account.getMsg())) {
                this.btnRegist.setClickable(true);
                this.btnRegist.setFocusable(true);
                ToastUtils.showToast(this.mContext, getResources().getString(R.string.login_register_fail_simple));
            } else {
                this.btnRegist.setClickable(true);
                this.btnRegist.setFocusable(true);
                ToastUtils.showToast(this.mContext, getResources().getString(R.string.login_register_fail_simple) + "," + account.getMsg());
            }
        } else {
            this.btnRegist.setClickable(true);
            this.btnRegist.setFocusable(true);
            ToastUtils.showToast(this.mContext, this.registerFailInfo);
        }
    }

    /**
     * Schedules the login 2000 ms later, whatever the invite outcome; the outcome only decides
     * whether an error toast is shown first. The Handler posts on the calling thread's looper, and
     * runOnUiThread keeps the UI work on the main thread.
     */
    @Override
    public void registInvitedCode(String json) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug(TAG, TAG + "-registInvitedCode-2-");
                        prefs.edit().putString("password", CryptUtil.encode(PASSWORD)).apply();
                        ToastUtils.showToast(mContext, getResources().getString(R.string.login_register_success_andlogin));
                        registPresenter.login(buildLoginParams(phoneNum, PASSWORD));
                        dismissLoadingDialog();
                    }
                });
            }
        }, 2000);
        try {
            if (!new JSONObject(json).optBoolean("success")) {
                ToastUtils.showToast(this.mContext, getResources().getString(R.string.shareto_code_error));
            }
            LogUtil.debug(TAG, TAG + "-registInvitedCode-0-");
        } catch (Exception e) {
            LogUtil.debug(TAG, TAG + "-registInvitedCode-1-");
            ToastUtils.showToast(this.mContext, getResources().getString(R.string.shareto_code_error));
        }
    }

    /**
     * Message 1 ticks the SMS countdown and message 2 the voice countdown; each reschedules itself
     * every 1000 ms while its counter is above zero. With smsCountdown at 60, the first tick shows
     * 59 and the 60th reaches 0, whose text is replaced by the send-again text, after which
     * checkPhoneNum accepts a new request. During the voice countdown, tvVoiceCode is hidden and
     * tvVercodeNull shows the seconds left.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    smsCountdown--;
                    tvGetGode.setText(smsCountdown + "");
                    if (smsCountdown > 0) {
                        Message message = countdownHandler.obtainMessage(1);
                        countdownHandler.sendMessageDelayed(message, 1000);
                        break;
                    } else {
                        smsCountdown = 0;
                        tvGetGode.setText(getResources().getString(R.string.redister_vercode_again));
                        break;
                    }
                case 2:
                    voiceCountdown--;
                    tvVercodeNull.setText(String.format(ReaderApplication.getInstace().getResources().getString(R.string.redister_voice_alert), "" + voiceCountdown));
                    tvVercodeNull.setTextColor(getResources().getColor(R.color.login_gray));
                    tvVoiceCode.setVisibility(View.GONE);
                    if (voiceCountdown > 0) {
                        Message message2 = countdownHandler.obtainMessage(2);
                        countdownHandler.sendMessageDelayed(message2, 1000);
                        break;
                    } else {
                        voiceCountdown = 0;
                        tvVercodeNull.setText(getResources().getString(R.string.register_vercode_get_null));
                        tvVercodeNull.setTextColor(getResources().getColor(R.color.login_gray));
                        tvVoiceCode.setVisibility(View.VISIBLE);
                        break;
                    }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Re-enables both buttons and closes the dialog before looking at the reply. Success starts
     * the voice countdown. Failure zeroes voiceCountdown and shows msg, read from nested JSON when
     * possible and raw otherwise. An empty reply is reported as a network error, and a null parsed
     * response is ignored.
     */
    @Override
    public void loadVoiceCode(String json) {
        this.layoutGetCode.setClickable(true);
        this.layoutGetCode.setFocusable(true);
        this.btnRegist.setClickable(true);
        this.btnRegist.setFocusable(true);
        dismissLoadingDialog();
        if (!StringUtils.isEmpty(json)) {
            ValidateCodeResponse validateCodeResponse = ValidateCodeResponse.objectFromData(json);
            if (validateCodeResponse != null) {
                if (validateCodeResponse.success) {
                    Message message = this.countdownHandler.obtainMessage(2);
                    this.countdownHandler.sendMessageDelayed(message, 1000);
                    return;
                }
                this.voiceCountdown = 0;
                if (mCache == null) {
                    mCache = CacheManager.get(this);
                }
                try {
                    String msg = new JSONObject(validateCodeResponse.msg).optString("msg");
                    LogUtil.debug(TAG, TAG + ",response.msg,+" + validateCodeResponse.msg);
                    ToastUtils.showToast(mContext, msg);
                    return;
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, validateCodeResponse.msg);
                    return;
                }
            }
            return;
        }
        ToastUtils.showToast(mContext, getResources().getString(R.string.base_check_net_error));
    }

    /**
     * A null account shows the not-logged-in message and closes the screen. For a normal login
     * (isLoginOthers false), success posts event 11, saves the encoded password, records score
     * behaviour "1" and posts a sticky RegistLoginFlag. It then opens PersonalInfoActivity or,
     * with needLoginIntoApp, HomeActivity, and finishes without animation. Failure posts event 13,
     * which receivedRegistEvent has no case for.
     */
    @Override
    public void loginComplete(Account account, boolean isLoginOthers) {
        if (account == null) {
            ToastUtils.showToast(this.mContext, getResources().getString(R.string.login_register_success_notlogin));
            finish();
            return;
        }
        LogUtil.debug(TAG, TAG + "-loginComplete-" + new Gson().toJson(account));
        this.account = account;
        readApp.isLoginOthers = isLoginOthers;
        if (!isLoginOthers) {
            if (account.isSuccess()) {
                // Event 11 also reaches this activity's own receivedRegistEvent, which posts the
                // account as a sticky AccountHolder.
                EventBus.getDefault().post(new EventMessages(11, getResources().getString(R.string.login_success)));
                this.prefs.edit().putString("password", CryptUtil.encode(this.PASSWORD)).apply();
                ScoreManager.getInstance().commitScoreBehavior("1", account.getUid() + "");
                EventBus.getDefault().postSticky(new EventMessages.RegistLoginFlag(true));
                if (!needLoginIntoApp) {
                    Intent intent = new Intent(this.mContext, PersonalInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isRegistLogin", true);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(getApplication().getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    ToastUtils.showToast(mContext, getResources().getString(R.string.login_success));
                }
                finish();
                overridePendingTransition(0, 0);
                return;
            }
            EventBus.getDefault().post(new EventMessages(13, account.getMsg()));
        }
    }

    /**
     * Handles the app SMS endpoint's reply. On success, the returned code becomes
     * cachedVerifyCode, is cached under the phone number, and the SMS countdown starts. On
     * failure, smsCountdown is zeroed so the user may retry at once, and cachedVerifyCode is
     * reloaded from the cache for that number, so a code sent earlier to the same number can still
     * be checked.
     */
    @Override
    public void loadvalidateCode(String json) {
        this.layoutGetCode.setClickable(true);
        this.layoutGetCode.setFocusable(true);
        this.btnRegist.setClickable(true);
        this.btnRegist.setFocusable(true);
        dismissLoadingDialog();
        if (!StringUtils.isEmpty(json)) {
            ValidateCodeResponse validateCodeResponse = ValidateCodeResponse.objectFromData(json);
            if (validateCodeResponse != null) {
                if (validateCodeResponse.success) {
                    ToastUtils.showToast(this.mContext, getResources().getString(R.string.register_vercode_success));
                    cachedVerifyCode = validateCodeResponse.code;
                    if (mCache == null) {
                        mCache = CacheManager.get(this);
                    }
                    mCache.put(this.phoneNum, cachedVerifyCode);
                    Message message = this.countdownHandler.obtainMessage(1);
                    this.countdownHandler.sendMessageDelayed(message, 1000);
                } else {
                    this.smsCountdown = 0;
                    if (mCache == null) {
                        mCache = CacheManager.get(this);
                    }
                    cachedVerifyCode = mCache.getAsString(this.phoneNum);
                    try {
                        String msg = new JSONObject(validateCodeResponse.msg).optString("msg");
                        LogUtil.debug(TAG, TAG + ",response.msg,+" + validateCodeResponse.msg);
                        ToastUtils.showToast(this.mContext, msg);
                        return;
                    } catch (Exception e) {
                        ToastUtils.showToast(this.mContext, validateCodeResponse.msg);
                        return;
                    }
                }
            }
            return;
        }
        ToastUtils.showToast(this.mContext, getResources().getString(R.string.base_check_net_error));
    }

    /**
     * Shows the reset outcome and finishes the screen in every branch. A failed reply with a body
     * shows its msg; a missing or unparsable reply shows the generic failure text.
     */
    @Override
    public void forgetPwd(String result) {
        dismissLoadingDialog();
        Account account = Account.objectFromData(result);
        if (account == null || !account.isSuccess()) {
            if (account != null && !account.isSuccess() && result != null && result.length() > 0) {
                ValidateCodeResponse response = ValidateCodeResponse.objectFromData(result);
                ToastUtils.showToast(this.mContext, "" + response.msg);
            } else {
                ToastUtils.showToast(this.mContext, getResources().getString(R.string.RORGETPW_FAIL_INFO));
            }
        } else {
            ToastUtils.showToast(this.mContext, getResources().getString(R.string.FORGETPW_SUCCESS_INFO));
        }
        finish();
    }

    /**
     * Builds the sign-up request. The nickname is the cached config's app name, or app_name, cut
     * to 6 characters plus 6 random ones, so "ReaderPlus" becomes "Reader" followed by 6 random
     * characters. Mobile follows the country-code rule and falls back to the cached "voicephone"
     * when phoneNum is unset in the bare case. The sign covers sid, nickname, mobile and the
     * encoded password, and otherID is sent only when non-empty.
     */
    private HashMap<String, String> buildRegisterParams() {
        String password = CryptUtil.encode(this.edtRegistPwdOne.getText().toString());
        HashMap<String, String> map = new HashMap();
        String configStr = this.mCache.getAsString("cache_config");
        String nickName = getString(R.string.app_name);
        // A cached config that is null, the text "null" or empty leaves the current ConfigResponse
        // in place.
        if (!(configStr == null || "null".equalsIgnoreCase(configStr) || configStr.length() <= 0)) {
            this.config = ConfigResponse.objectFromData(configStr);
        }
        if (!(this.config == null || this.config.getAppName() == null)) {
            nickName = this.config.getAppName();
        }
        nickName = (nickName.length() > 6 ? nickName.substring(0, 6) : nickName) + CryptUtil.randomCode(6);
        map.put("nickName", nickName);
        String phoneNum;
        if (StringUtils.isEmpty(this.countryCode) || this.countryCode.equals("0086")) {
            if (this.phoneNum == null) {
                this.phoneNum = this.mCache.getAsString("voicephone");
                LogUtil.info("=====voicephone====", "" + this.phoneNum);
            }
            phoneNum = this.phoneNum;
            map.put("mobile", phoneNum);
        } else {
            phoneNum = this.countryCode + this.phoneNum;
            map.put("mobile", phoneNum);
        }
        map.put("password", password);
        map.put("", getResources().getString(R.string.post_sid));
        map.put("owncity", CityUtil.getCity());
        if (!StringUtils.isEmpty(this.otherId)) {
            map.put("otherID", this.otherId);
        }
        try {
            map.put("sign", SignUtil.encrypt(this.cryptoKey, getResources().getString(R.string.post_sid) + nickName + phoneNum + password));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Common submit step for all modes. btnRegist is disabled first so a second submit cannot
     * start while a request is in flight, and each validation exit enables it again. Validation
     * failures post EventMessages 5 or 7, which receivedRegistEvent shows as toasts. Binding and
     * changing go through bindOtherPhone, sign-up (actionType 0) through regist and reset
     * (actionType 2) through forgetPwd, each behind a non-cancelable progress dialog.
     */
    private void doRegister() {
        this.btnRegist.setClickable(false);
        this.btnRegist.setFocusable(false);
        this.PASSWORD = this.edtRegistPwdOne.getText().toString();
        this.PASSWORD_CONFIRM = this.edtRegistPwdTwo.getText().toString();
        this.shareToCode = this.edtRegistShareTToCode.getText().toString();
        // Binding and changing the phone skip the empty-password check, since initView hides their
        // password rows.
        if (!this.isBindingPhone && !this.isChangingPhone && PASSWORD.equals("")) {
            EventBus.getDefault().post(new EventMessages(5, usernameNullInfo));
            this.btnRegist.setClickable(true);
            this.btnRegist.setFocusable(true);
        } else if (!this.isBindingPhone && !this.isChangingPhone && this.PASSWORD.length() < 6 || this.PASSWORD.length() > 18) {
            EventBus.getDefault().post(new EventMessages(7, pwdErrorInfo));
            this.btnRegist.setClickable(true);
            this.btnRegist.setFocusable(true);
        } else if (this.isBindingPhone) {
            showProgressDialog(getResources().getString(R.string.other_binging_phone));
            bindOtherPhone();
        } else if (this.isChangingPhone) {
            showProgressDialog(getResources().getString(R.string.other_changing_phone));
            bindOtherPhone();
        } else if (this.actionType == 0) {
            showProgressDialog(getResources().getString(R.string.login_registering));
            this.smsPresenter.regist(buildRegisterParams());
        } else if (this.actionType == 2) {
            showProgressDialog(getResources().getString(R.string.login_pwd_modifying));
            this.smsPresenter.forgetPwd(buildPwdModifyParams());
        }
    }

    /**
     * Builds the reset request. Mobile follows the country-code rule, the password is
     * CryptUtil-encoded, and the sign encrypts sid, mobile and encoded password joined by "|", as
     * in "sid|12345|encoded". Any exception, including a failed signature, returns null instead of
     * a partial map.
     */
    private HashMap<String, String> buildPwdModifyParams() {
        HashMap<String, String> map = new HashMap();
        try {
            String phoneNum = this.phoneNum;
            if (StringUtils.isEmpty(this.countryCode) || this.countryCode.equals("0086")) {
                map.put("mobile", phoneNum);
            } else {
                phoneNum = this.countryCode + this.phoneNum;
                map.put("mobile", phoneNum);
            }
            map.put("password", CryptUtil.encode(this.edtRegistPwdOne.getText().toString()));
            map.put("", getResources().getString(R.string.post_sid));
            String str = getResources().getString(R.string.post_sid) + "|" + phoneNum + "|" + CryptUtil.encode(this.edtRegistPwdOne.getText().toString());
            String sign = SignUtil.encrypt(this.cryptoKey, str);
            LogUtil.debug("NewRegisterActivity2", TAG + "a_sign:" + sign);
            map.put("sign", sign);
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Subscribes to RegistLoginFlag but takes no action. Sticky replay is off, so only posts made
     * while it is registered reach it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void RegistToLogin(EventMessages.RegistLoginFlag event) {
    }

    /**
     * Builds the login request after registration. Mobile follows the country-code rule and the
     * password is encoded once. deviceID is added only when the push client id is non-empty, and
     * errors there are ignored. The sign covers sid, mobile and encoded password concatenated.
     */
    private HashMap<String, String> buildLoginParams(String name, String password) {
        HashMap<String, String> map = new HashMap();
        String encodedPassword = CryptUtil.encode(password);
        String username = name;
        if (StringUtils.isEmpty(this.countryCode) || this.countryCode.equals("0086")) {
            map.put("mobile", username);
        } else {
            username = this.countryCode + name;
            map.put("mobile", username);
        }
        map.put("password", encodedPassword);
        map.put("", getResources().getString(R.string.post_sid));
        try {
            if (!StringUtils.isEmpty(PushManager.getInstance().getClientid(this))) {
                map.put("deviceID", PushManager.getInstance().getClientid(this));
            }
        } catch (Exception e) {
        }
        try {
            map.put("sign", SignUtil.encrypt(this.cryptoKey, getResources().getString(R.string.post_sid) + username + encodedPassword));
        } catch (GeneralSecurityException e2) {
            e2.printStackTrace();
        }
        return map;
    }

    /**
     * Turns EventMessages codes into toasts using the strings loaded in initView. Codes 11 and 12
     * also post the stored account as a sticky AccountHolder and close the screen. Codes without a
     * case, such as 10 or 13, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedRegistEvent(EventMessages event) {
        switch (event.code) {
            case 3:
                ToastUtils.showToast(this.mContext, this.serverErrorInfo);
                return;
            case 4:
                ToastUtils.showToast(this.mContext, this.netErrorInfo);
                return;
            case 5:
                ToastUtils.showToast(this.mContext, this.usernameNullInfo);
                return;
            case 6:
                ToastUtils.showToast(this.mContext, this.emailFormatErrorInfo);
                return;
            case 7:
                ToastUtils.showToast(this.mContext, this.pwdErrorInfo);
                return;
            case 8:
                ToastUtils.showToast(this.mContext, this.pwdConfirmErrorInfo);
                return;
            case 9:
                ToastUtils.showToast(this.mContext, this.registerSuccessInfo);
                return;
            case 11:
            case 12:
                EventBus.getDefault().postSticky(new EventMessages.AccountHolder(this.account));
                ToastUtils.showToast(this.mContext, getResources().getString(R.string.login_success));
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Shows an indeterminate, non-cancelable dialog, so the user cannot dismiss it while a request
     * runs. loadingDialog keeps only the latest one, which dismissLoadingDialog closes.
     */
    private void showProgressDialog(String msg) {
        this.loadingDialog = new MaterialDialog.Builder(this).content(msg).cancelable(false).progress(true, 0).show();
    }

    private void dismissLoadingDialog() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Receives the choice made in CountryCodeChoiceActivity. Because it is sticky, the pair is
     * delivered even if it was posted before this subscriber saw it. Removing it afterwards keeps
     * it from being replayed to the next registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getCountryCode(EventMessages.StringPair pair) {
        this.countryName = pair.name;
        this.countryCode = pair.code;
        this.tvLoginCountryCode.setText(this.countryName);
        EventBus.getDefault().removeStickyEvent(pair);
    }

    public void setLayoutErrorShow(boolean showOrNot) {
    }

    /**
     * Handles the result of binding or changing the phone. On success it shows the matching tip,
     * closes the dialog and posts the new number as a sticky StringOnly. It opens
     * PersonalInfoActivity when isMustBingPhone is "1" and the phone was bound rather than
     * changed, then finishes. A reply that is not JSON shows the failure tip for the current mode.
     */
    @Override
    public void modifyInfo(String json) {
        if (!StringUtils.isEmpty(json)) {
            try {
                if (new JSONObject(json).optBoolean("success")) {
                    String tips = "";
                    if (this.isBindingPhone) {
                        tips = getResources().getString(R.string.other_binging_phone_succes);
                    } else if (this.isChangingPhone) {
                        tips = getResources().getString(R.string.other_changing_phone_succes);
                    }
                    if (!StringUtils.isEmpty(tips)) {
                        ToastUtils.showToast(this.mContext, tips);
                    }
                    dismissLoadingDialog();
                    if (!StringUtils.isEmpty(this.otherPhone)) {
                        EventBus.getDefault().postSticky(new EventMessages.StringOnly(this.otherPhone));
                    }
                    if (getResources().getString(R.string.isMustBingPhone).equals("1") && !this.isChangingPhone) {
                        Intent intent = new Intent();
                        intent.setClass(this.mContext, PersonalInfoActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            } catch (Exception e) {
                String tips2 = "";
                if (this.isBindingPhone) {
                    tips2 = getResources().getString(R.string.other_binging_phone_fail);
                } else if (this.isChangingPhone) {
                    tips2 = getResources().getString(R.string.other_changing_phone_fail);
                }
                if (!StringUtils.isEmpty(tips2)) {
                    ToastUtils.showToast(this.mContext, tips2);
                }
            }
        }
        LogUtil.debug(TAG, TAG + ",modifyInfo:" + json);
    }

    /**
     * Takes the uid from the base-class account; buildBindParams dereferences it, so an account
     * must be present.
     */
    private void bindOtherPhone() {
        HashMap<String, String> map = buildBindParams(getAccountInfo());
        this.bindPresenter.modifyInfo(map);
    }

    /**
     * Rereads the phone field and sets otherPhone by the country-code rule, keeping it for
     * modifyInfo's sticky post. The password sent is whatever is cached under "thirdCode".
     */
    private HashMap buildBindParams(Account account) {
        String pwd = this.mCache.getAsString("thirdCode");
        HashMap<String, String> map = new HashMap();
        this.phoneNum = this.editPhoneNum.getText().toString();
        if (StringUtils.isEmpty(this.countryCode) || this.countryCode.equals("0086")) {
            this.otherPhone = this.phoneNum;
        } else {
            this.otherPhone = this.countryCode + this.phoneNum;
        }
        map.put("", getResources().getString(R.string.post_sid));
        map.put("uid", String.valueOf(account.getUid()));
        map.put("password", pwd);
        map.put("otherPhone", this.otherPhone);
        return map;
    }

    /**
     * A first, non-repeated back key press runs onBackPressed before the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * After the default back handling, it signs out an account that has uType above 0, no mobile
     * and isMustBingPhone "1". Signing out removes the cached "login" entry, posts sticky logout
     * events, calls YouzanSDK.userLogout and opens NewLoginActivity. When the screen came from
     * verification, UserInfoVerifyActivity is reopened in sign-up mode with needLoginIntoApp
     * passed through.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent;
        if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
            boolean isDeleted = this.mCache.remove("login");
            LogUtil.debug(TAG, TAG + "-personal_info_confirm-is delete-" + isDeleted);
            EventBus.getDefault().postSticky(new EventMessages.LogoutFlag(true));
            EventBus.getDefault().postSticky(new EventMessages.LogoutMessage("LoginOut"));
            YouzanSDK.userLogout(this.mContext);
            intent = new Intent();
            intent.setClass(this.mContext, NewLoginActivity.class);
            startActivity(intent);
            ToastUtils.showToast(this.mContext, getResources().getString(R.string.other_phone_sign_out_msg));
        }
        if (this.isFromVerify) {
            intent = new Intent(this.mContext, UserInfoVerifyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("isForgetOrRegist", 0);
            bundle.putBoolean("need_login_into_app", needLoginIntoApp);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Unregisters from EventBus and the SMS SDK so neither keeps delivering callbacks to a
     * destroyed activity or holding a reference to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (this.eventHandler != null) {
            SMSSDK.unregisterEventHandler(this.eventHandler);
        }
    }
}
