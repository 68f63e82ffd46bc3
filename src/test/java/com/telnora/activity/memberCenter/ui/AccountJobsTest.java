/*
 * Runs account flows end to end: the screens are driven through their own views, and the results
 * are checked in the app's cache, its toasts, the Intents it starts, and the server's store.
 * Before each test the process is made fresh and a server is started, so no login from an earlier
 * test survives. logIn writes a stored user into the app's "login" cache and sets the
 * application's login flag. It must run before openHome so that the home screen starts signed in.
 * openLogin and firstList are the navigation helpers the tests share.
 */
package com.telnora.activity.memberCenter.ui;

import static com.telnora.activity.AppHost.open;
import static com.telnora.activity.AppHost.rowWith;
import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.comment.ui.CommentActivity;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.newsdetail.NewsDetailService;
import com.telnora.server.MemberEndpoints;
import com.telnora.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Account jobs against the server stand-in, each from the home screen: picking a country on the
 * login screen (the list from //global/config/country-code.json) signs in with that country's
 * number; a verified identity registers under its otherID, a wrong one is refused; an account of
 * phone and password is offered no phone change; opening the app signed in scores, and the user
 * centre shows the total; a comment posted on a headline shows under my comments. The screen is a
 * tall one, so that whole lists are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AccountJobsTest {

    /**
     * Started after the fresh process in the setup and stopped after each test.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Runs before the server starts, so each test begins without a cached login.
        AppHost.freshProcess();
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void aCountryPickedOnTheLoginScreenSignsInWithItsCode() throws Exception {
        NewLoginActivity login = openLogin();
        // The pause comes first because ClickUtil drops a tap within 0.5 s of the previous one.
        Thread.sleep(600);
        login.findViewById(R.id.tv_login_country_code).performClick();
        // Returns the country screen once the login screen has started it, waiting up to 5000 ms.
        CountryCodeChoiceActivity countries = open(login, CountryCodeChoiceActivity.class, 5000);
        RecyclerView list = countries.findViewById(R.id.rv_country_code);
        // The country list is loaded asynchronously, so the test waits until 中国香港 is among the
        // names.
        assertTrue("no countries listed", AppHost.until(() -> texts(list, R.id.tv_country_code_name).contains("中国香港"), 10000));
        // Finds the row whose name view reads 中国香港.
        View row = rowWith(list, R.id.tv_country_code_name, "中国香港");
        // texts returns a list, so its toString adds the brackets: a row code of 00852 compares as
        // "[00852]".
        assertEquals("[00852]", texts(row, R.id.tv_country_code).toString());
        row.performClick();

        // Picking a row closes the country screen, and the login screen shows the picked name in
        // place of a code.
        assertTrue(countries.isFinishing());
        assertEquals("中国香港", ((TextView) login.findViewById(R.id.tv_login_country_code)).getText().toString());
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("61234567");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen closes itself once the login succeeds, so waiting for that is waiting
        // for the login.
        assertTrue("login did not finish", AppHost.until(login::isFinishing, 10000));
        // The nickname is read back from the JSON the app cached under "login". This shows the
        // sign-in reached the account of the chosen country's number.
        assertEquals("港岛读者", Account.objectFromData(CacheManager.get(login).getAsString("login")).getNickName());
    }

    @Test
    public void aVerifiedIdentityRegistersUnderItsOtherID() throws Exception {
        // Opened so that the app is in the state it has after a start. The verify screen itself is
        // built directly below.
        AppHost.openHome();
        // The login screen's register button verifies first only where the site's sid is
        // verify_base_user_sid, which this site's is not: the screen opens as it would open there.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoVerifyActivity.class).putExtra("isForgetOrRegist", 0);
        // isForgetOrRegist 0 opens the screen for registering.
        UserInfoVerifyActivity verify = Robolectric.buildActivity(UserInfoVerifyActivity.class, intent).setup().get();
        ((EditText) verify.findViewById(R.id.edit_verify_pwd)).setText("LS2024");
        ((EditText) verify.findViewById(R.id.edit_verify_name)).setText("李四");
        Thread.sleep(600);
        verify.findViewById(R.id.btn_user_info_verify).performClick();
        // A correct code and name open the register screen, and a toast says so.
        NewRegisterActivity2 register = open(verify, NewRegisterActivity2.class, 5000);
        assertEquals("验证成功，请开始注册", ShadowToast.getTextOfLatestToast());

        MemberFlows.requestCode(register, "13900000003");
        ((EditText) register.findViewById(R.id.edt_regist_code)).setText(MemberEndpoints.of(server.store()).sentCode("13900000003"));
        ((EditText) register.findViewById(R.id.edt_regist_pwd_one)).setText("abc12345");
        Thread.sleep(600);
        register.findViewById(R.id.btn_regist).performClick();
        // A successful registration moves on to the personal info screen, waiting up to 10000 ms.
        assertNotNull("registering opened no personal info", AppHost.untilStarted(register, PersonalInfoActivity.class, 10000));
        // The new user is found by mobile number, and its uid must equal 3.
        assertEquals(3, server.store().userByMobile("13900000003").get("uid").getAsInt());
    }

    @Test
    public void aWrongNameIsRefusedWithTheServersMessage() throws Exception {
        // Unlike the test above, the home screen is not opened first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoVerifyActivity.class).putExtra("isForgetOrRegist", 0);
        UserInfoVerifyActivity verify = Robolectric.buildActivity(UserInfoVerifyActivity.class, intent).setup().get();
        ((EditText) verify.findViewById(R.id.edit_verify_pwd)).setText("LS2024");
        ((EditText) verify.findViewById(R.id.edit_verify_name)).setText("张三");
        Thread.sleep(600);
        verify.findViewById(R.id.btn_user_info_verify).performClick();
        // The refusal arrives as a toast with the server's message.
        assertTrue(AppHost.until(() -> "身份验证码或姓名不正确".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A refusal starts no other screen, so Robolectric's queue of started activities stays
        // empty.
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void anAccountOfPhoneAndPasswordIsOfferedNoPhoneChangeItCannotSend() throws Exception {
        // Signs in before the home screen opens, so it starts signed in.
        logIn(1);
        HomeActivity home = AppHost.openHome();
        AppHost.tap(home, R.id.ll_home_bottom_navigation_bottom, "我的");
        Thread.sleep(600);
        home.findViewById(R.id.user_header_name_tv).performClick();
        PersonalInfoActivity info = open(home, PersonalInfoActivity.class, 5000);
        // The phone shown is the stored user's mobile.
        assertEquals("13800000000", ((TextView) info.findViewById(R.id.tv_personal_mobile)).getText().toString());
        Thread.sleep(600);
        info.findViewById(R.id.layout_personal_phone).performClick();
        // A null result means the whole 2000 ms passed without the register screen starting.
        assertNull("a change without the third-party code opened", AppHost.untilStarted(info, NewRegisterActivity2.class, 2000));
    }

    @Test
    public void openingTheAppSignedInScoresAndTheUserCentreShowsTheNewTotal() throws Exception {
        // As above, the sign-in comes before the home screen.
        logIn(1);
        HomeActivity home = AppHost.openHome();
        // The score toast appears after the home screen opens.
        assertTrue(AppHost.until(() -> "登录成功，积分+5积分".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The server's stored total must already read 25 before the user centre is shown.
        assertEquals(25, server.store().user(1).get("scores").getAsInt());
        AppHost.tap(home, R.id.ll_home_bottom_navigation_bottom, "我的");
        // The header must then show the same 25 as "25积分".
        assertTrue("the user centre shows no new total", AppHost.until(() -> texts(home.getWindow().getDecorView(),
                R.id.user_header_jifen_tv).contains("25积分"), 10000));
    }

    @Test
    public void myCommentsListsACommentPostedOnAHeadline() throws Exception {
        logIn(1);
        HomeActivity home = AppHost.openHome();
        // The home screen's news lives under this container.
        ViewGroup news = home.findViewById(R.id.container);
        // Headlines can take longer to load than the other lists, so the wait here is 30000 ms.
        assertTrue(AppHost.until(() -> !texts(news, R.id.tv_news_item_title).isEmpty(), 30000));
        String title = texts(news, R.id.tv_news_item_title).get(0);
        Thread.sleep(600);
        // The row to tap is found by its title inside the first ListView under the container.
        rowWith((ViewGroup) firstList(news), R.id.tv_news_item_title, title).performClick();
        NewsDetailService.NewsDetailActivity detail = open(home, NewsDetailService.NewsDetailActivity.class, 5000);
        Thread.sleep(600);
        detail.findViewById(R.id.img_btn_comment_publish).performClick();
        open(detail, CommentActivity.class, 5000);
        // The comment input is a dialog, so it is read from the latest dialog Robolectric has
        // seen.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.set_comment_edittext)).setText("写得好，支持！");
        sheet.findViewById(R.id.comment_btn_right).performClick();
        // "评论成功" marks that the server accepted the post.
        assertTrue(AppHost.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

        AppHost.tap(home, R.id.ll_home_bottom_navigation_bottom, "我的");
        ListView centre = home.findViewById(R.id.user_center_mlv);
        // The user centre row that reads 我的评论.
        View entry = rowWith(centre, 0, "我的评论");
        Thread.sleep(600);
        // The list's item listener needs the row's real position, which getPositionForView
        // returns.
        centre.performItemClick(entry, centre.getPositionForView(entry), 0);
        ListView mine = open(home, MyMemberCenterActivity.class, 5000).findViewById(R.id.lv_member_center_mycomment);
        assertTrue("my comments stay empty", AppHost.until(() -> texts(mine, R.id.mycomment_content).contains("写得好，支持！"), 10000));
        // The row that holds the comment names its article as "原文：" followed by the headline title
        // tapped above.
        assertEquals("原文：" + title, texts(rowWith(mine, R.id.mycomment_content, "写得好，支持！"), R.id.mycomment_relate_article).get(0));
    }

    /** The login screen, opened from the user centre of the home screen. */
    private NewLoginActivity openLogin() throws Exception {
        // Goes through the home screen's user centre as a reader would.
        HomeActivity home = AppHost.openHome();
        AppHost.tap(home, R.id.ll_home_bottom_navigation_bottom, "我的");
        // The pause lets the tap on the "我的" tab pass ClickUtil before the login link is tapped.
        Thread.sleep(600);
        home.findViewById(R.id.user_header_login_tv).performClick();
        // Returns the login screen that the link started.
        return open(home, NewLoginActivity.class, 5000);
    }

    /** Stores the data file's user as the app does after a login. */
    private void logIn(int uid) {
        // The user with this uid, read from the server's store.
        JsonObject account = server.store().user(uid);
        // The cached JSON gets a "success" flag of true next to the user's own fields.
        account.addProperty("success", true);
        // Cached under the same "login" key that the login test reads back.
        CacheManager.get(RuntimeEnvironment.getApplication()).put("login", account.toString());
        // The application's flag is set as well as the cache, and both are in place before any
        // screen starts.
        ReaderApplication.getInstace().isLogins = true;
    }

    /** The first list (ListView) under the view. */
    private static View firstList(View view) {
        // The search ends at a ListView or at any view that is not a ViewGroup.
        if (view instanceof ListView || !(view instanceof ViewGroup)) {
            // A ListView is returned as it is. Any other leaf gives null.
            return view instanceof ListView ? view : null;
        }
        // Searches the children depth first, in child order. The first ListView in that order is
        // returned even if another lies higher in a later branch.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Null when no ListView lies under the view, for example for a ViewGroup with no children.
        return null;
    }
}
