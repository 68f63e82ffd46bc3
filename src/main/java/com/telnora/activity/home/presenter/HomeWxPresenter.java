/*
 * Presenter for WeChat official-account subscription messages and the activity list; it sends
 * requests through RequestManager and passes each result to the view it was built with. Each
 * constructor sets only one view, so sendSubMsg needs the WxSubscribeView constructor and
 * loadWxActivity needs the WxActivityView one. init does nothing. Both URLs remove "api/" from the
 * API base and add a wxSubMsg path.
 */
package com.telnora.activity.home.presenter;

import android.content.Context;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.model.HomeWxResponse;
import com.telnora.activity.home.view.WxActivityView;
import com.telnora.activity.home.view.WxSubscribeView;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.HashMap;

/**
 * 微信公众号订阅消息和活动列表对应的表现层
 */
public class HomeWxPresenter implements Presenter {
    private Context context;
    private WxSubscribeView subMsgView;
    private WxActivityView activityView;

    public HomeWxPresenter(Context context, WxActivityView view) {
        this.context = context;
        this.activityView = view;
    }

    public HomeWxPresenter(Context context, WxSubscribeView view) {
        this.context = context;
        this.subMsgView = view;
    }

    @Override
    public void init() {
    }

    /**
     * Sends params in a PUT request; success and failure both pass their string to
     * sendWxSubMsgResult, so the view receives them through the same method and can only tell them
     * apart by content.
     */
    public void sendSubMsg(HashMap<String, String> params) {
        RequestManager.getInstance().putWithParams(sendSubMsgUrl(), params, new RequestCallback() {
            @Override
            public void onFailure(Object o) {
                handleFailure((String) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            @Override
            public void onStart() {
            }

            public void handleSuccess(String result) {
                subMsgView.sendWxSubMsgResult(result);
            }

            public void handleFailure(String error) {
                subMsgView.sendWxSubMsgResult(error);
            }
        });
    }

    public void loadWxActivity() {
        RequestManager.getInstance().getRequest(wxMsgListUrl(), new RequestCallback() {
            @Override
            public void onFailure(Object o) {
                handleFailure((String) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            @Override
            public void onStart() {
            }

            public void handleSuccess(String result) {
                // On success the body is parsed into HomeWxResponse; on failure the view receives
                // null instead.
                HomeWxResponse response = HomeWxResponse.objectFromData(result);
                activityView.getWxActivityData(response);
            }

            public void handleFailure(String error) {
                activityView.getWxActivityData(null);
            }
        });
    }

    /**
     * 发送微信公众号订阅通知url
     */
    private String sendSubMsgUrl() {
        // There is no query string here; putWithParams carries the parameters.
        return "https://h5.portal.example/api/".replace("api/", "") + "wxSubMsg/sendWxSubMsg?";
    }

    /**
     * 获取微信公众号订阅通知列表url
     */
    private String wxMsgListUrl() {
        // Appends sid taken from the post_sid string resource, while BaoliaoPresenter's URLs use
        // the sid resource.
        String prefix = "https://h5.portal.example/api/".replace("api/", "") + "wxSubMsg/getWXMsgList?";
        StringBuffer sb = new StringBuffer();
        sb.append(prefix).append("sid=")
                .append(ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        return sb.toString();
    }

}
