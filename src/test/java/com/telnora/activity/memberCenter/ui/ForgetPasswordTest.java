/*
 * Opens the password reset screen for one phone, types the same new password into both fields, and
 * taps the button. It then checks three things: the screen closed, the toast text, and that the
 * server received the request and stores the new password for that user. The setup makes the
 * process fresh before it starts the server, and the teardown stops the server.
 */
package com.telnora.activity.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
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
 * Resetting a password: DealForgetPWActivity, for the phone it is given, sends the new password
 * (twice typed, through CryptUtil, signed) by ForgetPwdPresenter to /api/forgetPassword; the server
 * stand-in keeps the new password and the screen says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // As in the account tests, a fresh process comes before the server starts.
        AppHost.freshProcess();
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void newPasswordIsKeptByTheServer() throws Exception {
        // The phone must match a user the server stores, since that user's password is read at the
        // end.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealForgetPWActivity.class)
                .putExtra("phone", "13800000000");
        DealForgetPWActivity screen = Robolectric.buildActivity(DealForgetPWActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.forgetpw_password)).setText("newpass9");
        ((EditText) screen.findViewById(R.id.forgetpw_two_password)).setText("newpass9");
        // This is the first tap on the screen, so no pause comes before it.
        screen.findViewById(R.id.forgetpwBtn).performClick();
        // The screen closes only after the reset succeeds, so the test waits up to 10000 ms for
        // that.
        assertTrue("the screen did not close", AppHost.until(screen::isFinishing, 10000));

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Shows the reset reached the server as a POST, not only that the screen closed.
        assertTrue(server.requests().contains("POST /api/forgetPassword?"));
        // The stored password equals the typed text itself.
        assertEquals("newpass9", server.store().userByMobile("13800000000").get("password").getAsString());
    }
}
