/*
 * Exercises the topic screens under Robolectric against a StubServer that AppHost starts and stops
 * around each test. Screens are built straight from intents or fragment arguments, or reached
 * through HomeActivity taps. Each test waits with AppHost.until for topic 5's data before
 * clicking. Checks cover the texts shown, the requests the server logged, and, for posted
 * discussions, the JSON the server answers afterwards over plain HTTP through get(). login caches
 * the server's first user and sets isLogins. openDetail, discussions and twoPictures are shared by
 * several tests.
 */
package com.telnora.activity.topicPlus;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.bean.Column;
import com.telnora.activity.common.multiplechoicealbun.AlbumActivity;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.topicPlus.ui.TopicDetailActivity;
import com.telnora.activity.topicPlus.ui.TopicPlusColumnListFragment;
import com.telnora.activity.topicPlus.ui.TopicPublishActivityK;
import com.telnora.server.BaoliaoEndpoints;
import com.telnora.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Topics: the topic list; a topic's detail with its discussions, following it, and praising a
 * discussion (once); a discussion posted without photos shows in the topic's list, and one posted
 * with two photos from the 话题详情 column carries both photos' addresses in the stand-in's object
 * storage; in a topic's discussion sheet the add-picture tile stays when the album is left
 * with Back.
 * The topics are the server stand-in's (stubserver/topic.json).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    /**
     * Fresh for every test, so counts over requests() only see this test's calls.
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

    @Test
    public void topicListShowsTheTopics() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment reads column id 30 from the "column" argument; commitNow attaches it
        // immediately so getView() can be searched right away.
        Column column = new Column();
        column.columnId = 30;
        column.columnName = "话题";
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        TopicPlusColumnListFragment fragment = new TopicPlusColumnListFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        AppHost.until(() -> !texts(fragment.getView(), R.id.tv_topic_column_item_title).isEmpty(), 20000);
        assertEquals(Arrays.asList("周末去哪儿玩", "你最喜欢的城市公园"),
                texts(fragment.getView(), R.id.tv_topic_column_item_title));
        // Follow counts are compared as the rendered strings, number and suffix together.
        assertEquals(Arrays.asList("128关注", "35关注"), texts(fragment.getView(), R.id.tv_topic_column_item_follow_count));
    }

    @Test
    public void detailListsTheDiscussionsAndTheUserFollowsTheTopic() throws Exception {
        // Logged in before the detail opens, so the follow click below goes to the server instead
        // of the login screen.
        login();
        TopicDetailActivity detail = openDetail();
        assertEquals("周末去哪儿玩", ((TextView) detail.findViewById(R.id.tv_topic_detail_title)).getText().toString());
        assertEquals(Arrays.asList("老街的小吃一条街值得一逛。", "带孩子去湿地公园看鸟，很不错。"), discussions(detail));

        TextView follow = detail.findViewById(R.id.tv_topic_is_follow);
        assertEquals("关注", follow.getText().toString());
        // After the click, the label flips and the count goes from 128 to 129, one more than the
        // list test shows for this topic.
        follow.performClick();
        AppHost.until(() -> "已关注".equals(follow.getText().toString()), 20000);
        assertEquals("129关注", ((TextView) detail.findViewById(R.id.tv_topic_follow_count)).getText().toString());

        // the server keeps the follow: the detail opened again says so
        TopicDetailActivity again = openDetail();
        // A second, separately built detail activity holds no state from the first, so its label
        // can only come from the server's answer.
        assertEquals("已关注", ((TextView) again.findViewById(R.id.tv_topic_is_follow)).getText().toString());
    }

    @Test
    public void guestFollowingATopicIsSentToLogIn() throws Exception {
        TopicDetailActivity detail = openDetail();
        // Without a login the click starts NewLoginActivity; no topicFollow request is sent and
        // the label keeps its first text.
        detail.findViewById(R.id.tv_topic_is_follow).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("topicFollow")));
        assertEquals("关注", ((TextView) detail.findViewById(R.id.tv_topic_is_follow)).getText().toString());
    }

    @Test
    public void discussionPostedWithoutPhotosShowsInTheTopic() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicPublishActivityK.class)
                .putExtra("topicid", "5");
        TopicPublishActivityK publish = Robolectric.buildActivity(TopicPublishActivityK.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.discuss_change_content_et)).setText("湖边露营，星空很美。");
        publish.findViewById(R.id.img_right_galley).performClick();
        // off Wi-Fi the screen asks before sending (its list always holds the add-photo tile)
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms and sends the post.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // The publish screen finishing is the sign the post went through.
        AppHost.until(publish::isFinishing, 20000);
        assertTrue("the publish screen stays open", publish.isFinishing());

        // A freshly opened detail lists the new discussion first, at index 0.
        assertEquals("湖边露营，星空很美。", discussions(openDetail()).get(0));
    }

    @Test
    public void discussionWithTwoPicturesFromTheTopicColumnUploadsThemAndPostsTheirAddresses() throws Exception {
        login();
        // Reaches the topic column through the home screen: the discover tab first, then the
        // column entry.
        HomeActivity home = AppHost.openHome();
        AppHost.tap(home, 0, "发现");
        AppHost.tap(home, 0, "话题详情", 10000);
        // findViewById returns null until the column's input row exists, so both existence and
        // visibility are checked.
        assertTrue(AppHost.until(() -> home.findViewById(R.id.topic_detail_column_input) != null
                && home.findViewById(R.id.topic_detail_column_input).isShown(), 20000));
        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        home.findViewById(R.id.topic_detail_column_input).performClick();
        // The input click must start TopicPublishActivityK; AppHost.open hands back that started
        // screen.
        TopicPublishActivityK publish = AppHost.open(home, TopicPublishActivityK.class, 5000);

        ArrayList<String> pictures = twoPictures();
        // Camera permission is granted before the first tile is clicked. The album's answer is
        // faked by replying to the started intent with the two file paths under "dataList".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView tiles = publish.findViewById(R.id.discuss_change_url_rv);
        tiles.getChildAt(0).findViewById(R.id.img_topic_discuss_commit_image).performClick();
        Intent picked = new Intent().putStringArrayListExtra("dataList", pictures);
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        ((EditText) publish.findViewById(R.id.discuss_change_content_et)).setText("山顶看日出。");
        publish.findViewById(R.id.img_right_galley).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Here the result of until is asserted directly, failing with the message if the screen
        // never finishes.
        assertTrue("the publish screen stays open", AppHost.until(publish::isFinishing, 20000));

        // Reads topic 5's first page straight from the server; the newest post is the list's first
        // element.
        JsonObject posted = JsonParser.parseString(get("/topicApi/getDiscussList?sid=telnora&topicID=5&pageNum=0"))
                .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("山顶看日出。", posted.get("content").getAsString());
        // Two picked pictures must give two entries in attUrls.pics, each under PIC_ROOT.
        assertEquals(2, posted.getAsJsonObject("attUrls").getAsJsonArray("pics").size());
        for (JsonElement each : posted.getAsJsonObject("attUrls").getAsJsonArray("pics")) {
            String pic = each.getAsJsonObject().get("url").getAsString();
            assertTrue(pic, pic.startsWith(BaoliaoEndpoints.PIC_ROOT + "/"));
            // the stand-in's object storage serves the picture back at that address
            assertTrue(get(pic.substring(BaoliaoEndpoints.PIC_ROOT.length())).length() > 0);
        }
    }

    /** The body the stand-in answers at that path. */
    private String get(String path) throws Exception {
        // The path is appended to the server's address; the body is read whole and decoded as
        // UTF-8, and try-with-resources closes the stream.
        try (InputStream in = new URL(server.address() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aDiscussionIsPraisedOnce() throws Exception {
        // No login here: the praise request is still expected to reach the server.
        TopicDetailActivity detail = openDetail();
        View list = detail.findViewById(R.id.lv_topic_discuss_list);
        View great = list.findViewById(R.id.ll_topic_discuss_great);
        great.setPressed(true);
        great.performClick();
        // Waits first for the discussPraise request, then for a count of 8 to render; the first
        // discussion's count is the one compared.
        AppHost.until(() -> server.requests().stream().anyMatch(r -> r.contains("discussPraise")), 20000);
        AppHost.until(() -> texts(list, R.id.tv_topic_discuss_great_count).contains("8"), 5000);
        assertEquals("8", texts(list, R.id.tv_topic_discuss_great_count).get(0));

        // Looked up again before the second click rather than reusing the earlier reference.
        great = list.findViewById(R.id.ll_topic_discuss_great);
        great.setPressed(true);
        great.performClick();
        // A repeat praise changes nothing visible, so a fixed number of turns gives any second
        // request time to appear.
        for (int i = 0; i < 5; i++) {
            AppHost.turn();
        }
        // Exactly one discussPraise request and an unchanged count of 8 show the second click was
        // ignored.
        assertEquals(1, server.requests().stream().filter(r -> r.contains("discussPraise")).count());
        assertEquals("8", texts(list, R.id.tv_topic_discuss_great_count).get(0));
    }

    @Test
    public void theAddPictureTileStaysWhenTheAlbumIsLeftWithoutAChoice() throws Exception {
        login();
        TopicDetailActivity detail = openDetail();
        detail.findViewById(R.id.edt_topic_input_topic).performClick();
        // The input click opens a dialog sheet; its decor view is where the sheet's views are
        // found.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Both permissions are granted before the add-image click, which then starts an activity
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        sheet.findViewById(R.id.img_topic_discuss_add_image).performClick();
        ArrayList<String> pictures = twoPictures();
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("dataList", new ArrayList<>(pictures)));
        RecyclerView strip = sheet.findViewById(R.id.rv_topic_discuss_images);
        // Three children: the two pictures plus the add tile.
        assertTrue(AppHost.until(() -> strip.getChildCount() == 3, 5000));

        // the tile (the strip's last item, without a delete mark) opens the album; Back gives no result
        strip.getChildAt(2).findViewById(R.id.img_topic_discuss_commit_image).performClick();
        Intent album = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album is started again with the two current pictures under dataList.
        assertEquals(pictures, album.getStringArrayListExtra("dataList"));
        // RESULT_CANCELED with no data is how the album returns when left with Back.
        shadowOf(detail).receiveResult(album, Activity.RESULT_CANCELED, null);
        for (int i = 0; i < 5; i++) {
            AppHost.turn();
        }
        assertEquals("the strip keeps both pictures and the tile", 3, strip.getChildCount());
        View tile = strip.getChildAt(2);
        // The tile is still last with its delete mark hidden, and a further click still opens the
        // album.
        assertEquals(View.GONE, tile.findViewById(R.id.img_topic_discuss_commit_delete).getVisibility());
        tile.findViewById(R.id.img_topic_discuss_commit_image).performClick();
        Intent again = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), again.getComponent().getClassName());
    }

    /** Topic 5's detail, once its discussions are shown. */
    private TopicDetailActivity openDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("news_id", 5).putExtra("news_title", "周末去哪儿玩").putExtra("columnFullName", "话题");
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        // Waiting for a non-empty discussion list means every caller gets a detail whose
        // discussions are already shown.
        AppHost.until(() -> !discussions(detail).isEmpty(), 20000);
        return detail;
    }

    /** The discussion texts the detail lists, in order. */
    private static List<String> discussions(TopicDetailActivity detail) {
        List<String> found = new ArrayList<>();
        // Walks the view tree, because each content view is a composite rather than a plain
        // TextView.
        collectContents(detail.findViewById(R.id.lv_topic_discuss_list), found);
        return found;
    }

    /** The texts of the content views (a MoreTextView each, its text in an inner TextView). */
    private static void collectContents(View view, List<String> found) {
        // A matching view's texts are taken and it is not searched further. Other groups are
        // visited depth-first in child order, so the texts keep the list's order.
        if (view.getId() == R.id.tv_topic_discuss_content) {
            found.addAll(texts(view, 0));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectContents(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Stores the data file's user as the app does after a login. */
    private void login() throws Exception {
        JsonObject account = server.store().user(1);
        // success=true is added before the user JSON is cached under "login"; isLogins is set
        // alongside it.
        account.addProperty("success", true);
        CacheManager.get(RuntimeEnvironment.getApplication()).put("login", account.toString());
        ReaderApplication.getInstace().isLogins = true;
    }

    /** Two small JPEG pictures in the app's files, as the album hands pictures back. */
    private static ArrayList<String> twoPictures() throws Exception {
        ArrayList<String> pictures = new ArrayList<>();
        for (String name : new String[]{"IMG_0001.jpg", "IMG_0002.jpg"}) {
            File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // Each picture is an 8x8 ARGB bitmap written as JPEG at quality 90 into
                // getFilesDir. Each run overwrites the same two files, and the paths are returned
                // in name order.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            pictures.add(picture.getPath());
        }
        return pictures;
    }
}
