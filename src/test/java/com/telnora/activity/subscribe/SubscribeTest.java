/*
 * Drives the subscription screens under Robolectric against a StubServer started fresh for each
 * test, whose address is published through the telnora.server system property. Each test builds a
 * real fragment or activity, waits with AppHost.until for the server's data to be rendered, then
 * clicks views. It checks both the texts shown and the requests the server logged. Login is
 * simulated by caching the server's first user under "login" and setting the application's
 * isLogins flag. The grid test also posts the account sticky on EventBus, and the teardown removes
 * it again.
 */
package com.telnora.activity.subscribe;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.bean.Column;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.subscribe.ui.MySubActivityK;
import com.telnora.activity.subscribe.ui.SearchSubActivityK;
import com.telnora.activity.subscribe.ui.SubDetailActivityK;
import com.telnora.activity.subscribe.ui.SubListFragmentK;
import com.telnora.server.StubServer;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Subscriptions: a guest sees the recommended subscription columns; a logged-in user subscribes to
 * one from its detail (which lists its articles), finds it among "my subscriptions", and
 * unsubscribing removes it; the subscription search finds a column by name.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    /** The column whose subscription columns the server stand-in holds (stubserver/subscribe.json). */
    private static final int SUB_COLUMN = 90;

    /**
     * Recreated before every test, so requests() only holds calls made during the current test.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Set before any screen in the test body is built; stopServer clears it again.
        System.setProperty("telnora.server", server.address());
    }

    @After
    public void stopServer() {
        // A sticky AccountHolder stays on the default EventBus after its test ends, so it is
        // dropped here before the next test runs in the same JVM.
        EventBus.getDefault().removeStickyEvent(EventMessages.AccountHolder.class);
        System.clearProperty("telnora.server");
        server.stop();
    }

    @Test
    public void guestSeesTheRecommendedColumns() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SubListFragmentK fragment = showSubList(host);
        // Waiting for the first title shows the recommendation answer has been rendered before the
        // full list is compared.
        AppHost.until(() -> !texts(fragment.getView(), R.id.item_sub_rec_tv1).isEmpty(), 20000);
        assertEquals(Arrays.asList("城市观察", "美食地图", "科技早报", "健康生活"),
                texts(fragment.getView(), R.id.item_sub_rec_tv1));
    }

    @Test
    public void guestPickingARecommendedColumnIsSentToLogIn() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SubListFragmentK fragment = showSubList(host);
        AppHost.until(() -> !texts(fragment.getView(), R.id.item_sub_rec_tv1).isEmpty(), 20000);

        // findViewById returns the first match, so this clicks the first recommended column; with
        // no account the fragment starts the login screen.
        fragment.getView().findViewById(R.id.item_sub_rec_lay).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), started.getComponent().getClassName());
        // Also proves the click sent no subColFollow request to the server before redirecting.
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("subColFollow")));
    }

    @Test
    public void loggedInUserSubscribesToTheColumnsPickedInTheGrid() throws Exception {
        Account account = login();
        // Posted sticky before the fragment is added, so a subscriber that registers afterwards
        // still receives it.
        EventBus.getDefault().postSticky(new EventMessages.AccountHolder(account));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SubListFragmentK fragment = showSubList(host);
        // Waits for all four items rather than any, because grid children 0 and 3 are clicked
        // next.
        AppHost.until(() -> texts(fragment.getView(), R.id.item_sub_rec_tv1).size() == 4, 20000);

        GridView grid = fragment.getView().findViewById(R.id.sub_recommend_gv);
        // Selects the first and fourth columns; after a selection the submit view carries the
        // finish text, checked before submitting.
        grid.getChildAt(0).findViewById(R.id.item_sub_rec_lay).performClick();
        grid.getChildAt(3).findViewById(R.id.item_sub_rec_lay).performClick();
        TextView submit = fragment.getView().findViewById(R.id.sub_recommend_tv);
        assertEquals(fragment.getString(R.string.sub_explore_finish), submit.getText().toString());
        Thread.sleep(600); // past ClickUtil's fast-click window
        submit.performClick();
        // The success toast marks the follow request as answered.
        AppHost.until(() -> fragment.getString(R.string.sub_dy_success).equals(ShadowToast.getTextOfLatestToast()), 20000);

        assertEquals(Arrays.asList("城市观察", "健康生活"), mySubscriptions(R.id.item_sub_my_tv1));
        // each with its latest title, blank for a column with none
        assertEquals(Arrays.asList("老城区改造新进展 三条街巷焕新亮相", ""), mySubscriptions(R.id.item_sub_my_tv2));
    }

    @Test
    public void subscribedColumnShowsInMySubscriptionsUntilUnsubscribed() throws Exception {
        login();
        // Column 901 is opened directly from an intent carrying its id and title as string extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubDetailActivityK.class)
                .putExtra("cid", "901").putExtra("news_title", "城市观察");
        SubDetailActivityK detail = Robolectric.buildActivity(SubDetailActivityK.class, intent).setup().get();
        // Waits until exactly two article titles are listed, then checks them in order.
        AppHost.until(() -> texts(detail.findViewById(R.id.sub_detail_lv), R.id.tv_news_item_title).size() == 2, 20000);
        assertEquals(Arrays.asList("老城区改造新进展 三条街巷焕新亮相", "地铁五号线试运行 沿线居民尝鲜"),
                texts(detail.findViewById(R.id.sub_detail_lv), R.id.tv_news_item_title));

        TextView follow = detail.findViewById(R.id.sub_detail_follow);
        assertEquals("订阅", follow.getText().toString());
        follow.performClick();
        // The label only flips once the server has answered; a fresh my-subscriptions screen then
        // confirms the server kept the subscription.
        AppHost.until(() -> "已订阅".equals(follow.getText().toString()), 20000);
        assertEquals("已订阅", follow.getText().toString());
        assertEquals(Arrays.asList("城市观察"), mySubscriptions(R.id.item_sub_my_tv1));

        Thread.sleep(600); // past ClickUtil's fast-click window
        // A second click on the same view unsubscribes, flipping the label back and leaving my
        // subscriptions empty.
        follow.performClick();
        AppHost.until(() -> "订阅".equals(follow.getText().toString()), 20000);
        assertEquals("订阅", follow.getText().toString());
        assertTrue(mySubscriptions(R.id.item_sub_my_tv1).isEmpty());
    }

    @Test
    public void searchFindsAColumnByName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchSubActivityK.class)
                .putExtra("cid", "" + SUB_COLUMN);
        SearchSubActivityK search = Robolectric.buildActivity(SearchSubActivityK.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.sub_more_search_tv)).setText("美食");
        // The search runs from the icon click after the partial name is typed.
        search.findViewById(R.id.sub_more_search_iv).performClick();

        View list = search.findViewById(R.id.sub_more_lv);
        AppHost.until(() -> !texts(list, R.id.item_sub_rec_tv1).isEmpty(), 20000);
        assertEquals(Arrays.asList("美食地图"), texts(list, R.id.item_sub_rec_tv1));
        // Only the one matching column comes back, with its second text line checked as well.
        assertEquals(Arrays.asList("跟着吃货去探店"), texts(list, R.id.item_sub_rec_tv2));
    }

    /** The subscription list of the column SUB_COLUMN, shown in the host. */
    private static SubListFragmentK showSubList(FragmentActivity host) {
        Column column = new Column();
        column.columnId = SUB_COLUMN;
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        SubListFragmentK fragment = new SubListFragmentK();
        fragment.setArguments(args);
        // The column is read from the "column" serializable argument; commitNow attaches the
        // fragment at once, so getView() can be searched as soon as this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The texts of that id "my subscriptions" shows once its first page has arrived. */
    private List<String> mySubscriptions(int id) throws Exception {
        // Counting the requests already logged makes the wait below accept only a getMySubscribe
        // call from this new screen, not one from an earlier mySubscriptions call in the same
        // test.
        int before = server.requests().size();
        MySubActivityK mine = Robolectric.buildActivity(MySubActivityK.class,
                new Intent().putExtra("cid", "" + SUB_COLUMN)).setup().get();
        AppHost.until(() -> server.requests().subList(before, server.requests().size()).stream()
                .anyMatch(r -> r.contains("getMySubscribe")), 20000);
        // A logged request does not mean its answer is shown yet; a few AppHost.turn calls come
        // before the list's texts are read.
        for (int i = 0; i < 5; i++) {
            AppHost.turn();
        }
        // Yields an empty list when nothing is subscribed, which the unsubscribe test relies on.
        return texts(mine.findViewById(R.id.sub_my_lv), id);
    }

    /** Stores the data file's user as the app does after a login. */
    private Account login() throws Exception {
        JsonObject account = server.store().user(1);
        // success=true is added before the JSON is both cached under "login" and parsed into the
        // returned Account, so the two hold the same data.
        account.addProperty("success", true);
        CacheManager.get(RuntimeEnvironment.getApplication()).put("login", account.toString());
        // The application's isLogins flag is set alongside the cache entry.
        ReaderApplication.getInstace().isLogins = true;
        return Account.objectFromData(account.toString());
    }
}
