package com.telnora.activity.memberCenter.ui;

import static com.telnora.activity.AppHost.texts;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.home.ui.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps the member-centre tests share. */
final class MemberFlows {

    private MemberFlows() {
    }

    /** The clickable bottom tab of the home screen showing that title, or null. */
    static View bottomTab(HomeActivity home, String title) {
        ViewGroup bar = (ViewGroup) home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            if (texts(item, R.id.tv_navigation_bottom_item_title).contains(title)) {
                return item.findViewById(R.id.ll_navigation_bottom_item_news);
            }
        }
        return null;
    }

    /** Confirms the dialog on top (the app's MaterialDialog). */
    static void confirmDialog() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
