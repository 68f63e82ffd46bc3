/*
 * Drives EpapaerActivity under Robolectric against a StubServer that AppHost starts before each
 * test and stops after it. Each test builds the activity and then polls with AppHost.until until
 * the pager's adapter has pages or the error layout becomes visible. The tap helper sends a down
 * and an up touch event at a share of the pager's height, then reads the activity that the touch
 * started from the Robolectric shadow. The failure test points the telnora.server system property
 * at a server it has already stopped, then back at the running one before it taps the error.
 */
package com.telnora.activity.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.digital.epaper.ui.EpapaerActivity;
import com.telnora.activity.digital.epaper.ui.EpaperNewsDetailService;
import com.telnora.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The e-paper: EpapaerActivity shows the first paper's newest issue from the server stand-in, one
 * page a pager page, with the page's date and name above it; tapping an article's area on a page
 * opens that article; a failed load shows the error, which a tap loads again.
 */
@RunWith(RobolectricTestRunner.class)
public class EpaperTest {

    /**
     * Started anew for every test; the retry test reads its address to restore the telnora.server
     * property.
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

    /**
     * True only once the pager exists and its adapter holds at least one page, so a missing view
     * or a null adapter reads as not loaded yet instead of throwing; it serves as the readiness
     * check polled by AppHost.until.
     */
    private static boolean pagesShown(EpapaerActivity screen) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_epaper_pages);
        return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
    }

    /**
     * Returns the title as plain text, for example 2024-05-20 第01版：要闻 for the first page: the
     * date, then the page's name.
     */
    private static String pageTitle(EpapaerActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_epaper_page_title)).getText().toString();
    }

    @Test
    public void epaperShowsTheNewestIssuePageByPage() throws Exception {
        final EpapaerActivity screen = Robolectric.buildActivity(EpapaerActivity.class).setup().get();
        assertTrue("no pages shown", AppHost.until(() -> pagesShown(screen), 20000));

        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_epaper_pages);
        // Three pages, so the valid pager indexes run from 0 to 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("2024-05-20 第01版：要闻", pageTitle(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_epaper_error).getVisibility());

        // Index 2 is the last of the three pages, and the title must follow the current page.
        pager.setCurrentItem(2);
        AppHost.turn();
        assertEquals("2024-05-20 第03版：文体", pageTitle(screen));
    }

    @Test
    public void tappingAnArticleAreaOfThePageOpensThatArticle() throws Exception {
        final EpapaerActivity screen = Robolectric.buildActivity(EpapaerActivity.class).setup().get();
        assertTrue(AppHost.until(() -> pagesShown(screen), 20000));
        AppHost.turn();

        // A tap at 0.25 of the height must open news 52001 and a tap at 0.75 must open news 52002,
        // so each page area maps to a different article.
        Intent top = tap(screen, 0.25f);
        assertNotNull("the top area opened nothing", top);
        assertEquals(EpaperNewsDetailService.EpapaerNewsDetailActivity.class.getName(), top.getComponent().getClassName());
        // The default of 0 makes a missing news_id fail the assertion instead of throwing.
        assertEquals(52001, top.getIntExtra("news_id", 0));
        assertEquals("全市重点项目集中开工", top.getStringExtra("news_title"));

        Intent bottom = tap(screen, 0.75f);
        assertNotNull("the bottom area opened nothing", bottom);
        assertEquals(52002, bottom.getIntExtra("news_id", 0));
        assertEquals("新建地铁线路今日通车试运行", bottom.getStringExtra("news_title"));
    }

    /** Taps the page in the middle across, at that share of its height; gives the screen it opens. */
    private static Intent tap(EpapaerActivity screen, float down) throws Exception {
        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        View pager = screen.findViewById(R.id.vp_epaper_pages);
        // Example: on a pager 1080 wide and 1600 high, tap(screen, 0.25f) touches x = 540, y =
        // 400.
        float x = pager.getWidth() / 2f;
        float y = pager.getHeight() * down;
        // Both events share the down time, and the up event is stamped 50 ms later, so the pair
        // reads as a short tap; the last argument is the meta state 0.
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.turn();
        // getNextStartedActivity removes the intent it returns, so the second tap sees only its
        // own result; it returns null when nothing was started.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void failedLoadShowsTheErrorAndATapLoadsAgain() throws Exception {
        // A server that is started and then stopped leaves an address where nothing answers, and
        // the property is set before the activity is built, so the first load fails.
        StubServer down = StubServer.start();
        System.setProperty("telnora.server", down.address());
        down.stop();
        final EpapaerActivity screen = Robolectric.buildActivity(EpapaerActivity.class).setup().get();
        final View error = screen.findViewById(R.id.layout_epaper_error);
        assertTrue("no error shown", AppHost.until(() -> error.getVisibility() == View.VISIBLE, 20000));
        assertEquals(screen.getString(R.string.epaper_load_fail),
                ((TextView) screen.findViewById(R.id.tv_epaper_error)).getText().toString());

        // The property is switched back before the tap so that the retry reaches the running
        // server.
        System.setProperty("telnora.server", server.address());
        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        error.performClick();
        assertTrue("no pages after the retry", AppHost.until(() -> pagesShown(screen), 20000));
        // After a successful retry, the error layout is hidden again.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("2024-05-20 第01版：要闻", pageTitle(screen));
    }
}
