/*
 * Follows an image link of a rendered article into the picture viewer. The article is opened from
 * the home list, its page loads from the local template, and the image link goes straight to the
 * page's WebViewClient, the path a tap takes. The viewer's page number, summary and download
 * progress are then polled.
 */
package com.telnora.activity.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.server.StubServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An image of the article page opens the picture viewer on the article's images, at that image,
 * and the viewer shows how much of the picture has come.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleImagesTest {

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
    public void anImageOfTheArticlePageOpensThePictureViewerAtThatImage() throws Exception {
        // Article 1104 must have at least two images, since the second is opened and read below.
        JsonObject article = server.store().article(1104);
        HomeActivity home = AppHost.openHome();
        // The list may take up to 30 s to load before the title can be tapped.
        AppHost.tap(home, R.id.container, article.get("title").getAsString(), 30000);
        NewsDetailService.NewsDetailActivity screen = AppHost.open(home, NewsDetailService.NewsDetailActivity.class);
        AppHost.turn();
        // mWebView is a container, and its first child is the Android WebView whose shadow records
        // what it loads.
        WebView page = (WebView) ((ViewGroup) screen.mWebView).getChildAt(0);
        assertTrue(AppHost.until(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("news_detail.html"), 30000));
        // the link the template gives the article's second image, as the page resolves it
        String link = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "FounderReader/localClientTemplate/image?index=1").toURI().toString();
        Thread.sleep(600);
        // Calling shouldOverrideUrlLoading directly follows the route a tap on the image link
        // takes inside the page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        ImageViewActivity viewer = AppHost.open(screen, ImageViewActivity.class);
        TextView pageNumber = viewer.findViewById(R.id.tv_image_view_page);
        JsonArray images = article.getAsJsonArray("images");
        // index=1 in the link picks the second image, so the counter reads "2/" followed by the
        // image count.
        assertTrue(AppHost.until(() -> ("2/" + images.size()).equals(pageNumber.getText().toString()), 10000));
        assertEquals(images.get(1).getAsJsonObject().get("summary").getAsString(),
                ((TextView) viewer.findViewById(R.id.tv_image_view_summary)).getText().toString());
        // the picture's download is counted up to its end
        TextView progress = viewer.findViewById(R.id.tv_detail_progress);
        // Polls until the progress text reaches "100%", meaning the whole picture has arrived.
        assertTrue(AppHost.until(() -> "100%".equals(progress.getText().toString()), 10000));
    }
}
