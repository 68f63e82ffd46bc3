package com.telnora.activity;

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
import android.widget.AdapterView;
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
        return open(splash, HomeActivity.class, 30000);
    }

    /** Turns until the activity starts that screen (up to millis), and gives the screen built from its intent, set up. */
    public static <T extends Activity> T open(Activity from, Class<T> screen, long millis) throws Exception {
        Intent intent = untilStarted(from, screen, millis);
        assertNotNull(screen.getSimpleName() + " not opened", intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity starts, as open(from, screen, millis) within 10 s. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        return open(from, screen, 10000);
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

    /** The list row (a child of the list) whose view of that id (0: any id) shows the text. */
    public static View rowWith(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), id).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The shown TextView under the root that shows that text, or null. */
    public static View shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * What a tap on the shown text under the root reaches: the nearest view with a click listener
     * around the TextView, or, where none comes before a list (AdapterView), its row in that list;
     * null where the text is not shown.
     */
    public static View tappable(View root, String text) {
        View view = shownText(root, text);
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View
                && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Taps what shows that text under the root, as a user does: the view tappable gives, by its
     * click listener or, a list row, by the list's item click; after the app's guard against quick
     * repeated taps (ClickUtil, 500 ms).
     */
    public static void tap(View root, String text) throws Exception {
        View view = tappable(root, text);
        assertNotNull(text + " is not shown", view);
        Thread.sleep(600);
        if (!view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            assertTrue("nothing to tap on " + text, view.performClick());
        }
        turn();
    }

    /**
     * Taps the text as tap(View, String) does, once it shows (waiting up to millis) under the
     * screen's view with that id (0: its whole window), looked up anew at each turn.
     */
    public static void tap(Activity screen, int id, String text, long millis) throws Exception {
        assertTrue(text + " not shown", until(() -> shownText(root(screen, id), text) != null, millis));
        tap(root(screen, id), text);
    }

    /** Taps the text under the screen's view with that id as tap(screen, id, text, millis), waiting up to 20 s. */
    public static void tap(Activity screen, int id, String text) throws Exception {
        tap(screen, id, text, 20000);
    }

    private static View root(Activity screen, int id) {
        return id == 0 ? screen.getWindow().getDecorView() : screen.findViewById(id);
    }

    public static void screenshot(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
