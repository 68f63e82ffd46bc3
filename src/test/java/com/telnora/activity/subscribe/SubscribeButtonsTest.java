package com.telnora.activity.subscribe;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.subscribe.ui.SearchSubActivityK;
import com.telnora.activity.subscribe.ui.SubHomeMoreActivityK;
import com.telnora.activity.subscribe.ui.SubMoreActivity;
import com.telnora.server.StubServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The 订阅 buttons of the subscription rows (SubExpListAdapter): a tap posts the column and the
 * wanted state, and the screen showing the rows (SubHomeMoreActivityK, SubMoreActivity and its
 * sort pages) subscribes through the server stand-in, then flips the row to 已订阅. The search
 * opened from 更多订阅 flips its row on 更多订阅's answer (BoolStringPair), 更多订阅 taking the
 * same tap.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeButtonsTest {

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
    public void subscribingFromTheRecommendedMoreList() throws Exception {
        HomeActivity home = openSubscriptions();
        GridView grid = home.findViewById(R.id.sub_recommend_gv);
        grid.getChildAt(texts(grid, R.id.item_sub_rec_tv1).indexOf("城市观察")).findViewById(R.id.item_sub_rec_lay).performClick();
        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        home.findViewById(R.id.sub_recommend_tv).performClick();
        assertTrue(AppHost.until(() -> home.findViewById(R.id.item_sub_home_rec_lay) != null
                && home.findViewById(R.id.item_sub_home_rec_lay).isShown(), 20000));
        Thread.sleep(600);
        home.findViewById(R.id.item_sub_home_rec_lay).performClick();
        Activity more = AppHost.open(home, SubHomeMoreActivityK.class, 5000);
        AppHost.until(() -> texts(more.getWindow().getDecorView(), R.id.item_sub_rec_tv1).contains("美食地图"), 20000);

        // 科技早报 tapped while 美食地图's request is pending is dropped, and the answer flips 美食地图
        View rows = more.getWindow().getDecorView();
        TextView later = row(rows, "科技早报").findViewById(R.id.item_sub_rec_tv3);
        subscribe(more, "美食地图", later);
        assertEquals("订阅", ((TextView) row(rows, "科技早报").findViewById(R.id.item_sub_rec_tv3)).getText().toString());
        assertTrue(get("/subscribe/getMySubscribe?sid=telnora&uid=1&pageNum=00").contains("美食地图"));
    }

    @Test
    public void subscribingFromASortPageOfMoreSubscriptionsAndFromItsSearch() throws Exception {
        HomeActivity home = openSubscriptions();
        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        home.findViewById(R.id.sub_recommend_tv).performClick();
        Activity more = AppHost.open(home, SubMoreActivity.class, 5000);
        AppHost.tap(more, 0, "生活", 20000);
        subscribe(more, "健康生活");
        assertTrue(get("/subscribe/getMySubscribe?sid=telnora&uid=1&pageNum=00").contains("健康生活"));

        // the search opened from 更多订阅: its row flips when 更多订阅, behind it, has subscribed
        Thread.sleep(600);
        more.findViewById(R.id.sub_more_search_et).performClick();
        Activity search = AppHost.open(more, SearchSubActivityK.class, 5000);
        ((EditText) search.findViewById(R.id.sub_more_search_tv)).setText("科技");
        search.findViewById(R.id.sub_more_search_iv).performClick();
        assertTrue(AppHost.until(() -> AppHost.shownText(search.getWindow().getDecorView(), "科技早报") != null, 20000));
        subscribe(search, "科技早报");
        assertTrue(get("/subscribe/getMySubscribe?sid=telnora&uid=1&pageNum=00").contains("科技早报"));
    }

    /**
     * Taps the 订阅 button of the column's row, then each of the others at once, and waits for the
     * row to say 已订阅.
     */
    private static void subscribe(Activity screen, String column, View... others) throws Exception {
        TextView button = row(screen.getWindow().getDecorView(), column).findViewById(R.id.item_sub_rec_tv3);
        assertEquals("订阅", button.getText().toString());
        button.performClick();
        for (View other : others) {
            other.performClick();
        }
        assertTrue(column + " stays 订阅", AppHost.until(() -> "已订阅".equals(((TextView) row(screen.getWindow()
                .getDecorView(), column).findViewById(R.id.item_sub_rec_tv3)).getText().toString()), 20000));
    }

    /** Logged in, the home screen's 发现 tab with its 订阅 column shown. */
    private HomeActivity openSubscriptions() throws Exception {
        JsonObject account = server.store().user(1);
        account.addProperty("success", true);
        CacheManager.get(RuntimeEnvironment.getApplication()).put("login", account.toString());
        ReaderApplication.getInstace().isLogins = true;
        HomeActivity home = AppHost.openHome();
        AppHost.tap(home, 0, "发现");
        AppHost.tap(home, 0, "订阅", 10000);
        assertTrue(AppHost.until(() -> texts(home.getWindow().getDecorView(), R.id.item_sub_rec_tv1).size() == 4, 20000));
        return home;
    }

    /** The body the stand-in answers at that path. */
    private String get(String path) throws Exception {
        try (InputStream in = new URL(server.address() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The list row whose title is that column's name. */
    private static View row(View view, String name) {
        View title = AppHost.shownText(view, name);
        while (title != null && !(title.getParent() instanceof android.widget.AbsListView)
                && !(title.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            title = (View) title.getParent();
        }
        assertNotNull("no row " + name, title);
        return title;
    }
}
