/*
 * Shows the signed-in account's head image, nickname and phone, and offers binding or changing the
 * phone and signing out. BaseActivity drives the page through initView, which wires the phone row
 * and the sign-out button. onResume calls showAccount to refill the views from the stored account.
 * Both clicks ignore rapid repeats through ClickUtil.isFastClick. Sign-out clears the app's login
 * flags and the "login" cache entry before posting sticky events to the home screens.
 */
package com.telnora.activity.memberCenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息：显示登录账户的头像、昵称和手机号，可绑定或更换手机号、退出登录。
 * Opened after login, registration or binding a phone; it reads the account from the "login"
 * cache entry each time it comes to the front, so a phone changed meanwhile shows at once.
 */
public class PersonalInfoActivity extends BaseActivity {
    private ImageView imgHead;
    private TextView tvNickName;
    private TextView tvMobile;

    @Override
    protected void initArguments(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.personal_info_title);
    }

    @Override
    protected void initView() {
        imgHead = (ImageView) findViewById(R.id.img_personal_head);
        tvNickName = (TextView) findViewById(R.id.tv_personal_nickname);
        tvMobile = (TextView) findViewById(R.id.tv_personal_mobile);
        // Phone row: changePhone chooses between binding and changing, and does nothing for
        // accounts it does not handle.
        findViewById(R.id.layout_personal_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    changePhone();
                }
            }
        });
        findViewById(R.id.btn_personal_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    confirmLogout();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAccount();
    }

    /**
     * Without a stored account there is nothing to show: the login screen opens instead.
     */
    private void showAccount() {
        Account account = getAccountInfo();
        // Returning here keeps the code below from using a null account. Finishing means Back from
        // the login screen does not come back to this empty page.
        if (account == null) {
            ToastUtils.showToast(this, getString(R.string.personal_not_login));
            startActivity(new Intent(this, NewLoginActivity.class));
            finish();
            return;
        }
        tvNickName.setText(account.getNickName());
        // An empty or null phone shows the personal_mobile_none text instead of a blank line.
        tvMobile.setText(StringUtils.isEmpty(account.getMobile())
                ? getString(R.string.personal_mobile_none) : account.getMobile());
        // Without a face address, the head image keeps whatever the layout sets. Glide shows
        // member_user_head while the image loads.
        if (!StringUtils.isEmpty(account.getFaceUrl())) {
            Glide.with(this).load(account.getFaceUrl()).placeholder(R.drawable.member_user_head).into(imgHead);
        }
    }

    /**
     * Binds a phone when the account has none, otherwise changes it, both on the register screen.
     * As everywhere else, only a third-party account (uType above 0) binds or changes one there.
     */
    private void changePhone() {
        Account account = getAccountInfo();
        // With no account, or a uType of 0 or below, the tap does nothing and shows no message.
        if (account == null || account.getuType() <= 0) {
            return;
        }
        boolean hasPhone = !StringUtils.isEmpty(account.getMobile());
        Intent intent = new Intent(this, NewRegisterActivity2.class);
        Bundle bundle = new Bundle();
        // The two flags are always opposite. An empty mobile gives isBingPhone true and
        // isChangePhone false; a stored number gives the reverse.
        bundle.putBoolean("isBingPhone", !hasPhone);
        bundle.putBoolean("isChangePhone", hasPhone);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void confirmLogout() {
        new MaterialDialog.Builder(this)
                .content(getString(R.string.personal_logout_confirm))
                .positiveText(getString(R.string.setting_ok))
                .negativeText(getString(R.string.setting_cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only the positive button signs out; cancel just closes the dialog.
                        logout();
                    }
                })
                .show();
    }

    /**
     * Clears the stored account and tells the home screens, as the home page's own sign-out does.
     */
    private void logout() {
        LogUtil.d(logTag, logTag + "-logout-");
        // readApp, mCache and logTag come from BaseActivity. The flags and the cache entry are
        // cleared before the events are posted, so any screen reacting to them already finds no
        // account.
        readApp.isLogins = false;
        readApp.isLoginOthers = false;
        mCache.remove("login");
        // Sticky posts stay available to subscribers that register later, so screens not yet
        // listening still see the sign-out.
        EventBus.getDefault().postSticky(new EventMessages.RefreshEvent(true));
        EventBus.getDefault().postSticky(new EventMessages.LogoutEvent("LoginOut"));
        ToastUtils.showToast(this, getString(R.string.personal_logout_success));
        finish();
    }
}
