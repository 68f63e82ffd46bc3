/*
 * Opens the home screen, opens its navigation drawer, and reads each entry's label straight from
 * the drawer's adapter. It checks that the eleven labels come in the expected order. It then taps
 * four of them by label, pausing between taps, and waits each time for the matching screen to
 * start. A server is started and stopped around the test.
 */
package com.telnora.activity.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.memberCenter.ui.AboutActivity;
import com.telnora.activity.memberCenter.ui.SettingActivity;
import com.telnora.activity.welcome.ui.PrivacyActivity;
import com.telnora.activity.welcome.ui.SplashActivity;
import com.telnora.server.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen's drawer lists the shown entries of home_left_name in their level order (those
 * its code opens), and its 我的互动, 设置, 关于我们 and 有赞商城 entries open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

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
    public void drawerListsItsEntriesAndOpensInteractionSettingsAboutAndTheShop() throws Exception {
        // Opens the home screen as the other home tests do.
        HomeActivity home = AppHost.openHome();
        AppHost.turn();
        // Taking this Intent off Robolectric's queue of started activities keeps it from being
        // read as one of the drawer's starts below.
        shadowOf(home).getNextStartedActivity(); // whatever the start itself opened

        // The drawer is opened through the activity's fragment field rather than by a swipe.
        home.mNavigationDrawerFragment.openDrawer();
        AppHost.turn();
        // The drawer's list of entries.
        ListView drawer = (ListView) home.findViewById(R.id.list_left_drawer);
        List<String> entries = new ArrayList<>();
        // Each row is built with getView(i, null, drawer) instead of read from the list's
        // children. This way rows that the list has not laid out are counted too.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            entries.add(((TextView) drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.left_item)).getText().toString());
        }
        // The expected eleven labels in order, so any added, removed or reordered entry fails
        // here.
        assertEquals(Arrays.asList("积分商城", "有赞商城", "我的互动", "我的评论", "我的收藏", "搜索", "数字报", "我要报料",
                "扫一扫", "设置", "关于我们"), entries);

        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        // The position comes from the label, so each tap still hits its entry if the order
        // changes. The row view passed is null and the id is 0.
        drawer.performItemClick(null, entries.indexOf("我的互动"), 0);
        assertNotNull("我的互动 opened nothing", AppHost.untilStarted(home, MyInteractionActivity.class, 5000));
        // The same pause comes before each of the remaining taps.
        Thread.sleep(600);
        drawer.performItemClick(null, entries.indexOf("设置"), 0);
        assertNotNull("设置 opened nothing", AppHost.untilStarted(home, SettingActivity.class, 5000));
        Thread.sleep(600);
        drawer.performItemClick(null, entries.indexOf("关于我们"), 0);
        assertNotNull("关于我们 opened nothing", AppHost.untilStarted(home, AboutActivity.class, 5000));
        Thread.sleep(600);
        drawer.performItemClick(null, entries.indexOf("有赞商城"), 0);
        // 有赞商城 is checked only by the class of screen it starts.
        assertNotNull("有赞商城 opened nothing", AppHost.untilStarted(home, YouZanBasicActivity.class, 5000));
    }
}
