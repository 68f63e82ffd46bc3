/*
 * Checks under Robolectric that a link article, opened through NewsJumpHelper.openLinkDetail,
 * starts LinkNewsDetailActivity, which loads the article's link_detail address in its browser view
 * and shows the stored praise count. The test builds a list item map from the stored article and
 * captures the intent from a bare host activity. It then builds the detail screen from that intent
 * and finds the system WebView by walking its view tree.
 */
package com.telnora.activity.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.common.NewsJumpHelper;
import com.telnora.server.StubServer;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A link article (articleType 4), opened as a list item opens it, loads its link page (the site's
 * link_detail page of the article) in the screen's browser view and shows the article's counts
 * from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkNewsTest {

    /** The link article of stubserver/gallery.json. */
    private static final int LINK = 9301;

    /**
     * Set for each test by startServer and handed back to AppHost.stopServer afterwards; the
     * article data is read through server.store().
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
    public void aLinkArticleLoadsItsLinkPageInTheBrowserView() throws Exception {
        JsonObject article = server.store().article(LINK);
        // The map holds the fields a list row passes on. Both counts start at "0", so the praise
        // count checked at the end is not simply copied from this item unless the stored count is
        // also 0.
        HashMap<String, String> item = new HashMap<>();
        item.put("fileID", String.valueOf(LINK));
        item.put("title", article.get("title").getAsString());
        item.put("abstract", article.get("abstract").getAsString());
        item.put("contentUrl", article.get("contentUrl").getAsString());
        item.put("imgUrl", article.get("imgUrl").getAsString());
        item.put("countPraise", "0");
        item.put("countDiscuss", "0");
        // A bare activity that only receives startActivity; Robolectric records the intent instead
        // of launching it, and getNextStartedActivity reads it back.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsJumpHelper.openLinkDetail(host, item, article.get("articleType").getAsString());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull("the link item opened nothing", opened);
        assertEquals(LinkAndAdvDetailService.LinkNewsDetailActivity.class.getName(), opened.getComponent().getClassName());

        // setup() runs the screen through create, start and resume with the captured intent as its
        // extras.
        Activity screen = Robolectric.buildActivity(LinkAndAdvDetailService.LinkNewsDetailActivity.class, opened)
                .setup().get();
        // Lets queued main-thread work run, so the screen has issued its page load before the URL
        // is read.
        AppHost.turn();
        android.webkit.WebView page = systemPage(screen.getWindow().getDecorView());
        assertNotNull("no browser view", page);
        String url = shadowOf(page).getLastLoadedUrl();
        assertNotNull("no page loaded", url);
        // The address must begin with the link_detail page, the id joined to "_telnora", and an
        // "&" before further parameters; for LINK this prefix ends "newsid=9301_telnora&".
        assertTrue(url, url.startsWith("https://h5.newsplatform.example/link_detail?newsid=" + LINK + "_telnora&"));

        TextView praise = screen.findViewById(R.id.tv_detail_praise_num);
        String stored = article.get("countPraise").getAsString();
        // Polls for up to 10 s, since the count arrives from the server after the screen opens.
        assertTrue("praises shown: " + praise.getText(),
                AppHost.until(() -> stored.equals(praise.getText().toString()), 10000));
    }

    /** The system WebView inside the screen's browser view (the TBS WebView). */
    private static android.webkit.WebView systemPage(View view) {
        // The TBS WebView holds a system WebView as its first child, so the search stops at the
        // wrapper and returns that child cast to the system type.
        if (view instanceof com.tencent.smtt.sdk.WebView) {
            return (android.webkit.WebView) ((ViewGroup) view).getChildAt(0);
        }
        // Searches depth-first in child order and returns the first match; null comes back when no
        // wrapper exists in the subtree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = systemPage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
