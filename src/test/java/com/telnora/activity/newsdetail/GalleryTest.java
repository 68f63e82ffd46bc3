/*
 * Opens gallery articles through NewsJumpHelper.openImageView from a bare host activity, as a list
 * item of that type would. It checks ImageViewActivity's pager, page counter and summaries against
 * the server's article JSON. The second test points the app at a closed address to show that a
 * gallery loaded once comes from the cache, while an article never loaded ends at the error view.
 * The open helper waits before each launch so the quick-tap guard does not drop it.
 */
package com.telnora.activity.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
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
 * A gallery article (articleType 1), opened as a list item opens it, shows its images one by one
 * with the page number and each image's summary.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** The gallery article of stubserver/gallery.json. */
    private static final int GALLERY = 9101;
    /** An article of the data file that has no images. */
    private static final int PLAIN = 1101;

    /**
     * Per-test server whose store supplies the article JSON the screens are compared with.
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
    public void aGalleryArticleShowsItsImagesWithTheirSummariesPageByPage() throws Exception {
        JsonObject article = server.store().article(GALLERY);
        JsonArray images = article.getAsJsonArray("images");
        ImageViewActivity screen = open(article);
        TextView page = screen.findViewById(R.id.tv_image_view_page);
        TextView summary = screen.findViewById(R.id.tv_image_view_summary);
        // The counter reads "1/N" once the images arrive, where N is the article's image count.
        assertTrue("no images shown", AppHost.until(() -> ("1/" + images.size()).equals(page.getText().toString()), 10000));
        assertEquals(article.get("title").getAsString(),
                ((TextView) screen.findViewById(R.id.tv_image_view_title)).getText().toString());
        assertEquals(summaryOf(images, 0), summary.getText().toString());

        ViewPager pager = screen.findViewById(R.id.image_view_viewpager);
        // The pager has one page per image.
        assertEquals(images.size(), pager.getAdapter().getCount());
        // Index 2 is the third image, so the counter reads "3/N" and the summary is that of
        // images[2].
        pager.setCurrentItem(2);
        AppHost.turn();
        assertEquals("3/" + images.size(), page.getText().toString());
        assertEquals(summaryOf(images, 2), summary.getText().toString());
    }

    /**
     * Without the server a gallery seen before comes from the cache of its address; one never seen,
     * like an article without images, shows the error view.
     */
    @Test
    public void withoutTheServerAGallerySeenBeforeComesFromTheCacheAndAnotherShowsTheError() throws Exception {
        JsonObject article = server.store().article(GALLERY);
        JsonArray images = article.getAsJsonArray("images");
        // This first successful load fills the cache that is read below.
        ImageViewActivity first = open(article);
        assertTrue(AppHost.until(() -> ("1/" + images.size()).equals(
                ((TextView) first.findViewById(R.id.tv_image_view_page)).getText().toString()), 10000));
        // Finished so that the later screens are separate instances.
        first.finish();

        // Starting and then stopping a server yields an address nothing answers on, and setting
        // telnora.server to it leaves later loads with no server to reach.
        StubServer gone = StubServer.start();
        gone.stop();
        System.setProperty("telnora.server", gone.address());
        // Same gallery as before, so its cached response fills the pager and the error view stays
        // hidden.
        ImageViewActivity again = open(article);
        TextView page = again.findViewById(R.id.tv_image_view_page);
        assertTrue("the cached gallery is not shown",
                AppHost.until(() -> ("1/" + images.size()).equals(page.getText().toString()), 10000));
        assertEquals(summaryOf(images, 0), ((TextView) again.findViewById(R.id.tv_image_view_summary)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.layout_error).getVisibility());

        // Article 1101 has no images and was never loaded, so with neither server nor cache the
        // error view must show and the counter stays empty.
        ImageViewActivity unseen = open(server.store().article(PLAIN));
        assertTrue("no error shown", AppHost.until(
                () -> unseen.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE, 10000));
        assertEquals("", ((TextView) unseen.findViewById(R.id.tv_image_view_page)).getText().toString());
    }

    /** Opens the article as a list item of the gallery type opens it, past the quick-tap guard. */
    private static ImageViewActivity open(JsonObject article) throws Exception {
        Thread.sleep(600);
        // The keys a list item passes to the helper, with both counts set to "0".
        HashMap<String, String> item = new HashMap<>();
        item.put("fileID", article.get("fileID").getAsString());
        item.put("title", article.get("title").getAsString());
        item.put("abstract", article.get("abstract").getAsString());
        item.put("countDiscuss", "0");
        item.put("countPraise", "0");
        // A plain host activity records the intent openImageView starts, which Robolectric does
        // not launch by itself.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsJumpHelper.openImageView(host, item, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull("the gallery item opened nothing", opened);
        assertEquals(ImageViewActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ImageViewActivity.class, opened).setup().get();
    }

    /**
     * Reads the summary of the image at that index, the text the viewer should show on that page.
     */
    private static String summaryOf(JsonArray images, int index) {
        return images.get(index).getAsJsonObject().get("summary").getAsString();
    }
}
