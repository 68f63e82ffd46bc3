/*
 * Handles registration, SMS and voice verification codes, forgotten-password submission and
 * invitation-code checks for a RegisterView. All of these except the invitation check use this
 * presenter as callback, and registType, set just before each request, decides which view method
 * receives the reply or error. The invitation check builds a signed URL and uses its own callback,
 * so it leaves registType untouched.
 */
package com.telnora.activity.memberCenter.presenter;

import com.igexin.sdk.PushManager;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.api.MemberApi;
import com.telnora.activity.memberCenter.api.MemberService;
import com.telnora.activity.memberCenter.view.RegisterView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.HashMap;

public class RegistPresenter implements RequestCallback, Presenter {

	private RegisterView view;
	private static final String TAG = LoginPresenter.class.getSimpleName();
	//用于获取验证码 0注册 1：验证码验证
	private int registType = 0;


	//签名密钥
	private String signKey = "";

	public RegistPresenter(RegisterView view) {
		this.view = view;
	}

	@Override
	public void init() {

	}

	@Override
	public void onStart()  {
	}

	@Override
	public void onSuccess(Object object) {
		this.onResponseSuccess((String)object);
	}

	@Override
	public void onFailure(Object object) {
		this.onResponseFailure((String)object);
	}
	public void onResponseSuccess(String response){
		LogUtil.d(TAG,TAG + "-regist-onSuccess-" + response);
		// Replies are routed by registType: 0 sends a parsed Account to registComplete, 1 sends
		// the SMS code reply to loadvalidateCode, 3 sends the voice code reply to loadVoiceCode,
		// and any other value, which forgetPwd sets to 2, goes to view.forgetPwd. The type is read
		// when the reply arrives, so overlapping requests of different kinds are all routed by
		// whichever one started last.
		if(registType == 0) {
			Account account = Account.objectFromData(response);
			LogUtil.d(TAG,TAG + "-regist-onSuccess-0-" + response);
			view.registComplete(account);
		} else if(registType == 1) {
			view.loadvalidateCode(response);
		} else if(registType == 3) {
			view.loadVoiceCode(response);
		} else {
			view.forgetPwd(response);
		}
	}

	/**
	 * Errors follow the same routing, except that a failed registration reports null instead of
	 * the message.
	 */
	public void onResponseFailure(String errorMessage){
		LogUtil.d(TAG,TAG + "-regist-onFail-" +errorMessage);
		if(registType == 0) {
			LogUtil.d(TAG,TAG + "-regist-onFail-" +errorMessage);
			view.registComplete(null);
		} else if(registType == 1) {
			view.loadvalidateCode(errorMessage);
		} else if(registType == 3) {
			view.loadVoiceCode(errorMessage);
		} else {
			view.forgetPwd(errorMessage);			
		}
	}

	/**
	 *  注册
	 * @param map
	 */
	public void regist(HashMap<String,String>  map) {
		// only the parameter names are logged, the values may hold the password
		LogUtil.i(TAG,"regist: " + (map != null ? map.keySet() : null));
		registType = 0;
		MemberService.getInstance().regist(map,this);
	}

	/**
	 * 校验邀请码
	 * @param uid
	 * @param invitedcode
	 */
	public void checkInvitedCode(String uid,String invitedcode){
		MemberService.getInstance().fetchJson(buildSignedUrl(uid,invitedcode), new RequestCallback() {
			@Override
			public void onSuccess(Object object) {
				onResponseSuccess((String) object);
			}

			@Override
			public void onFailure(Object object) {
				onResponseFailure((String) object);
			}
			@Override
			public void onStart() {}

			public void onResponseSuccess(String result) {
				// An empty reply is dropped and the view is not called, while a failure passes the
				// error text on.
				if (!StringUtils.isEmpty(result)) {
					view.registInvitedCode(result);
				}
			}

			public void onResponseFailure(String errorMessage) {
				view.registInvitedCode(errorMessage);
			}
		});
	}

	/**
	 * 验证码验证
	 * @param map
	 */
	public void validateCode(HashMap<String,String> map) {
		registType = 1;

		MemberService.getInstance().sendSmsCode(map,this);
	}

	public void requestVoiceCode(HashMap<String,String> map) {
		registType = 3;
		MemberService.getInstance().sendVoiceCode(map,this);
	}


	/**
	 * 忘记密码提交验证
	 * @param map
	 */
	public void forgetPwd(HashMap<String,String> map) {
		registType = 2;
		MemberService.getInstance().forgetPassword(map,this);
		// only the parameter names are logged, the values may hold the password
		LogUtil.i(TAG,"forgetPwd: " + (map != null ? map.keySet() : null));
	}

	/**
	 * 封装签名的URL
	 */
	private String buildSignedUrl(String uid, String invitedcode) {
		// If any step throws, the exception is dropped and null is returned.
		String resultUrl = null;
		try {
			// 签名部分参数列表：bdid
			String bdidString = "";
			// The push client id serves as the device id; without one, an empty id is used and
			// signed.
			if (!StringUtils.isEmpty(PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()))) {
				bdidString = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
			}

			String bdidSign = SignUtil.sign(signKey, bdidString);

			// The request signature covers the sid string, then the invitation code, then the uid,
			// in that order, and changing the order changes the signature.
			String sign = SignUtil.sign(signKey,  ReaderApplication.getInstace().getResources().getString(R.string.post_sid) +invitedcode + uid);
			resultUrl = MemberApi.getInstance().getActivateInviteUrl() + ReaderApplication.getInstace().getResources().getString(R.string.sid)
					+ "&uid=" + uid + "&code=" + invitedcode
					+ "&xky_deviceid=" + bdidString +""
					+ bdidSign + "&sign=" + sign;
		} catch (Exception e) {
		}
		return resultUrl;
	}
}
