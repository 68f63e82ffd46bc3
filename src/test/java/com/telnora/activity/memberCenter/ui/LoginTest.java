/*
 * Drives the sign-in screens against the stub server's seeded user (phone 13800000000, password
 * 123456) and checks what a sign-in leaves: the cached "login" JSON, the application's isLogins
 * flag and the nickname in the home screen's views. Before each test the process state is reset
 * and a fresh server started, and afterwards the server is stopped. Network results are awaited
 * with AppHost.until and a time limit, and each screen after the first is built by hand from the
 * intent the previous one recorded.
 */
package com.telnora.activity.memberCenter.ui;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.memberCenter.beans.Account;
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
 * Sign-in with the phone and password the server stand-in holds: from the user centre's login
 * button through NewLoginActivity, LoginPresenter and MemberService to /api/loginEx (the password
 * sent through CryptUtil, the request signed). The account is stored as the "login" cache entry
 * and the user centre and the drawer show the nickname. A wrong password is refused with the
 * server's message and nothing is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Set per test by startServer; the wrong-password test reads its request log.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // The reset runs before the server starts, and the wrong-password test asserts an empty
        // "login" entry and a false isLogins afterwards.
        AppHost.freshProcess();
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void loginFromUserCentreStoresAccountAndShowsNickname() throws Exception {
        HomeActivity home = AppHost.openHome();
        AppHost.tap(home, R.id.ll_home_bottom_navigation_bottom, "我的");
        View loginButton = home.findViewById(R.id.user_header_login_tv);
        // A visible login button is the user centre's signed-out state, which this flow starts
        // from.
        assertTrue("the user centre offers no login", loginButton.isShown());
        // 600 ms puts this tap past the 0.5 s window in which ClickUtil ignores a tap that follows
        // an earlier one.
        Thread.sleep(600);
        loginButton.performClick();
        // Robolectric only records the started intent, so the login screen is built from it below
        // to receive its extras.
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());

        NewLoginActivity screen = Robolectric.buildActivity(NewLoginActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.edt_login_phone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.edt_login_password)).setText("123456");
        screen.findViewById(R.id.btn_login).performClick();
        // Sign-in runs asynchronously, and the screen finishing within 10 s is taken as success
        // before the toast is checked.
        assertTrue("login did not finish", AppHost.until(screen::isFinishing, 10000));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // The cache entry is the account's JSON, parsed back with Account.objectFromData; uid 1
        // and the nickname are the seeded user's.
        Account stored = Account.objectFromData(CacheManager.get(screen).getAsString("login"));
        assertTrue(stored.isSuccess());
        assertEquals(1, stored.getUid());
        assertEquals("读者小新", stored.getNickName());
        assertTrue(ReaderApplication.getInstace().isLogins);
        AppHost.until(() -> texts(home.getWindow().getDecorView(), R.id.user_header_name_tv).contains("读者小新"), 5000);
        // texts gathers the text of every view with that id, so "[读者小新]" means exactly one such
        // view, showing the nickname.
        assertEquals("[读者小新]", texts(home.getWindow().getDecorView(), R.id.user_header_name_tv).toString());
        assertEquals("读者小新", ((TextView) home.findViewById(R.id.title_nickname_left)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingIsStored() throws Exception {
        NewLoginActivity screen = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_login_phone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.edt_login_password)).setText("654321");
        screen.findViewById(R.id.btn_login).performClick();
        // The refusal shows only as the server's message in a toast, so the test polls for it.
        assertTrue(AppHost.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // The logged POST to /api/loginEx shows the refusal came from the server and not from a
        // check on the device.
        assertTrue(server.requests().contains("POST /api/loginEx?"));
        assertFalse(screen.isFinishing());
        assertNull(CacheManager.get(screen).getAsString("login"));
        assertFalse(ReaderApplication.getInstace().isLogins);
    }
}
