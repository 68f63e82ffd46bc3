/*
 * Registers new phones through NewRegisterActivity2, reading the texted code from the stub
 * server's member endpoints, and checks both the cached account and the server's user records.
 * Register screens always come from openRegister, which clicks the login screen's register button
 * so the screen gets the intent the app builds. Each case first asks for a code through
 * MemberFlows.requestCode, which confirms the number and waits for the sent toast. The cases then
 * differ only in the phone used and the code typed.
 */
package com.telnora.activity.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.server.MemberEndpoints;
import com.telnora.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering from the login screen: NewRegisterActivity2 asks the server to text a code (the SMS
 * SDK stand-in answers failure, so the app's own /api/getSMSCode path runs), the user types the
 * code the server texted and a password, the app checks the code, registers (/api/registerEx),
 * signs the new user in and opens the personal info; the new user can then sign in on the login
 * screen. A wrong code is refused by the app, a phone already taken by the server (with its
 * message); neither registers anyone.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Fresh per test; its store holds the users and texted codes the tests inspect.
     */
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
    public void registerWithTextedCodeThenLogin() throws Exception {
        NewRegisterActivity2 register = openRegister();
        MemberFlows.requestCode(register, "13900000001");
        // The server records the code it texted for each phone, and a null here means no code was
        // issued.
        String code = MemberEndpoints.of(server.store()).sentCode("13900000001");
        assertNotNull("no code texted", code);
        ((EditText) register.findViewById(R.id.edt_regist_code)).setText(code);
        ((EditText) register.findViewById(R.id.edt_regist_pwd_one)).setText("abc12345");
        // Spaces the register tap from the earlier one so the quick-tap guard lets it through.
        Thread.sleep(600);
        register.findViewById(R.id.btn_regist).performClick();
        // Waits up to 10 s for the register screen to start PersonalInfoActivity, the sign that
        // registering and signing in both completed.
        Intent personal = AppHost.untilStarted(register, PersonalInfoActivity.class, 10000);
        assertNotNull("registering opened no personal info", personal);
        assertTrue(register.isFinishing());

        Account stored = Account.objectFromData(CacheManager.get(register).getAsString("login"));
        assertTrue(stored.isSuccess());
        assertEquals("13900000001", stored.getMobile());
        // New users get a generated nickname starting with "Telnor", and the cached uid must equal
        // the one the server stored for that phone.
        assertTrue(stored.getNickName().startsWith("Telnor"));
        assertEquals(stored.getUid(), server.store().userByMobile("13900000001").get("uid").getAsInt());

        // A separate login screen with the same phone and password proves the server kept the new
        // password.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13900000001");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue("the new user could not log in", AppHost.until(login::isFinishing, 10000));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneAlreadyRegisteredIsRefused() throws Exception {
        NewRegisterActivity2 register = openRegister();
        // 13800000000 is the server's seeded user, so a code is still texted but registering must
        // fail.
        MemberFlows.requestCode(register, "13800000000");
        ((EditText) register.findViewById(R.id.edt_regist_code))
                .setText(MemberEndpoints.of(server.store()).sentCode("13800000000"));
        ((EditText) register.findViewById(R.id.edt_regist_pwd_one)).setText("abc12345");
        Thread.sleep(600);
        register.findViewById(R.id.btn_regist).performClick();
        assertTrue(AppHost.until(() -> "注册失败,该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 10000));

        assertFalse(register.isFinishing());
        // No /api/loginEx request means the failed registration signed nobody in.
        assertFalse(server.requests().contains("POST /api/loginEx?"));
        // The seeded record keeps its nickname and its password 123456, so the refused request
        // changed nothing.
        assertEquals("读者小新", server.store().userByMobile("13800000000").get("nickName").getAsString());
        assertEquals("123456", server.store().userByMobile("13800000000").get("password").getAsString());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        NewRegisterActivity2 register = openRegister();
        MemberFlows.requestCode(register, "13900000002");
        String code = MemberEndpoints.of(server.store()).sentCode("13900000002");
        ((EditText) register.findViewById(R.id.edt_regist_code)).setText("0000".equals(code) ? "1111" : "0000");
        ((EditText) register.findViewById(R.id.edt_regist_pwd_one)).setText("abc12345");
        Thread.sleep(600);
        register.findViewById(R.id.btn_regist).performClick();
        // A single turn is enough because the app rejects the code itself; afterwards there is no
        // /api/registerEx call in the log and no user for the phone.
        AppHost.turn();

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        assertFalse(server.requests().contains("POST /api/registerEx?"));
        assertNull(server.store().userByMobile("13900000002"));
    }

    /** The register screen, opened from the login screen's register button. */
    private NewRegisterActivity2 openRegister() throws Exception {
        // Built without an intent, as the screen a user opens first.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        Thread.sleep(600);
        // The register button only records the intent, and building NewRegisterActivity2 from it
        // passes on whatever extras the login screen set.
        login.findViewById(R.id.btn_regist).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(NewRegisterActivity2.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewRegisterActivity2.class, intent).setup().get();
    }
}
