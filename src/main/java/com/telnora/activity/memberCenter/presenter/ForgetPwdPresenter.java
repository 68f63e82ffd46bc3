/*
 * Sends a forgotten-password request and reports the outcome to a ForgetView through a single
 * forgetComplete call: the parsed Account on success, or null after logging the error on failure.
 * No loading state is shown, because onStart does nothing.
 */
package com.telnora.activity.memberCenter.presenter;

import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.api.MemberService;
import com.telnora.activity.memberCenter.view.ForgetView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.HashMap;

public class ForgetPwdPresenter implements RequestCallback, Presenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();
    private ForgetView view;

    public ForgetPwdPresenter (ForgetView view) {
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
        this.onForgetSuccess((String)object);        
    }

    @Override
    public void onFailure(Object object) {
        this.onForgetFailure((String)object);          
    }

    public void onForgetSuccess(String response){
    	Account account = Account.objectFromData(response);
    	// The view gets the result of Account.objectFromData as is.
    	view.forgetComplete(account);
    }

    public void onForgetFailure(String errorMessage){        
        LogUtil.d(TAG,TAG + "forgetPwd-onFail-" +errorMessage);
        // Null tells the view that the request failed.
        view.forgetComplete(null);
    }

    /**
     * 忘记密码
     * @param map
     */
    public void forgetPwd(HashMap<String, String> map) {
        // The presenter itself is the callback, so the reply arrives in onSuccess or onFailure.
        MemberService.getInstance().forgetPassword(map,this);
        // only the parameter names are logged, the values may hold the password
        LogUtil.i(TAG,"forgetPwd: " + (map != null ? map.keySet() : null));
    }
}
