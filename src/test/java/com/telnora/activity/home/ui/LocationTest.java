/*
 * Runs the location screen with the extras a bottom tab would pass, waits for its asynchronously
 * loaded list, and checks the names and their order. It then taps one row and follows the pick to
 * three places: the screen finishing, the cached "selectBottomID", and the sticky event for the
 * list that opened the screen. A server is started before each test method and stopped after it.
 */
package com.telnora.activity.home.ui;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.server.StubServer;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The location screen (LocationActivityK with LocationPresenter): the local column's news and
 * life sub-columns of the server stand-in are listed under their groups; a pick is kept as
 * "selectBottomID", handed on to the list that opened the screen, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * Shared by the setup, the teardown and the test, and replaced for every test method.
     */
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
    public void theLocalSubColumnsAreListedAndAPickIsKept() throws Exception {
        // The extras are "72" for cid, "bottom_tab" for clickFrom and 7211 for selectID, which is
        // an int. The first two come back unchanged in the picked event below.
        Intent intent = new Intent().putExtra("cid", "72").putExtra("clickFrom", "bottom_tab").putExtra("selectID", 7211);
        Activity screen = Robolectric.buildActivity(LocationActivityK.class, intent).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lv_location);
        // The rows arrive only after the request returns, so the test polls for five names, with
        // up to 20000 ms for the load.
        assertTrue("no sub-columns shown", AppHost.until(
                () -> texts(list, R.id.tv_location_name).size() == 5, 20000));
        assertEquals(Arrays.asList("城区", "江北区", "江南区", "郊县", "青山县"),
                texts(list, R.id.tv_location_name));

        // The position counts from 0, so 2 is the third row, 江南区, whose column is expected to be
        // 7212.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertTrue(screen.isFinishing());
        // The cache holds the pick as the string "7212", not as an int like the selectID extra.
        assertEquals("7212", CacheManager.get(screen).getString("selectBottomID"));
        // A sticky event stays on the default bus after it is posted, so it can still be read
        // after the screen has closed.
        EventMessages.FiveStrings picked = EventBus.getDefault().getStickyEvent(EventMessages.FiveStrings.class);
        assertEquals(Arrays.asList("7212", "江南区", "bottom_tab", "72"),
                Arrays.asList(picked.columnId, picked.columnName, picked.clickFrom, picked.fifth));
    }
}
