package com.telnora.activity.comment.ui;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.server.StubServer;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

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
 * An article's comments (CommentActivity with its CommentListFragment) against the server
 * stand-in: the hot and the newest comments are listed, a logged-in user's comment and reply go
 * out and show in the list, the next page shows at the list's end, a comment is praised once, and
 * an empty comment is refused. The screen is a tall one, so that the whole list is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CommentTest {

    private static final int ARTICLE = 1101;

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
    public void hotCommentsComeFirstThenTheNewestWithTheirQuotedParents() throws Exception {
        CommentActivity screen = openComments();
        List<String> shown = texts(list(screen), 0);

        assertEquals("[热门评论, 最新评论]", texts(list(screen), R.id.comment_list_header).toString());
        List<String> contents = texts(list(screen), R.id.text_newcomment_content);
        // two hot comments (most praised first), then every shown comment newest first; the one
        // still under review is not listed
        assertEquals("期待项目早日建成，家门口就业更方便了。", contents.get(0));
        assertEquals("希望施工期间注意交通疏导。", contents.get(1));
        assertEquals("同意楼上，早晚高峰太堵了。", contents.get(2));
        assertEquals(5, contents.size());
        assertTrue(shown.contains("139****5678"));
        assertEquals("[13912345678]", texts(list(screen), R.id.text_newcomment_parentUserName).toString());
        assertFalse(shown.contains("这条评论还在审核中。"));
    }

    @Test
    public void aLoggedInUsersCommentGoesOutAndShowsInTheList() throws Exception {
        logIn();
        CommentActivity screen = openComments();
        screen.findViewById(R.id.img_btn_comment).performClick();
        send("地铁通了，上班快多了！");

        assertTrue("the comment is not listed", AppHost.until(
                () -> texts(list(screen), R.id.text_newcomment_content).contains("地铁通了，上班快多了！"), 10000));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        List<String> shown = texts(list(screen), 0);
        assertTrue(shown.contains("读者小新"));
    }

    @Test
    public void aReplyCarriesItsParentAndShowsItQuoted() throws Exception {
        logIn();
        CommentActivity screen = openComments();
        row(screen, "期待项目早日建成，家门口就业更方便了。").performClick();
        send("说得对");

        assertTrue("the reply is not listed", AppHost.until(
                () -> texts(list(screen), R.id.text_newcomment_content).contains("说得对"), 10000));
        View reply = row(screen, "说得对");
        assertEquals("[城东老李]", texts(reply, R.id.text_newcomment_parentUserName).toString());
        assertEquals("[期待项目早日建成，家门口就业更方便了。]", texts(reply, R.id.text_newcomment_parentContent).toString());
    }

    @Test
    public void aCommentIsPraisedOnceAndStaysPraised() throws Exception {
        CommentActivity screen = openComments();
        View row = row(screen, "期待项目早日建成，家门口就业更方便了。");
        row.findViewById(R.id.comment_prise_ll).performClick();
        assertTrue(AppHost.until(() -> "13".equals(texts(row, R.id.newcomment_great_count).get(0)), 10000));

        row.findViewById(R.id.comment_prise_ll).performClick();
        AppHost.turn();
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("POST /api/event")).count());

        // reopened, the comment shows praised, with the count kept on this device
        CommentActivity again = openComments();
        View rowAgain = row(again, "期待项目早日建成，家门口就业更方便了。");
        assertEquals("[13]", texts(rowAgain, R.id.newcomment_great_count).toString());
        assertEquals(View.VISIBLE, rowAgain.findViewById(R.id.newcomment_great_cancle_image).getVisibility());
    }

    @Test
    public void anEmptyCommentIsRefusedAndNotSent() throws Exception {
        logIn();
        CommentActivity screen = openComments();
        screen.findViewById(R.id.img_btn_comment).performClick();
        send("   ");

        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/submitComment")));
    }

    @Test
    public void theNextPageShowsAtTheEndOfTheListAndASentCommentReloadsTheFirst() throws Exception {
        // 28 more comments: 31 newest ones in all, a first page of 20 and a next one of 11
        post(28);
        logIn();
        CommentActivity screen = openComments();
        ListView list = list(screen);
        int rows = list.getAdapter().getCount();
        // at its end the list asks for the next page; it is drawn back a little while that comes
        // (off its footer, whose text the page sets)
        toTheEnd(list);
        drag(list, list.getHeight() / 2f);
        assertTrue("the next page did not come", AppHost.until(() -> list.getAdapter().getCount() > rows, 10000));
        AppHost.turn();

        toTheEnd(list);
        List<String> shown = texts(list, R.id.text_newcomment_content);
        assertEquals(Arrays.asList("第2条留言", "第1条留言", "同意楼上，早晚高峰太堵了。", "希望施工期间注意交通疏导。",
                "期待项目早日建成，家门口就业更方便了。"), shown.subList(shown.size() - 5, shown.size()));
        assertEquals("rows shown twice: " + shown, shown.size(), new HashSet<>(shown).size());

        // a comment sent then reloads the first page, with that comment the newest
        screen.findViewById(R.id.img_btn_comment).performClick();
        send("地铁通了，上班快多了！");
        assertTrue("the comment is not listed", AppHost.until(
                () -> texts(list, R.id.text_newcomment_content).contains("地铁通了，上班快多了！"), 10000));
        assertEquals(Arrays.asList("期待项目早日建成，家门口就业更方便了。", "希望施工期间注意交通疏导。", "地铁通了，上班快多了！",
                "第28条留言"), texts(list, R.id.text_newcomment_content).subList(0, 4));
    }

    /** Stores the data file's user as the app does after a login. */
    private void logIn() {
        JsonObject account = server.store().user(1);
        account.addProperty("success", true);
        CacheManager.get(RuntimeEnvironment.getApplication()).put("login", account.toString());
        ReaderApplication.getInstace().isLogins = true;
    }

    /** Posts that many comments ("第1条留言" the oldest) on the article to the stand-in, by its user 1. */
    private void post(int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            String content = URLEncoder.encode("第" + i + "条留言", "UTF-8");
            new URL(server.address() + "/api/submitComment?sid=" + server.store().sid() + "&rootID=" + ARTICLE
                    + "&sourceType=0&userID=1&content=" + content).openStream().close();
        }
    }

    /** Drags the list up with a finger until its last row is on screen. */
    private static void toTheEnd(ListView list) {
        for (int drag = 0; drag < 10 && list.getLastVisiblePosition() < list.getCount() - 1; drag++) {
            drag(list, -list.getHeight() / 2f);
        }
    }

    /** Drags the list slowly by that much (up where negative) from its middle, and lets go. */
    private static void drag(ListView list, float by) {
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float from = (list.getHeight() - by) / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 50, MotionEvent.ACTION_MOVE, x,
                    from + step * by / 10, 0));
        }
        // held still before it lets go, so that the list stops at once instead of flinging on
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, x, from + by, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, from + by, 0));
    }

    /** Opens the article's comments as its detail does, and waits for the list. */
    private CommentActivity openComments() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("newsid", ARTICLE);
        extras.putString("topic", "全市重点项目集中开工 总投资超千亿元");
        extras.putInt("sourceType", 0);
        extras.putInt("articleType", 0);
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtras(extras)).setup().get();
        assertTrue("no comments listed", AppHost.until(
                () -> !texts(list(screen), R.id.text_newcomment_content).isEmpty(), 10000));
        return screen;
    }

    private static ListView list(CommentActivity screen) {
        return (ListView) screen.findViewById(R.id.comment_list);
    }

    /** The list row showing that comment text. */
    private static View row(CommentActivity screen, String content) {
        return AppHost.rowWith(list(screen), R.id.text_newcomment_content, content);
    }

    /** Types the text into the open comment sheet and presses send. */
    private static void send(String text) throws Exception {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("the comment sheet is not open", sheet != null && sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.set_comment_edittext)).setText(text);
        sheet.findViewById(R.id.comment_btn_right).performClick();
        AppHost.turn();
    }
}
