/*
 * Wraps the ShareSDK one-key share panel for article sharing and turns each share outcome into
 * feedback for the user, analytics reports and a JavaScript callback into the page that started
 * it. A caller stores article identifiers with setShareInfo, then shareContent or
 * shareContentStrict builds the panel, tailors text, links and images per platform, and registers
 * this object as the listener. The platform callbacks record the chosen channel and wrap the
 * outcome in a Message posted through UIHandler to handleMessage, which shows toasts or status-bar
 * notices and reports successes. The page URL, WebView and channel codes are instance state
 * written by a share call or callback and read when the result message is handled.
 */
package com.telnora.activity.base;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;
import com.tencent.smtt.sdk.WebView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.common.DataAnalysisService;
import com.telnora.activity.common.FileUtils;
import com.telnora.activity.common.ScoreManager;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.newsdetail.model.UserBehaviorManager;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ShareManager implements Handler.Callback, PlatformActionListener {
    private Context context;
    private WebView webView;
    private String pageUrl;
    /**
     * Second channel code set next to shareCode by recordChannel and passed to
     * StringUtils.buildShareResult; the Facebook branch leaves it unchanged, so it keeps the value
     * from the previous share.
     */
    private String fallbackCode;
    /**
     * These four identifiers come from setShareInfo and are sent with copy-link and
     * successful-share reports; they stay set across shares until overwritten.
     */
    public String sourceId;
    public String newsId;
    public String newsUrl;
    public String sourceType;
    /**
     * Channel code from recordChannel, posted with a successful share in handleMessage; null until
     * a platform callback sets it.
     */
    public String shareCode;

    private static volatile ShareManager instance = null;

    /**
     * Only the context of the first call is kept and used for SDK setup, resources and toasts;
     * contexts passed on later calls are ignored.
     */
    public static ShareManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Call before showing the panel, since these values are read only when a copy-link click or a
     * share result arrives.
     */
    public void setShareInfo(String _sourceId, String _newsId, String _newsUrl, String _sourceType) {
        sourceId = _sourceId;
        newsId = _newsId;
        newsUrl = _newsUrl;
        sourceType = _sourceType;
    }

    /**
     * Keeps the page that started a share without the panel, so handleMessage tells it the
     * result, as shareContent does.
     */
    public void setSharePage(WebView webView, String url) {
        this.webView = webView;
        this.pageUrl = url;
    }

    private ShareManager() {
    }

    private ShareManager(Context context) {
        this.context = context;
        initSdk();
    }

    private void initSdk() {
        // The SDK is initialised before the platform lookups that follow, which go through it.
        MobSDK.init(context.getApplicationContext());
        // 在后台线程中加载所有平台
        final Platform[][] platforms = {null};
        if (platforms[0] == null || platforms[0].length == 0) {
            new Thread() {
                public void run() {
                    platforms[0] = ShareSDK.getPlatformList();
                }
            }.start();
        }
        // When the SDK returns a Sina Weibo platform, SSOSetting(false) is applied once here and
        // holds for every later share through this instance.
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (sinaWeibo != null) {
            sinaWeibo.SSOSetting(false);
        }
    }

    /**
     * Opens the non-silent share panel for one article. title is required; url is the shared link
     * and also becomes pageUrl for the result callback; imageUrl is used only when it is an http
     * or https address, else imagePath; text is the body for platforms that take one. Differs from
     * shareContentStrict only in that the bundled app icon also replaces any image when the
     * isShareImageOnlyAppIcon string resource reads "yes" in any case.
     */
    public void shareContent(final String text, final String title, String imagePath, final String imageUrl, final String url, WebView webView) {
        // The page and URL are stored before the context and title checks, so a call that returns
        // early still replaces what the next result message reports to.
        this.webView = webView;
        this.pageUrl = url;
        if (context == null)
            return;
        if (imagePath == null)
            imagePath = "";
        // A missing title, or one that is the literal "null" in any case, shows a toast and
        // returns without opening the panel.
        if (TextUtils.isEmpty(title) || title.equalsIgnoreCase("null")) {
            Toast.makeText(context, ReaderApplication.getInstace().getResources().getString(R.string.share_title_no), Toast.LENGTH_SHORT).show();
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        // 图片网络链接
        if (!TextUtils.isEmpty(imageUrl) && (URLUtil.isHttpUrl(imageUrl) || URLUtil.isHttpsUrl(imageUrl)))
            oks.setImageUrl(imageUrl);
            // 图片本地路径
        else if (!TextUtils.isEmpty(imagePath))
            oks.setImagePath(imagePath);
        // 没图分享
        if ((TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageUrl)) || ReaderApplication.getInstace().getResources().getString(R.string.isShareImageOnlyAppIcon).toUpperCase().equals("YES")) {
            // The app icon is decoded and written as a PNG to FileUtils.rootPath +
            // "/share_image/share_icon.png", replacing any earlier file each time, and that path
            // becomes the share image; write failures are only printed, and the path is set
            // regardless.
            String shareImagePath = FileUtils.rootPath + "/share_image/";
            String shareIconPath = shareImagePath + "share_icon.png";
            new File(shareImagePath).mkdirs();
            File file = new File(shareIconPath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    Bitmap pic = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                    FileOutputStream fos = new FileOutputStream(file);
                    pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    file.delete();
                    file.createNewFile();
                    Bitmap pic = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                    FileOutputStream fos = new FileOutputStream(file);
                    pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            oks.setImagePath(shareIconPath);
        }
        //直接复制链接
        Bitmap copyPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_share_copylink);
        String copyText = context.getResources().getString(R.string.logo_share_copylink);
        final String shareText = title + "\n" + url;

        // Adds a custom copy-link entry to the panel. It does not go through the platform
        // listener, so it reports by itself: behavior code "8" is posted with the setShareInfo
        // fields and the share is reported, with any exception from the behavior post swallowed so
        // the report still runs.
        oks.setCustomerLogo(copyPic, copyText, new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View v) {
                String shareContent = shareText;
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData clipData = ClipData.newPlainText(context.getString(R.string.app_name), shareContent);
                clip.setPrimaryClip(clipData);
                //设置复制成功提示信息
                Toast.makeText(context, ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy), Toast.LENGTH_SHORT).show();
                try {
                    UserBehaviorManager.getInstance().postUserBehaviorOnce(newsId, newsUrl, sourceType, "8");
                } catch (Exception e) {
                }
                DataAnalysisService.getInstance().reportArticleShare(sourceId, newsId);
            }
        });
        // Runs after the user picks a platform and fills params for it. The checks are separate
        // ifs, so one platform can match several: Wechat and WechatMoments get their own block and
        // then the shared URL block, and SMS and email get a title first and their text further
        // down.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            public void onShare(Platform platform, Platform.ShareParams params) {
                String platformName = platform.getName();

                LogUtil.info("title", "" + title);
                LogUtil.info("text", "" + text);
                LogUtil.info("finalUrl2", "" + url);
                // 判断邮箱
                if (Email.NAME.equals(platformName) || ShortMessage.NAME.equals(platformName)) {
                    params.setTitle(title);
                }
                if (QZone.NAME.equals(platformName)) {
                    // With blank text, QZone gets the title as its text and no separate title.
                    if (StringUtils.isBlank(text))
                        params.setText(title);
                    else {
                        params.setTitle(title);
                        params.setText(text);
                    }
                    params.setTitleUrl(url);
                    params.setSite(ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                    // The site link is the base address from ServerConfig, loaded from cache on
                    // first use.
                    params.setSiteUrl(ServerConfig.getInstance().getBaseUrl());
                    if (!TextUtils.isEmpty(imageUrl))
                        params.setImageUrl(imageUrl);
                }
                // 判断QQ
                if (QQ.NAME.equals(platformName)) {
                    params.setTitle(title);
                    params.setText(text);
                    params.setTitleUrl(url);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        params.setImageUrl(imageUrl);
                    }
                }
                if (SinaWeibo.NAME.equals(platformName)) {
                    params.setText(title + " " + url);
                }
                if (Wechat.NAME.equals(platformName)) {
                    params.setTitle(title);
                    if (!StringUtils.isBlank(text))
                        params.setText(text);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        params.setImageUrl(imageUrl);
                    }
                }
                if (WechatMoments.NAME.equals(platformName)) {
                    params.setTitle(title);
                    params.setText(text);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        params.setImageUrl(imageUrl);
                    }
                }
                // 微信/朋友圈以网页类型（4）分享链接
                if (Wechat.NAME.equals(platformName) || WechatMoments.NAME.equals(platformName)) {
                    params.setUrl(url);
                    params.setShareType(4);
                }
                // SMS and email drop any image URL and send the two-line shareText.
                if (ShortMessage.NAME.equals(platform.getName())) {
                    params.setText(shareText);
                    params.setImageUrl(null);
                }
                if (Email.NAME.equals(platform.getName())) {
                    params.setText(shareText);
                    params.setImageUrl(null);
                }


                // Facebook 分享链接只带 newsid 和 app 参数
                if (Facebook.NAME.equals(platform.getName())) {
                    HashMap<String, String> popMap = StringUtils.parseUrlParams(url);
                    String shareParamStr = "newsid=" + popMap.get("aid") + "_" + popMap.get("sc") + "&app=1";
                    // urlArr[0] is the text before the first "?", or the whole url when it has
                    // none.
                    String[] urlArr = url.split("[?]");
                    String fbUrl = "";
                    if (urlArr != null && urlArr.length > 0)
                        fbUrl = urlArr[0] + "?" + shareParamStr;
                    LogUtil.info("AAAAAAA:", "BBBB:" + fbUrl);
                    params.setImageUrl(imageUrl);
                    params.setText(title + "\n" + fbUrl);
                    params.setUrl(fbUrl);
                    params.setShareType(4);
                }
            }
        });
        // Facebook stays out of the panel unless the isShowFacebook string resource is exactly
        // "1".
        if (!"1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isShowFacebook)))
            oks.addHiddenPlatform(Facebook.NAME);
        // 非静默分享，弹出平台选择列表
        oks.setSilent(false);
        // 监听分享事件
        oks.setCallback(this);
        //显示分享面板
        oks.show(context);
    }

    /**
     * Same panel, platform handling and result reporting as shareContent, except that the bundled
     * app icon is used only when both imagePath and imageUrl are empty; no resource flag can force
     * it.
     */
    public void shareContentStrict(final String text, final String title, String imagePath, final String imageUrl, final String url, WebView webView) {
        this.webView = webView;
        this.pageUrl = url;
        if (context == null)
            return;
        if (imagePath == null)
            imagePath = "";
        if (TextUtils.isEmpty(title) || title.equalsIgnoreCase("null")) {
            Toast.makeText(context, ReaderApplication.getInstace().getResources().getString(R.string.share_title_no), Toast.LENGTH_SHORT).show();
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        // 图片网络链接
        if (!TextUtils.isEmpty(imageUrl) && (URLUtil.isHttpUrl(imageUrl) || URLUtil.isHttpsUrl(imageUrl)))
            oks.setImageUrl(imageUrl);
            // 图片本地路径
        else if (!TextUtils.isEmpty(imagePath))
            oks.setImagePath(imagePath);
        // 没图分享
        if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageUrl)) {
            // Same icon file as in shareContent, rewritten on each use.
            String shareImagePath = FileUtils.rootPath + "/share_image/";
            String shareIconPath = shareImagePath + "share_icon.png";
            new File(shareImagePath).mkdirs();
            File file = new File(shareIconPath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    Bitmap pic = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                    FileOutputStream fos = new FileOutputStream(file);
                    pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    file.delete();
                    file.createNewFile();
                    Bitmap pic = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                    FileOutputStream fos = new FileOutputStream(file);
                    pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            oks.setImagePath(shareIconPath);
        }
        //直接复制链接
        Bitmap copyPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_share_copylink);
        String copyText = context.getResources().getString(R.string.logo_share_copylink);
        final String shareText = title + "\n" + url;

        oks.setCustomerLogo(copyPic, copyText, new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View v) {
                String shareContent = shareText;
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData clipData = ClipData.newPlainText(context.getString(R.string.app_name), shareContent);
                clip.setPrimaryClip(clipData);
                //设置复制成功提示信息
                Toast.makeText(context, ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy), Toast.LENGTH_SHORT).show();
                try {
                    UserBehaviorManager.getInstance().postUserBehaviorOnce(newsId, newsUrl, sourceType, "8");
                } catch (Exception e) {
                }
                DataAnalysisService.getInstance().reportArticleShare(sourceId, newsId);
            }
        });
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            public void onShare(Platform platform, Platform.ShareParams params) {
                String platformName = platform.getName();

                LogUtil.info("title", "" + title);
                LogUtil.info("text", "" + text);
                LogUtil.info("finalUrl2", "" + url);
                // 判断邮箱
                if (Email.NAME.equals(platformName) || ShortMessage.NAME.equals(platformName)) {
                    params.setTitle(title);
                }
                if (QZone.NAME.equals(platformName)) {
                    if (StringUtils.isBlank(text))
                        params.setText(title);
                    else {
                        params.setTitle(title);
                        params.setText(text);
                    }
                    params.setTitleUrl(url);
                    params.setSite(ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                    params.setSiteUrl(ServerConfig.getInstance().getBaseUrl());
                    if (!TextUtils.isEmpty(imageUrl))
                        params.setImageUrl(imageUrl);
                }
                // 判断QQ
                if (QQ.NAME.equals(platformName)) {
                    params.setTitle(title);
                    params.setText(text);
                    params.setTitleUrl(url);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        params.setImageUrl(imageUrl);
                    }
                }
                if (SinaWeibo.NAME.equals(platformName)) {
                    params.setText(title + " " + url);
                }
                if (Wechat.NAME.equals(platformName)) {
                    params.setTitle(title);
                    if (!StringUtils.isBlank(text))
                        params.setText(text);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        params.setImageUrl(imageUrl);
                    }
                }
                if (WechatMoments.NAME.equals(platformName)) {
                    params.setTitle(title);
                    params.setText(text);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        params.setImageUrl(imageUrl);
                    }
                }
                // 微信/朋友圈以网页类型（4）分享链接
                if (Wechat.NAME.equals(platformName) || WechatMoments.NAME.equals(platformName)) {
                    params.setUrl(url);
                    params.setShareType(4);
                }
                if (ShortMessage.NAME.equals(platform.getName())) {
                    params.setText(shareText);
                    params.setImageUrl(null);
                }
                if (Email.NAME.equals(platform.getName())) {
                    params.setText(shareText);
                    params.setImageUrl(null);
                }


                // Facebook 分享链接只带 newsid 和 app 参数
                if (Facebook.NAME.equals(platform.getName())) {
                    HashMap<String, String> popMap = StringUtils.parseUrlParams(url);
                    String shareParamStr = "newsid=" + popMap.get("aid") + "_" + popMap.get("sc") + "&app=1";
                    String[] urlArr = url.split("[?]");
                    String fbUrl = "";
                    if (urlArr != null && urlArr.length > 0)
                        fbUrl = urlArr[0] + "?" + shareParamStr;
                    LogUtil.info("AAAAAAA:", "BBBB:" + fbUrl);
                    params.setImageUrl(imageUrl);
                    params.setText(title + "\n" + fbUrl);
                    params.setUrl(fbUrl);
                    params.setShareType(4);
                }
            }
        });
        if (!"1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isShowFacebook)))
            oks.addHiddenPlatform(Facebook.NAME);
        // 非静默分享，弹出平台选择列表
        oks.setSilent(false);
        // 监听分享事件
        oks.setCallback(this);
        //显示分享面板
        oks.show(context);
    }

    /**
     * Handles the posted result messages, and does nothing without a context. what 1 carries a
     * text in obj: it is toasted, and when it equals the share_success string the share is posted
     * with shareCode and reported; a stored WebView then gets xkyShareNotify with status 1, 0 or
     * -1 for success, error or cancel. what 2 shows a status-bar notice chosen by arg1 (1, 2 or
     * 3), and what 3 cancels the notification whose id is in arg1.
     */
    public boolean handleMessage(Message msg) {
        if (context != null) {
            String text;
            switch (msg.what) {
                // An auth_success text from onComplete is toasted but matches none of the three
                // share strings, so it is neither reported nor sent to the page.
                case 1: {
                    text = String.valueOf(msg.obj);
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    if (context.getString(R.string.share_success).equals(text)) {
                        try {
                            UserBehaviorManager.getInstance().postUserBehaviorOnce(newsId, newsUrl, sourceType, shareCode);
                        } catch (Exception e) {
                        }
                        DataAnalysisService.getInstance().reportArticleShare(sourceId, newsId);
                    }

                    if (webView != null) {
                        if (context.getString(R.string.share_success).equals(text)) {
                            webView.loadUrl("javascript: xkyShareNotify('" + StringUtils.buildShareResult(1, pageUrl, fallbackCode) + "')");
                        } else if (context.getString(R.string.share_error).equals(text)) {
                            webView.loadUrl("javascript: xkyShareNotify('" + StringUtils.buildShareResult(0, pageUrl, fallbackCode) + "')");
                        } else if (context.getString(R.string.share_cancel).equals(text)) {
                            webView.loadUrl("javascript: xkyShareNotify('" + StringUtils.buildShareResult(-1, pageUrl, fallbackCode) + "')");
                        }
                    }
                    // pageUrl is cleared after every what-1 message while webView is kept, so a
                    // later result carries a page URL only after a new shareContent or
                    // setSharePage call.
                    pageUrl = null;
                }
                break;
                case 2: {
                    switch (msg.arg1) {
                        case 1: {
                            // 成功
                            text = context.getString(R.string.auth_success);
                            showNotification(2000, text);
                        }
                        break;
                        case 2: {
                            // 失败
                            text = context.getString(R.string.auth_error);
                            // For arg1 2, obj is the Throwable from onError, and its simple class
                            // name picks a client-missing notice; any other class falls back to
                            // auth_error.
                            String name = msg.obj.getClass().getSimpleName();
                            if ("WechatClientNotExistException".equals(name)
                                    || "WechatTimelineNotSupportedException".equals(name)) {
                                showNotification(2000, "WechatClientNotExistException or WechatTimelineNotSupportedException");
                            } else if ("GooglePlusClientNotExistException".equals(name)) {
                                showNotification(2000, "GooglePlusClientNotExistException");
                            } else if ("QQClientNotExistException".equals(name)) {
                                showNotification(2000, "QQClientNotExistException");
                            } else {
                                showNotification(2000, text);
                            }
                        }
                        break;
                        case 3: {
                            // 取消
                            text = context.getString(R.string.auth_cancle);
                            showNotification(2000, text);
                        }
                        break;
                    }
                }
                break;
                case 3: {
                    // Posted by showNotification after its delay to remove the notice with that
                    // id.
                    NotificationManager nm = (NotificationManager) msg.obj;
                    if (nm != null) {
                        nm.cancel(msg.arg1);
                    }
                }
                break;
            }
        }
        return false;
    }

    /**
     * Maps the chosen platform to shareCode and fallbackCode; a null or unlisted platform leaves
     * both as they were, and Facebook updates only shareCode. onComplete and onCancel call it
     * before posting their message, since handleMessage reads both.
     */
    public void recordChannel(Platform platform) {
        if (platform != null) {
            if (ShortMessage.NAME.equals(platform.getName())) {
                shareCode = "6";
                fallbackCode = "7";
            } else if (Email.NAME.equals(platform.getName())) {
                shareCode = "7";
                fallbackCode = "6";
            } else if (Wechat.NAME.equals(platform.getName())) {
                shareCode = "1";
                fallbackCode = "2";
            } else if (WechatMoments.NAME.equals(platform.getName())) {
                shareCode = "2";
                fallbackCode = "1";
            } else if (QQ.NAME.equals(platform.getName())) {
                shareCode = "3";
                fallbackCode = "5";
            } else if (QZone.NAME.equals(platform.getName())) {
                shareCode = "4";
                fallbackCode = "4";
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                shareCode = "5";
                fallbackCode = "3";
            } else if (Facebook.NAME.equals(platform.getName())) {
                shareCode = "9";
            }
        }
    }

    /**
     * Called by ShareSDK when a platform action ends. Action 1 becomes a what-1 message with
     * auth_success; action 9 records the channel, becomes share_success and may commit a score;
     * any other action becomes a what-2 message with arg1 1 and the platform in obj. The message
     * is handed to handleMessage through UIHandler rather than handled here.
     */
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        LogUtil.debug("onCancel", "onComplete:" + action);
        Message msg = new Message();
        switch (action) {
            case 1: {
                // 成功
                msg.what = 1;
                msg.obj = context.getString(R.string.auth_success);
            }
            break;
            case 9: {
                // 分享
                recordChannel(plat);
                int flag = res.size();
                // A Sina Weibo share that returns an empty result map ends here with no message,
                // so no toast, report or page callback follows, though the channel is already
                // recorded.
                if ("SinaWeibo".equals(plat.getName()) && flag == 0)
                    return;
                msg.what = 1;
                msg.obj = context.getString(R.string.share_success);
                // Score behavior "4" is committed only when the application flags a login and the
                // cached "login" entry parses to an account.
                if (ReaderApplication.getInstace().isLogins && getAccount() != null)
                    ScoreManager.getInstance().commitScoreBehavior("4", getAccount().getUid() + "");
            }
            break;
            default: {
                msg.what = 2;
                msg.arg1 = 1;
                msg.arg2 = action;
                msg.obj = plat;
            }
            break;
        }
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Reads the JSON cached under "login" and parses it into an Account; returns null when the
     * entry is missing, empty or only whitespace.
     */
    public Account getAccount() {
        String account = CacheManager.get(ReaderApplication.applicationContext).getAsString("login");
        LogUtil.debug("ShareAndBusnessUtils", "ShareAndBusnessUtils-getAccountInfo-" + (account != null));
        Account accountBean = null;
        if (null != account && !account.trim().equals("")) {
            accountBean = Account.objectFromData(account);
        }
        return accountBean;
    }

    /**
     * Failure path: action 1 toasts auth_error, action 9 becomes share_error, which handleMessage
     * sends to the page as status 0, and other actions become what 2 with arg1 2 and the Throwable
     * in obj. The channel is not recorded here, so shareCode and fallbackCode keep their previous
     * values.
     */
    public void onError(Platform plat, int action, Throwable t) {
        LogUtil.debug("onCancel", "onError:" + action);
        Message msg = new Message();
        switch (action) {
            case 1: {
                // 授权失败
                msg.what = 1;
                msg.obj = context.getString(R.string.auth_error);
            }
            break;
            case 9: {
                // 分享
                msg.what = 1;
                msg.obj = context.getString(R.string.share_error);
            }
            break;
            default: {
                msg.what = 2;
                msg.arg1 = 2;
                msg.arg2 = action;
                msg.obj = t;
            }
            break;
        }
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Action 9 records the channel and becomes share_cancel, sent to the page as status -1; other
     * actions become what 2 with arg1 3. Action 1 posts a message whose what stays 0, which
     * handleMessage has no case for, so nothing is shown.
     */
    public void onCancel(Platform plat, int action) {
        LogUtil.debug("onCancel", "onCancel:" + action);
        Message msg = new Message();
        switch (action) {
            case 1: {
            }
            break;
            case 9: {
                // 分享
                recordChannel(plat);
                msg.what = 1;
                msg.obj = context.getString(R.string.share_cancel);
            }
            break;
            default: {
                msg.what = 2;
                msg.arg1 = 3;
                msg.arg2 = action;
                msg.obj = plat;
            }
            break;
        }
        UIHandler.sendMessage(msg, this);
    }

    // 在状态栏提示分享操作
    private void showNotification(long cancelTime, String text) {
        // Uses one fixed id and cancels the previous notice first, so only one shows at a time;
        // when cancelTime is positive it posts a what-3 message that removes the notice after that
        // many milliseconds, 2000 at every call here. Any exception, such as from a null context,
        // is printed and ignored.
        try {
            Context app = context.getApplicationContext();
            NotificationManager nm = (NotificationManager) app
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            final int id = 165191050;
            nm.cancel(id);

            long when = System.currentTimeMillis();
            Notification notification = new Notification(R.drawable.icon, text,
                    when);
            PendingIntent.getActivity(app, 0,
                    new Intent(), 0);
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            nm.notify(id, notification);

            if (cancelTime > 0) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = nm;
                msg.arg1 = id;
                UIHandler.sendMessageDelayed(msg, cancelTime, this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
