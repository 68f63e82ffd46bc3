package com.telnora.activity.memberCenter.ui;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.server.MemberEndpoints;
import com.telnora.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Third-party sign-in: the platform authorizes with its account on the device (the ShareSDK
 * stand-in), and NewLoginActivity signs in with it through /api/loginByOtherEx. The first sign-in
 * makes the account, a later one finds it; a phone is then bound to that account, the binding
 * sending the platform's id as the password.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        AppHost.freshProcess();
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void weChatSignInMakesTheAccountAndShowsItsName() throws Exception {
        HomeActivity home = AppHost.openHome();
        Account account = signInFromUserCentre(home, R.id.ll_newlogin_wx);

        assertEquals(3, account.getuType());
        assertTrue(account.isFirstRegister());
        assertTrue(account.getNickName().startsWith("用户"));
        assertEquals(account.getNickName(), server.store().user(account.getUid()).get("nickName").getAsString());
        assertTrue(AppHost.until(() -> texts(home.getWindow().getDecorView(), R.id.user_header_name_tv)
                .contains(account.getNickName()), 5000));
    }

    @Test
    public void aPhoneIsBoundToTheAccountTheSignInMadeAndThenChanged() throws Exception {
        HomeActivity home = AppHost.openHome();
        Account account = signInFromUserCentre(home, R.id.ll_newlogin_qq);
        PersonalInfoActivity info = openPersonalInfo(home);
        assertEquals("未绑定", ((TextView) info.findViewById(R.id.tv_personal_mobile)).getText().toString());
        setPhone(info, "13900000009", "绑定手机号成功");
        assertEquals(account.getUid(), server.store().userByMobile("13900000009").get("uid").getAsInt());

        // reopened, 个人信息 shows the bound phone, and its tap changes it
        info = openPersonalInfo(home);
        assertEquals("13900000009", ((TextView) info.findViewById(R.id.tv_personal_mobile)).getText().toString());
        setPhone(info, "13900000010", "更换手机号成功");
        assertEquals(account.getUid(), server.store().userByMobile("13900000010").get("uid").getAsInt());
        assertEquals("13900000010", ((TextView) openPersonalInfo(home).findViewById(R.id.tv_personal_mobile)).getText().toString());
    }

    @Test
    public void aLaterSignInFindsTheAccountAndEachPlatformHasItsOwn() throws Exception {
        Account first = signIn(R.id.ll_newlogin_qq);
        Account again = signIn(R.id.ll_newlogin_qq);
        Account weibo = signIn(R.id.ll_newlogin_wb);

        assertEquals(2, first.getuType());
        assertEquals(first.getUid(), again.getUid());
        assertFalse(again.isFirstRegister());
        assertEquals(first.getNickName(), again.getNickName());
        assertEquals(1, weibo.getuType());
        assertTrue(weibo.isFirstRegister());
        assertFalse(weibo.getUid() == first.getUid());
    }

    /** From the user centre's login button, signs in with that platform's button; gives the stored account. */
    private static Account signInFromUserCentre(HomeActivity home, int button) throws Exception {
        AppHost.tap(home, R.id.ll_home_bottom_navigation_bottom, "我的");
        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        home.findViewById(R.id.user_header_login_tv).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), started.getComponent().getClassName());
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, started).setup().get();
        login.findViewById(button).performClick();
        assertTrue("the sign-in did not finish", AppHost.until(login::isFinishing, 10000));
        return Account.objectFromData(CacheManager.get(login).getAsString("login"));
    }

    /** Signs in on a login screen of its own with that platform's button; gives the stored account. */
    private static Account signIn(int button) throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        assertTrue("the sign-in did not finish", AppHost.until(login::isFinishing, 10000));
        return Account.objectFromData(CacheManager.get(login).getAsString("login"));
    }

    /** 个人信息, opened by the name in the user centre. */
    private static PersonalInfoActivity openPersonalInfo(HomeActivity home) throws Exception {
        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        home.findViewById(R.id.user_header_name_tv).performClick();
        return AppHost.open(home, PersonalInfoActivity.class, 5000);
    }

    /** Binds or changes the phone from 个人信息's phone row, with the code the server texts. */
    private void setPhone(PersonalInfoActivity info, String phone, String done) throws Exception {
        Thread.sleep(600);
        info.findViewById(R.id.layout_personal_phone).performClick();
        NewRegisterActivity2 bind = AppHost.open(info, NewRegisterActivity2.class, 5000);
        MemberFlows.requestCode(bind, phone);
        ((EditText) bind.findViewById(R.id.edt_regist_code)).setText(MemberEndpoints.of(server.store()).sentCode(phone));
        Thread.sleep(600);
        bind.findViewById(R.id.btn_regist).performClick();
        assertTrue("the phone was not set", AppHost.until(bind::isFinishing, 10000));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
    }
}
