/*
 * Starts the splash against an address whose server has been stopped, so the config request fails.
 * It goes through the privacy screen first, because the splash of a fresh install hands over to
 * it. Once the error layout is visible with its one retry text, the telnora.server property is
 * pointed at the server from setup. A click on the error layout must then start HomeActivity
 * within 30 seconds.
 */
package com.telnora.activity.welcome.ui;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.server.StubServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start with the server down shows 加载失败，点击屏幕重试; with the server back, a tap on it
 * fetches the config again and leads on to HomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRetryTest {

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
    public void withTheServerBackARetryTapLeadsOnToHome() throws Exception {
        // Starting and then stopping a second server gives an address where nothing answers any
        // more.
        StubServer down = StubServer.start();
        down.stop();
        System.setProperty("telnora.server", down.address());
        Activity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        privacy.findViewById(R.id.privacy_agree_btn).performClick();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(privacy).getNextStartedActivity()).setup().get();
        View error = splash.findViewById(R.id.layout_error);
        // until polls for up to 20 000 ms and returns whether the condition came to hold.
        assertTrue("no error shown", AppHost.until(() -> error.getVisibility() == View.VISIBLE, 20000));
        assertEquals(Collections.singletonList("加载失败，点击屏幕重试"), texts(error, 0));

        // Switched only after the error shows, so the request fired by the retry is the first one
        // to reach a live server.
        System.setProperty("telnora.server", server.address());
        error.performClick();
        assertNotNull("the retry did not lead on to home", AppHost.untilStarted(splash, HomeActivity.class, 30000));
    }
}
