/*
 * Hosts the Youzan mall in a full activity with a title bar, a swipe-to-refresh layout, and the
 * same login, picker and share wiring as YouZanTabFragment. initView finds the views and reads the
 * mall URL, and initData loads that URL and then subscribes callbacks through setupYouzan. An auth
 * event does one of three things. It logs the stored account into the mall, opens the login screen
 * with request code 17, or requests a token without a user, syncing an accepted token into the web
 * view. A page state event turns pull-to-refresh on, and back presses walk the web history first.
 */
package com.telnora.activity.home.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.igexin.sdk.PushManager;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.hybrid.YouzanHybrid;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.bean.YouZanBean;
import com.telnora.activity.home.presenter.LoginPresenter;
import com.telnora.activity.home.view.LoginView;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.util.ToastUtils;

/**
 * 有赞页面
 */

public class YouZanWebViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * initView overwrites this with the mall URL from resources before initData loads it.
     */
    public String url = "url";
    private SwipeRefreshLayout swipeRefresh;
    private YouzanHybrid webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_youzan_webview3;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        // 网页无法后退时才关闭页面
        if (!webView.pageGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected String getTitleText() {
        // The title bar, switched on by showsTitleBar, shows this resource string.
        return getString(R.string.youZanLeftName);
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected void initView() {
        webView = (YouzanHybrid) findViewById(R.id.view);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(Color.BLUE, Color.RED);
        // Pull-to-refresh stays off until the AbsStateEvent handler in setupYouzan enables it.
        swipeRefresh.setEnabled(false);
        url = getResources().getString(R.string.youZanMallUrl);
    }

    @Override
    protected void initData() {
        // Unlike YouZanTabFragment, the URL is loaded before the callbacks are subscribed.
        webView.loadUrl(url);
        setupYouzan();
    }

    @Override
    public void onRefresh() {
        // The spinner this starts is turned off by the AbsStateEvent handler, which calls
        // setRefreshing(false).
        webView.reload();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // True for code 17 even when the login screen was cancelled.
        if (requestCode == 17) {
            // The replacement auth handler ignores needLogin and decides only by stored account
            // info. With an account it logs into the mall. Without one it steps the page back and
            // runs setupYouzan again.
            webView.subscribe(new AbsAuthEvent() {
                @Override
                public void call(Context context, boolean needLogin) {

                    // As in setupYouzan, the reply is read in onLoginFail. A "登录成功" message syncs
                    // a token, and any other parsed result, including null, shows a failure toast.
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
                                    webView.sync(token);
                                } else {
                                    ToastUtils.showToast(mContext, "有赞商城登录失败");
                                }
                            }
                        }

                    };

                    Account account = getAccountInfo();
                    // The activity itself is passed as the context here, while setupYouzan passes
                    // mContext.
                    LoginPresenter mLoginPresenter = new LoginPresenter(YouZanWebViewActivity.this, this, callback);
                    if (account != null) {
                        mLoginPresenter.login(getResources().getString(R.string.youzanClientId), getResources().getString(R.string.youzanClientSecret), account.getUid() + "", "" + account.getNickName(), account.getSex(), account.getMobile() + "", account.getFaceUrl() + "", "", PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()) + "");

                    } else {
                        webView.pageGoBack();
                        setupYouzan();
                    }
                }
            });

            // The reload follows the subscription, so the new handler is in place before the page
            // loads again.
            webView.reload();
        } else {
            // Every code other than 17 is treated as a picker result and handed to the web view.
            webView.receiveFile(requestCode, data);
        }
    }


    /**
     * Registers four callbacks on webView: auth, image chooser, page state and share. It runs from
     * initData, and again from the code-17 handler when no account is stored.
     */
    private void setupYouzan() {
        // 开启调试模式
        YouzanSDK.isDebug(true);

        /**
         * 如需要登录，请在此添加同步登录回调
         * */
        webView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(final Context context, boolean needLogin) {
                // readApp.isLogins chooses between logging the stored account into the mall and
                // the two guest paths keyed on needLogin.
                if (readApp.isLogins) {
                    // The presenter's reply is read in onLoginFail. A "登录成功" message syncs a token
                    // built from the reply's access token and cookie key and value. Any other
                    // parsed result, including one that parses to null, shows a failure toast.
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
                                    webView.sync(token);
                                } else {
                                    ToastUtils.showToast(mContext, "有赞商城登录失败");
                                }
                            }
                        }

                    };

                    Account account = getAccountInfo();
                    LoginPresenter mLoginPresenter = new LoginPresenter(mContext, this, callback);
                    if (account != null) {
                        // The + "" conversions turn every account value into text, so a null
                        // reference is sent as "null". No request is made when getAccountInfo
                        // returns null.
                        mLoginPresenter.login(getResources().getString(R.string.youzanClientId), getResources().getString(R.string.youzanClientSecret), account.getUid() + "", "" + account.getNickName(), account.getSex(), account.getMobile() + "", account.getFaceUrl() + "", "", PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()) + "");

                    }
                } else {
                    if (needLogin) {
                        // 本地没有账号，请先登录
                        Intent mi = new Intent(mContext, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isYouzanLogin", true);
                        bundle.putBoolean("isYouzanFrom", true);
                        mi.putExtras(bundle);
                        // Request code 17 marks the login screen. onActivityResult uses it to tell
                        // login results from picker results.
                        startActivityForResult(mi, 17);
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                    } else {
                        // The guest path requests a token through initToken with only the client
                        // id and secret. Only a reply whose message is exactly "success" is
                        // synced.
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
                                            webView.sync(token);
                                        }

                                    }
                                }
                            }

                            @Override
                            public void onLoginFail(String resultStr) {
                            }
                        };


                        LoginPresenter mLoginPresenter = new LoginPresenter(mContext, this, callback);
                        mLoginPresenter.initToken(getResources().getString(R.string.youzanClientId), getResources().getString(R.string.youzanClientSecret));
                    }
                }
            }
        });


        /**
         * 如需选择图片，可在此添加回调（建议使用SDK提供的AbsChooserEvent）
         * */
        webView.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent sourceIntent, int requestCode) throws ActivityNotFoundException {
                // The SDK supplies the picker intent and its code. The result comes back through
                // onActivityResult and is passed to receiveFile.
                startActivityForResult(sourceIntent, requestCode);
            }

        });

        // Each state event stops the refresh spinner and enables pull-to-refresh, which initView
        // left disabled.
        webView.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(true);

            }
        });

        /**
         * 如需使用分享功能，可在此处添加分享回调
         * */
        webView.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel sharedData) {
                // The description and link are concatenated directly, so "Green tea" and "/g/1"
                // become "Green tea/g/1". The title goes in as the subject.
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

}
