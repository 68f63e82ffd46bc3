package com.telnora.activity.memberCenter.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /** Types the phone, asks for a code and confirms the number; the server answers. */
    static void requestCode(NewRegisterActivity2 register, String phone) throws Exception {
        ((EditText) register.findViewById(R.id.edit_phone_num)).setText(phone);
        Thread.sleep(600);
        register.findViewById(R.id.layout_get_code).performClick();
        confirmDialog();
        assertTrue("no code sent", AppHost.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
