/*
 * Opens each screen reachable from HomeActivity through the taps a user would make, then checks
 * the intent extras or the loaded content of whatever opened. Most tests start from
 * AppHost.openHome after AppHost.freshProcess and a new StubServer; the start-up tests go from
 * SplashActivity through PrivacyActivity instead. shows polls for a text anywhere under the home
 * container, and loaded searches the view tree for a shown WebView whose last loaded URL contains
 * a given address. The error test points the telnora.server property at a stopped server's
 * address.
 */
package com.telnora.activity.home.ui;

import static com.telnora.activity.AppHost.open;
import static com.telnora.activity.AppHost.tap;
import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.home.ui.political.LocalPoliticalActivity;
import com.telnora.activity.home.ui.service.HomeServiceWebViewActivity;
import com.telnora.activity.newsdetail.ImageViewActivity;
import com.telnora.activity.newsdetail.LinkAndAdvDetailService;
import com.telnora.activity.newsdetail.LinkWebViewActivity;
import com.telnora.activity.newsdetail.LivingListItemDetailActivity;
import com.telnora.activity.newsdetail.NewsSpecialActivity;
import com.telnora.activity.newsdetail.bean.SeeLiving;
import com.telnora.activity.welcome.ui.PrivacyActivity;
import com.telnora.activity.welcome.ui.SplashActivity;
import com.telnora.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The screens the home screen opens, each reached from the start by the user's taps on what the
 * server stand-in holds: the bottom tabs 服务, 积分商城, 外链 and 发现 (whose column tabs are
 * 办事大厅, 政情, 本地, 订阅, 话题+, 话题详情 and 问答+), the rows of the gallery, special topic,
 * link and live articles, the start-up ad and the WeChat message icon. The screen is a tall one,
 * so that whole lists are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeScreensTest {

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
    public void theServiceTabOpensItsServicesAndTheClassifyTabListsThem() throws Exception {
        HomeActivity home = AppHost.openHome();
        tap(home, R.id.ll_home_bottom_navigation_bottom, "服务");
        tap(home, R.id.container, "政务服务");
        // The service tile passes its web address to HomeServiceWebViewActivity in the url extra.
        assertEquals("https://h5.gov-service.example/index.html",
                open(home, HomeServiceWebViewActivity.class).getIntent().getStringExtra("url"));
        tap(home, R.id.ll_home_bottom_navigation_bottom, "发现");
        tap(home, R.id.fl_news_nice_tab_contaner, "办事大厅");
        shows(home, "社保查询");
    }

    @Test
    public void thePoliticalTabOpensTheCountiesOfAColumn() throws Exception {
        HomeActivity home = AppHost.openHome();
        tap(home, R.id.ll_home_bottom_navigation_bottom, "发现");
        tap(home, R.id.fl_news_nice_tab_contaner, "政情");
        tap(home, R.id.container, "区县");
        Activity counties = open(home, LocalPoliticalActivity.class);
        // The county grid is read from the new activity's decor view, not from the home container.
        assertTrue("no counties shown", AppHost.until(() -> texts(counties.getWindow().getDecorView(),
                R.id.home_political_griditem_title).contains("东城区"), 20000));
    }

    @Test
    public void theLocalTabListsItsPlaceAndItsBarOpensThePlaces() throws Exception {
        HomeActivity home = AppHost.openHome();
        tap(home, R.id.ll_home_bottom_navigation_bottom, "发现");
        // the local column's tab takes the name of the place it shows, its first one
        tap(home, R.id.fl_news_nice_tab_contaner, "江北区");
        shows(home, "江北区滨江绿道全线贯通");
        // The switch label is taken from the string resource, so the tap follows the app's own
        // text.
        tap(home, R.id.container, home.getString(R.string.location_bar_switch));
        Activity places = open(home, LocationActivityK.class);
        assertTrue("no places shown", AppHost.until(
                () -> texts(places.getWindow().getDecorView(), R.id.tv_location_name).contains("青山县"), 20000));
    }

    @Test
    public void theSubscribeTopicAndAskTabsShowTheirContent() throws Exception {
        HomeActivity home = AppHost.openHome();
        tap(home, R.id.ll_home_bottom_navigation_bottom, "发现");
        tap(home, R.id.fl_news_nice_tab_contaner, "订阅");
        shows(home, "城市观察");
        tap(home, R.id.fl_news_nice_tab_contaner, "话题+");
        shows(home, "你最喜欢的城市公园");
        tap(home, R.id.fl_news_nice_tab_contaner, "话题详情");
        shows(home, "读者小新");
        tap(home, R.id.fl_news_nice_tab_contaner, "问答+");
        shows(home, "交通局长在线答疑");
    }

    @Test
    public void theScoreMallAndShopTabsLoadTheirPages() throws Exception {
        HomeActivity home = AppHost.openHome();
        tap(home, R.id.ll_home_bottom_navigation_bottom, "积分商城");
        // loaded matches with contains, so only part of the mall address has to appear in the
        // loaded URL.
        assertTrue("no mall page", AppHost.until(() -> loaded(home.findViewById(R.id.container), "h5.scoreservice.example/mall"), 20000));
        tap(home, R.id.ll_home_bottom_navigation_bottom, "外链");
        assertTrue("no shop page", AppHost.until(() -> loaded(home.findViewById(R.id.container), "https://h5.shop.example/index.html"), 20000));
    }

    @Test
    public void theRowsOfTheOtherArticleKindsOpenTheirScreens() throws Exception {
        HomeActivity home = AppHost.openHome();
        tap(home, R.id.ll_home_bottom_navigation_bottom, "生活");
        tap(home, R.id.container, "图集｜春日花海迎客来");
        // Each row is tapped in the tab that lists it. The gallery and link rows pass an int
        // news_id, the special topic passes a String linkID, and the live row passes a serialized
        // SeeLiving.
        assertEquals(9101, open(home, ImageViewActivity.class).getIntent().getIntExtra("news_id", 0));
        tap(home, R.id.ll_home_bottom_navigation_bottom, "新闻");
        tap(home, R.id.fl_news_nice_tab_contaner, "本地");
        tap(home, R.id.container, "专题｜聚焦城市更新");
        assertEquals("9200", open(home, NewsSpecialActivity.class).getIntent().getStringExtra("linkID"));
        tap(home, R.id.container, "外链｜市政府门户网站改版上线");
        assertEquals(9301, open(home, LinkAndAdvDetailService.LinkNewsDetailActivity.class).getIntent().getIntExtra("news_id", 0));
        tap(home, R.id.fl_news_nice_tab_contaner, "体育");
        tap(home, R.id.container, "图文直播：2024城市马拉松");
        Activity live = open(home, LivingListItemDetailActivity.class);
        assertEquals("7001", ((SeeLiving) live.getIntent().getSerializableExtra("seeLiving")).linkID);
    }

    @Test
    public void tappingTheStartUpAdOpensItsPage() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity privacy = open(splash, PrivacyActivity.class);
        privacy.findViewById(R.id.privacy_agree_btn).performClick();
        // After the privacy agreement, SplashActivity opens again and must show its skip button
        // before the ad image is tapped.
        Activity ad = open(privacy, SplashActivity.class);
        assertTrue("no ad shown", AppHost.until(() -> ad.findViewById(R.id.btnSplashSkip).isShown(), 20000));
        ad.findViewById(R.id.ivSpash).performClick();
        Activity home = open(ad, HomeActivity.class);
        // The expected address is the contentUrl of the first adv entry in the store's config,
        // which the tap carries through HomeActivity into LinkWebViewActivity.
        assertEquals(server.store().config().getAsJsonArray("adv").get(0).getAsJsonObject().get("contentUrl").getAsString(),
                open(home, LinkWebViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void theWeChatIconOpensItsMessagePage() throws Exception {
        HomeActivity home = AppHost.openHome();
        // The tap happens only after the icon is shown.
        assertTrue("no WeChat icon", AppHost.until(() -> home.findViewById(R.id.img_wx_home_msg).isShown(), 20000));
        Thread.sleep(600);
        home.findViewById(R.id.img_wx_home_msg).performClick();
        Activity page = open(home, HomeWxHuodongActivity.class);
        assertTrue("no message page", AppHost.until(() -> loaded(page.getWindow().getDecorView(),
                "https://h5.portal.example/wx/reading-month.html?wxMsgID=1&uid=0"), 20000));
        // a document that no app on the device opens leaves the page open
        WebView view = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.fl_web_view)).getChildAt(0)).getChildAt(0);
        // checkActivities(true) makes starting an activity that nothing handles throw, so the docx
        // link tests the case where no app opens it; the page must still stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://h5.portal.example/wx/guide.docx");
        assertFalse(page.isFinishing());
    }

    @Test
    public void theColumnIconWaitsForColumnsThatFailedToLoad() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity privacy = open(splash, PrivacyActivity.class);
        privacy.findViewById(R.id.privacy_agree_btn).performClick();
        // untilStarted returns the intent the splash used to start HomeActivity; the home screen
        // is built from it only after the property points at a stopped server.
        Intent started = AppHost.untilStarted(open(privacy, SplashActivity.class), HomeActivity.class, 30000);
        StubServer down = StubServer.start();
        down.stop();
        System.setProperty("telnora.server", down.address());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        assertTrue("no error shown", AppHost.until(() -> home.findViewById(R.id.layout_error).isShown(), 20000));
        // A tap on the column icon while the error is showing must leave the error in place.
        home.findViewById(R.id.img_news_subcribe).performClick();
        assertTrue(home.findViewById(R.id.layout_error).isShown());
    }

    private static void shows(HomeActivity home, String text) throws Exception {
        // Passes once any view under the home container shows the text, polling up to the 20000
        // given to AppHost.until.
        assertTrue(text + " not shown", AppHost.until(() -> AppHost.shownText(home.findViewById(R.id.container), text) != null, 20000));
    }

    /** Whether a shown WebView under root last loaded an address holding that text. */
    private static boolean loaded(View root, String address) {
        // Only a shown WebView counts, so a hidden tab's page cannot satisfy the check; a null
        // last URL means nothing has loaded yet.
        if (root instanceof WebView && root.isShown()) {
            String url = shadowOf((WebView) root).getLastLoadedUrl();
            return url != null && url.contains(address);
        }
        if (root instanceof ViewGroup) {
            // Every child is visited, and the search returns true at the first WebView that
            // matches.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (loaded(((ViewGroup) root).getChildAt(i), address)) {
                    return true;
                }
            }
        }
        return false;
    }
}
