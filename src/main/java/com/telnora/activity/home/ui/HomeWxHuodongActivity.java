/*
 * Hosts the web page named by a passed-in entry in a WebView and links it with WeChat and the app
 * server. initArguments reads the entry, and initView attaches the WebView, creates the presenter
 * and registers with EventBus. initData registers the app with WeChat, installs the clients and
 * loads the entry's url with uid and device id added. The page drives the activity through
 * intercepted urls: checkuserlogin leads to the login screen or a user-info push, and a later
 * branch sends a WeChat subscribe request. The reply comes back as a sticky StringQuad event;
 * postSubscribeInfo turns it into a signed parameter map for the presenter, and sendWxSubMsgResult
 * reports the server's answer to the page.
 */
package com.telnora.activity.home.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.WebViewBaseActivity;
import com.telnora.activity.common.AppConfig;
import com.telnora.activity.common.BaseWebChromeClient;
import com.telnora.activity.common.BaseWebViewClient;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.home.model.HomeWxResponse;
import com.telnora.activity.home.presenter.HomeWxPresenter;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.home.view.WxSubscribeView;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.util.AppUtils;
import com.telnora.activity.util.JsonUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;

import java.net.URLEncoder;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeWxHuodongActivity extends WebViewBaseActivity implements WxSubscribeView {
    /**
     * openId, templateId and sceneId are filled from the WeChat reply event in getWxSubmsg and
     * then sent to the server by postSubscribeInfo. They are null before any reply arrives.
     */
    private String openId;
    //订阅消息id
    private String templateId;
    //来源
    private String sceneId;
    @Bind(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    //页面加载
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    //异常页面
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.fl_web_view)
    FrameLayout flWebView;
    private HomeWxPresenter presenter;
    /**
     * The entry is passed in under wx_activity_key. When it is null or has no url, initData loads
     * nothing and getTitleText falls back to an empty title.
     */
    private HomeWxResponse.WxListEntity wxActivity;
    // NOTE: 当前微信订阅消息id
    private String wxMsgId;
    private Account account;
    /**
     * Neither flag is reset anywhere here. Once pageFinished is true, every later finish hides the
     * error layout. If loadFailed is set before the first finish, every later finish shows the
     * error layout instead.
     */
    private boolean pageFinished = false;
    private boolean loadFailed = false;
    // NOTE: 登录返回后需要通知 H5 刷新，此处声明是否 pending
    private boolean pendingLoginRedirect = false;
    // NOTE: 订阅后, H5 在此视图获取焦点时更新内容
    private boolean awaitingSubscribe = false;
    /**
     * Created by initWxApi, which initData calls; requestSubscribe sends the subscribe request
     * through it.
     */
    private IWXAPI wxApi;

    @OnClick(R.id.img_left_navagation_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_navagation_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 往微信注册应用
     */
    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this,
            getResources().getString(R.string.wxAppID), true);
        wxApi.registerApp(getResources().getString(R.string.wxAppID));
    }

    @Override
    protected void initView() {
        super.initView();
        setSwipeBackEnable(false);
        // The WebView is attached here, but its clients are set and its url is loaded only in
        // initData.
        flWebView.addView(webView);
        presenter = new HomeWxPresenter(this, this);

        // getWxSubmsg is a sticky subscriber, so a reply event posted before this registration is
        // still delivered right after it. onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        initWxApi();
        webView.setWebViewClient(new WxWebViewClient());
        webView.setWebChromeClient(new WxProgressChromeClient());
        LogUtil.d(logTag, logTag + ",WxMsgUrl:" + JsonUtil.toJson(wxActivity));
        if (wxActivity != null && !StringUtils.isEmpty(wxActivity.getWxMsgUrl())) {
            String wxMsgUrl = wxActivity.getWxMsgUrl();
            account = getAccountInfo();
            //个推客户端ID
            String deviceId = PushManager.getInstance().getClientid(this);
            if (account != null) {
                // Parameters are appended with an ampersand, so the url is expected to carry a
                // query already. For example, a url ending in ?id=7 with uid 123 becomes
                // ?id=7&uid=123&deviceid= followed by the client id. String concatenation turns a
                // null client id into the text null.
                wxMsgUrl += "&uid=" + account.getUid();
            } else {
                // NOTE: 如果没登录, 则传 0
                wxMsgUrl += "&uid=0";
            }
            wxMsgUrl = wxMsgUrl + "&deviceid=" + deviceId;
            webView.getSettings().setAppCacheEnabled(false);
            webView.loadUrl(wxMsgUrl);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_huodong;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        wxActivity = (HomeWxResponse.WxListEntity) bundle.getSerializable("wx_activity_key");
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return wxActivity != null && !StringUtils.isEmpty(wxActivity.getWxMsgPageTitle()) ? wxActivity.getWxMsgPageTitle() : "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // NOTE: 登录返回后通知 H5
        if (pendingLoginRedirect) {
            // notifyUserInfoToH5 posts only if an account exists now, so a cancelled login sends
            // nothing; the flag is cleared here either way.
            notifyUserInfoToH5();
            pendingLoginRedirect = false;
        }

        webView.onResume();
        // getWxSubmsg clears awaitingSubscribe when a reply event is handled. So this
        // unknown-result notice goes out only when a request was sent and no reply was processed
        // before this resume.
        if(!AppConfig.getInstance().subscribing && awaitingSubscribe){
            /** NOTE: 告诉 H5 订阅结果未知, H5 自行判断 */
            notifyH5SubscribeResult(2);
            awaitingSubscribe = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // NOTE: 注销 EventBus
        EventBus.getDefault().unregister(this);
        if (flWebView != null) {
            // The WebView is detached from its frame before it is destroyed below.
            flWebView.removeAllViews();
            flWebView.destroyDrawingCache();
        }
        webView.destroyDrawingCache();
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        System.gc();
    }

    //订阅通知
    private void requestSubscribe() {
        // The flag is raised before sending, so even if building or sending the request throws,
        // the next onResume can still report result 2 to the page.
        awaitingSubscribe = true;
        try {
            SubscribeMessage.Req req = new SubscribeMessage.Req();
            // Math.random() returns a value in [0, 1), so the cast gives a scene from 0 to 9999;
            // for example, 0.12345 becomes 1234.
            req.scene = (int)(Math.random() * 10000);
            req.templateID = getResources().getString(R.string.wxAppTemplateID);
            req.reserved = URLEncoder.encode(StringUtils.randomString(5), "UTF-8");
            // The send result is only logged, and any exception in this block is swallowed, so the
            // page learns the outcome later from the reply event or from onResume.
            boolean result = wxApi.sendReq(req);
            LogUtil.d(logTag, logTag + ",pullWXAuth-result:" + result);
        } catch (Exception e) {
        }
    }

    // 订阅结果
    @Override
    public void sendWxSubMsgResult(String data) {
        try {
            // A success field of true notifies the page with 1. A missing or false field takes the
            // else branch, because optBoolean returns false then, toasts the server's msg and
            // sends 0. A reply that is not valid JSON ends in the empty catch, and the page gets
            // no notice.
            JSONObject jsonObject = new JSONObject(data);
            LogUtil.d(logTag, logTag + ",onSuccess-result:" + jsonObject.toString());
            if (jsonObject.optBoolean("success")) {
                ToastUtils.showToast(context, "");
                // NOTE: 订阅成功, 通知 H5 刷新
                notifyH5SubscribeResult(1);
            } else {
                ToastUtils.showToast(context, jsonObject.optString("msg"));
                notifyH5SubscribeResult(0);
            }
        } catch (Exception e) {
        }
    }

    //提交服务器订阅后信息
    private void postSubscribeInfo() {
        HashMap<String, String> params = new HashMap<>();
        // uid stays empty when no one is logged in; it is used both as a parameter and inside the
        // signed string.
        String uid = "";
        Account account = getAccountInfo();
        if (account != null) {
            uid = String.valueOf(account.getUid());
        }
        // If any step in this block throws, the message is logged and the map is still sent below
        // with whatever entries were put before the failure.
        try {
            params.put("" ,getResources().getString(R.string.post_sid));
            params.put("uid", uid);
            params.put("", String.valueOf(wxActivity.getWxMsgID()));
            params.put("openid", openId);
            params.put("template_id", templateId);
            params.put("scene", sceneId);

            params.put("wx_appid", getResources().getString(R.string.wxAppID));
            params.put("wx_appsecret", getResources().getString(R.string.wxAppSecret));
            // deviceid is sent only when the push client id is non-empty.
            if (!StringUtils.isEmpty(PushManager.getInstance().getClientid(this))) {
                params.put("deviceid", PushManager.getInstance().getClientid(this));
            }
            // 拼接参数字符串
            StringBuilder builder = new StringBuilder();
            // The sign input is the post_sid resource, the uid and the message id joined in that
            // order. It is reordered by AppUtils.sortCharacters before SignUtil.sign; for uid 12
            // and message id 5, the joined text ends in 125 before sorting.
            builder.append(getResources().getString(R.string.post_sid)).append(uid).append(String.valueOf(wxActivity.getWxMsgID()));
            params.put("sign", SignUtil.sign("", AppUtils.sortCharacters(builder.toString())));
        } catch (Exception e) {
            LogUtil.d(logTag, logTag + e.getMessage());
        }
        presenter.sendSubMsg(params);
    }

    //接收回调
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getWxSubmsg(EventMessages.StringQuad uid) {
        // Maps the quad's first to fourth items to openId, templateId, wxMsgId and sceneId, and
        // clears awaitingSubscribe so onResume will not report an unknown result. It then posts
        // the subscription and removes the sticky event so it is not delivered again on a later
        // registration.
        if (uid != null) {
            awaitingSubscribe = false;
            openId = uid.first;
            templateId = uid.second;
            wxMsgId = uid.third;
            sceneId = uid.fourth;
            //提交订阅
            postSubscribeInfo();
            // NOTE: 移除已处理的粘性事件
            EventBus.getDefault().removeStickyEvent(uid);
        }
    }

    private class WxProgressChromeClient extends BaseWebChromeClient {

        private WxProgressChromeClient() {
            super(HomeWxHuodongActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The loading indicator hides only at exactly 100 and reappears for any lower value.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    private class WxWebViewClient extends BaseWebViewClient {

        private WxWebViewClient() {
            // The base client gets the application context rather than this activity.
            super(ReaderApplication.getInstace().getApplicationContext());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            LogUtil.d(logTag, logTag + ",url:" + url);
            //下载边阅
            if (!StringUtils.isEmpty(url) && AppUtils.isSupportedFileType(AppUtils.getFileExtension(url))) {
                // A url whose extension AppUtils reports as supported is opened by an external
                // app. This branch does not return, so the checks below still run on the same url,
                // and an http or https file link is also loaded in the WebView.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Http and https links are loaded in this WebView. The true returned below keeps the
            // WebView from loading any url on its own.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                webView.loadUrl(url);
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                webView.loadUrl(url);
            } else if (url.toLowerCase().contains("checkuserlogin")) {
                // NOTE: 判断是否登录
                Account account = getAccountInfo();
                if (account == null) {
                    // Set before the login screen opens so onResume posts user info on return;
                    // NewLoginActivity gets isdetail set to true.
                    pendingLoginRedirect = true;
                    // 跳转到登录
                    Intent intent = new Intent();
                    intent.setClass(HomeWxHuodongActivity.this, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ToastUtils.showToast(context, context.getResources().getString(R.string.please_login));
                } else {
                    // notifyUserInfoToH5 clears this flag again inside its runnable, since an
                    // account exists on this branch.
                    pendingLoginRedirect = true;
                    // 通知
                    notifyUserInfoToH5();
                }
            } else if (url.toLowerCase().contains("")) {
                // NOTE: 请求订阅
                requestSubscribe();
            }

            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error layout shows for any error code, but only host lookup, timeout and connect
            // errors set loadFailed. That flag keeps the layout up at each later onPageFinished if
            // no page has finished cleanly yet.
            showError(true);
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT || errorCode == ERROR_CONNECT) {
                loadFailed = true;
            }
            LogUtil.e("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // pageFinished latches true at the first finish that comes before any connection
            // failure.
            if (!pageFinished && !loadFailed) {
                pageFinished = true;
            }
            if (pageFinished) {
                showError(false);
            } else {
                showError(true);
            }
            if(webView.canGoBack()) {
            }
        }
    }

    public void showError(boolean show) {
        // Exactly one of the error layout and the WebView frame is visible after each call.
        if (show) {
            layoutError.setVisibility(View.VISIBLE);
            flWebView.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * NOTE: 用户信息回显到 H5
     */
    private void notifyUserInfoToH5() {
        final Account account = getAccountInfo();
        // Nothing is sent when no one is logged in; the work runs on the UI thread because it
        // touches the WebView.
        if (account != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // NOTE: 修改标志, 表支刷新过用户信息
                    pendingLoginRedirect = false;
                    // User info goes only to a page that isPageOnHostOf matches against the
                    // entry's url. The saved password defaults to 0 when none is stored.
                    if (wxActivity == null || !isPageOnHostOf(wxActivity.getWxMsgUrl())) {
                        return;
                    }
                    // NOTE: 从缓存中获取保存的密码
                    SharedPreferences spf = getSharedPreferences("user_info", Context.MODE_PRIVATE);
                    String password = spf.getString("password", "0");
                    String postUrl = ""
                            + Account.getPostUserInfo(account, password) + "')";
                    LogUtil.d(logTag, logTag + ",postUserInfo");
                    webView.loadUrl(postUrl);
                }
            });
        }
    }

    /**
     * NOTE: 通知 H5 刷新用户订阅
     */
    private void notifyH5SubscribeResult(final int result) {
        // Only logged-in users get a notice. result is 1 after server success, 0 after failure,
        // and 2 from onResume when the outcome is unknown; the runnable also clears
        // pendingLoginRedirect.
        if (getAccountInfo() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // NOTE: result 0 为失败, 1 为成功, 2 为不知道结果
                    pendingLoginRedirect = false;
                    String postUrl = ""
                            + result + "')";
                    LogUtil.d(logTag, logTag + ",wxNotifyH5:" + postUrl);
                    webView.loadUrl(postUrl);
                }
            });
        }
    }
}
