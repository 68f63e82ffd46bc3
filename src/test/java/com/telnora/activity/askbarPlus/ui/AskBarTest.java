/*
 * Drives the ask-bar screens through Robolectric against a StubServer that is started before each
 * test and stopped after it, whose requests() log records each call the screens make. Each test
 * builds a real fragment or activity, polls with AppHost.until until a ListView has rows, and then
 * reads row texts by view id with AppHost.texts. The tests that post call logIn first, which
 * caches an account under "login" and sets isLogins, and only then open the ask bar. ask opens the
 * question sheet, types, presses send and turns the looper, so the toast and the reload can
 * follow.
 */
package com.telnora.activity.askbarPlus.ui;

import static com.telnora.activity.AppHost.rowWith;
import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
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
 * The ask bars against the server stand-in: the ask-bar column lists them and opens one with its
 * questions and answers, a logged-in user asks a question (published at once, or waiting when the
 * ask bar reviews questions; an empty one is refused), and a question's detail shows its answer
 * and its comments. The screen is a tall one, so that whole lists are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AskBarTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Started before each test, so requests() in a test reads the log of the server that this
        // test started.
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void theColumnOpensAnAskBarWithItsQuestionsAndAnswers() throws Exception {
        // A bare FragmentActivity hosts the column, so the column is exercised without the app's
        // own screens; setup() takes it through create, start and resume.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AskBarPlusColumnListFragment column = new AskBarPlusColumnListFragment();
        column.setArguments(new Bundle());
        // commitNow adds the fragment synchronously, so getView() on the next line already returns
        // the inflated layout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        ListView askBars = (ListView) column.getView().findViewById(R.id.askbar_list_fragment);
        // The titles arrive only after the server answers off the main thread, so the test polls
        // for up to 10 seconds instead of asserting at once.
        assertTrue("no ask bars listed", AppHost.until(() -> !texts(askBars, R.id.tv_askbar_item_title).isEmpty(), 10000));
        assertEquals("[交通局长在线答疑, 教育局招生政策问答]", texts(askBars, R.id.tv_askbar_item_title).toString());

        View first = rowWith(askBars, R.id.tv_askbar_item_title, "交通局长在线答疑");
        // performItemClick needs both the row view and its adapter position, which
        // getPositionForView derives from the row that rowWith found by its title.
        askBars.performItemClick(first, askBars.getPositionForView(first), 0);
        // Robolectric records the started intent instead of launching it, so the detail activity
        // is built from that intent in openAskBar.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        AskBarPlusDetailActivity askBar = openAskBar(opened);

        ListView questions = (ListView) askBar.findViewById(R.id.lv_askbar_question_comment);
        assertEquals("[交通局长在线答疑]", texts(askBar.findViewById(R.id.tv_askbar_plus_title), 0).toString());
        // the published questions, newest first, each with its answer when it has one
        assertEquals("[小区门口的公交站什么时候恢复？, 地铁末班车能否延长到23点？]",
                texts(questions, R.id.tv_askbar_plus_ask_content).toString());
        assertEquals("[施工将于6月底完成，届时公交站恢复使用。]", texts(questions, R.id.tv_askbar_plus_answer_content).toString());
    }

    @Test
    public void aLoggedInUsersQuestionIsPostedAndListed() throws Exception {
        logIn();
        // Opens ask bar 1 directly, with the same extras the column puts in its intent, instead of
        // going through the column.
        AskBarPlusDetailActivity askBar = openAskBar(askBarIntent(1, "交通局长在线答疑"));
        ask(askBar, "周末公交能加密班次吗？");

        ListView questions = (ListView) askBar.findViewById(R.id.lv_askbar_question_comment);
        assertTrue("the question is not listed", AppHost.until(
                () -> texts(questions, R.id.tv_askbar_plus_ask_content).contains("周末公交能加密班次吗？"), 10000));
        assertEquals("问题提交成功", ShadowToast.getTextOfLatestToast());
        // Reading from the row that holds this question limits the asker name to that question,
        // not to every row.
        assertEquals("读者小新", texts(rowWith(questions, R.id.tv_askbar_plus_ask_content, "周末公交能加密班次吗？"),
                R.id.tv_askbar_plus_ask_name).get(0));
        // The latest dialog is the question sheet that ask opened, and it is expected to be closed
        // once the question is sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEmptyQuestionIsRefusedAndOneOnAReviewingAskBarWaits() throws Exception {
        logIn();
        AskBarPlusDetailActivity askBar = openAskBar(askBarIntent(2, "教育局招生政策问答"));
        // A text of only spaces is expected to be refused like an empty one: the toast shows and
        // no POST to addAskBarPlusQuestion is logged.
        ask(askBar, "  ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Each log entry starts with the method and path, so startsWith matches the post whatever
        // its query string.
        assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/addAskBarPlusQuestion")));

        ask(askBar, "外区户籍能在本区入学吗？");
        // On an ask bar that reviews questions, this toast only follows the server's answer, so
        // the test polls for it.
        assertTrue(AppHost.until(() -> "您的提问已经提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // the list is read again, without the question
        assertTrue(AppHost.until(() -> server.requests().stream().filter(r -> r.startsWith("GET /api/sid=")).count() >= 2, 10000));
        // Runs the posted work so that the reloaded list is drawn before its rows are read.
        AppHost.turn();
        ListView questions = (ListView) askBar.findViewById(R.id.lv_askbar_question_comment);
        assertFalse(texts(questions, R.id.tv_askbar_plus_ask_content).contains("外区户籍能在本区入学吗？"));
    }

    @Test
    public void aQuestionShowsItsAnswerAndItsComments() throws Exception {
        Bundle extras = new Bundle();
        // The question screen takes the ask-bar title and the question id, both as strings.
        extras.putString("askbar_title", "交通局长在线答疑");
        extras.putString("askbar_question_qid", "1");
        AskBarPlusQuestionDetailActivity question = Robolectric.buildActivity(AskBarPlusQuestionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AskBarPlusQuestionDetailActivity.class).putExtras(extras))
                .setup().get();
        ListView list = (ListView) question.findViewById(R.id.lv_askbar_question_comment);
        assertTrue("no comments listed", AppHost.until(
                () -> !texts(list, R.id.text_newcomment_content).isEmpty(), 10000));

        assertEquals("[城东老李]", texts(list, R.id.tv_askbar_plus_ask_name).toString());
        assertEquals("[小区门口的公交站什么时候恢复？]", texts(list, R.id.tv_askbar_plus_ask_content).toString());
        assertEquals("[交通局]", texts(list, R.id.tv_askbar_plus_answer_name).toString());
        assertEquals("[施工将于6月底完成，届时公交站恢复使用。]", texts(list, R.id.tv_askbar_plus_answer_content).toString());
        // 8 is the praise count that the server gives for the answer of question 1.
        assertEquals("[8]", texts(list, R.id.tv_askbar_plus_answer_great_count).toString());
        assertTrue(texts(list, R.id.text_newcomment_content).contains("终于有答复了，谢谢！"));
    }

    /** Stores the data file's user as the app does after a login. */
    private void logIn() {
        JsonObject account = server.store().user(1);
        // The user record gets "success": true so that the cached value has the same shape as a
        // login response.
        account.addProperty("success", true);
        CacheManager.get(RuntimeEnvironment.getApplication()).put("login", account.toString());
        ReaderApplication.getInstace().isLogins = true;
    }

    /** The intent the ask-bar column opens an ask bar with. */
    private static Intent askBarIntent(int aid, String title) {
        Bundle extras = new Bundle();
        extras.putString("news_title", title);
        // The ask-bar screen reads its id from "news_id" and its title from "news_title";
        // isAskPlus is set to 1, as the column sets it.
        extras.putInt("isAskPlus", 1);
        extras.putInt("news_id", aid);
        return new Intent(RuntimeEnvironment.getApplication(), AskBarPlusDetailActivity.class).putExtras(extras);
    }

    /** Opens the ask bar and waits for its questions. */
    private static AskBarPlusDetailActivity openAskBar(Intent intent) throws Exception {
        AskBarPlusDetailActivity askBar = Robolectric.buildActivity(AskBarPlusDetailActivity.class, intent).setup().get();
        ListView questions = (ListView) askBar.findViewById(R.id.lv_askbar_question_comment);
        // Every caller gets the ask bar only after at least one question row is shown.
        assertTrue("no questions listed", AppHost.until(
                () -> !texts(questions, R.id.tv_askbar_plus_ask_content).isEmpty(), 10000));
        return askBar;
    }

    /** Opens the question sheet, types the text and presses send. */
    private static void ask(AskBarPlusDetailActivity askBar, String text) throws Exception {
        // Tapping the input on the screen only opens the sheet; the text goes into the sheet's own
        // EditText.
        askBar.findViewById(R.id.edt_askbar_plus_input_ask).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("the question sheet is not open", sheet != null && sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.edit_askbar_question_content)).setText(text);
        sheet.findViewById(R.id.comment_btn_right).performClick();
        // Runs the work posted by send, so a refusal toast is already showing when ask returns.
        AppHost.turn();
    }
}
