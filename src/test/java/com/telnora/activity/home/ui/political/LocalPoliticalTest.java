/*
 * Walks two levels of local political pages. It starts the list page with column id 712 and waits
 * for its two sub-column tiles and toolbar title. It taps the first tile and builds the detail
 * page from the Intent that tap produced. On the detail page it checks the single channel tile and
 * the title, then taps the channel and checks the Column serialized into the news list's Intent.
 */
package com.telnora.activity.home.ui.political;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.bean.Column;
import com.telnora.activity.home.ui.newsFragments.NewsColumnListActivity;
import com.telnora.server.StubServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The local political pages: LocalPoliticalActivity lists a column's sub-columns of the server
 * stand-in under the column's name and opens one in LocalPoliticalDetailActivity, whose
 * HomePoliticalFragment lists that one's sub-columns and opens a column without sub-columns as
 * its news list.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPoliticalTest {

    /**
     * Started before the test method and stopped after it.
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
    public void theSubColumnsAreListedAndOpened() throws Exception {
        // The id is passed as an int extra.
        Intent intent = new Intent().putExtra("localPoliticalID", 712);
        Activity local = Robolectric.buildActivity(LocalPoliticalActivity.class, intent).setup().get();
        final GridView grid = (GridView) local.findViewById(R.id.gv_home_local_political);
        // The tiles come from a server request, so the test polls for two titles for up to 20000
        // ms.
        assertTrue("no sub-columns shown", AppHost.until(
                () -> texts(grid, R.id.home_political_griditem_title).size() == 2, 20000));
        assertEquals(Arrays.asList("东城区", "西城区"), texts(grid, R.id.home_political_griditem_title));
        // The toolbar lies outside the grid, so its title is searched for from the window's decor
        // view. It shows the name of the column that was passed in, 区县.
        assertEquals(Arrays.asList("区县"), texts(local.getWindow().getDecorView(), R.id.toolbar_title));

        // This is the first tap on this screen, so no pause comes before it. Position 0 is 东城区.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent opened = AppHost.untilStarted(local, LocalPoliticalDetailActivity.class, 5000);
        assertNotNull("东城区 opened no page", opened);
        // The tapped sub-column's id, 7121, is passed on as localColumnId.
        assertEquals(7121, opened.getIntExtra("localColumnId", 0));

        // Building the detail page from the very Intent the list page started carries
        // localColumnId 7121 into it.
        Activity detail = Robolectric.buildActivity(LocalPoliticalDetailActivity.class, opened).setup().get();
        final GridView channels = (GridView) detail.findViewById(R.id.gv_home_local_political);
        // The fragment loads the sub-columns of 7121. One tile, 政务动态, is expected.
        assertTrue("no channels shown", AppHost.until(
                () -> texts(channels, R.id.home_political_griditem_title).size() == 1, 20000));
        assertEquals(Arrays.asList("政务动态"),
                texts(channels, R.id.home_political_griditem_title));
        // Here the title is the name of the tapped sub-column, not that of the original column.
        assertEquals(Arrays.asList("东城区"), texts(detail.getWindow().getDecorView(), R.id.toolbar_title));

        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        // 政务动态 has no sub-columns, so the tap opens it as a news list.
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        Intent list = AppHost.untilStarted(detail, NewsColumnListActivity.class, 5000);
        assertNotNull("政务动态 opened no news list", list);
        // The news list gets the whole Column object as a Serializable extra, with columnId 71211
        // and the tile's name.
        Column column = (Column) list.getSerializableExtra("column");
        assertEquals(71211, column.columnId);
        assertEquals("政务动态", column.columnName);
    }
}
