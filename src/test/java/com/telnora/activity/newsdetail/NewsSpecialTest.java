/*
 * Robolectric tests of the special-topic screen. Before each test a StubServer is started through
 * AppHost, and after each test it is stopped. Each test opens NewsSpecialActivity in one of two
 * ways: through the home screen, or by passing a built item map to NewsJumpHelper.openNewsSpecial.
 * It then polls the list with AppHost.until until the section names appear. Expected titles and
 * names are read from server.store(), so the tests follow the data file. The cache test needs a
 * first opening to list its sections before the server address is swapped for one that nothing
 * answers.
 */
package com.telnora.activity.newsdetail;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.common.NewsJumpHelper;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.home.ui.service.HomeServiceNewsListActivity;
import com.telnora.server.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A special-topic article (articleType 3), opened as a list item opens it, lists the sections of
 * its special (getSubColumns type=1 of its linkID) with each section's articles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class NewsSpecialTest {

    /** The special-topic article of stubserver/gallery.json, and its sections' columns. */
    private static final int SPECIAL = 9201;
    /**
     * The order matters: sections() builds the expected names in this order and the tests compare
     * with equals. Index 1 is the section whose 更多 is tapped.
     */
    private static final int[] SECTIONS = {11, 22};

    /**
     * A new server is created for each test in startServer and stopped in stopServer.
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

    /** From home (新闻, its 本地 tab) the special opens, and a section's 更多 opens that section's list. */
    @Test
    public void fromHomeASpecialSectionsMoreOpensTheSectionsList() throws Exception {
        HomeActivity home = AppHost.openHome();
        // Switches home's news tabs to 本地, so that the container's list holds the special
        // article's title to tap.
        AppHost.tap(home.findViewById(R.id.fl_news_nice_tab_contaner), "本地");
        String title = server.store().article(SPECIAL).get("title").getAsString();
        AppHost.tap(home, R.id.container, title);
        NewsSpecialActivity screen = AppHost.open(home, NewsSpecialActivity.class);
        ViewGroup list = screen.findViewById(R.id.lv_news_special);
        // The name of column 22, the second section, which is read from the store as sections()
        // reads it.
        String section = sections().get(1);
        // Waits until the list has laid out a row carrying this name, because the rows arrive
        // after the getSubColumns request.
        assertTrue(AppHost.until(() -> texts(list, R.id.tv_special_sub_column_name).contains(section), 10000));

        // Only rows that are currently children of the list are checked. The tall w360dp-h2400dp
        // screen is what lets the second section's row be laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), R.id.tv_special_sub_column_name).contains(section)) {
                AppHost.tap(list.getChildAt(i).findViewById(R.id.tv_special_sub_more), "更多");
            }
        }
        // The 更多 tap must start HomeServiceNewsListActivity within the 5000 given to AppHost.open.
        Activity sectionList = AppHost.open(screen, HomeServiceNewsListActivity.class, 5000);
        List<String> titles = new ArrayList<>();
        // The expected titles are the store's page of column 22, in the store's order. The equals
        // check below therefore fixes both order and count.
        for (JsonObject article : server.store().articlePage(SECTIONS[1], 0, 0)) {
            titles.add(article.get("title").getAsString());
        }
        View rows = sectionList.getWindow().getDecorView();
        assertTrue("the section's list shows " + texts(rows, R.id.tv_news_item_title),
                AppHost.until(() -> texts(rows, R.id.tv_news_item_title).equals(titles), 10000));
    }

    @Test
    public void aSpecialTopicListsItsSectionsWithTheirArticles() throws Exception {
        // Opens the special directly through the jump helper rather than by going through home.
        NewsSpecialActivity screen = open();
        View list = screen.findViewById(R.id.lv_news_special);
        assertTrue("the sections were not listed: " + texts(list, R.id.tv_special_sub_column_name),
                AppHost.until(() -> texts(list, R.id.tv_special_sub_column_name).equals(sections()), 10000));
        // The header's first tv_special_title text must be the stored article's title.
        assertEquals(server.store().article(SPECIAL).get("title").getAsString(),
                texts(screen.getWindow().getDecorView(), R.id.tv_special_title).get(0));

        // shown is read once, after the sections appeared. Each title of both sections' stored
        // pages must be among its texts, but order is not checked.
        List<String> shown = texts(list, 0);
        for (int section : SECTIONS) {
            for (JsonObject sectionArticle : server.store().articlePage(section, 0, 0)) {
                String title = sectionArticle.get("title").getAsString();
                assertTrue(title + " not listed in " + shown, shown.contains(title));
            }
        }
    }

    /** Without the server a special seen before still lists its sections, from the cache. */
    @Test
    public void withoutTheServerASpecialSeenBeforeListsItsSectionsFromTheCache() throws Exception {
        // The first opening, with the server up, is what leaves the sections in the cache.
        NewsSpecialActivity first = open();
        assertTrue(AppHost.until(() -> texts(first.findViewById(R.id.lv_news_special),
                R.id.tv_special_sub_column_name).equals(sections()), 10000));
        first.finish();

        // Starting and stopping a second StubServer yields an address that nothing answers.
        // Pointing telnora.server at it makes the second opening's requests fail.
        StubServer gone = StubServer.start();
        gone.stop();
        System.setProperty("telnora.server", gone.address());
        NewsSpecialActivity again = open();
        View list = again.findViewById(R.id.lv_news_special);
        assertTrue("the cached sections were not listed: " + texts(list, R.id.tv_special_sub_column_name),
                AppHost.until(() -> texts(list, R.id.tv_special_sub_column_name).equals(sections()), 10000));
        // The cached sections must show without the error layout.
        assertEquals(View.GONE, again.findViewById(R.id.layout_error).getVisibility());
    }

    /** The names of the special's sections, as the store holds them. */
    private List<String> sections() {
        // Names in SECTIONS order, so they match the list's order.
        return Arrays.asList(server.store().column(SECTIONS[0]).get("columnName").getAsString(),
                server.store().column(SECTIONS[1]).get("columnName").getAsString());
    }

    /** Opens the special article as a list item of the special type opens it, past the quick-tap guard. */
    private NewsSpecialActivity open() throws Exception {
        // Waits past the quick-tap guard, since ClickUtil drops a tap within 0.5 s of the last
        // one.
        Thread.sleep(600);
        JsonObject article = server.store().article(SPECIAL);
        HashMap<String, String> item = new HashMap<>();
        // The map carries the keys a list item of the special type holds; pic1 comes from the
        // article's imgUrl.
        item.put("fileID", String.valueOf(SPECIAL));
        item.put("linkID", article.get("linkID").getAsString());
        item.put("title", article.get("title").getAsString());
        item.put("abstract", article.get("abstract").getAsString());
        item.put("pic1", article.get("imgUrl").getAsString());
        // A plain set-up Activity only serves as the starter. Its shadow records the intent
        // instead of launching anything.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsJumpHelper.openNewsSpecial(host, item, false);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull("the special item opened nothing", opened);
        assertEquals(NewsSpecialActivity.class.getName(), opened.getComponent().getClassName());
        // Builds the screen from the recorded intent, so it receives the extras that
        // openNewsSpecial set.
        return Robolectric.buildActivity(NewsSpecialActivity.class, opened).setup().get();
    }
}
