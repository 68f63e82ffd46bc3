/*
 * Gives in-app pages a WebViewClient that hands tel:, sms: and mailto: links to system apps
 * through an Intent. Every other link is left for the WebView or a subclass to load. Load errors
 * are only logged, after the base handling runs.
 */
package com.telnora.activity.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telnora.activity.util.LogUtil;

/**
 * 应用内网页的 WebViewClient 基类：拨号（tel:）、短信（sms:）和邮件（mailto:）链接交给系统应用打开。
 * 子类先调用 super.shouldOverrideUrlLoading 再处理自己的链接。
 */
public class BaseWebViewClient extends WebViewClient {

    private static final String TAG = "BaseWebViewClient";
    protected Context context;

    public BaseWebViewClient(Context context) {
        this.context = context;
    }

    /**
     * 系统应用处理的链接返回 true，其他返回 false
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        // Lower-casing only the copy used for the prefix test makes "TEL:" match as well, while
        // the original url still goes to Uri.parse.
        String lower = url.toLowerCase();
        Intent intent = null;
        if (lower.startsWith("tel:")) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        } else if (lower.startsWith("sms:") || lower.startsWith("mailto:")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
        }
        if (intent != null) {
            // Needed because the stored context may not be an Activity, and starting an activity
            // from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtil.e(TAG, TAG + "-shouldOverrideUrlLoading-" + e.getMessage());
            }
            // Returns true even when no app could handle the intent, so the WebView never tries to
            // load the scheme itself.
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil.e(TAG, TAG + "-onReceivedError-" + errorCode + "," + description + "," + failingUrl);
    }
}
