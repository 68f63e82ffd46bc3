package com.telnora.activity.memberCenter.ui;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.memberCenter.api.MemberService;
import com.telnora.activity.welcome.repository.ColumnCacheRepository;
import com.telnora.activity.welcome.ui.PrivacyActivity;
import com.telnora.activity.welcome.ui.SplashActivity;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps the member-centre tests share. */
final class MemberFlows {

    private MemberFlows() {
    }

    /**
     * Each test is a fresh start of the app, but the JVM keeps the statics of the tests before:
     * the services that hold the first test's cache are dropped (made anew on use), so is the
     * event bus with the earlier screens and sticky events, and the splash's once-a-process flags
     * are cleared.
     */
    static void freshProcess() throws Exception {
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

    /** The clickable bottom tab of the home screen showing that title, or null. */
    static View bottomTab(HomeActivity home, String title) {
        ViewGroup bar = (ViewGroup) home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            if (texts(item, R.id.tv_navigation_bottom_item_title).contains(title)) {
                return item.findViewById(R.id.ll_navigation_bottom_item_news);
            }
        }
        return null;
    }

    /** Confirms the dialog on top (the app's MaterialDialog). */
    static void confirmDialog() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
