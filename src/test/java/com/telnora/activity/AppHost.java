package com.telnora.activity;

import static org.junit.Assert.assertNotNull;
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

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.memberCenter.api.MemberService;
import com.telnora.activity.welcome.repository.ColumnCacheRepository;
import com.telnora.activity.welcome.ui.PrivacyActivity;
import com.telnora.activity.welcome.ui.SplashActivity;
import com.telnora.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the host for the tests: runs the services the app starts, lets its messages and network
 * answers through, and reads what a screen shows.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Starts the server stand-in, points the app's requests at it (the telnora.server setting) and
     * grants the permissions the start asks for.
     */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty("telnora.server", server.address());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return server;
    }

    public static void stopServer(StubServer server) {
        System.clearProperty("telnora.server");
        server.stop();
    }

    /**
     * Each test is a fresh start of the app, but the JVM keeps the statics of the tests before:
     * the services that hold the first test's cache are dropped (made anew on use), so is the
     * event bus with the earlier screens and sticky events, and the splash's once-a-process flags
     * are cleared.
     */
    public static void freshProcess() throws Exception {
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(MemberService.class, "instance", null);
        setStatic(ColumnCacheRepository.class, "instance", null);
        setStatic(SplashActivity.class, "exitApp", false);
        setStatic(SplashActivity.class, "splashReady", false);
        setStatic(SplashActivity.class, "permissionsGranted", false);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** One turn of the host: runs the started intent services, then the main looper's due messages. */
    @SuppressWarnings("unchecked")
    public static void turn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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

    /** Turns until the condition holds or the time is up; says whether it holds. */
    public static boolean until(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            turn();
        }
        return condition.getAsBoolean();
    }

    /** Turns until the activity starts the given screen, and gives that intent (null if it does not). */
    public static Intent untilStarted(Activity activity, Class<?> screen, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            turn();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(screen.getName())) {
                return started;
            }
        }
        return null;
    }

    /**
     * The start as the host runs it: SplashActivity, the privacy screen agreed where it shows (a
     * fresh install), SplashActivity again, then HomeActivity.
     */
    public static HomeActivity openHome() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null && PrivacyActivity.class.getName().equals(next.getComponent().getClassName())) {
            Activity privacy = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
            privacy.findViewById(R.id.privacy_agree_btn).performClick();
            splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(privacy).getNextStartedActivity()).setup().get();
        }
        Intent home = untilStarted(splash, HomeActivity.class, 30000);
        assertNotNull("SplashActivity opened no HomeActivity", home);
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    /** The texts of the shown TextViews under the view with that id (0: any id). */
    public static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        if (view == null) {
            return found;
        }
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

    public static void screenshot(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
