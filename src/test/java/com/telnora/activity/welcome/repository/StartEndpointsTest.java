/*
 * Drives the start-up requests end to end against a StubServer. Each step sends a request through
 * the app's repository, request manager or news loader, then waits on an Answer that runs the main
 * looper. It parses the reply into a bean and checks it against the fixture from
 * stubserver/data.json. The steps must run in this order because each one feeds the next: the
 * config gives the ad picture's URL, the top-level tabs give the first tab's id, that tab's
 * columns give the first column, and that column's articles give the paging cursor.
 */
package com.telnora.activity.welcome.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.model.ArticleApi;
import com.telnora.activity.home.model.NewsListLoader;
import com.telnora.activity.home.model.NewsListResponse;
import com.telnora.activity.welcome.beans.ColumnsResponse;
import com.telnora.activity.welcome.beans.ConfigResponse;
import com.telnora.server.StubServer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The endpoints the start reaches, served by the server stand-in and read through the app's own
 * request code and the telnora.server setting: the config with its start-up ad (as SplashDownloadService
 * fetches it), the columns of the home tabs and of the first tab (as HomeActivity and
 * ColumnSortPresenter fetch them), and the first column's news list (as NewsListPresenter fetches
 * it), parsed into the app's beans and compared with what the stand-in's data file holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartEndpointsTest {

    /**
     * A fresh server for each test, started in startServer and stopped in stopServer.
     */
    private StubServer server;
    /**
     * The parsed fixture; every expected value below is read from it rather than written into the
     * test.
     */
    private JsonObject data;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Set before any request is made, so the app's request code sends its requests to this
        // server.
        System.setProperty("telnora.server", server.address());
        // getResourceAsStream gives null when the resource is missing, and the InputStreamReader
        // constructor then throws, so setup fails before any request.
        try (Reader reader = new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("stubserver/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    @After
    public void stopServer() {
        // Cleared so that a later test in the same JVM does not pick up this server's address.
        System.clearProperty("telnora.server");
        server.stop();
    }

    @Test
    public void theStartReadsTheConfigTheColumnsAndTheFirstNewsList() throws Exception {
        // the config, as SplashDownloadService asks for it
        Answer config = new Answer();
        // The callback receives the raw reply as a String, which objectFromData turns into the
        // bean.
        ColumnCacheRepository.getInstance().syncConfig(config);
        ConfigResponse configResponse = ConfigResponse.objectFromData(config.await());
        JsonObject expectedConfig = data.getAsJsonObject("config");
        assertEquals(expectedConfig.get("appName").getAsString(), configResponse.getAppName());
        assertEquals(expectedConfig.get("ucUrl").getAsString(), configResponse.getUcUrl());
        assertEquals(expectedConfig.get("ucTabString").getAsString(), configResponse.getUcTabString());
        // Only the first ad is compared; the fixture must hold at least one, or get(0) throws.
        JsonObject expectedAd = expectedConfig.getAsJsonArray("adv").get(0).getAsJsonObject();
        ConfigResponse.AdvEntity ad = configResponse.getAdv().get(0);
        assertEquals(expectedAd.get("imgUrl").getAsString(), ad.getImgUrl());
        assertEquals(expectedAd.get("pageTime").getAsInt(), ad.getPageTime());
        // Matches the exact request line the server recorded, so the query must be exactly
        // sid=telnora.
        assertTrue(server.requests().contains("GET /api/getConfig?sid=telnora"));

        // the ad's picture, as SplashActivity downloads it (with the app's style suffix)
        Answer picture = new Answer();
        // The @!lg suffix goes on both the URL and the second argument; the bitmap that comes back
        // must still have the size the fixture records for the first image.
        RequestManager.getInstance().downloadBitmap(ad.getImgUrl() + "@!lg", "reading-month.png@!lg", picture);
        // awaitObject rather than await, because this callback delivers a Bitmap, and await's cast
        // to String would throw ClassCastException.
        Bitmap bitmap = (Bitmap) picture.awaitObject();
        assertNotNull(bitmap);
        JsonObject image = data.getAsJsonArray("images").get(0).getAsJsonObject();
        assertEquals(image.get("width").getAsInt(), bitmap.getWidth());
        assertEquals(image.get("height").getAsInt(), bitmap.getHeight());

        // the home tabs, as HomeActivity.loadAllColumns asks for them
        Answer tabs = new Answer();
        // "0" asks for the top-level columns, the ones whose parentID is 0 in the fixture and that
        // namesUnder(0) collects.
        ColumnCacheRepository.getInstance().syncAllColumns("0", tabs);
        ColumnsResponse tabColumns = ColumnsResponse.objectFromData(tabs.await());
        assertEquals(data.getAsJsonObject("site").get("columnsVersion").getAsLong(), tabColumns.version);
        // The response's own column is the parent that was asked for, here id 0.
        assertEquals(0, tabColumns.column.columnID);
        assertEquals(namesUnder(0), names(tabColumns.columns));
        NewColumn firstTab = tabColumns.columns.get(0);
        assertEquals("新闻", firstTab.columnStyle);
        // hasSubColumn is compared with the number of children the fixture lists under this tab,
        // so it is a count: a tab with three children must report 3.
        assertEquals(namesUnder(firstTab.columnID).size(), firstTab.hasSubColumn);

        // the first tab's column tabs, as ColumnSortPresenter asks for them
        Answer subs = new Answer();
        // Concatenating with "" turns the int into the string form syncAllColumns takes, e.g. 5
        // becomes "5".
        ColumnCacheRepository.getInstance().syncAllColumns("" + firstTab.columnID, subs);
        ColumnsResponse subColumns = ColumnsResponse.objectFromData(subs.await());
        assertEquals(firstTab.columnID, subColumns.column.columnID);
        assertEquals(namesUnder(firstTab.columnID), names(subColumns.columns));
        NewColumn firstColumn = subColumns.columns.get(0);
        // fullColumn joins the parent and child names with a tilde, e.g. tab A and column B give
        // A~B.
        assertEquals(firstTab.columnName + "~" + firstColumn.columnName, firstColumn.fullColumn);

        // the first column's news list, as NewsListPresenter asks for it
        List<JsonObject> expected = articlesOf(firstColumn.columnID);
        // At least three articles are needed, because the paging step below skips two and then
        // reads the third.
        assertTrue(expected.size() > 2);
        Answer news = new Answer();
        NewsListLoader.getInstance().loadNewsList(false, true,
                ArticleApi.buildArticlesUrl(firstColumn.columnID, 0, 0), news);
        NewsListResponse list = NewsListResponse.objectFromData(news.await());
        assertFalse(list.notFind);
        // The whole column fits on the first page, so the counts must match exactly.
        assertEquals(expected.size(), list.list.size());
        for (int i = 0; i < expected.size(); i++) {
            // Items come back as plain maps, not beans, so each field is read by key; the Double
            // cast shows that numbers arrive as Double.
            Map<?, ?> item = (Map<?, ?>) list.list.get(i);
            JsonObject article = expected.get(i);
            // A delta of 0 demands an exactly equal id.
            assertEquals(article.get("fileID").getAsDouble(), (Double) item.get("fileID"), 0);
            assertEquals(article.get("title").getAsString(), item.get("title"));
            assertEquals(article.get("abstract").getAsString(), item.get("abstract"));
            assertEquals(article.get("publishTime").getAsString(), item.get("publishTime"));
            assertEquals(article.get("imgUrl").getAsString(), item.get("imgUrl"));
            // List items carry no article body, so content must be absent.
            assertNull(item.get("content"));
        }

        // the next page, after the second article
        Answer next = new Answer();
        // The cursor is the second article's fileID (index 1) and the count of 2 articles already
        // seen; the reply must hold the rest, starting with the third article.
        NewsListLoader.getInstance().loadNewsList(false, false, ArticleApi.buildArticlesUrl(
                firstColumn.columnID, expected.get(1).get("fileID").getAsInt(), 2), next);
        NewsListResponse nextList = NewsListResponse.objectFromData(next.await());
        // E.g. a column of five articles leaves three on this page.
        assertEquals(expected.size() - 2, nextList.list.size());
        assertEquals(expected.get(2).get("title").getAsString(), ((Map<?, ?>) nextList.list.get(0)).get("title"));
    }

    /** The names of the data file's columns under that parent, in the file's order. */
    private List<String> namesUnder(int parentID) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("columns")) {
            JsonObject column = e.getAsJsonObject();
            // Matches on parentID only, so the order follows the file and duplicates are kept; the
            // server must return columns in that same order for the list comparison to pass.
            if (column.get("parentID").getAsInt() == parentID) {
                names.add(column.get("columnName").getAsString());
            }
        }
        return names;
    }

    /**
     * Reduces the beans to their names, in order, so they can be compared with namesUnder.
     */
    private static List<String> names(List<NewColumn> columns) {
        List<String> names = new ArrayList<>();
        for (NewColumn column : columns) {
            names.add(column.columnName);
        }
        return names;
    }

    /** The data file's articles of a column without sub-columns, newest first. */
    private List<JsonObject> articlesOf(int columnID) {
        List<JsonObject> articles = new ArrayList<>();
        JsonArray all = data.getAsJsonArray("articles");
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("columnID").getAsInt() == columnID) {
                articles.add(e.getAsJsonObject());
            }
        }
        // Compares publishTime as strings, newest first, which follows time order only while every
        // time in the fixture has the same fixed-width format; ties keep file order because
        // Collections.sort is stable.
        Collections.sort(articles, (a, b) -> b.get("publishTime").getAsString().compareTo(a.get("publishTime").getAsString()));
        return articles;
    }

    /** Collects the first answer a request gives, idling the main looper that Retrofit posts to. */
    static class Answer implements RequestCallback<Object> {
        /**
         * Only the first of onSuccess and onFail is kept; done is set once and later calls are
         * ignored.
         */
        private Object success;
        private Object failure;
        /**
         * volatile because callbacks can run on a thread other than the polling test thread;
         * success and failure are written before done, so a read that sees done also sees them.
         */
        private volatile boolean done;

        @Override
        public void onSuccess(Object result) {
            if (!done) {
                success = result;
                done = true;
            }
        }

        @Override
        public void onFail(Object error) {
            if (!done) {
                failure = error;
                done = true;
            }
        }

        Object awaitObject() throws InterruptedException {
            // A 10 000 ms limit: each pass runs the tasks posted to the main looper, so callbacks
            // posted there can fire, then sleeps 10 ms before checking done again.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // A timeout fails with "no answer" and a failure fails with the error's text, so a
            // value is returned only for a successful reply, which may still be null.
            assertTrue("no answer", done);
            assertNull("failed: " + failure, failure);
            return success;
        }

        String await() throws InterruptedException {
            // For callbacks that deliver the reply body as a String.
            return (String) awaitObject();
        }
    }
}
