package com.telnora.activity.welcome.ui;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as the host runs it: SplashActivity on a fresh install hands over to the privacy
 * screen, the user agrees, SplashActivity fetches the config from the server stand-in and opens
 * HomeActivity, which shows the column tabs and the first column's headlines. The README's start
 * command runs it: it writes what the home screen shows to target/home.txt and its picture to
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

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
    public void splashLeadsThroughPrivacyToHomeWithColumnsAndHeadlines() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertNotNull(privacy);
        Activity privacyScreen = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        privacyScreen.findViewById(R.id.privacy_agree_btn).performClick();

        splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(privacyScreen).getNextStartedActivity()).setup().get();
        final HomeActivity homeScreen = AppHost.open(splash, HomeActivity.class, 30000);
        AppHost.until(() -> !texts(homeScreen.findViewById(R.id.container), R.id.tv_news_item_title).isEmpty(), 30000);
        List<String> headlines = texts(homeScreen.findViewById(R.id.container), R.id.tv_news_item_title);
        View root = homeScreen.getWindow().getDecorView();
        String shown = "Columns: " + texts(homeScreen.findViewById(R.id.fl_news_nice_tab_contaner), 0)
                + "\nTabs: " + texts(root, R.id.tv_navigation_bottom_item_title)
                + "\nHeadlines: " + headlines + "\nScreenshot: target/home.png\n";
        System.out.print(shown);
        try (FileOutputStream out = new FileOutputStream("target/home.txt")) {
            out.write(shown.getBytes(StandardCharsets.UTF_8));
        }
        AppHost.screenshot(root, new File("target/home.png"));
        assertFalse("no headlines shown", headlines.isEmpty());
    }
}
