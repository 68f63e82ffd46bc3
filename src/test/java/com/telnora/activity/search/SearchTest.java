/*
 * Tests the search screen, built fresh before each test against a new StubServer. search() types
 * the keyword and clicks the search button, and shownTitles() reads the result list's titles. The
 * tests wait for those titles, or for the empty state, and then check the started intent, the
 * visibility of the views and the count of requests the server recorded.
 */
package com.telnora.activity.search;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.newsdetail.NewsDetailService;
import com.telnora.activity.search.ui.SearchNewsActivity;
import com.telnora.server.StubServer;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * News search: the user types a keyword on SearchNewsActivity and taps search; the list shows the
 * articles of the server stand-in whose titles contain it, and a tap on one opens it; a search that
 * finds nothing shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private StubServer server;
    /**
     * Built in setup after the server starts, so its requests reach that server.
     */
    private SearchNewsActivity screen;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer();
        screen = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    /**
     * Sets the keyword field and clicks the search button, as the user would.
     */
    private void search(String keyword) {
        ((EditText) screen.findViewById(R.id.et_search_keyword)).setText(keyword);
        screen.findViewById(R.id.bt_search_searchbt).performClick();
    }

    /**
     * The titles of the result rows currently laid out.
     */
    private List<String> shownTitles() {
        return texts(screen.findViewById(R.id.lv_search_searchresult), R.id.news_item_title);
    }

    @Test
    public void searchListsTheArticlesWhoseTitleHasTheKeywordAndOpensThem() throws Exception {
        search("城市");
        // Waits until the answer has filled the list.
        assertTrue("no results shown", AppHost.until(() -> !shownTitles().isEmpty(), 20000));

        // Four titles containing 城市, in the server's order; the equals check fixes both order and
        // count.
        assertEquals(Arrays.asList("图文直播：2024城市马拉松", "城市马拉松报名人数创新高", "图说：城市夜景焕新颜", "专题｜聚焦城市更新"),
                shownTitles());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_search_loading_mask).getVisibility());

        // The user opens the 图说 result (the list's first row is its header).
        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        ListView list = (ListView) screen.findViewById(R.id.lv_search_searchresult);
        // ListView positions count header views, so the header count is added to the title's
        // index.
        list.performItemClick(null, list.getHeaderViewsCount() + shownTitles().indexOf("图说：城市夜景焕新颜"), 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the result opened nothing", opened);
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent carries that result's article id and title as extras.
        assertEquals(1104, opened.getIntExtra("news_id", 0));
        assertEquals("图说：城市夜景焕新颜", opened.getStringExtra("news_title"));
    }

    @Test
    public void searchThatFindsNothingShowsTheEmptyStateAndABlankKeywordAsksForOne() throws Exception {
        search("城市");
        assertTrue(AppHost.until(() -> !shownTitles().isEmpty(), 20000));

        // A second search after results are shown, so the test can check that the old rows are
        // cleared.
        search("火星");
        assertTrue("empty state not shown", AppHost.until(
                () -> screen.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE, 20000));
        // The empty state must replace the earlier 城市 rows, not show above them.
        assertTrue("old results still shown", shownTitles().isEmpty());

        // The number of requests before the blank search. An equal count afterwards means the
        // blank search sent nothing.
        int requests = server.requests().size();
        search("   ");
        // After AppHost.turn, the latest toast must be the input_key text asking for a keyword.
        AppHost.turn();
        assertEquals(screen.getString(R.string.input_key), ShadowToast.getTextOfLatestToast());
        assertEquals("a blank keyword was sent", requests, server.requests().size());
    }
}
