package com.telnora.activity.comment.ui;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.server.StubServer;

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
 * out and show in the list, a comment is praised once, and an empty comment is refused. The
 * screen is a tall one, so that the whole list is laid out.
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

    /** Stores the data file's user as the app does after a login. */
    private void logIn() {
        JsonObject account = server.store().user(1);
        account.addProperty("success", true);
        CacheManager.get(RuntimeEnvironment.getApplication()).put("login", account.toString());
        ReaderApplication.getInstace().isLogins = true;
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
