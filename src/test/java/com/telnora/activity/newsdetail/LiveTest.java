/*
 * Drives LivingListItemDetailActivity against a server that AppHost starts before each test. One
 * test goes from the home screen through tap-to-play and the reward dialog. The others build the
 * screen straight from the intent made by openLive and read the live list's adapter through posts.
 * NEWEST_FIRST is the default order shared by the list, reorder and retry tests. The error test
 * points the "telnora.server" property at a stopped server, then back at the running one before
 * the retry tap. The retry can pass only if the app reads that address again for the new load.
 */
package com.telnora.activity.newsdetail;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.newsdetail.bean.LivingResponse;
import com.telnora.activity.newsdetail.bean.SeeLiving;
import com.telnora.server.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A live event: LivingListItemDetailActivity opens on its live tab (DetailLivingFragment), which
 * lists the event's posts from the server stand-in, newest first, under the event's title; the
 * order button turns the list oldest first, and a failed load shows the error, which a tap loads
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Set per test by startServer and stopped by stopServer; logIn reads the stored user from it.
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

    /**
     * The four post texts in the order the list must hold them by default; a reversed copy gives
     * the expected order after the order button.
     */
    private static final List<String> NEWEST_FIRST = Arrays.asList("男子组冠军以2小时11分冲线，刷新赛会纪录。",
            "领先集团已通过10公里标志，配速保持在每公里3分钟左右。",
            "全程第一个补给站已就位，志愿者准备了饮用水和香蕉。",
            "7点整，发令枪响，三万名跑者从市民广场出发。");

    /**
     * Builds the screen directly with the extras the app passes: a SeeLiving with fileId and
     * linkID both "7001", the title the title view must show, and a column name.
     */
    private static LivingListItemDetailActivity openLive() {
        SeeLiving live = new SeeLiving();
        live.fileId = "7001";
        live.linkID = "7001";
        live.title = "图文直播：2024城市马拉松";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingListItemDetailActivity.class);
        intent.putExtra("seeLiving", live);
        intent.putExtra("columnFullName", "新闻~要闻");
        return Robolectric.buildActivity(LivingListItemDetailActivity.class, intent).setup().get();
    }

    /**
     * From home (新闻, its 体育 tab) the live event opens the fuller live screen: its stream plays in
     * the player once the user, off Wi-Fi, taps to play, and its reward button answers unpaid.
     */
    @Test
    public void fromHomeALiveEventPlaysItsStreamAndItsRewardStaysUnpaid() throws Exception {
        HomeActivity home = AppHost.openHome();
        // Picks the news tab by its label inside the tab container, then taps the row whose text
        // is the event title.
        AppHost.tap(home.findViewById(R.id.fl_news_nice_tab_contaner), "体育");
        AppHost.tap(home, R.id.container, "图文直播：2024城市马拉松");
        LivingListItemDetailActivity screen = AppHost.open(home, LivingListItemDetailActivity.class);
        View refresh = screen.findViewById(R.id.layout_live_refresh);
        // Waits up to 20 s for the tap-to-play layout, which the stream needs before it plays.
        assertTrue("no tap-to-play shown", AppHost.until(() -> refresh.getVisibility() == View.VISIBLE, 20000));

        refresh.performClick();
        // Both the player's texture view and its media controller must be on screen.
        assertTrue("the stream is not shown", AppHost.until(() -> screen.findViewById(R.id.plVideoTextureView).isShown()
                && screen.findViewById(R.id.media_controller).isShown(), 20000));
        View pay = screen.findViewById(R.id.see_list_item_detail_tv_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        // Login state is stored before the reward tap, and the pay dialog is read as the latest
        // dialog right after it.
        logIn();
        pay.performClick();
        Dialog payDialog = ShadowDialog.getLatestDialog();
        // The amount field comes prefilled with "0.66".
        assertEquals("0.66", ((EditText) payDialog.findViewById(R.id.pay_view_amount_tv)).getText().toString());
        // Counting toasts before the confirm lets the wait detect a new toast rather than an older
        // one.
        int toasts = ShadowToast.shownToastCount();
        payDialog.findViewById(R.id.pay_view_sure_tv).performClick();
        assertTrue(AppHost.until(() -> ShadowToast.shownToastCount() > toasts, 10000));
        assertEquals("", ShadowToast.getTextOfLatestToast()); // the app's (blank) not-paid message
        // The pay dialog is still the latest, so the unpaid answer opens no newer dialog.
        assertEquals(payDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void liveEventListsItsPostsNewestFirst() throws Exception {
        final LivingListItemDetailActivity screen = openLive();

        // Waits for the first rows to show, because the posts load after the screen opens.
        assertTrue("no posts shown", AppHost.until(() -> !texts(screen.findViewById(R.id.see_detail_living_list),
                R.id.tv_living_item_content).isEmpty(), 20000));
        assertEquals(NEWEST_FIRST, posts(screen));
        List<String> shown = texts(screen.findViewById(R.id.see_detail_living_list), R.id.tv_living_item_content);
        // The rows on screen must be a prefix of the adapter's order, since the list may show
        // fewer rows than it holds.
        assertEquals(posts(screen).subList(0, shown.size()), shown);
        assertEquals("图文直播：2024城市马拉松", ((TextView) screen.findViewById(R.id.tv_live_title)).getText().toString());
    }

    @Test
    public void orderButtonListsThePostsOldestFirstInstead() throws Exception {
        final LivingListItemDetailActivity screen = openLive();
        // Waits for the default order first, so the tap below starts from newest-first.
        assertTrue(AppHost.until(() -> posts(screen).equals(NEWEST_FIRST), 20000));

        screen.findViewById(R.id.ll_live_order).performClick();
        List<String> oldestFirst = new ArrayList<>(NEWEST_FIRST);
        Collections.reverse(oldestFirst);
        assertTrue("posts not reordered: " + posts(screen), AppHost.until(() -> posts(screen).equals(oldestFirst), 20000));
        // After one tap the screen's isDesc field reads 1.
        assertEquals(1, screen.isDesc);
    }

    @Test
    public void failedLoadShowsTheErrorAndATapLoadsAgain() throws Exception {
        // Starting and at once stopping a server yields an address where nothing listens, so the
        // first load fails to connect.
        StubServer down = StubServer.start();
        System.setProperty("telnora.server", down.address());
        down.stop();
        final LivingListItemDetailActivity screen = openLive();
        assertTrue("no error shown", AppHost.until(() -> screen.layoutError.getVisibility() == View.VISIBLE, 20000));
        assertEquals(View.GONE, screen.layoutLivingContent.getVisibility());

        // The property is pointed back at the working server before the error layout is tapped.
        System.setProperty("telnora.server", server.address());
        screen.layoutError.performClick();
        assertTrue("no posts after the retry", AppHost.until(() -> posts(screen).equals(NEWEST_FIRST), 20000));
        assertEquals(View.GONE, screen.layoutError.getVisibility());
        // After the retry the error layout is gone and the content layout visible again, the
        // reverse of the failed state.
        assertEquals(View.VISIBLE, screen.layoutLivingContent.getVisibility());
    }

    /** Stores the data file's user as the app does after a login. */
    private void logIn() {
        // Adds "success": true to user 1's JSON, stores the whole object under the "login" cache
        // key, and sets the application's login flag.
        JsonObject account = server.store().user(1);
        account.addProperty("success", true);
        CacheManager.get(RuntimeEnvironment.getApplication()).put("login", account.toString());
        ReaderApplication.getInstace().isLogins = true;
    }

    /** The posts the live list holds, in its order (the rows on screen are the first of them). */
    private static List<String> posts(LivingListItemDetailActivity screen) {
        // Walks the adapter rather than the rows, so posts scrolled off screen still count. Items
        // that are not LivingResponse.MainEntity are skipped, leaving only post texts.
        ListView list = (ListView) screen.findViewById(R.id.see_detail_living_list);
        List<String> posts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof LivingResponse.MainEntity) {
                posts.add(((LivingResponse.MainEntity) item).getContent());
            }
        }
        return posts;
    }
}
