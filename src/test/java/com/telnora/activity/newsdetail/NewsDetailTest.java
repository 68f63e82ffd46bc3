/*
 * Exercises NewsDetailService.NewsDetailActivity against a server started before each test, with
 * its address in the "telnora.server" property and two permissions granted. The tests cover
 * opening from the home list, from a built intent and from My collections, plus collecting,
 * praising, a related-article link and a failed template fetch. detailIntent makes the intent
 * through NewsJumpHelper as the list would, open builds the screen from it, and shownArticle reads
 * back the article.js written beside the template. requests counts logged server requests by
 * prefix, to wait for a load and to check how many calls were made.
 */
package com.telnora.activity.newsdetail;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.common.NewsJumpHelper;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.memberCenter.ui.MyMemberCenterActivity;
import com.telnora.activity.welcome.repository.ColumnCacheRepository;
import com.telnora.activity.welcome.ui.PrivacyActivity;
import com.telnora.activity.welcome.ui.SplashActivity;
import com.telnora.server.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The article screen: opened from the home news list it loads the template and the article and
 * shows them in its WebView; collecting puts it under My collections; praising counts once.
 * <p>
 * The tests run by name, the one through the splash first: the app's singletons (ColumnCacheRepository
 * and others) keep the cache of the first test's application, which the splash of a later test
 * does not read.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewsDetailTest {

    /** An article of the first column, as the data file holds it. */
    private static final int ARTICLE = 1101;

    /**
     * Started and stopped around each test by this class itself; store() supplies the expected
     * article data and requests() the log counted by requests.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // The screens take the server's address from this property, which the template test
        // overrides with an unreachable one for its own screen.
        server = StubServer.start();
        System.setProperty("telnora.server", server.address());
        // Granted up front, so screens that check these permissions find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopServer() {
        // Clearing the property keeps one test's address, including the unreachable one, from
        // reaching the next.
        System.clearProperty("telnora.server");
        server.stop();
    }

    @Test
    public void aHomeHeadlineTappedOpensTheArticleWithItsTitleAndBodyInThePage() throws Exception {
        HomeActivity home = startHome();
        // The first visible headline in the home container gives both the title to compare and the
        // view to tap.
        TextView headline = firstShown(home.findViewById(R.id.container), R.id.tv_news_item_title);
        String title = headline.getText().toString();
        clickItemOf(headline);
        // Waits up to 10 s for the detail screen's intent to be started from home.
        Intent opened = AppHost.untilStarted(home, NewsDetailService.NewsDetailActivity.class, 10000);
        assertNotNull("the tap opened no article screen", opened);

        NewsDetailService.NewsDetailActivity screen = open(opened);
        JsonObject shown = shownArticle(screen);
        assertEquals(title, shown.get("title").getAsString());
        // The stored article is looked up by the intent's news_id extra, which defaults to 0 when
        // absent.
        JsonObject stored = server.store().article(opened.getIntExtra("news_id", 0));
        assertEquals(stored.get("content").getAsString(), shown.get("content").getAsString());
        // The stored praise count is an int in the data and is compared as its decimal text.
        assertTrue(AppHost.until(() -> String.valueOf(stored.get("countPraise").getAsInt())
                .equals(((TextView) screen.findViewById(R.id.tv_detail_praise_num)).getText().toString()), 10000));
        // the downloaded template gets the app's font beside it
        File font = new File(RuntimeEnvironment.getApplication().getFilesDir(), "FounderReader/localClientTemplate/fonts/FZLTXHK-GBK_YS.ttf");
        // The copied font must match the bundled asset byte for byte.
        assertArrayEquals(RuntimeEnvironment.getApplication().getAssets().open("fonts/FZLTXHK-GBK_YS.ttf").readAllBytes(),
                Files.readAllBytes(font.toPath()));
    }

    @Test
    public void aRelatedArticleLinkOpensThatArticleAndThisScreenKeepsItsOwn() throws Exception {
        NewsDetailService.NewsDetailActivity screen = open(detailIntent(ARTICLE));
        WebView page = shownPage(screen);
        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        // Calls the page client's URL hook directly with a relative related-article link. The
        // screen must start another detail screen whose news_id is 1102, the number before
        // "_telnora".
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "news_detail.html?newsid=1102_telnora");
        assertEquals(1102, shadowOf(screen).getNextStartedActivity().getIntExtra("news_id", 0));

        // Collecting afterwards, and opening the first row of My collections, shows the screen
        // still holds ARTICLE rather than the linked 1102.
        tap(screen.findViewById(R.id.img_btn_detail_collect));
        Activity collections = myCollectionsScreen();
        ListView list = collections.findViewById(R.id.lv_my_collect);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        assertEquals(ARTICLE, shadowOf(collections).getNextStartedActivity().getIntExtra("news_id", 0));
    }

    @Test
    public void bTheHeaderRowOpensTheArticleWhoseTitleItShows() throws Exception {
        // The leading "b" places this test after the two "a" tests under NAME_ASCENDING ordering.
        AppHost.freshProcess();
        JsonObject article = server.store().article(ARTICLE);
        HomeActivity home = AppHost.openHome();
        // Waits up to 30 s for a row with the article's title before tapping it.
        AppHost.tap(home, R.id.container, article.get("title").getAsString(), 30000);
        NewsDetailService.NewsDetailActivity screen = AppHost.open(home, NewsDetailService.NewsDetailActivity.class);
        assertEquals(ARTICLE, screen.getIntent().getIntExtra("news_id", 0));
    }

    @Test
    public void collectingListsTheArticleUnderMyCollectionsUntilUncollected() throws Exception {
        NewsDetailService.NewsDetailActivity screen = open(detailIntent(ARTICLE));
        tap(screen.findViewById(R.id.img_btn_detail_collect));
        // A successful collect swaps the collect button for the cancel button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_btn_detail_collect_cancle).getVisibility());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        String title = server.store().article(ARTICLE).get("title").getAsString();
        assertEquals(List.of(title), myCollections());

        // Tapping cancel swaps the buttons back and empties My collections, which is rebuilt from
        // a new screen each time.
        tap(screen.findViewById(R.id.img_btn_detail_collect_cancle));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_btn_detail_collect).getVisibility());
        assertTrue(myCollections().isEmpty());
    }

    @Test
    public void openedFromMyCollectionsTheArticleLoadsThroughGetArticle() throws Exception {
        NewsDetailService.NewsDetailActivity screen = open(detailIntent(ARTICLE));
        tap(screen.findViewById(R.id.img_btn_detail_collect));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_btn_detail_collect_cancle).getVisibility());
        Activity collections = myCollectionsScreen();
        ListView list = collections.findViewById(R.id.lv_my_collect);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent opened = shadowOf(collections).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Opened from My collections, the intent's column_url is empty.
        assertEquals("", opened.getStringExtra("column_url"));

        // The count is taken before the screen opens, so only the requests of this open are
        // measured.
        int asked = requests("GET /api/getArticle?sid=telnora&aid=" + ARTICLE);
        JsonObject shown = shownArticle(open(opened));
        assertEquals(server.store().article(ARTICLE).get("content").getAsString(), shown.get("content").getAsString());
        // once for the article's address, once for the article file at that address
        assertEquals(asked + 2, requests("GET /api/getArticle?sid=telnora&aid=" + ARTICLE));
    }

    @Test
    public void openedFromMyCollectionsAfterDeletingTheTopOneTheNewTopRowIsTheRemainingArticle() throws Exception {
        tap(open(detailIntent(ARTICLE)).findViewById(R.id.img_btn_detail_collect));
        // Two collects in turn leave 1103 newest, so its row is on top; that row shows no picture.
        tap(open(detailIntent(1103)).findViewById(R.id.img_btn_detail_collect));
        Activity collections = myCollectionsScreen();
        ListView list = collections.findViewById(R.id.lv_my_collect);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.img_mycollent_item_icon).getVisibility());
        // a long press on the newest (top) row offers 删除收藏; choosing it deletes that row
        assertTrue(list.getChildAt(0).performLongClick());
        AppHost.turn();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Picks the menu's first entry, position 0, then turns the looper so the deletion reaches
        // the list.
        menu.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.turn();
        String title = server.store().article(ARTICLE).get("title").getAsString();
        assertEquals(List.of(title), texts(list, R.id.tv_mycollent_item_title));
        // the row that held the picture-less article shows this one's picture
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_mycollent_item_icon).getVisibility());

        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent opened = shadowOf(collections).getNextStartedActivity();
        // The intent takes both its title and id from the remaining row's article.
        assertEquals(title, opened.getStringExtra("news_title"));
        assertEquals(ARTICLE, opened.getIntExtra("news_id", 0));
    }

    @Test
    public void templateThatCannotBeFetchedLeavesTheScreenOnItsError() throws Exception {
        Intent intent = detailIntent(ARTICLE);
        // Set after the intent is made, so only the screen's own loads go to port 1 on the
        // loopback address, where the fetch fails.
        System.setProperty("telnora.server", "http://127.0.0.1:1");
        NewsDetailService.NewsDetailActivity screen = open(intent);
        assertTrue(AppHost.until(() -> screen.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE, 10000));
        assertEquals("模板下载失败", ShadowToast.getTextOfLatestToast());
        // The browser view never received a URL.
        assertEquals(null, shadowOf(systemPage(screen)).getLastLoadedUrl());
    }

    @Test
    public void praisingCountsOnceOnTheScreenAndOnTheServer() throws Exception {
        NewsDetailService.NewsDetailActivity screen = open(detailIntent(ARTICLE));
        TextView count = screen.findViewById(R.id.tv_detail_praise_num);
        // Waits for the first stat request, then turns the looper so its reply reaches the count
        // view.
        assertTrue(AppHost.until(() -> requests("GET /api/getArticleStat") == 1, 10000));
        AppHost.turn();
        assertEquals("86", count.getText().toString());
        // A praise raises the count at once and shows the praised icon; one event POST must
        // follow.
        tap(screen.findViewById(R.id.img_detail_praise));
        assertEquals("87", count.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_detail_praise_cancle).getVisibility());
        assertTrue(AppHost.until(() -> requests("POST /api/event") == 1, 10000));

        // A second tap on the praised icon only shows a toast and leaves the count unchanged.
        tap(screen.findViewById(R.id.img_detail_praise_cancle));
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals("87", count.getText().toString());

        // A new screen for the same article starts in the praised state; after its own stat
        // request it still shows 87, with no second POST sent.
        NewsDetailService.NewsDetailActivity again = open(detailIntent(ARTICLE));
        TextView countAgain = again.findViewById(R.id.tv_detail_praise_num);
        assertEquals(View.VISIBLE, again.findViewById(R.id.img_detail_praise_cancle).getVisibility());
        assertTrue(AppHost.until(() -> requests("GET /api/getArticleStat") == 2, 10000));
        AppHost.turn();
        assertEquals("87", countAgain.getText().toString());
        assertEquals(1, requests("POST /api/event"));
    }

    // ---- the host's part

    /** The start (AppHost.openHome), then the home screen with its headlines. */
    private HomeActivity startHome() throws Exception {
        HomeActivity homeScreen = AppHost.openHome();
        // Waits up to 30 s for the home list to show headlines before any row is tapped.
        assertTrue(AppHost.until(() -> !texts(homeScreen.findViewById(R.id.container), R.id.tv_news_item_title).isEmpty(), 30000));
        // Keeps the first tap past the app's 500 ms guard against quick repeats.
        Thread.sleep(600);
        return homeScreen;
    }

    /** The intent the home list makes for a stored article of the first column (the config synced as the splash does). */
    private Intent detailIntent(int fileID) throws Exception {
        // Syncs the column config as the splash does and waits for "cache_config" in the
        // repository's cache; the jump helper runs after it.
        ColumnCacheRepository.getInstance().syncConfig(null);
        AppHost.until(() -> ColumnCacheRepository.getInstance().cache.get("cache_config") != null, 10000);
        HashMap<String, String> item = new HashMap<>();
        // Each field of the stored article is copied as text. The body is then removed, so the
        // item holds only what a list row carries.
        for (Map.Entry<String, JsonElement> field : server.store().article(fileID).entrySet()) {
            item.put(field.getKey(), field.getValue().getAsString());
        }
        item.remove("content");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Waits 600 ms, as before the taps here, so the jump is not dropped by the repeat guard.
        Thread.sleep(600);
        // The column id is parsed when the article has one; otherwise 0 is passed.
        NewsJumpHelper.openNewsDetail(host, item, item.containsKey("columnID") ? Integer.parseInt(item.get("columnID")) : 0);
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * A tap, after the app's guard against quick repeated taps (ClickUtil, 500 ms) has passed; the
     * main looper then turns, which lifts ButterKnife's guard against a second click till then.
     */
    private static void tap(View view) throws Exception {
        Thread.sleep(600);
        assertTrue(view.performClick());
        AppHost.turn();
    }

    private NewsDetailService.NewsDetailActivity open(Intent intent) throws Exception {
        // setup() runs create, start and resume, and the turn lets posted work such as the first
        // requests start.
        NewsDetailService.NewsDetailActivity screen = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent)
                .setup().get();
        AppHost.turn();
        return screen;
    }

    /** The system WebView inside the screen's browser view. */
    private static WebView systemPage(NewsDetailService.NewsDetailActivity screen) {
        // The browser view's first child is the system WebView, cast from the screen's mWebView.
        return (WebView) ((ViewGroup) screen.mWebView).getChildAt(0);
    }

    /** Waits until the screen loads its template page, and gives its WebView. */
    private static WebView shownPage(NewsDetailService.NewsDetailActivity screen) throws Exception {
        WebView page = systemPage(screen);
        // Polls up to 30 s until the last loaded URL names the template page.
        assertTrue("no page loaded: " + shadowOf(page).getLastLoadedUrl(), AppHost.until(() -> {
            String url = shadowOf(page).getLastLoadedUrl();
            return url != null && url.contains("news_detail.html");
        }, 30000));
        return page;
    }

    /**
     * The article the loaded page reads: article.js beside the template page. The screen loads the
     * template by its bare path in the app's files, with the query after it (the code leaves the
     * text before the path blank).
     */
    private static JsonObject shownArticle(NewsDetailService.NewsDetailActivity screen) throws Exception {
        String url = shadowOf(shownPage(screen)).getLastLoadedUrl();
        File template = new File(RuntimeEnvironment.getApplication().getFilesDir(), "FounderReader/localClientTemplate/news_detail.html");
        // The URL must be the template's file path followed directly by "?" and the query.
        assertTrue(url, url.startsWith(template.getPath() + "?"));
        assertTrue(new String(Files.readAllBytes(template.toPath()), StandardCharsets.UTF_8).contains("article.js"));
        String script = new String(Files.readAllBytes(new File(template.getParentFile(), "article.js").toPath()), StandardCharsets.UTF_8);
        // Removing the assignment prefix leaves the JSON text, which is parsed as one object.
        return JsonParser.parseString(script.replace("var gArticleJson = ", "")).getAsJsonObject();
    }

    private Activity myCollectionsScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMemberCenterActivity.class);
        Bundle extras = new Bundle();
        // The collect type makes the member center open on My collections.
        extras.putInt(MyMemberCenterActivity.MEMBER_CENTER_TYPE, MyMemberCenterActivity.MEMBER_CNETER_TYPE_COLLECT);
        intent.putExtras(extras);
        Activity screen = Robolectric.buildActivity(MyMemberCenterActivity.class, intent).setup().get();
        AppHost.turn();
        return screen;
    }

    /** The titles My collections shows. */
    private List<String> myCollections() throws Exception {
        return texts(myCollectionsScreen().findViewById(R.id.lv_my_collect), R.id.tv_mycollent_item_title);
    }

    /** How many requests the server got that start so ("METHOD /path?query"). */
    private int requests(String start) {
        // Each logged entry reads like "GET /api/getArticle?sid=telnora&aid=1101", so a prefix can
        // fix the method, path and any leading part of the query.
        int n = 0;
        for (String request : server.requests()) {
            if (request.startsWith(start)) {
                n++;
            }
        }
        return n;
    }

    private static TextView firstShown(View root, int id) {
        // Depth-first, a TextView counts only when it has the id and is shown, so hidden copies in
        // recycled rows are passed over; null comes back when none matches.
        if (root instanceof TextView && root.getId() == id && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = firstShown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list item the view belongs to. */
    private static void clickItemOf(View view) {
        View item = view;
        // Climbs through parents to the first view with a click listener; reaching the root
        // without one leaves null, and the assertion fails.
        while (item != null && !item.hasOnClickListeners()) {
            item = item.getParent() instanceof View ? (View) item.getParent() : null;
        }
        assertNotNull(item);
        item.performClick();
    }
}
