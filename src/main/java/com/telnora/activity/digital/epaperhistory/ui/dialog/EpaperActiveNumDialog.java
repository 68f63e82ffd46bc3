/*
 * Dialog for the historical e-paper activation count; when created it only inflates the
 * dialog_epaper_activenum layout and adds no behavior of its own.
 */
package com.telnora.activity.digital.epaperhistory.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.telnora.activity.R;

/**
 * 历史电子报 激活报纸数量弹窗
 */
public class EpaperActiveNumDialog extends Dialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_epaper_activenum);
    }

    protected EpaperActiveNumDialog(Context context) {
        super(context);
    }
}
