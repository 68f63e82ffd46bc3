/*
 * Sends two sign-in requests to an external SSO service and forwards each raw response text to a
 * LoginView. initToken sends the client id and secret, and login sends those plus the user's
 * profile fields. A builder method packs each request's parameters into a HashMap of strings, and
 * a getter supplies the endpoint address. init does nothing, so no request starts until one of the
 * two public methods is called.
 */
package com.telnora.activity.home.presenter;

import android.content.Context;

import com.youzan.androidsdk.event.AbsAuthEvent;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.view.LoginView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.HashMap;

public class LoginPresenter implements Presenter {

    private Context context;
    private LoginView view;
    private AbsAuthEvent authEvent;//有赞登录事件

    public LoginPresenter(Context context, AbsAuthEvent authEvent, LoginView view) {
        this.context = context;
        this.authEvent = authEvent;
        this.view = view;
    }

    @Override
    public void init() {

    }

    /**
     * Requests a token for the given client credentials; the response string, whether success or
     * error, reaches the view through the callback below.
     */
    public void initToken(String client_id, String client_secret) {
        RequestManager.getInstance().getWithParams(getInitTokenUrl(), buildInitTokenParams(client_id, client_secret), new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onFail(Object error) {
                handleError((String) error);
            }

            public void handleSuccess(String result) {
                // Empty success bodies are dropped without any view call, so the view may get no
                // answer at all.
                if (!StringUtils.isEmpty(result)) {
                    LogUtil.info("===onSuccess===", "" + result);
                    view.onLoginSuccess(result);
                }
            }

            // Error text is passed to the view unchecked.
            public void handleError(String result) {
                LogUtil.info("===onFail===", "" + result);
                view.onLoginSuccess(result);
            }
        });
    }

    /**
     * Sends the user's profile for sign-in; every argument becomes one request parameter, with
     * gender sent as text.
     */
    public void login(String client_id, String client_secret, String open_user_id, String nick_name,
                      int gender, String telephone, String avatar, String extra, String device_id) {

        RequestManager.getInstance().getWithParams(getLoginUrl(),
                buildLoginParams(client_id, client_secret, open_user_id, nick_name, gender, telephone, avatar, extra, device_id), new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onFail(Object error) {
                handleError((String) error);
            }

            public void handleSuccess(String result) {
                // As in initToken, an empty body produces no view call.
                if (!StringUtils.isEmpty(result)) {
                    LogUtil.info("===onSuccess===", "" + result);
                    view.onLoginFail(result);
                }
            }

            public void handleError(String result) {
                LogUtil.info("===onFail===", "" + result);
                view.onLoginFail(result);
            }
        });
    }


    /**
     * Fixed endpoint with no query part; the parameters travel in the map instead.
     */
    private String getInitTokenUrl() {
        String url = "https://uic.youzan.com/sso/open/initToken";
        return url;
    }

    private String getLoginUrl() {
        String url = "https://uic.youzan.com/sso/open/login";
        return url;
    }

    /**
     * *************************** 输入参数方法 ***************************
     */

    private HashMap buildInitTokenParams(String client_id, String client_secret) {
        // Returns a map with two entries, or null if building it throws; null arguments are stored
        // as null values, since HashMap allows them.
        HashMap initTokenHashMap = null;
        try {
            initTokenHashMap = new HashMap();
            initTokenHashMap.put("client_id", client_id);
            initTokenHashMap.put("client_secret", client_secret);

            // Only the key names are logged, not the values.
            LogUtil.debug("====initTokenHashMap====", "initTokenHashMap-hashMap:" + initTokenHashMap.keySet());
        } catch (Exception e) {
            initTokenHashMap = null;
        }
        return initTokenHashMap;
    }

    /**
     * Builds the nine login parameters the same way as buildInitTokenParams, returning null if
     * anything throws.
     */
    private HashMap buildLoginParams(String client_id, String client_secret, String open_user_id, String nick_name, int gender,
                                     String telephone, String avatar, String extra, String device_id) {
        HashMap loginHashMap = null;
        try {
            loginHashMap = new HashMap();
            loginHashMap.put("client_id", client_id);
            loginHashMap.put("client_secret", client_secret);
            loginHashMap.put("open_user_id", open_user_id);
            loginHashMap.put("nick_name", nick_name);
            // gender is turned into text by concatenation, e.g. 1 becomes "1".
            loginHashMap.put("gender", gender + "");
            loginHashMap.put("telephone", telephone);
            loginHashMap.put("avatar", avatar);
            loginHashMap.put("extra", extra);
            loginHashMap.put("device_id", device_id);

            LogUtil.debug("====loginHashMap====", "loginHashMap-hashMap:" + loginHashMap.keySet());
        } catch (Exception e) {
            loginHashMap = null;
        }
        return loginHashMap;
    }

}
