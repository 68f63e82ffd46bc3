package com.telnora.activity.home.ui.service;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.digital.epaper.ui.EpapaerActivity;
import com.telnora.server.StubServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The service grid: HomeServiceFragment, given its column as HomeActivity gives it ("thisAttID"),
 * shows the column's visible sub-columns of the server stand-in as tiles, as many a row as the
 * column's keyword says; tapping the "读报" tile opens the e-paper. The service classify grid
 * (HomeServiceClassifyFragmentK) lists the visible services under their visible groups.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceGridTest {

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
    public void serviceGridListsTheVisibleServicesAndOpensThem() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeServiceFragment grid = new HomeServiceFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("thisAttID", 3);
        grid.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();

        final RecyclerView tiles = (RecyclerView) host.findViewById(R.id.ww_home_service);
        assertTrue("no services shown", AppHost.until(
                () -> texts(tiles, R.id.home_service_griditem_title).size() == 3, 20000));
        assertEquals(Arrays.asList("读报", "报料", "政务服务"), texts(tiles, R.id.home_service_griditem_title));
        assertEquals(3, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());

        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        tiles.getChildAt(0).performClick();
        Intent opened = AppHost.untilStarted(host, EpapaerActivity.class, 5000);
        assertNotNull("the 读报 tile opened no e-paper", opened);
        assertTrue(opened.getBooleanExtra("isBackVisible", false));
    }

    @Test
    public void serviceClassifyGridListsTheVisibleServicesUnderTheirGroups() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeServiceClassifyFragmentK grid = new HomeServiceClassifyFragmentK();
        Bundle arguments = new Bundle();
        arguments.putInt("thisAttID", 4);
        grid.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();

        final RecyclerView rows = (RecyclerView) host.findViewById(R.id.ww_home_service);
        assertTrue("no services shown", AppHost.until(
                () -> texts(rows, R.id.service_item_name).size() == 3, 20000));
        assertEquals(Arrays.asList("政务办事", "生活缴费"), texts(rows, R.id.service_column_title_tv));
        assertEquals(Arrays.asList("社保查询", "公积金", "水费"), texts(rows, R.id.service_item_name));

        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        rows.getChildAt(4).findViewById(R.id.service_item_layout).performClick();
        Intent opened = AppHost.untilStarted(host, HomeServiceWebViewActivity.class, 5000);
        assertNotNull("the 水费 tile opened no web page", opened);
        assertEquals("https://h5.gov-service.example/water.html", opened.getStringExtra("url"));
    }
}
