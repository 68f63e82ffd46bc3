/*
 * Fragment form of the mall page. It takes its URL from the "url" argument, binds the browser
 * supplied by WebViewFragment along with the swipe layout, registers the browser events and then
 * loads the page. In the auth handler, readApp.isLogins, the stored account and the SDK's
 * needLogin flag choose between an account login, a token fetched without an account, and the
 * login screen under request code 17. Any returned token reply is parsed into a YouZanBean and
 * synced into the browser. Results for request 17 subscribe a new auth handler and reload, and
 * every other request code goes to the browser as a file-picker result.
 */
package com.telnora.activity.home.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.bean.YouZanBean;
import com.telnora.activity.home.presenter.LoginPresenter;
import com.telnora.activity.home.view.LoginView;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;

/**
 * 有赞商城fragment
 */
public class YouZanTabBasicFragment extends WebViewFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * bindSwipeRefresh sets this from getBrowser(), so it is null until onViewCreated has run.
     */
    public YouzanBrowser browser;
    /** 下拉刷新布局*/
    private SwipeRefreshLayout swipeRefresh;
    /**
     * readArguments replaces this with the "url" argument, which is null if that key is absent.
     * onViewCreated loads whatever the field holds at that point.
     */
    public String url = "url";//有赞商城的url

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run first because it sets browser and swipeRefresh, which setupYouzan and
        // loadUrl both use.
        bindSwipeRefresh(view);
        // 设置有赞Event回调
        setupYouzan();
        // Here the handlers are subscribed before the page starts loading.
        browser.loadUrl(url);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onSetupViews() {

    }

    @Override
    protected void onReleaseResources() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youzan;
    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected void readArguments(Bundle args) {
        // The value is taken as it comes, with no check for null or empty text.
        url = args.getString("url");
    }

    /** 绑定刷新监听和loading颜色*/
    private void bindSwipeRefresh(View view) {
        // The browser comes from the base class's getBrowser, not from view.findViewById like the
        // swipe layout.
        browser = getBrowser();
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(Color.BLUE, Color.RED);
        // Pulling stays off until the AbsStateEvent handler turns it on.
        swipeRefresh.setEnabled(false);
    }

    /** 注册有赞事件回调*/
    private void setupYouzan() {
        /** 有赞授权事件，同步登录token*/
        browser.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                // If readApp.isLogins is set, the stored account is logged in. Otherwise needLogin
                // chooses between the login screen and initToken.
                if (readApp.isLogins) {
                    LogUtil.log("======setupYouzan=====subscribe=", "=========readApp.isLogins====" + needLogin);
                    LoginView loginView = new LoginView() {
                        @Override
                        public void onLoginSuccess(String msg) {

                        }

                        @Override
                        public void onLoginFail(String msg) {
                            // The login reply arrives in onLoginFail. Only a parsed message equal
                            // to "登录成功" syncs the token and cookie into the browser. A null parse
                            // or any other message shows a toast through the event's context, and
                            // a null msg does nothing.
                            if (msg != null) {
                                YouZanBean youZanBean = new YouZanBean();
                                youZanBean = youZanBean.objectFromData(msg);
                                if (youZanBean != null && youZanBean.getMsg().equals("登录成功")) {
                                    YouzanToken youzanToken = new YouzanToken();
                                    youzanToken.setAccessToken(youZanBean.getData().getAccess_token());
                                    youzanToken.setCookieValue(youZanBean.getData().getCookie_value());
                                    youzanToken.setCookieKey(youZanBean.getData().getCookie_key());
                                    browser.sync(youzanToken);
                                } else {
                                    ToastUtils.showToast(context, "有赞商城登录失败");
                                }
                            }
                        }
                    };
                    // If getAccount returns null, no request is sent and the page gets no token
                    // from this event.
                    Account account = getAccount();
                    LoginPresenter presenter = new LoginPresenter(context, this, loginView);
                    if (account != null) {
                        // A null nickname, mobile or avatar is sent as empty text. The eighth
                        // argument is always empty.
                        presenter.login(getResources().getString(R.string.youzanClientId),
                                getResources().getString(R.string.youzanClientSecret),
                                "" + account.getUid(), StringUtils.orEmpty(account.getNickName()),
                                account.getSex(), StringUtils.orEmpty(account.getMobile()),
                                StringUtils.orEmpty(account.getFaceUrl()), "", "" + PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()));
                    }
                } else {
                    // The login screen is opened under code 17 with both Youzan flags set. The
                    // toast is shown after the activity has been started.
                    if (needLogin) {
                        LogUtil.log("======setupYouzan=====subscribe=", "=========else if====" + needLogin);
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isYouzanLogin", true);
                        bundle.putBoolean("isYouzanFrom", true);//有赞登录
                        intent.putExtras(bundle);
                        // Request code 17 is what onActivityResult uses to tell a login return
                        // apart from a file-picker return.
                        startActivityForResult(intent, 17);
                        ToastUtils.showToast(context, context.getResources().getString(R.string.please_login));
                    } else {
                        LogUtil.log("======setupYouzan=====subscribe=", "=========else====" + needLogin);
                        // No login is needed, so only a token for the client id and secret is
                        // requested. A reply whose message is "success" is synced into the
                        // browser, and failures are ignored.
                        LoginView loginView = new LoginView() {
                            @Override
                            public void onLoginSuccess(String msg) {
                                if (msg != null) {
                                    YouZanBean youZanBean = new YouZanBean();
                                    youZanBean = youZanBean.objectFromData(msg);
                                    if (youZanBean != null && youZanBean.getMsg().equals("success")) {
                                        YouzanToken youzanToken = new YouzanToken();
                                        youzanToken.setAccessToken(youZanBean.getData().getAccess_token());
                                        youzanToken.setCookieValue(youZanBean.getData().getCookie_value());
                                        youzanToken.setCookieKey(youZanBean.getData().getCookie_key());
                                        browser.sync(youzanToken);
                                    }
                                }
                            }

                            @Override
                            public void onLoginFail(String msg) {

                            }
                        };
                        LoginPresenter presenter = new LoginPresenter(context, this, loginView);
                        presenter.initToken(getResources().getString(R.string.youzanClientId), getResources().getString(R.string.youzanClientSecret));
                    }
                }

            }
        });
        /** 有赞文件选择事件*/
        browser.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int i) throws ActivityNotFoundException {
                // The SDK's request code is forwarded, and onActivityResult hands its result back
                // to the browser.
                startActivityForResult(intent, i);
            }
        });
        /** 加载状态的监听*/
        browser.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                // Every state event stops the spinner and allows pulling.
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(true);
            }
        });
        /** 分享的监听*/
        browser.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel model) {
                // Description and link are joined with no separator. For example, desc "Sale" and
                // link "L" give "SaleL", and the title goes in as the subject.
                String shareUri = model.getDesc() + model.getLink();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareUri);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, model.getTitle());
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });

    }

    @Override
    protected int getBrowserId() {
        // This is the id of the browser view inside fragment_youzan. The base class is given it
        // here, and bindSwipeRefresh reads the view back through getBrowser.
        return R.id.view;
    }

    @Override
    protected int getFragmentLayoutId() {
        // This returns the same layout as getLayoutId.
        return R.layout.fragment_youzan;
    }

    /**
     * The loading and error callbacks do nothing, so the page's progress shows only through the
     * swipe spinner.
     */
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
    public void onRefresh() {
        // Only the reload starts here. The state event handler stops the spinner.
        browser.reload();
    }
    /**
     * 页面返回结果回调，重新注册授权事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The base class sees the result first, and then the request code decides what the browser
        // does with it.
        super.onActivityResult(requestCode, resultCode, intent);
        // Every code except 17 is taken as a file-picker result for the browser, and the method
        // returns without resubscribing.
        if (requestCode != 17) {
            browser.receiveFile(requestCode, intent);
            return;
        }
        // Runs for request 17, whether the login succeeded or was cancelled.
        if (resultCode == Activity.RESULT_OK || requestCode == 17) {
            browser.subscribe(new AbsAuthEvent() {
                @Override
                public void call(Context context, boolean needLogin) {
                    // This handler checks readApp.isLogins again, so a login finished on the login
                    // screen takes the account branch.
                    if (readApp.isLogins) {
                        LogUtil.log("======onActivityResult=====subscribe=", "=========readApp.isLogins====" + needLogin);
                        LoginView loginView = new LoginView() {
                            @Override
                            public void onLoginSuccess(String msg) {

                            }

                            @Override
                            public void onLoginFail(String msg) {
                                if (msg != null) {
                                    YouZanBean youZanBean = new YouZanBean();
                                    youZanBean = youZanBean.objectFromData(msg);
                                    if (youZanBean != null && youZanBean.getMsg().equals("登录成功")) {
                                        YouzanToken youzanToken = new YouzanToken();
                                        youzanToken.setAccessToken(youZanBean.getData().getAccess_token());
                                        youzanToken.setCookieValue(youZanBean.getData().getCookie_value());
                                        youzanToken.setCookieKey(youZanBean.getData().getCookie_key());
                                        browser.sync(youzanToken);
                                    } else {
                                        ToastUtils.showToast(context, "有赞商城登录失败");
                                    }
                                }
                            }
                        };
                        Account account = getAccount();
                        LoginPresenter presenter = new LoginPresenter(context, this, loginView);
                        if (account != null) {
                            presenter.login(getResources().getString(R.string.youzanClientId),
                                    getResources().getString(R.string.youzanClientSecret),
                                    "" + account.getUid(), StringUtils.orEmpty(account.getNickName()),
                                    account.getSex(), StringUtils.orEmpty(account.getMobile()),
                                    StringUtils.orEmpty(account.getFaceUrl()), "", "" + PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()));
                        }
                    } else {
                        // With no app login, a page that needs login steps back, and then
                        // setupYouzan runs again.
                        LogUtil.log("=======onActivityResult=====", "========else=====" + needLogin);
                        if (needLogin) {
                            browser.pageGoBack();
                        }
                        // This method has no once-only flag here, so each call makes all four
                        // subscribe calls again.
                        setupYouzan();
                    }
                }
            });
            // The reload comes after the subscribe call, so events from the reloaded page reach
            // the new auth handler.
            browser.reload();
        } else {
            LogUtil.log("=======onActivityResult=====", "========requestCode=====" + requestCode);
        }
    }
}
