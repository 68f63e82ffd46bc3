/*
 * Shows the mall page in a YouzanBrowser inside a BaseActivity and keeps the page's login in step
 * with the app's account. initView binds the views and reads the mall URL, and initData then loads
 * that URL and registers the browser events, so initView must run first for browser and url to be
 * set. The auth event does one of three things: it logs the stored account in to the mall, it
 * fetches a token without an account, or it opens the login screen under request code 17.
 * onActivityResult answers request 17 by subscribing a new auth handler and reloading the page,
 * and it passes any other result to the browser as a picked file. Pull-to-refresh starts disabled,
 * and the first load-state event turns it on.
 */
package com.telnora.activity.home.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import com.igexin.sdk.PushManager;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.bean.YouZanBean;
import com.telnora.activity.home.presenter.LoginPresenter;
import com.telnora.activity.home.view.LoginView;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;

/**
 * 有赞商城展示activity
 */
public class YouZanBasicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound from R.id.view in initView. It is used by every handler, so it must be set before
     * setupYouzan runs.
     */
    YouzanBrowser browser;
    SwipeRefreshLayout swipeRefresh;
    RelativeLayout titleLayout;
    /**
     * initView overwrites this with the youZanMallUrl string resource, and initData then loads
     * whatever value it holds.
     */
    public String url = "url";
    /**
     * The first setupYouzan call sets this, and later calls then return at once. Nothing here
     * clears it, so each activity instance registers the four handlers only once.
     */
    private boolean youzanSubscribed;

    @Override
    protected void initView() {
        browser = (YouzanBrowser) findViewById(R.id.view);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        titleLayout = (RelativeLayout) findViewById(R.id.youzan_title_lay);
        titleLayout.setVisibility(View.VISIBLE);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(Color.BLUE, Color.RED);
        // Pulling stays off until the AbsStateEvent handler in setupYouzan turns it on, so a pull
        // can't start a reload before the browser has reported its state.
        swipeRefresh.setEnabled(false);
        // This runs before initData, so the loadUrl call there sees the resource value and not the
        // field's initial text.
        url = getResources().getString(R.string.youZanMallUrl);
    }

    @Override
    protected void initData() {
        // Loading starts before setupYouzan subscribes the handlers.
        browser.loadUrl(url);
        setupYouzan();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youzan;
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.youZanLeftName);
    }


    @Override
    public void onBackPressed() {
        /**
         *  web view页面是否能向后跳转，如果不能，调用父类的返回处理
         * */
        if (!browser.pageGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        // Only the reload starts here. The spinner is stopped by the state event handler, not by
        // this method.
        browser.reload();
    }


    /**
     * Registers the four browser event handlers. The auth handler added in onActivityResult can
     * call this again, which adds nothing once they are registered.
     */
    private void setupYouzan() {
        if (youzanSubscribed) {
            return;
        }
        youzanSubscribed = true;
        // Debug mode is switched on each time the handlers are first registered, with no condition
        // on the build.
        YouzanSDK.isDebug(true);
        /** 有赞授权事件，同步登录token*/
        browser.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                // If readApp.isLogins is set, the stored account is logged in to the mall.
                // Otherwise the SDK's needLogin flag chooses between opening the login screen and
                // calling initToken.
                if (readApp.isLogins) {
                    LoginView loginView = new LoginView() {
                        @Override
                        public void onLoginSuccess(String msg) {

                        }

                        @Override
                        public void onLoginFail(String msg) {
                            // The reply is handled in onLoginFail. msg is parsed into a
                            // YouZanBean, and only a message equal to "登录成功" has its access token
                            // and cookie key and value synced into the browser. A null parse or
                            // any other message shows the failure toast, and a null msg does
                            // nothing.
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
                                    ToastUtils.showToast(mContext, "有赞商城登录失败");
                                }
                            }
                        }
                    };
                    // If no account is stored, no login request is sent, and this event leaves the
                    // page without a token.
                    Account account = getAccountInfo();
                    LoginPresenter presenter = new LoginPresenter(mContext, this, loginView);
                    if (account != null) {
                        // A null nickname, mobile or avatar is sent as empty text. Sex is passed
                        // unconverted, and the eighth argument is always empty.
                        presenter.login(getResources().getString(R.string.youzanClientId),
                                getResources().getString(R.string.youzanClientSecret),
                                "" + account.getUid(), StringUtils.orEmpty(account.getNickName()),
                                account.getSex(), StringUtils.orEmpty(account.getMobile()),
                                StringUtils.orEmpty(account.getFaceUrl()), "", "" + PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()));
                    }
                } else {

                    // When the page needs a login and the app has none, the login screen is opened
                    // with both Youzan flags set to true. Its result returns through
                    // onActivityResult.
                    if (needLogin) {
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                        Intent intent = new Intent(mContext, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isYouzanLogin", true);
                        bundle.putBoolean("isYouzanFrom", true);//有赞登录
                        intent.putExtras(bundle);
                        // onActivityResult checks for 17 to tell a return from the login screen
                        // apart from a file-picker return.
                        startActivityForResult(intent, 17);
                    } else {
                        // When no login is needed, initToken asks for a token with only the client
                        // id and secret. A reply whose message equals "success" is synced into the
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
                        LoginPresenter presenter = new LoginPresenter(mContext, this, loginView);
                        presenter.initToken(getResources().getString(R.string.youzanClientId), getResources().getString(R.string.youzanClientSecret));
                    }
                }
            }
        });
        /** 有赞文件选择事件*/
        browser.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int i) throws ActivityNotFoundException {
                // The request code comes from the SDK, so this result also reaches
                // onActivityResult, which hands it to the browser (no file when cancelled).
                startActivityForResult(intent, i);
            }
        });
        /** 有赞加载状态的监听*/
        browser.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                // Every state event stops the spinner and allows pulling, which initView left
                // disabled.
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(true);
            }
        });
        /** 有赞分享的监听*/
        browser.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel model) {
                // Description and link are joined with no separator. For example, desc "Sale" and
                // link "L" give "SaleL", which is sent as the text, with the title as the subject.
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

    /**
     * 页面返回结果回调，重新注册授权事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The base class sees the result first, and then the request code decides what the browser
        // does with it.
        super.onActivityResult(requestCode, resultCode, intent);
        // A login that ends with no stored account steps the page back. Otherwise request 17
        // re-registers the auth handler, and any other request hands the picker's result (no file
        // when cancelled) to the browser.
        if (requestCode == 17 && getAccountInfo() == null) {
            // The login screen returned with no stored account, so the page steps back and no new
            // auth handler is added.
            browser.pageGoBack();
        } else if (requestCode == 17) {
            browser.subscribe(new AbsAuthEvent() {
                @Override
                public void call(Context context, boolean needLogin) {
                    // This handler does not check readApp.isLogins. It branches only on whether an
                    // account is stored.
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
                                    ToastUtils.showToast(mContext, "有赞商城登录失败");
                                }
                            }
                        }
                    };
                    Account account = getAccountInfo();
                    // The context passed here is the activity itself, where setupYouzan's handler
                    // passes mContext.
                    LoginPresenter presenter = new LoginPresenter(YouZanBasicActivity.this, this, loginView);
                    if (account != null) {
                        presenter.login(getResources().getString(R.string.youzanClientId),
                                getResources().getString(R.string.youzanClientSecret),
                                "" + account.getUid(), StringUtils.orEmpty(account.getNickName()),
                                account.getSex(), StringUtils.orEmpty(account.getMobile()),
                                StringUtils.orEmpty(account.getFaceUrl()), "", "" + PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()));
                    } else {
                        // With no account, a page that needs login is stepped back, and
                        // setupYouzan is called again, which adds nothing once registered.
                        LogUtil.log("=======onActivityResult=====", "========else=====" + needLogin);
                        if (needLogin) {
                            browser.pageGoBack();
                        }
                        setupYouzan();
                    }
                }
            });
            // The reload comes after the subscribe call, so events from the reloaded page reach
            // the new handler.
            browser.reload();
        } else {
            browser.receiveFile(requestCode, intent);
        }
    }
}
