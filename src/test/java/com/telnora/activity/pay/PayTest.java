/*
 * Tests of paying and of pages that depend on the logged-in user. Each test starts a StubServer,
 * and logIn writes the store's user 1 into the login cache and sets isLogins. The article tests go
 * through openArticle, which syncs the config before building NewsDetailActivity from the intent
 * that NewsJumpHelper records. shownPage waits for the template page. The pay link is then fed
 * straight to the WebViewClient, and the results are read from ShadowDialog, ShadowToast and the
 * started intents.
 */
package com.telnora.activity.pay;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.common.NewsJumpHelper;
import com.telnora.activity.home.ui.HomeScoreMallFragment;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.newsdetail.NewsDetailService;
import com.telnora.activity.pay.ui.MyPayCommentActivityK;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.welcome.repository.ColumnCacheRepository;
import com.telnora.server.StubServer;

import java.util.Arrays;
import java.util.HashMap;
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
 * Paying: an article's reward payment goes through the payment SDK, whose stand-in answers
 * unpaid, so the article stays unpaid; My payments lists the user's records; the score mall loads
 * the address the server gives.
 * <p>
 * The tests run by name, the paying one first: the app's singletons (ColumnCacheRepository) keep
 * the cache of the first test's application, where the config with its pay channels is synced.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PayTest {

    /** The article of stubserver/pay.json that asks for a reward (praiseAmount "2.00"). */
    private static final int PAID_ARTICLE = 9401;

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
    public void anArticlePaidForEndsUnpaidAndStaysUnpaid() throws Exception {
        // Logged in, the pay link opens the pay dialog instead of login.
        logIn();
        NewsDetailService.NewsDetailActivity screen = openArticle(PAID_ARTICLE);
        // Pay links only mean something once the template page is loaded.
        WebView page = shownPage(screen);

        Thread.sleep(600);
        // The page's pay link, handed to the client as the page would follow it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "apppayment://pay");
        Dialog payDialog = ShadowDialog.getLatestDialog();
        assertTrue(payDialog.isShowing());
        // The amount field is pre-filled from the article's praiseAmount.
        assertEquals("2.00", ((EditText) payDialog.findViewById(R.id.pay_view_amount_tv)).getText().toString());

        // The toast count is taken before the click, so the wait below only succeeds on a new
        // toast.
        int toasts = ShadowToast.shownToastCount();
        payDialog.findViewById(R.id.pay_view_sure_tv).performClick();
        assertFalse(payDialog.isShowing());
        assertTrue(AppHost.until(() -> ShadowToast.shownToastCount() > toasts, 10000));
        // the app's own (blank) not-paid message, not the "no pay channel" one
        assertEquals("", ShadowToast.getTextOfLatestToast());
        AppHost.turn();
        // No new dialog opened after the pay dialog closed.
        assertEquals(payDialog, ShadowDialog.getLatestDialog());
        // No URL containing postPaySuccess was loaded into the page, and no screen was started.
        assertFalse("the page was told it is paid", String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("postPaySuccess"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void notLoggedInTheReaderIsSentToLoginInsteadOfPaying() throws Exception {
        // No logIn here, so isLogins stays as the fresh application leaves it.
        NewsDetailService.NewsDetailActivity screen = openArticle(PAID_ARTICLE);
        WebView page = shownPage(screen);
        // The dialog that was latest before the link, so the test can show that the link opened
        // none.
        Dialog before = ShadowDialog.getLatestDialog();

        Thread.sleep(600);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "apppayment://pay");
        // Instead of a dialog, the link starts NewLoginActivity with isRedirectLogin set and shows
        // the 请先登录 toast.
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isRedirectLogin", false));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void myPaymentsListsTheUsersRecordsWithAmountAndStatus() throws Exception {
        logIn();
        MyPayCommentActivityK screen = Robolectric.buildActivity(MyPayCommentActivityK.class).setup().get();
        ViewGroup list = screen.findViewById(R.id.my_pay_comment_lv);
        // Waits for exactly two rows, one per record of user 1 in the data file.
        assertTrue(AppHost.until(() -> texts(list, R.id.pay_comment_title_tv).size() == 2, 10000));
        assertEquals(Arrays.asList("全市重点项目集中开工 总投资超千亿元", "深度｜老城区改造背后的故事"),
                texts(list, R.id.pay_comment_title_tv));
        // Amounts are shown with a ￥ sign and two decimals, and the paid and unpaid statuses keep
        // the records' order.
        assertEquals(Arrays.asList("￥2.00", "￥0.66"), texts(list, R.id.pay_comment_amount_tv));
        assertEquals(Arrays.asList("已支付", "未支付"), texts(list, R.id.pay_comment_cannel_tv));
        // The exact request the screen sent, with uid=1 taken from the logged-in user and
        // pageNum=0 for the first page.
        assertTrue(server.requests().contains("GET /payApi/getMyPayList?&sid=telnora&uid=1&pageNum=0"));
    }

    @Test
    public void theScoreMallLoadsTheAddressTheServerGivesForTheUser() throws Exception {
        logIn();
        // The fragment needs a FragmentActivity host. commitNow attaches it at once, so
        // mall.webView exists on the next lines.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeScoreMallFragment mall = new HomeScoreMallFragment();
        mall.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        String address = "https://h5.scoreservice.example/mall/index.html?uid=1";
        // As with the detail screen, webView is a ViewGroup whose first child is the WebView.
        WebView page = (WebView) ((ViewGroup) mall.webView).getChildAt(0);
        assertTrue(AppHost.until(() -> address.equals(shadowOf(page).getLastLoadedUrl()), 10000));
        // The loaded address is also kept on the application as mallUrl.
        assertEquals(address, ReaderApplication.getInstace().mallUrl);
    }

    // ---- the host's part

    /** Stores the data file's user as the app does after a login. */
    private void logIn() {
        // The store's user is copied into the login cache with success set to true, the form the
        // app keeps after a login.
        JsonObject account = server.store().user(1);
        account.addProperty("success", true);
        CacheManager.get(RuntimeEnvironment.getApplication()).put("login", account.toString());
        ReaderApplication.getInstace().isLogins = true;
    }

    /** Opens the stored article as the home list does (the config, with its pay channels, synced as the splash does). */
    private NewsDetailService.NewsDetailActivity openArticle(int fileID) throws Exception {
        // Syncs the config as the splash does, then waits until cache_config is present, because
        // the pay channels come from it.
        ColumnCacheRepository.getInstance().syncConfig(null);
        AppHost.until(() -> ColumnCacheRepository.getInstance().cache.get("cache_config") != null, 10000);
        HashMap<String, String> item = new HashMap<>();
        // Every field of the stored article becomes a string entry, so each must be a JSON
        // primitive: getAsString throws on objects and arrays.
        for (Map.Entry<String, JsonElement> field : server.store().article(fileID).entrySet()) {
            item.put(field.getKey(), field.getValue().getAsString());
        }
        item.remove("content");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Waits past the quick-tap guard so that openNewsDetail is not dropped.
        Thread.sleep(600);
        // The item must carry a numeric columnID, or parseInt throws.
        NewsJumpHelper.openNewsDetail(host, item, Integer.parseInt(item.get("columnID")));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        NewsDetailService.NewsDetailActivity screen = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent)
                .setup().get();
        // Lets the newly built screen run its pending work before the page is looked up.
        AppHost.turn();
        return screen;
    }

    /** Waits until the screen loads its template page with the article, and gives its WebView. */
    private static WebView shownPage(NewsDetailService.NewsDetailActivity screen) throws Exception {
        WebView page = (WebView) ((ViewGroup) screen.mWebView).getChildAt(0);
        // getLastLoadedUrl is null until a load happens, hence the null check inside the wait.
        assertTrue("no page loaded: " + shadowOf(page).getLastLoadedUrl(), AppHost.until(() -> {
            String url = shadowOf(page).getLastLoadedUrl();
            return url != null && url.contains("news_detail.html");
        }, 30000));
        return page;
    }
}
