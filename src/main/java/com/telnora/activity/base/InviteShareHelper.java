/*
 * Shares an invite from an H5 page. The channel code is mapped to a ShareSDK platform name. With a
 * known platform, OnekeyShare shares straight to that platform. Per-platform parameters are filled
 * in a customize callback, and results go to ShareManager, which also learns the originating page.
 * With an unknown code, the content goes to ShareManager's share panel instead. One shared
 * instance holds the context of the most recent caller.
 */
package com.telnora.activity.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.smtt.sdk.WebView;
import com.telnora.activity.R;
import com.telnora.activity.util.LogUtil;

/**
 * 邀请码分享：H5 页面指定分享渠道（type）时直接分享到该平台，否则弹出分享面板（ShareManager）。
 * type 与 ShareManager.recordChannel 的渠道码一致：1 微信，2 朋友圈，3 QQ，4 QQ空间，5 新浪微博，6 短信，7 邮件。
 * 分享结果由 ShareManager 接收（提示、积分、行为上报）。
 */
public class InviteShareHelper {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile InviteShareHelper instance;
    private Context context;

    private InviteShareHelper(Context context) {
        this.context = context;
    }

    /**
     * 每次调用都换成传入的 context，分享面板显示在该界面上
     */
    public static InviteShareHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (InviteShareHelper.class) {
                if (instance == null) {
                    instance = new InviteShareHelper(context);
                }
            }
        }
        // Runs on every call, so the singleton always holds the context passed last.
        instance.context = context;
        return instance;
    }

    /**
     * 渠道码对应的平台名，未知渠道返回 null
     */
    static String platformOf(int type) {
        // For example, type 3 gives QQ.NAME, while 0 or 8 give null, which sends the share to the
        // panel.
        switch (type) {
            case 1:
                return Wechat.NAME;
            case 2:
                return WechatMoments.NAME;
            case 3:
                return QQ.NAME;
            case 4:
                return QZone.NAME;
            case 5:
                return SinaWeibo.NAME;
            case 6:
                return ShortMessage.NAME;
            case 7:
                return Email.NAME;
            default:
                return null;
        }
    }

    /**
     * 分享邀请码
     *
     * @param text      分享正文，为空时用 title
     * @param title     分享标题（邀请说明）
     * @param imagePath 本地图片路径，可为空
     * @param imageUrl  网络图片地址，可为空
     * @param url       邀请链接
     * @param type      渠道码
     * @param webView   发起分享的网页，分享结果通知给它
     */
    public void shareInviteCode(String text, final String title, String imagePath, final String imageUrl,
                                final String url, int type, WebView webView) {
        if (context == null) {
            return;
        }
        // A title that is the literal text "null" counts as missing; a toast is shown and nothing
        // is shared.
        if (TextUtils.isEmpty(title) || title.equalsIgnoreCase("null")) {
            Toast.makeText(context, context.getResources().getString(R.string.share_title_no), Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, text "" with title "Join" shares "Join".
        final String shareText = TextUtils.isEmpty(text) ? title : text;
        String platformName = platformOf(type);
        LogUtil.info("InviteShareHelper", "shareInviteCode-type-" + type + "," + platformName);
        if (platformName == null) {
            ShareManager.getInstance(context).shareContent(shareText, title, imagePath, imageUrl, url, webView);
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(platformName);
        // When both are given, the network image wins over the local path.
        if (!TextUtils.isEmpty(imageUrl)) {
            oks.setImageUrl(imageUrl);
        } else if (!TextUtils.isEmpty(imagePath)) {
            oks.setImagePath(imagePath);
        }
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            public void onShare(Platform platform, Platform.ShareParams params) {
                String name = platform.getName();
                params.setTitle(title);
                // Weibo, SMS and email carry the link inside the text: text "Join" and url u
                // become "Join u".
                if (SinaWeibo.NAME.equals(name) || ShortMessage.NAME.equals(name) || Email.NAME.equals(name)) {
                    params.setText(shareText + " " + url);
                } else {
                    params.setText(shareText);
                }
                params.setTitleUrl(url);
                if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
                    params.setUrl(url);
                    // 以网页类型分享链接
                    params.setShareType(4);
                }
                // SMS and email never get the image URL.
                if (!TextUtils.isEmpty(imageUrl) && !ShortMessage.NAME.equals(name) && !Email.NAME.equals(name)) {
                    params.setImageUrl(imageUrl);
                }
            }
        });
        oks.setSilent(false);
        // The page and link are registered before ShareManager becomes the callback, so share
        // results can reach this webView.
        ShareManager.getInstance(context).setSharePage(webView, url);
        oks.setCallback(ShareManager.getInstance(context));
        oks.show(context);
    }
}
