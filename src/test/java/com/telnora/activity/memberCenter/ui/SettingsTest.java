/*
 * Checks two rows of the settings screen. The speech row is followed through picking a TTS voice
 * and keeping it in SharedPreferences, and the about row through the URL its web view loads.
 * Unlike the member tests there is no process reset; a server is only started and stopped around
 * each test.
 */
package com.telnora.activity.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen: its speech row opens the TTS settings, where the chosen voice is shown and
 * kept in the "tts_setting" preferences (value and index) for the next visit; its about row opens
 * About, which loads configUrl + "/aboutus.html".
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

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
    public void settingsOpensTtsSettingsWhereTheChosenVoiceIsKept() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Thread.sleep(600); // ClickUtil drops a tap within 0.5 s of the last one
        settings.findViewById(R.id.tv_setting_tts).performClick();
        TtsSettingActivity tts = AppHost.open(settings, TtsSettingActivity.class, 5000);
        TextView voice = (TextView) tts.findViewById(R.id.tv_setting_voice_name);
        // With no saved preference, the default voice shows.
        assertEquals("小燕（普通话，女声）", voice.getText().toString());

        // The row opens a MaterialDialog list, and the item at adapter position 1 is the second
        // voice.
        tts.findViewById(R.id.rl_tts_setting_voice_name).performClick();
        AppHost.turn();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        picker.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        // Lets the choice apply before the label and the preferences are read.
        AppHost.turn();

        assertEquals("小宇（普通话，男声）", voice.getText().toString());
        SharedPreferences prefs = tts.getSharedPreferences("tts_setting", Context.MODE_PRIVATE);
        // The choice is saved as the key "xiaoyu" with index 1, the position picked above; the
        // null and -1 defaults would show that nothing was stored.
        assertEquals("xiaoyu", prefs.getString("voice_name_preference", null));
        assertEquals(1, prefs.getInt("voice_name_index_preference", -1));

        // A new TtsSettingActivity reads the label back from those preferences alone.
        TtsSettingActivity again = Robolectric.buildActivity(TtsSettingActivity.class).setup().get();
        assertEquals("小宇（普通话，男声）",
                ((TextView) again.findViewById(R.id.tv_setting_voice_name)).getText().toString());
    }

    @Test
    public void aboutLoadsTheAboutUsPageOfTheConfigAddress() throws Exception {
        // what SplashDownloadService sets from the fetched config
        ReaderApplication.getInstace().configUrl = server.store().config().get("configUrl").getAsString();
        // Built only after configUrl is set, since the about page's address is formed from it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Thread.sleep(600);
        settings.findViewById(R.id.tv_setting_about).performClick();
        AboutActivity about = AppHost.open(settings, AboutActivity.class, 5000);
        FrameLayout frame = (FrameLayout) about.findViewById(R.id.fl_about_us);
        // The Tencent X5 WebView is the frame's last child, so the URL is read from that view.
        com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) frame.getChildAt(frame.getChildCount() - 1);
        // Expected address: the server's configUrl with "/aboutus.html" appended.
        assertEquals(server.store().config().get("configUrl").getAsString() + "/aboutus.html", web.getUrl());
    }
}
