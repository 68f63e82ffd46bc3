/*
 * Signs out through the personal info screen from a signed-in state that is seeded directly
 * instead of by logging in. It then checks that the cache entry and the flag are cleared and that
 * the home screen goes back to its signed-out views. Each test gets a reset process and a new stub
 * server.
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
import android.widget.TextView;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.home.ui.HomeActivity;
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
 * Sign-out: with an account stored as NewLoginActivity stores it, the user centre shows the
 * nickname; its nickname opens PersonalInfoActivity, whose sign-out (confirmed) clears the
 * "login" entry, and the user centre and the drawer go back to offering the login.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * Account JSON in the form a sign-in caches it; uid 1 and the nickname match the server's
     * seeded user.
     */
    private static final String ACCOUNT = "{\"success\":true,\"msg\":\"登录成功\",\"uid\":1,\"nickName\":\"读者小新\","
            + "\"mobile\":\"13800000000\",\"sex\":1,\"uType\":0,\"scores\":20,\"inviteCode\":\"TN0001\"}";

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
    public void logoutFromPersonalInfoClearsTheStoredAccount() throws Exception {
        // Both the cache entry and isLogins are set, the two things a real sign-in leaves, as
        // LoginTest checks.
        CacheManager.get(RuntimeEnvironment.getApplication()).put("login", ACCOUNT);
        ReaderApplication.getInstace().isLogins = true;
        HomeActivity home = AppHost.openHome();
        AppHost.tap(home, R.id.ll_home_bottom_navigation_bottom, "我的");
        View root = home.getWindow().getDecorView();
        // The seeded entry alone makes the user centre show the nickname in exactly one view.
        assertEquals("[读者小新]", texts(root, R.id.user_header_name_tv).toString());

        // Waits past the quick-tap guard so the tap on the nickname is not dropped.
        Thread.sleep(600);
        home.findViewById(R.id.user_header_name_tv).performClick();
        // The nickname's tap only records the intent; PersonalInfoActivity is built from it.
        Intent personal = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), personal.getComponent().getClassName());
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, personal).setup().get();
        assertEquals("读者小新", ((TextView) info.findViewById(R.id.tv_personal_nickname)).getText().toString());
        Thread.sleep(600);
        info.findViewById(R.id.btn_personal_logout).performClick();
        // Sign-out asks first, and the dialog's positive button lets it go ahead.
        MemberFlows.confirmDialog();
        // No polling follows: every result is expected as soon as AppHost.turn returns.
        AppHost.turn();

        assertTrue(info.isFinishing());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertNull(CacheManager.get(info).getAsString("login"));
        assertFalse(ReaderApplication.getInstace().isLogins);
        // The home screen built before sign-out updates itself: the login button is back, there
        // are no name views and the drawer title reads "登录".
        assertTrue(home.findViewById(R.id.user_header_login_tv).isShown());
        assertTrue(texts(root, R.id.user_header_name_tv).isEmpty());
        assertEquals("登录", ((TextView) home.findViewById(R.id.title_nickname_left)).getText().toString());
    }
}
