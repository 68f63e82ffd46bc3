/*
 * Opens the "my interaction" screen without extras, waits for its RecyclerView to show eight
 * names, and checks their order. It then taps two rows and reads the Intent each tap starts: 我的收藏
 * must carry mctype 4 to the member centre, and 我的评论 must carry isRedirectLogin to the login
 * screen. A server runs for the length of each test method.
 */
package com.telnora.activity.home.ui;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.memberCenter.ui.MyMemberCenterActivity;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.server.StubServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "My interaction" lists the shown entries of my_interaction_names in their level order; 我的收藏
 * opens the collection list without a login, 我的评论 asks a reader who is not logged in to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInteractionTest {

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
    public void listsTheEntriesAndOpensThem() throws Exception {
        // setup() takes the activity through create, start and resume, so the list is in place
        // when the next line looks it up.
        MyInteractionActivity screen = Robolectric.buildActivity(MyInteractionActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rc_view_my_interaction);
        // The eight names appear asynchronously, so the test polls for up to 5000 ms before it
        // compares them.
        assertTrue("no entries shown", AppHost.until(
                () -> texts(list, R.id.tv_my_interaction_name).size() == 8, 5000));
        assertEquals(Arrays.asList("我的活动", "我的收藏", "我的评论", "我的咨询", "我的兑换券", "我的问答", "我的话题", "我的付费"),
                texts(list, R.id.tv_my_interaction_name));

        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        // Adapter position 1 is 我的收藏 in the order above, and its item view takes the click.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Returns the Intent that started the member centre screen, or null if none starts within
        // 5000 ms.
        Intent collect = AppHost.untilStarted(screen, MyMemberCenterActivity.class, 5000);
        assertNotNull("我的收藏 opened no collection list", collect);
        // The default of 0 makes the assertion fail when the extra is missing, as well as when its
        // value is wrong.
        assertEquals(4, collect.getIntExtra("mctype", 0));

        // A second pause, so that the next tap is not dropped as too close to the first.
        Thread.sleep(600);
        // Position 2 is 我的评论.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent login = AppHost.untilStarted(screen, NewLoginActivity.class, 5000);
        assertNotNull("我的评论 did not ask for a login", login);
        // With a default of false, only an extra set to true passes.
        assertTrue(login.getBooleanExtra("isRedirectLogin", false));
    }
}
