package com.telnora.activity.memberCenter.ui;

import static org.junit.Assert.assertNotNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.shadows.ShadowDialog;

/** Steps the member-centre tests share. */
final class MemberFlows {

    private MemberFlows() {
    }

    /** Confirms the dialog on top (the app's MaterialDialog). */
    static void confirmDialog() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
