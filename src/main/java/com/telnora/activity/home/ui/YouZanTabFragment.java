/*
 * Shows the Youzan mall page inside a fragment and connects the web view's login, image-picker and
 * share events to the app. initViews hides the toolbar row, registers callbacks through
 * setupYouzan, and then loads the mall URL from resources. When the page raises an auth event, the
 * handler does one of three things. It logs the app account into the mall, opens the login screen
 * with request code 17, or fetches a token without a user, and a reply it accepts is synced into
 * the web view. onActivityResult sends code 17 to a fresh auth handler plus a reload, and picker
 * results to the web view.
 */
package com.telnora.activity.home.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.igexin.sdk.PushManager;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.hybrid.YouzanHybrid;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.BaseFragment;
import com.telnora.activity.bean.YouZanBean;
import com.telnora.activity.home.presenter.LoginPresenter;
import com.telnora.activity.home.view.LoginView;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.ToastUtils;

/**
 * 有赞首页
 */

public class YouZanTabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Filled in by the generated view binder from R.id.toorbar_back_lay. initViews hides it.
     */
    @Bind(R.id.toorbar_back_lay)
    RelativeLayout mToolbarlay;
    /**
     * readArguments replaces this with the saved "url" entry. initViews loads the mall URL from
     * resources instead.
     */
    public String webUrl = "url";
    /**
     * Hybrid web view bound from R.id.view. Every load, reload, token sync and event subscription
     * in this class goes through it.
     */
    @Bind(R.id.view)
    YouzanHybrid mView;

    /**
     * Uses the same layout resource as YouZanWebViewActivity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_youzan_webview3;
    }

    /**
     * The loading and lifecycle hooks from the base class are left empty, and all setup happens in
     * initViews.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void initViews() {
        mToolbarlay.setVisibility(View.GONE);
        // The callbacks are subscribed before the first loadUrl, so they are in place when the
        // mall page starts loading.
        setupYouzan();
        String mallUrl = getResources().getString(R.string.youZanMallUrl);
        mView.loadUrl(mallUrl);
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        webUrl = savedInstanceState.getString("url");

    }

    @Override
    public void onRefresh() {
        // Reloads whatever page the web view currently shows, which is not necessarily the mall
        // start URL.
        mView.reload();
    }

    /**
     * Registers the auth, chooser and share callbacks on mView. It runs from initViews, and again
     * from the code-17 auth handler in onActivityResult when the app holds no login.
     */
    private void setupYouzan() {
        // 开启调试模式
        YouzanSDK.isDebug(true);

        /**
         * 如需要登录，请在此添加同步登录回调
         * */
        mView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean isLogin) {
                // readApp.isLogins picks the branch. When the app already holds a login, the
                // stored account is logged into the mall, and the SDK's isLogin flag is only
                // written to the log.
                if (readApp.isLogins) {
                    LogUtil.log("======setupYouzan=====subscribe=", "=========readApp.isLogins====" + isLogin);
                    // In this branch the presenter's reply is handled in onLoginFail. If the
                    // message equals "登录成功", a YouzanToken is built from the access token and
                    // cookie key and value and synced into the page. If the reply parses to null
                    // or carries another message, a failure toast is shown. A null reply string
                    // does nothing.
                    LoginView callback = new LoginView() {
                        @Override
                        public void onLoginSuccess(String resultStr) {
                        }

                        @Override
                        public void onLoginFail(String resultStr) {
                            if (resultStr != null) {
                                YouZanBean mb = new YouZanBean();

                                mb = YouZanBean.objectFromData(resultStr);
                                if (mb != null && mb.getMsg().equals("登录成功")) {
                                    YouzanToken token = new YouzanToken();
                                    token.setAccessToken(mb.getData().getAccess_token());
                                    token.setCookieValue(mb.getData().getCookie_value());
                                    token.setCookieKey(mb.getData().getCookie_key());
                                    mView.sync(token);
                                } else {
                                    ToastUtils.showToast(context, "有赞商城登录失败");
                                }
                            }
                        }

                    };

                    Account account = getAccountInfo();
                    LoginPresenter mLoginPresenter = new LoginPresenter(context, this, callback);
                    // Without stored account info no request is sent, so this branch gives the
                    // page no token.
                    if (account != null) {
                        // The arguments, in order, are the client id and secret from resources,
                        // uid, nickname, sex, mobile, avatar URL, an empty string and the push
                        // client id. Each + "" turns its value into text, so a null reference goes
                        // out as "null".
                        mLoginPresenter.login(getResources().getString(R.string.youzanClientId), getResources().getString(R.string.youzanClientSecret), account.getUid() + "", "" + account.getNickName(), account.getSex(), account.getMobile() + "", account.getFaceUrl() + "", "", PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()) + "");
                    }
                } else {
                    // With no app login, isLogin true opens the login screen with request code 17
                    // and both Youzan flags set. Its result arrives in onActivityResult.
                    if (isLogin) {
                        LogUtil.log("======setupYouzan=====subscribe=", "=========else if====" + isLogin);

                        Intent mi = new Intent(context, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isYouzanLogin", true);
                        bundle.putBoolean("isYouzanFrom", true);
                        mi.putExtras(bundle);
                        startActivityForResult(mi, 17);
                        ToastUtils.showToast(context, context.getResources().getString(R.string.please_login));

                    } else {
                        LogUtil.log("======setupYouzan=====subscribe=", "=========else====" + isLogin);

                        // With isLogin false, a token without a user is requested through
                        // initToken. Only a parsed reply whose message is exactly "success" is
                        // synced, and other replies and failures change nothing.
                        LoginView callback = new LoginView() {
                            @Override
                            public void onLoginSuccess(String resultStr) {
                                if (resultStr != null) {
                                    YouZanBean mb = new YouZanBean();

                                    mb = YouZanBean.objectFromData(resultStr);
                                    if (mb != null) {
                                        if (mb.getMsg().equals("success")) {
                                            YouzanToken token = new YouzanToken();
                                            token.setAccessToken(mb.getData().getAccess_token());
                                            token.setCookieValue(mb.getData().getCookie_value());
                                            token.setCookieKey(mb.getData().getCookie_key());
                                            mView.sync(token);
                                        }

                                    }
                                }
                            }

                            @Override
                            public void onLoginFail(String resultStr) {
                            }
                        };

                        LoginPresenter mLoginPresenter = new LoginPresenter(context, this, callback);
                        mLoginPresenter.initToken(getResources().getString(R.string.youzanClientId), getResources().getString(R.string.youzanClientSecret));
                    }
                }
            }
        });

        /**
         * 如需选择图片，可在此添加回调（建议使用SDK提供的AbsChooserEvent）
         * */
        mView.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent sourceIntent, int requestCode) throws ActivityNotFoundException {
                // The SDK supplies both the picker intent and its request code. The result comes
                // back through onActivityResult.
                startActivityForResult(sourceIntent, requestCode);
            }
        });

        /**
         * 如需使用分享功能，可在此处添加分享回调
         * */
        mView.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel sharedData) {
                // The description and link are joined with no separator, so "Green tea" and "/g/1"
                // give "Green tea/g/1". The title becomes the subject of a plain-text ACTION_SEND.
                String shareContent = sharedData.getDesc() + sharedData.getLink();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, shareContent);
                intent.putExtra(Intent.EXTRA_SUBJECT, sharedData.getTitle());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("text/plain");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any code other than 17 is a chooser result and goes to the web view, with no file when
        // cancelled. Code 17 takes the else branch.
        if (requestCode != 17) {
            mView.receiveFile(requestCode, data);
        } else {
            // Subscribes a fresh auth handler and then reloads the page. When readApp.isLogins is
            // set, the handler repeats the account login with the same reply handling as
            // setupYouzan.
            mView.subscribe(new AbsAuthEvent() {
                @Override
                public void call(Context context, boolean isLogin) {
                    if (readApp.isLogins) {
                        LogUtil.log("======onActivityResult=====subscribe=", "=========readApp.isLogins====" + isLogin);
                        LoginView callback = new LoginView() {
                            @Override
                            public void onLoginSuccess(String resultStr) {
                            }

                            @Override
                            public void onLoginFail(String resultStr) {
                                if (resultStr != null) {
                                    YouZanBean mb = new YouZanBean();

                                    mb = YouZanBean.objectFromData(resultStr);
                                    if (mb != null && mb.getMsg().equals("登录成功")) {
                                        YouzanToken token = new YouzanToken();
                                        token.setAccessToken(mb.getData().getAccess_token());
                                        token.setCookieValue(mb.getData().getCookie_value());
                                        token.setCookieKey(mb.getData().getCookie_key());
                                        mView.sync(token);
                                    } else {
                                        ToastUtils.showToast(context, "有赞商城登录失败");
                                    }
                                }
                            }

                        };

                        Account account = getAccountInfo();
                        LoginPresenter mLoginPresenter = new LoginPresenter(context, this, callback);
                        if (account != null) {
                            mLoginPresenter.login(getResources().getString(R.string.youzanClientId), getResources().getString(R.string.youzanClientSecret), account.getUid() + "", "" + account.getNickName(), account.getSex(), account.getMobile() + "", account.getFaceUrl() + "", "", PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()) + "");
                        }
                    } else {
                        // With still no app login, the page steps back one page if it asks for a
                        // user. setupYouzan then registers the full set of auth, chooser and share
                        // callbacks again.
                        LogUtil.log("=======onActivityResult=====", "========else=====" + isLogin);
                        if (isLogin) {
                            mView.pageGoBack();
                        }
                        setupYouzan();
                    }
                }
            });
            // The reload runs right after the subscription, whichever result code the login screen
            // returned.
            mView.reload();
        }
    }

}
