/*
 * Runs user journeys through the 发现 and 外链 tabs with AppHost.tap and AppHost.open, each test
 * starting after AppHost.freshProcess and with a newly started StubServer. Results are checked on
 * screen through AppHost.texts and on the server through its request log, its store and
 * ShopEndpoints. Two tests need a signed-in user, which logIn sets up before the home screen
 * opens. find walks the view tree to reach the shop's YouzanBrowser and its WebView, so the test
 * can fire the page-finished callback itself.
 */
package com.telnora.activity.home.ui;

import static com.telnora.activity.AppHost.open;
import static com.telnora.activity.AppHost.tap;
import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.askbarPlus.ui.AskBarPlusDetailActivity;
import com.telnora.activity.askbarPlus.ui.AskBarPlusQuestionDetailActivity;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.subscribe.ui.SubMoreActivity;
import com.telnora.activity.topicPlus.ui.TopicDiscussDetailActivity;
import com.telnora.server.ShopEndpoints;
import com.telnora.server.StubServer;
import com.youzan.androidsdk.basic.YouzanBrowser;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs of the 发现 and 外链 tabs against the server stand-in, each from the start by taps: more
 * subscriptions with their sort pages, a subscribed column with no articles, praising an answer,
 * a discussion's detail and the shop's sign-in. The screen is a tall one, so that whole lists are
 * laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DiscoverJobsTest {

    /**
     * Tests read its store, its request log and its address to check what the app sent.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        AppHost.freshProcess();
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void moreSubscriptionsShowsItsSortPages() throws Exception {
        HomeActivity home = AppHost.openHome();
        tap(home, R.id.ll_home_bottom_navigation_bottom, "发现");
        tap(home, R.id.fl_news_nice_tab_contaner, "订阅");
        tap(home, R.id.container, home.getString(R.string.sub_explore_more));
        Activity more = open(home, SubMoreActivity.class);
        ViewPager pages = more.findViewById(R.id.sub_more_sort_vp);
        // Four recommendation titles in the pager is the loaded state that the assertions below
        // depend on.
        assertTrue("no sort pages", AppHost.until(() -> texts(pages, R.id.item_sub_rec_tv1).size() == 4, 10000));
        // Two sort entries, and the first title holds a line break, so it is compared with \n in
        // place.
        assertEquals(Arrays.asList("城市\n资讯", "生活"), texts(more.findViewById(R.id.sub_more_sort_left_lay), R.id.item_sub_sort_tv));
        assertEquals(Arrays.asList("城市观察", "科技早报", "美食地图", "健康生活"), texts(pages, R.id.item_sub_rec_tv1));
        // 生活 is the second sort, so tapping it must move the pager to index 1.
        tap(more, R.id.sub_more_sort_left_lay, "生活");
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void aSubscribedColumnWithNoArticlesLeavesTheListWhole() throws Exception {
        // Called before openHome, so the home screen starts with the login already cached.
        logIn();
        HomeActivity home = AppHost.openHome();
        tap(home, R.id.ll_home_bottom_navigation_bottom, "发现");
        tap(home, R.id.fl_news_nice_tab_contaner, "订阅");
        GridView grid = home.findViewById(R.id.sub_recommend_gv);
        assertTrue(AppHost.until(() -> texts(grid, R.id.item_sub_rec_tv1).size() == 4, 10000));
        // Goes through every grid child and clicks the subscribe area of only the two named
        // columns; the other two stay unsubscribed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            List<String> name = texts(grid.getChildAt(i), R.id.item_sub_rec_tv1);
            if (name.contains("城市观察") || name.contains("健康生活")) {
                grid.getChildAt(i).findViewById(R.id.item_sub_rec_lay).performClick();
            }
        }
        tap(home, R.id.container, home.getString(R.string.sub_explore_finish));
        assertTrue("the subscribed columns are not listed", AppHost.until(
                () -> texts(home.findViewById(R.id.container), 0).contains("地铁五号线试运行 沿线居民尝鲜"), 10000));
        // The toast is checked only after the headline appears, so it is the one shown once
        // subscribing finished.
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void praisingAnAnswerIsCountedOnTheServer() throws Exception {
        HomeActivity home = AppHost.openHome();
        tap(home, R.id.ll_home_bottom_navigation_bottom, "发现");
        tap(home, R.id.fl_news_nice_tab_contaner, "问答+");
        tap(home, R.id.container, "交通局长在线答疑");
        Activity askBar = open(home, AskBarPlusDetailActivity.class);
        tap(askBar, R.id.lv_askbar_question_comment, "小区门口的公交站什么时候恢复？");
        Activity question = open(askBar, AskBarPlusQuestionDetailActivity.class);
        // The praise count starts at 8, and the tap must reach the server as POST
        // /api/submitAskPlusQuestionEvent.
        assertTrue(AppHost.until(() -> texts(question.getWindow().getDecorView(), R.id.tv_askbar_plus_answer_great_count).contains("8"), 10000));
        Thread.sleep(600);
        question.findViewById(R.id.ll_askbar_plus_answer_great).performClick();
        assertTrue(AppHost.until(() -> server.requests().contains("POST /api/submitAskPlusQuestionEvent"), 10000));

        // the ask bar opened again lists the answer with the praise the server counted
        tap(home, R.id.container, "交通局长在线答疑");
        // This opens a second AskBarPlusDetailActivity from home, so the count of 9 comes from a
        // fresh load and not from the tapped view.
        View questions = open(home, AskBarPlusDetailActivity.class).findViewById(R.id.lv_askbar_question_comment);
        assertTrue(AppHost.until(() -> texts(questions, R.id.tv_askbar_plus_answer_great_count).contains("9"), 10000));
    }

    @Test
    public void aDiscussionOpensWithItsContent() throws Exception {
        HomeActivity home = AppHost.openHome();
        tap(home, R.id.ll_home_bottom_navigation_bottom, "发现");
        tap(home, R.id.fl_news_nice_tab_contaner, "话题详情");
        tap(home, R.id.container, "老街的小吃一条街值得一逛。");
        Activity discussion = open(home, TopicDiscussDetailActivity.class);
        View header = discussion.findViewById(R.id.lv_topic_discuss_content);
        assertTrue("no discussion shown", AppHost.until(
                () -> texts(header, R.id.tv_topic_discuss_content).contains("老街的小吃一条街值得一逛。"), 10000));
        // texts returns a list, so its toString is compared: exactly one name, and a praise count
        // of 7.
        assertEquals("[读者小新]", texts(header, R.id.tv_topic_discuss_name).toString());
        assertEquals("[7]", texts(header, R.id.tv_topic_discuss_great_count).toString());
    }

    @Test
    public void theShopSignsTheUserIn() throws Exception {
        logIn();
        HomeActivity home = AppHost.openHome();
        tap(home, R.id.ll_home_bottom_navigation_bottom, "外链");
        // The browser is found by its class under the container, not by an id.
        YouzanBrowser shop = find(home.findViewById(R.id.container), YouzanBrowser.class);
        WebView page = find(shop, WebView.class);
        String url = "https://h5.shop.example/index.html";
        assertTrue("no shop page", AppHost.until(() -> url.equals(shadowOf(page).getLastLoadedUrl()), 10000));
        // Robolectric's WebView does not finish a load on its own, so the test calls
        // onPageFinished on the installed WebViewClient; the sign-in cookie is expected to follow
        // it.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertTrue("the shop did not sign in", AppHost.until(() -> CookieManager.getInstance().getCookie(url) != null, 10000));
        // The part after the open_cookie_telnora= prefix is the token, and ShopEndpoints must map
        // it back to user 1.
        String token = CookieManager.getInstance().getCookie(url).replace("open_cookie_telnora=", "");
        assertEquals(Integer.valueOf(1), ShopEndpoints.of(server.store()).userOf(token));
    }

    /** Stores the data file's user as the app does after a login. */
    private void logIn() {
        // Writes the store's user 1, with success set to true, under the login key and sets
        // isLogins, so the cache and the flag both say signed in.
        JsonObject account = server.store().user(1);
        account.addProperty("success", true);
        CacheManager.get(RuntimeEnvironment.getApplication()).put("login", account.toString());
        ReaderApplication.getInstace().isLogins = true;
    }

    /** The first view of that class under root. */
    private static <T extends View> T find(View root, Class<T> kind) {
        // Depth-first in child order, checking the root before its children, so the first match
        // wins; a leaf that is not a ViewGroup ends the loop at once, and no match gives null.
        if (kind.isInstance(root)) {
            return kind.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
