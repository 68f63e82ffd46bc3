package com.telnora.activity.welcome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnora.activity.AppHost;
import com.telnora.activity.base2.ActivityStack;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.newsdetail.NewsDetailService;
import com.telnora.server.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Deep links: a link that names an article (type 1, its id) reaches SplashActivity through its VIEW
 * intent-filter, and the deep-link SDK hands it to the callback the splash registers; with the
 * home screen open the splash opens the article itself, from a cold start it hands the link to
 * HomeActivity, which opens the article.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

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
     * One run of the app (its singletons keep the first start's state): used once, closed, then a
     * link starts it cold; with that home screen open, another link arrives.
     */
    @Test
    public void aLinkOpensItsArticleFromAColdStartAndOverTheOpenHomeScreen() throws Exception {
        AppHost.openHome();
        ActivityStack.getInstance().finishAllActivity();
        Activity homeScreen = AppHost.open(follow(1103), HomeActivity.class, 30000);
        assertEquals(title(1103), shownTitle(AppHost.open(homeScreen, NewsDetailService.NewsDetailActivity.class)));

        assertEquals(title(1102), shownTitle(AppHost.open(follow(1102), NewsDetailService.NewsDetailActivity.class, 30000)));
    }

    /** Follows a link naming the article, as the system delivers it: to the activity that filters for it. */
    private static Activity follow(int article) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("telnora://article?type=1&id=" + article));
        String screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), screen);
        return Robolectric.buildActivity(SplashActivity.class, link).setup().get();
    }

    private String title(int article) {
        return server.store().article(article).get("title").getAsString();
    }

    /** The title of the article the opened screen loads into its page (article.js beside the template). */
    private static String shownTitle(NewsDetailService.NewsDetailActivity screen) throws Exception {
        WebView page = (WebView) ((ViewGroup) screen.mWebView).getChildAt(0);
        assertTrue("no page loaded", AppHost.until(() -> String.valueOf(Shadows.shadowOf(page).getLastLoadedUrl())
                .contains("news_detail.html"), 30000));
        File script = new File(RuntimeEnvironment.getApplication().getFilesDir(), "FounderReader/localClientTemplate/article.js");
        JsonObject shown = JsonParser.parseString(new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8)
                .replace("var gArticleJson = ", "")).getAsJsonObject();
        return shown.get("title").getAsString();
    }
}
