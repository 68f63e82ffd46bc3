/*
 * Runs member-center requests asynchronously and reports each outcome through a RequestCallback.
 * Each public method calls onStart first when a callback is given, then pairs a MemberApi URL
 * getter with its Call factory and enqueues the Call. A successful HTTP response with a non-empty
 * body reaches onSuccess as its string form, while HTTP errors and transport failures reach
 * onFail. fetchMyComments, regist and forgetPassword also store the body in the shared
 * CacheManager, and fetchJson goes through RequestManager instead of MemberApi. A null callback
 * still lets the request run but reports nothing.
 */
package com.telnora.activity.memberCenter.api;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会员服务
 */
public class MemberService {

    /**
     * Application-wide cache; the keys written from this class are "my_comment" plus the row
     * number, and "login".
     */
    public CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);

    private static volatile MemberService instance;

    private MemberService() {

    }
    /**
     * Locks on RequestManager.class, the same monitor UserInfoService.getInstance uses, so the two
     * first-time creations serialize against each other; once created, the volatile read skips the
     * lock.
     */
    public static MemberService getInstance() {

        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new MemberService();
                }
            }
        }
        return instance;
    }

    /**
     * String.valueOf turns a null value into the text "null" before encoding, so the encoder never
     * receives null. UTF-8 must be supported on every Java platform, so the catch branch, which
     * returns the value unencoded, is not expected to run. Example: "a b&c" encodes to "a+b%26c".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * 获取我的评论
     * @param rowNumber
     * @param callback
     * @return
     */
    public Call fetchMyComments(final int rowNumber, String userId, final RequestCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        // Uses the same key that a successful response writes below, so rowNumber 20 reads
        // "my_comment20".
        String data = cache.get("my_comment" + rowNumber);
        if (data!=null && !"null".equalsIgnoreCase(data) ){
            if (data.length()>0){
                if (callback != null) {
                }
            }
        }

        final Call call = MemberApi.getInstance().getCall(MemberApi.getInstance().getMyCommentUrl(userId,rowNumber));

        // enqueue returns at once; Retrofit runs the request in the background and later invokes
        // exactly one of onResponse or onFailure.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        // An empty body triggers neither onSuccess nor onFail, so the callback
                        // sees only onStart.
                        if (!response.body().toString().equals("")) {
                            // The body is cached before the callback runs, so code reading the
                            // cache from onSuccess sees the new value; rowNumber 20 writes
                            // "my_comment20".
                            cache.put("my_comment" + rowNumber, response.body().toString());
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }
                    }
                } else {
                    // A non-2xx status or a null response sends an empty failure message; the
                    // status code is not passed on.
                    if (callback != null) {
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

                if (callback != null) {
                    callback.onFail("");
                }
            }
        });

        // The returned Call is already enqueued; Retrofit throws if it is executed or enqueued
        // again, but the caller can still cancel it.
        return call;
    }

    /**
     * 登录相关操作
     */
    /**
     * login
     *
     * @param params
     * @param callback
     */
//login manager
    public void login(HashMap<String, String> params, final RequestCallback callback) {

        // Unlike fetchMyComments, nothing is cached and no Call is returned to the caller.
        if (callback != null) {
            callback.onStart();
        }
        final Call call = MemberApi.getInstance().loginCall(MemberApi.getInstance().getLoginUrl(), params);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    // Logs only the response's summary string, not its body.
                    LogUtil.d("loginService", "loginService-onResponse:" + response.toString());
                    if (response.body() != null) {
                        if (!response.body().toString().equals("")) {
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        if (response != null) {
                            LogUtil.d("loginService", "loginService-onFailure:" + response.toString());
                        }
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // The throwable is logged only when a callback is present; the caller receives an
                // empty message rather than the cause.
                if (callback != null) {
                    LogUtil.d("loginService", "loginService-onFailure:" + t.getMessage());
                    callback.onFail("");
                }
            }
        });
    }

    /**
     * Same flow as login, against the third-party login endpoint, with its own log tags on the
     * response path.
     */
    public void loginByOther(HashMap<String, String> params, final RequestCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        final Call call = MemberApi.getInstance().loginByOtherCall(MemberApi.getInstance().getLoginByOtherUrl(), params);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    LogUtil.d("loginOthersService", "loginOthersService-onResponse:" + response.toString());
                    if (response.body() != null) {
                        if (!response.body().toString().equals("")) {
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        if (response != null) {
                            LogUtil.d("loginOthersService", "loginOthersService-onFailure:" + response.toString());
                        }
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    LogUtil.d("loginService", "loginService-onFailure:" + t.getMessage());
                    // Unlike the other methods here, the exception's message is forwarded, and it
                    // can be null for exceptions created without one.
                    callback.onFail(t.getMessage());
                }
            }
        });
    }


    /**
     * 注册
     *
     * @param params
     * @param callback
     */

    public void regist(HashMap<String, String> params, final RequestCallback callback) {

        if (callback != null) {
            callback.onStart();
        }
        Call call = MemberApi.getInstance().registerCall(MemberApi.getInstance().getRegisterUrl(), params);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                LogUtil.d("registService", "registService,onResponse:" + response.toString());
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        if (!response.body().toString().equals("")) {
                            // Stores the registration reply under "login", the same key
                            // forgetPassword writes, so whichever reply arrives later wins.
                            cache.put("login", response.body().toString());
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtil.d("registService", "registService,onResponse:" + t.getMessage());
                if (callback != null) {
                    callback.onFail("");
                }
            }
        });
    }


    /**
     * 获取Json数据
     *
     * @param url
     * @param callback
     */
    public void fetchJson(String url, final RequestCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        // Delegates to RequestManager's GET helper; the anonymous callback turns its Object
        // results into strings before they reach the caller.
        com.telnora.activity.core.network.api2.RequestManager.getInstance().getRequest(url, new RequestCallback() {

            @Override
            public void onFail(Object o) {
                // The cast requires RequestManager to report failures as a String or null; any
                // other type throws ClassCastException.
                deliverFailure((String)  o);
            }

            @Override
            public void onSuccess(Object o) {
                deliverSuccess((String) o);
            }

            // Left empty because onStart has already been sent to the outer callback above.
            @Override
            public void onStart() {

            }

            // 空结果按失败处理
            public void deliverSuccess(String requestResult) {

                if (!StringUtils.isEmpty(requestResult)) {
                    if (callback != null) {
                        callback.onSuccess(requestResult);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("");
                    }
                }
            }
            // Passes the failure text through unchanged, unlike most of the Retrofit-based methods
            // here, which send an empty message.
            public void deliverFailure(String requestResult) {

                if (callback != null) {
                    callback.onFail(requestResult);
                }
            }
        });
    }

    /**
     * 忘记密码、找回密码
     *
     * @param params
     * @param callback
     */
    public void forgetPassword(HashMap<String, String> params, final RequestCallback callback) {

        if (callback != null) {
            callback.onStart();
        }

        // Params go in the form body; the endpoint URL carries no query of its own.
        Call call = MemberApi.getInstance().forgetPasswordCall(MemberApi.getInstance().getForgetPasswordUrl(), params);

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        if (!response.body().toString().equals("")) {
                            // Overwrites the "login" cache entry with the reset reply, replacing
                            // any value regist stored there.
                            cache.put("login", response.body().toString());
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

                if (callback != null) {
                    callback.onFail("");
                }
            }
        });
    }


    /**
     * 获取短信验证码
     * @param params
     * @param callback
     */
    public void sendSmsCode(HashMap<String, String> params, final RequestCallback callback) {

        if (callback != null) {
            callback.onStart();
        }
        // Same request and response handling as forgetPassword, except that the reply is not
        // cached.
        Call call = MemberApi.getInstance().getSmsCodeCall(MemberApi.getInstance().getSmsCodeUrl(), params);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        if (!response.body().toString().equals("")) {
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

                if (callback != null) {
                    callback.onFail("");
                }
            }
        });

    }


    /**
     * 获取语音短信验证码
     * @param params
     * @param callback
     */
    public void sendVoiceCode(HashMap<String, String> params, final RequestCallback callback) {

        if (callback != null) {
            callback.onStart();
        }

        // The voice endpoint is called with GET, so unlike the other member requests its
        // parameters travel in the query string rather than a form body.
        String url = MemberApi.getInstance().getVoiceUrl();
        // Values are URL-encoded and appended in the fixed order phone, code, sid, sign, and a missing
        // key becomes the text "null". With phone "123" and code "9" the query starts
        // "phone=123&code=9".
        String request = url + "phone="+encodeParam(params.get("phone"))+"&code="+encodeParam(params.get("code"))+
                "&sid="+encodeParam(params.get("sid"))+"&sign="+encodeParam(params.get("sign"));
        // 只记录基础地址，不记录验证码和签名
        LogUtil.i("===============url===", url);
        // getVoiceCall replaces the shared ApiService and issues a GET on the fully built URL.
        Call call = MemberApi.getInstance().getVoiceCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        if (!response.body().toString().equals("")) {
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

                if (callback != null) {
                    callback.onFail("");
                }
            }
        });

    }
}
