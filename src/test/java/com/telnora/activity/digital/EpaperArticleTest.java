/*
 * Opens the e-paper screen against StubServer, taps an article area on the first page shown, and
 * builds the article screen from the intent that the tap starts. The template has to be on disk
 * first: fetchTemplate syncs the config as the splash does, reads templateUrl from the cached
 * config and downloads the template, waiting for each step. The test then waits for the WebView to
 * load news_detail.html from the template directory and parses article.js from there to check the
 * article. It also checks that the server logged the article request for aid 52001.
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
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.digital.epaper.ui.EpapaerActivity;
import com.telnora.activity.digital.epaper.ui.EpaperNewsDetailService;
import com.telnora.activity.welcome.beans.ConfigResponse;
import com.telnora.activity.welcome.repository.ColumnCacheRepository;
import com.telnora.server.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The e-paper article: opened from an article's area of an e-paper page, the screen fetches the
 * article file from the article's address and shows it through the article template, which reads
 * it as article.js beside the page.
 */
@RunWith(RobolectricTestRunner.class)
public class EpaperArticleTest {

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
    public void anAreaTappedOnThePageShowsItsArticleInTheTemplate() throws Exception {
        fetchTemplate();
        // Built with no intent extras; the pages come from the server.
        final EpapaerActivity paper = Robolectric.buildActivity(EpapaerActivity.class).setup().get();
        // The pager has no adapter, or an empty one, until the pages arrive, so both cases count
        // as not ready during the wait of up to 20 seconds.
        assertTrue("no pages shown", AppHost.until(() -> {
            ViewPager pager = (ViewPager) paper.findViewById(R.id.vp_epaper_pages);
            return pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
        }, 20000));
        // Lets the page finish layout so that the tap lands on a laid-out article area.
        AppHost.turn();
        Intent opened = tapTopArea(paper);
        assertNotNull("the area opened nothing", opened);

        EpaperNewsDetailService.EpapaerNewsDetailActivity screen =
                Robolectric.buildActivity(EpaperNewsDetailService.EpapaerNewsDetailActivity.class, opened).setup().get();
        // mWebView is a ViewGroup whose first child is the WebView, so the load is read from that
        // child's shadow.
        final WebView page = (WebView) ((ViewGroup) screen.mWebView).getChildAt(0);
        assertTrue("no page loaded: " + shadowOf(page).getLastLoadedUrl(), AppHost.until(() -> {
            String url = shadowOf(page).getLastLoadedUrl();
            // The template page is loaded with a query string, so the match includes "?" and
            // ignores what follows it.
            return url != null && url.contains("/FounderReader/localClientTemplate/news_detail.html?");
        }, 20000));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_error).getVisibility());

        File template = new File(RuntimeEnvironment.getApplication().getFilesDir(), "FounderReader/localClientTemplate");
        String script = new String(Files.readAllBytes(new File(template, "article.js").toPath()), StandardCharsets.UTF_8);
        // Dropping the "var gArticleJson = " assignment leaves the JSON object that the template
        // reads.
        JsonObject shown = JsonParser.parseString(script.replace("var gArticleJson = ", "")).getAsJsonObject();
        assertEquals(52001, shown.get("fileID").getAsInt());
        assertEquals("全市重点项目集中开工", shown.get("title").getAsString());
        assertTrue(shown.get("content").getAsString().contains("全市今年第二批重点项目集中开工，共42个项目"));
        // This log entry shows that the article was fetched by the aid of the tapped area, 52001.
        assertTrue(server.requests().contains("GET /api/getPaperArticle?sid=telnora&aid=52001"));
    }

    /** The article template in the app's files, fetched as the article screens fetch it (config synced as the splash does). */
    private static void fetchTemplate() throws Exception {
        ColumnCacheRepository.getInstance().syncConfig(null);
        // The synced config is kept in the repository cache under "cache_config", and templateUrl
        // is read from there.
        assertTrue(AppHost.until(() -> ColumnCacheRepository.getInstance().cache.get("cache_config") != null, 10000));
        String templateUrl = ConfigResponse.objectFromData(ColumnCacheRepository.getInstance().cache.get("cache_config")).templateUrl;
        final AtomicBoolean fetched = new AtomicBoolean();
        // onStart and onFail do nothing, so a failed download shows up as the 10-second wait
        // ending false.
        ColumnCacheRepository.getInstance().downloadTemplate(templateUrl, new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object data) {
                fetched.set(true);
            }

            @Override
            public void onFail(Object data) {
            }
        });
        assertTrue("no template", AppHost.until(fetched::get, 10000));
    }

    /** Taps the top article area of the shown page; gives the screen it opens. */
    private static Intent tapTopArea(EpapaerActivity screen) throws Exception {
        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        View pager = screen.findViewById(R.id.vp_epaper_pages);
        float x = pager.getWidth() / 2f;
        // Taps at the horizontal middle, a quarter of the way down the pager, where the top area
        // lies.
        float y = pager.getHeight() * 0.25f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart count as a tap rather than a drag.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.turn();
        // Returns null when the tap started no activity.
        return shadowOf(screen).getNextStartedActivity();
    }
}
