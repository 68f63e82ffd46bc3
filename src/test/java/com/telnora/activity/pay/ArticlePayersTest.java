package com.telnora.activity.pay;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.newsdetail.NewsDetailService;
import com.telnora.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An article's payers: the payers link of a headline's page lists those who paid for it, from the
 * pay records of the server stand-in (stubserver/pay.json), the unpaid one left out. The screen
 * is a tall one, so that whole lists are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ArticlePayersTest {

    /**
     * A headline shown in the home list, with pay records in stubserver/pay.json.
     */
    private static final String HEADLINE = "新建地铁线路今日通车试运行";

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
    public void thePayersLinkListsThoseWhoPaidForTheArticle() throws Exception {
        HomeActivity home = AppHost.openHome();
        AppHost.tap(home, R.id.container, HEADLINE, 30000);
        NewsDetailService.NewsDetailActivity screen = AppHost.open(home, NewsDetailService.NewsDetailActivity.class);
        // mWebView is a ViewGroup whose first child is the WebView that loads the page.
        WebView page = (WebView) ((ViewGroup) screen.mWebView).getChildAt(0);
        // The template page must have loaded before a link on it is followed.
        assertTrue("no page loaded", AppHost.until(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("news_detail.html"), 30000));

        // Waits past the quick-tap guard before the link is followed.
        Thread.sleep(600);
        // Calls the client's shouldOverrideUrlLoading directly, as a tap on the payers link in the
        // page would.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "apparticalpaylist://");
        // The popup is found as the latest one shown in the application, so nothing else may open
        // a popup between these steps.
        PopupWindow payers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(payers.isShowing());
        View list = payers.getContentView().findViewById(R.id.pay_user_list_lv);
        assertTrue("no payers listed", AppHost.until(() -> !texts(list, R.id.pay_user_list_name_tv).isEmpty(), 10000));
        // Two names in this order; the unpaid record's user is left out of the list.
        assertEquals("[晨跑者, 城东老李]", texts(list, R.id.pay_user_list_name_tv).toString());
        assertEquals("[2024-05-20, 2024-05-21]", texts(list, R.id.pay_user_list_time_tv).toString());
    }
}
