package com.telnora.activity.newsdetail;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.server.StubServer;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Each list row shows its article's picture, fetched from the server stand-in through the setting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListPictureTest {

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
    public void eachListRowShowsItsArticlesPictureFromTheServer() throws Exception {
        HomeActivity home = AppHost.openHome();
        assertShowsPicture(home.findViewById(R.id.container), 1104);
        // the special of 本地 lists 要闻's articles in rows, the big picture and the single one
        AppHost.tap(home.findViewById(R.id.fl_news_nice_tab_contaner), "本地");
        AppHost.tap(home, R.id.container, server.store().article(9201).get("title").getAsString());
        View special = AppHost.open(home, NewsSpecialActivity.class).findViewById(R.id.lv_news_special);
        assertShowsPicture(special, 1101);
        assertShowsPicture(special, 1102);
    }

    /** The row under the list that shows the article's title shows its picture, as the server serves it. */
    private void assertShowsPicture(View list, int fileID) throws Exception {
        JsonObject article = server.store().article(fileID);
        String title = article.get("title").getAsString();
        assertTrue("no row of " + title, AppHost.until(() -> AppHost.tappable(list, title) != null, 30000));
        View row = AppHost.tappable(list, title);
        String path = URI.create(article.get("imgUrl").getAsString()).getPath();
        int served;
        try (InputStream in = new URL(server.address() + path).openStream()) {
            served = BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
        // Glide decodes to RGB 565 and scales, so a shown colour is near the served one
        assertTrue("the row shows no picture of " + path, AppHost.until(() -> shownColours(row).stream().anyMatch(
                shown -> Math.abs(Color.red(shown) - Color.red(served)) + Math.abs(Color.green(shown) - Color.green(served))
                        + Math.abs(Color.blue(shown) - Color.blue(served)) < 16), 15000));
    }

    /** The colours at the centres of the pictures shown in the view. */
    private static Set<Integer> shownColours(View view) {
        Set<Integer> colours = new HashSet<>();
        if (view instanceof ImageView && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            colours.add(bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            colours.addAll(shownColours(((ViewGroup) view).getChildAt(i)));
        }
        return colours;
    }
}
