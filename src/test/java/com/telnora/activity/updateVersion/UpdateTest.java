package com.telnora.activity.updateVersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.welcome.ui.PrivacyActivity;
import com.telnora.activity.welcome.ui.SplashActivity;
import com.telnora.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The version check of the start (HomeActivity -> BaseActivity.checkUpdate, on the config the
 * splash fetched): the server's androidVer equal to the app's versionName brings no update
 * dialog; a newer one (next start) offers it with androidDes, and its update button downloads the
 * package from androidUrl (DownloadNewVersionService) and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateTest.HandlerResultReceiver.class)
public class UpdateTest {

    /**
     * A ResultReceiver as Android runs it: send() from the download thread posts the result to the
     * receiver's handler (Robolectric's own shadow calls onReceiveResult on the sending thread).
     */
    @Implements(ResultReceiver.class)
    public static class HandlerResultReceiver {
        @RealObject
        private ResultReceiver real;

        @Implementation
        protected void send(final int resultCode, final Bundle resultData) {
            Runnable receive = () -> ReflectionHelpers.callInstanceMethod(ResultReceiver.class, real, "onReceiveResult",
                    ClassParameter.from(int.class, resultCode), ClassParameter.from(Bundle.class, resultData));
            Handler handler = ReflectionHelpers.getField(real, "mHandler");
            if (handler != null) {
                handler.post(receive);
            } else {
                receive.run();
            }
        }
    }

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void newerServerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        privacy.findViewById(R.id.privacy_agree_btn).performClick();
        Intent toSplash = shadowOf(privacy).getNextStartedActivity();

        // the same version as the app's: no dialog
        HomeActivity home = startHome(toSplash);
        assertNull("update offered for the same version", updateDialog());

        // the server has a newer version at the next start: the dialog, with its text
        server.store().setConfig("androidVer", "1.1.0");
        home = startHome(toSplash);
        Dialog dialog = updateDialog();
        assertNotNull("no update offered for a newer version", dialog);
        View view = ((MaterialDialog) dialog).getCustomView();
        assertEquals(server.store().config().get("androidDes").getAsString(),
                ((TextView) view.findViewById(R.id.tv_update_content)).getText().toString());

        view.findViewById(R.id.tv_update_ok).performClick();
        final HomeActivity shown = home;
        Intent install = null;
        long end = System.currentTimeMillis() + 20000;
        while (install == null && System.currentTimeMillis() < end) {
            AppHost.turn();
            Intent started = shadowOf(shown).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                install = started;
            }
        }
        assertTrue(server.requests().contains("GET /app/reader.apk"));
        assertNotNull("the downloaded package went to no installer", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(shown.getString(R.string.down_success), ShadowToast.getTextOfLatestToast());
    }

    /** Runs the splash to HomeActivity and lets the home screen's start through. */
    private HomeActivity startHome(Intent toSplash) throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        Intent home = AppHost.untilStarted(splash, HomeActivity.class, 30000);
        assertNotNull("SplashActivity opened no HomeActivity", home);
        ShadowDialog.reset();
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        AppHost.until(() -> false, 1500);
        return screen;
    }

    /** The shown dialog that carries the update text, or null. */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_update_content) != null) {
                return dialog;
            }
        }
        return null;
    }
}
