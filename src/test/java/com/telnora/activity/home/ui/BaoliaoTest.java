/*
 * Tests the tip-off form in BaoLiaoActivity against the StubServer from AppHost: a text-only
 * submission, a submission with one picture reached from the home screen's service grid, and
 * submissions rejected by validation. Each test first waits for the tips TextView to show
 * BaoliaoEndpoints.TIP_OFF_MSG, then fills the fields, taps submit and waits for the activity to
 * finish. What the server received is read back through BaoliaoEndpoints.tipOffs(), where the
 * attachment field holds a JSON string with a pics array.
 */
package com.telnora.activity.home.ui;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.activity.BaoLiaoActivity;
import com.telnora.server.BaoliaoEndpoints;
import com.telnora.server.StubServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The tip-off (报料) screen: BaoLiaoActivity with HomeBaoliaoFragment and BaoliaoPresenter. The
 * upload settings come encrypted from the server stand-in (without them the form is not shown),
 * a tip-off is posted and kept there, and the screen closes with the success message. (A picture
 * goes to the stand-in's object storage: see OssEndpoints.)
 */
@RunWith(RobolectricTestRunner.class)
public class BaoliaoTest {

    /**
     * The picture test fetches the uploaded file back from this server's address, and the
     * validation test reads its request log.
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
    public void aTipOffWithoutPicturesIsPostedAndKept() throws Exception {
        final Activity screen = Robolectric.buildActivity(BaoLiaoActivity.class).setup().get();
        final TextView tips = (TextView) screen.findViewById(R.id.tv_baoliao_tips);
        // The form's visibility is checked only after the tip text has arrived, since the form
        // depends on the settings that bring that text.
        assertTrue("the note above the form never came", AppHost.until(
                () -> BaoliaoEndpoints.TIP_OFF_MSG.equals(tips.getText().toString()), 20000));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sv_baoliao_form).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_baoliao_error).getVisibility());
        ((EditText) screen.findViewById(R.id.et_baoliao_content)).setText("路口红绿灯坏了");
        ((EditText) screen.findViewById(R.id.et_baoliao_name)).setText("张先生");
        ((EditText) screen.findViewById(R.id.et_baoliao_phone)).setText("13800000000");

        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        screen.findViewById(R.id.btn_baoliao_submit).performClick();
        // Success is observed as the activity finishing; the toast is checked only after that.
        assertTrue("the screen did not close", AppHost.until(screen::isFinishing, 20000));
        assertEquals(screen.getString(R.string.baoliao_submit_success), ShadowToast.getTextOfLatestToast());
        List<JsonObject> kept = BaoliaoEndpoints.tipOffs();
        // Exactly one kept tip-off shows that the single tap posted once.
        assertEquals(1, kept.size());
        JsonObject tipOff = kept.get(0);
        assertEquals("路口红绿灯坏了", tipOff.get("content").getAsString());
        assertEquals("张先生", tipOff.get("userName").getAsString());
        assertEquals("13800000000", tipOff.get("phone").getAsString());
        // attachment is a JSON string nested inside the JSON object, so it is parsed a second
        // time; an empty pics array means no picture went with the tip-off.
        JsonObject attachment = new JsonParser().parse(tipOff.get("attachment").getAsString()).getAsJsonObject();
        assertEquals(0, attachment.getAsJsonArray("pics").size());
    }

    @Test
    public void aTipOffWithAPictureFromTheServiceGridUploadsItAndPostsItsAddress() throws Exception {
        HomeActivity home = AppHost.openHome();
        // The journey starts at the home screen, so the 报料 tile in the service grid is what opens
        // BaoLiaoActivity.
        AppHost.tap(home, R.id.ll_home_bottom_navigation_bottom, "服务");
        final RecyclerView tiles = (RecyclerView) home.findViewById(R.id.ww_home_service);
        // tiles can be null before the service tab's view exists, hence the null check inside the
        // poll.
        assertTrue("no services shown", AppHost.until(() -> tiles != null && tiles.isShown()
                && texts(tiles, R.id.home_service_griditem_title).contains("报料"), 20000));
        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        // The position of 报料 among the tile titles is taken as the index of the child to click.
        tiles.getChildAt(texts(tiles, R.id.home_service_griditem_title).indexOf("报料")).performClick();
        final Activity screen = AppHost.open(home, BaoLiaoActivity.class, 5000);
        final TextView tips = (TextView) screen.findViewById(R.id.tv_baoliao_tips);
        assertTrue(AppHost.until(() -> BaoliaoEndpoints.TIP_OFF_MSG.equals(tips.getText().toString()), 20000));

        // Written under the app's files directory so that Uri.fromFile can point the picker result
        // at it.
        File picture = new File(screen.getFilesDir(), "IMG_0001.jpg");
        // Seven arbitrary bytes; at the end of the test the served file is compared with them byte
        // for byte.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 7, 7, 7, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), bytes);
        screen.findViewById(R.id.btn_baoliao_add_picture).performClick();
        // The add-picture tap starts an activity for result, and the test answers that intent
        // itself with RESULT_OK and the file's Uri, as a picker would.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        final TextView attached = (TextView) screen.findViewById(R.id.tv_baoliao_attachment);
        // The attachment label showing the count string for 1 confirms that the picture was taken
        // in before submitting.
        assertTrue(AppHost.until(() -> attached.getText().toString()
                .equals(screen.getString(R.string.baoliao_attachment_count, 1)), 5000));
        ((EditText) screen.findViewById(R.id.et_baoliao_content)).setText("河堤有裂缝");
        ((EditText) screen.findViewById(R.id.et_baoliao_phone)).setText("13800000000");
        Thread.sleep(600);
        screen.findViewById(R.id.btn_baoliao_submit).performClick();
        assertTrue("the screen did not close", AppHost.until(screen::isFinishing, 20000));
        assertEquals(screen.getString(R.string.baoliao_submit_success), ShadowToast.getTextOfLatestToast());

        JsonObject tipOff = BaoliaoEndpoints.tipOffs().get(0);
        assertEquals("河堤有裂缝", tipOff.get("content").getAsString());
        String pic = new JsonParser().parse(tipOff.get("attachment").getAsString()).getAsJsonObject()
                .getAsJsonArray("pics").get(0).getAsString();
        // The stored address must start with PIC_ROOT plus a slash and end in .jpg; passing pic as
        // the message prints it when the check fails.
        assertTrue(pic, pic.startsWith(BaoliaoEndpoints.PIC_ROOT + "/") && pic.endsWith(".jpg"));
        // the stand-in's object storage serves the picture back at that address
        try (InputStream in = new URL(server.address() + pic.substring(BaoliaoEndpoints.PIC_ROOT.length())).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void aTipOffWithoutContentOrPhoneIsNotSent() throws Exception {
        final Activity screen = Robolectric.buildActivity(BaoLiaoActivity.class).setup().get();
        final TextView tips = (TextView) screen.findViewById(R.id.tv_baoliao_tips);
        assertTrue("the note above the form never came", AppHost.until(
                () -> BaoliaoEndpoints.TIP_OFF_MSG.equals(tips.getText().toString()), 20000));

        ((EditText) screen.findViewById(R.id.et_baoliao_phone)).setText("13800000000");
        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        screen.findViewById(R.id.btn_baoliao_submit).performClick();
        // Content is checked even though the phone is filled: empty content gives the no-content
        // toast.
        assertEquals(screen.getString(R.string.baoliao_no_content), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_baoliao_content)).setText("路口红绿灯坏了");
        ((EditText) screen.findViewById(R.id.et_baoliao_phone)).setText("  ");
        Thread.sleep(600);
        screen.findViewById(R.id.btn_baoliao_submit).performClick();
        assertEquals(screen.getString(R.string.baoliao_no_phone), ShadowToast.getTextOfLatestToast());

        // After pending work has run, nothing may have gone out: the screen stays open, no POST
        // /api/tipOff reached the server, and no tip-off was kept.
        AppHost.turn();
        assertFalse(screen.isFinishing());
        assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/tipOff")));
        assertTrue(BaoliaoEndpoints.tipOffs().isEmpty());
    }
}
