/*
 * Builds the endpoint URLs and Retrofit Call objects for member operations: login, third-party
 * login, registration, password reset, SMS and voice codes, profile edits and a user's comments.
 * Methods come in pairs, a URL getter and a Call factory, and callers pass the getter's result
 * into the matching factory. Each factory first replaces the shared static ApiService with a fresh
 * one from ApiClient. It then either issues a GET through getString or posts the map as a
 * form-encoded body, and returns the Call unstarted.
 */
package com.telnora.activity.memberCenter.api;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.network.api2.ApiClient;
import com.telnora.activity.core.network.api.ApiService;
import com.telnora.activity.util.LogUtil;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 类名：MemberApi
 * 功能：会员操作相关接口
 */
public class MemberApi {
    private final static String tag = MemberApi.class.getSimpleName();
    private static String baseUrl = "https://h5.reader-service.example/api/";
    private static volatile MemberApi instance;
    /**
     * Shared across all calls; getInstance sets it first and every Call factory overwrites it
     * before use.
     */
    private  static ApiService api;
    private MemberApi() {

    }
    /**
     * Only the first caller to find a null instance inside the lock creates the singleton and the
     * initial ApiService; later calls return the existing object without locking.
     */
    public static MemberApi getInstance() {
        if (instance == null) {
            synchronized (MemberApi.class) {
                if (instance == null) {
                    instance = new MemberApi();
                    //创建一个接口的实例
                    api = ApiClient.createApi(ApiService.class);
                }
            }
        }
        return instance;
    }


    /**
     * 获取我的评论
     */
    public Call getCall(String url) {
        api = ApiClient.createApi(ApiService.class);
        return api.getString(url);
    }

    public String getMyCommentUrl(String userId,int rowNumber) {
        // The sid string resource is inserted verbatim right after "?", and userId is not
        // URL-encoded. For userId "42" and rowNumber 10 the URL ends in "getMyComment?" + sid +
        // "&userID=42&rowNumber=10".
        String url = baseUrl+"getMyComment?" + ReaderApplication.getInstace().getResources().getString(R.string.sid) + "&userID="+userId+"&rowNumber="+rowNumber;
        LogUtil.d(tag, tag + "-loadingData-"+url);
        return url;
    }


    // 用户注册
    public Call registerCall(String url, HashMap<String, String> params) {
        api = ApiClient.createApi(ApiService.class);
        return api.postFormEncoded(url, params);
    }
    public String getRegisterUrl(){
        return baseUrl + "registerEx?";
    }


   // 激活邀请
    public  String getActivateInviteUrl(){
        return "https://h5.reader-service.example/api/activateInviteEx?";
    }


    //语音验证码
    public Call getVoiceCall(String url){
        // Issues a plain GET, so the caller must already have appended every query parameter to
        // the URL.
        api = ApiClient.createApi(ApiService.class);
        return api.getString(url);
    }

    /**
     * Uses a different host from baseUrl; the trailing "?" expects the caller to append the query
     * string.
     */
    public String getVoiceUrl(){
        return "https://h5cms.reader-service.example/voiceservice/callbytts?";
    }



    public String getLoginUrl(){
        return "https://h5.reader-service.example/api/loginEx?";
    }

    public Call loginCall(String url, HashMap params) {
        api = ApiClient.createApi(ApiService.class);
        return api.postFormEncoded(url,params);
    }


    public String getLoginByOtherUrl(){
        return "https://h5.reader-service.example/api/loginByOtherEx?";
    }

    public Call loginByOtherCall(String url, HashMap params) {
        api = ApiClient.createApi(ApiService.class);
        return api.postFormEncoded(url,params);
    }


    public String getModifyUserInfoUrl(){
        return "https://h5.reader-service.example/api/modifyUserInfo?";
    }

    public Call modifyUserInfoCall(String url, HashMap params) {
        api = ApiClient.createApi(ApiService.class);
        return api.postFormEncoded(url,params);
    }


    // 忘记密码
    public Call forgetPasswordCall(String url, HashMap<String, String> params) {
        api = ApiClient.createApi(ApiService.class);
        return api.postFormEncoded(url, params);
    }
    public String getForgetPasswordUrl(){
        return baseUrl + "forgetPassword?";
    }


    // 发送短信验证码
    public Call getSmsCodeCall(String url, HashMap<String, String> params) {
        api = ApiClient.createApi(ApiService.class);
        return api.postFormEncoded(url, params);
    }
    public String getSmsCodeUrl(){
        return baseUrl + "getSMSCode?";
    }

}
