/*
 * Starts an external QR scan and acts on the decoded text: a web address opens as a page, and
 * anything else is shown on this screen. startScan runs once from initData and again each time the
 * button is pressed, tagging the request with REQUEST_SCAN. onActivityResult handles only replies
 * that carry that code. resultText is shared by both paths: it receives either the no-app message
 * or the scanned text.
 */
package com.telnora.activity.home.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;

/**
 * 扫一扫
 * <p>
 * Opened from the drawer and the user centre once the camera may be used. The code is read by
 * a barcode scanner app through its scan intent; a web address that comes back opens in
 * HomeWebViewOutActivity, any other text is shown here. Without a scanner app the screen says
 * so.
 */
public class QRCodeScanActivity extends BaseActivity {

    /**
     * The request code that onActivityResult matches; replies to any other request are ignored
     * here.
     */
    private static final int REQUEST_SCAN = 3101;
    private static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";

    /**
     * Set in initView, which has to run before startScan can write to it.
     */
    private TextView resultText;

    @Override
    protected void initArguments(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_scan;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.qrcode_scan_title);
    }

    @Override
    protected void initView() {
        resultText = (TextView) findViewById(R.id.tv_qrcode_result);
        findViewById(R.id.btn_qrcode_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScan();
            }
        });
    }

    @Override
    protected void initData() {
        startScan();
    }

    private void startScan() {
        Intent intent = new Intent(ACTION_SCAN);
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            // Throws ActivityNotFoundException when no installed app handles the scan action; the
            // catch below handles that case.
            startActivityForResult(intent, REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            LogUtil.d(TAG, TAG + "-startScan-" + e.getMessage());
            resultText.setText(getString(R.string.qrcode_scan_no_app));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled scans, other request codes and replies without data all leave the screen
        // unchanged.
        if (requestCode != REQUEST_SCAN || resultCode != RESULT_OK || intent == null) {
            return;
        }
        String result = intent.getStringExtra("SCAN_RESULT");
        if (StringUtils.isEmpty(result)) {
            return;
        }
        if (URLUtil.isHttpUrl(result) || URLUtil.isHttpsUrl(result)) {
            Intent pageIntent = new Intent(this, HomeWebViewOutActivity.class);
            pageIntent.putExtra("columnName", getString(R.string.qrcode_scan_result));
            pageIntent.putExtra("url", result);
            startActivity(pageIntent);
            // Closes this screen so that going back from the page skips the scanner.
            finish();
        } else {
            resultText.setText(result);
        }
    }
}
