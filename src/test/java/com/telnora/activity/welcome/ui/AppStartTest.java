package com.telnora.activity.welcome.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnora.activity.R;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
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
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("telnora.server", server.address());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        System.clearProperty("telnora.server");
        server.stop();
    }

    @Test
    public void splashLeadsThroughPrivacyToHomeWithColumnsAndHeadlines() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertNotNull(privacy);
        Activity privacyScreen = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        privacyScreen.findViewById(R.id.privacy_agree_btn).performClick();

        splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(privacyScreen).getNextStartedActivity()).setup().get();
        Intent home = runUntilStarted(splash, HomeActivity.class, 30000);
        assertNotNull("SplashActivity opened no HomeActivity", home);

        HomeActivity homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        List<String> headlines = new ArrayList<>();
        long end = System.currentTimeMillis() + 30000;
        while (headlines.isEmpty() && System.currentTimeMillis() < end) {
            host(homeScreen);
            headlines = texts(homeScreen.findViewById(R.id.container), R.id.tv_news_item_title);
        }
        View root = homeScreen.getWindow().getDecorView();
        String shown = "Columns: " + texts(homeScreen.findViewById(R.id.fl_news_nice_tab_contaner), 0)
                + "\nTabs: " + texts(root, R.id.tv_navigation_bottom_item_title)
                + "\nHeadlines: " + headlines + "\nScreenshot: target/home.png\n";
        System.out.print(shown);
        try (FileOutputStream out = new FileOutputStream("target/home.txt")) {
            out.write(shown.getBytes(StandardCharsets.UTF_8));
        }
        screenshot(root, new File("target/home.png"));
        assertTrue("no headlines shown", !headlines.isEmpty());
    }

    /** Plays the host for an activity: runs the services it starts and its due messages, until it starts the given screen. */
    private Intent runUntilStarted(Activity activity, Class<?> screen, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            host(activity);
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(screen.getName())) {
                return started;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void host(Activity activity) throws Exception {
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Class<?> serviceClass = Class.forName(service.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(serviceClass)) {
                Robolectric.buildIntentService((Class<IntentService>) serviceClass, service).create().handleIntent();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && (id == 0 || view.getId() == id) && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    private static void screenshot(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
