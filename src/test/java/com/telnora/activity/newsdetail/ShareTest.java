/*
 * Opens, from the home list, an article whose imgUrl is empty and taps share. It then compares the
 * image written under FileUtils.rootPath/share_image with R.drawable.icon. GraphicsMode NATIVE
 * makes both decodes produce real pixels.
 */
package com.telnora.activity.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.JsonObject;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.common.FileUtils;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Sharing an article that has no picture shares the app icon in its place. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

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
    public void sharingAnArticleWithoutAPictureSharesTheAppIcon() throws Exception {
        JsonObject article = server.store().article(1103);
        // A precondition on the data file: the article must have no picture, or the test would not
        // reach the icon case.
        assertEquals("", article.get("imgUrl").getAsString());
        HomeActivity home = AppHost.openHome();
        AppHost.tap(home, R.id.container, article.get("title").getAsString(), 30000);
        NewsDetailService.NewsDetailActivity screen = AppHost.open(home, NewsDetailService.NewsDetailActivity.class);
        AppHost.turn();
        // Waits past the quick-tap guard before the share button is clicked.
        Thread.sleep(600);
        assertTrue(screen.findViewById(R.id.img_btn_detail_share).performClick());

        // Reads the file the share wrote; a null here means nothing was written at that path.
        Bitmap shared = BitmapFactory.decodeFile(FileUtils.rootPath + "/share_image/share_icon.png");
        Bitmap icon = BitmapFactory.decodeResource(screen.getResources(), R.drawable.icon);
        // Only the width and the top-left pixel are compared, which is enough to tell the icon
        // from another image.
        assertEquals(icon.getWidth(), shared.getWidth());
        assertEquals(icon.getPixel(0, 0), shared.getPixel(0, 0));
    }
}
