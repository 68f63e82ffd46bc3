/*
 * Static helpers that turn one list item's string map into Bundle extras and start the matching
 * screen: article, image set, external link or ad, special topic, live, ask item or e-paper
 * article. Each reads fields through MapUtils, and all except openEpaperNews return without
 * starting anything when ClickUtil reports a fast repeat click. openLinkDetail sends links
 * containing duiba to CreditActivity after bindCreditsListener stores login and share callbacks in
 * CreditActivity's static field; those callbacks hold the caller's context weakly and fall back to
 * the WebView's context through resolveContext.
 */
package com.telnora.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base.ShareManager;
import com.telnora.activity.digital.epaper.ui.EpaperNewsDetailService;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.home.ui.HomeInviteCodeWebViewActivity;
import com.telnora.activity.jifenMall.CreditActivity;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.newsdetail.ImageViewActivity;
import com.telnora.activity.newsdetail.LinkAndAdvDetailService;
import com.telnora.activity.newsdetail.LivingListItemDetailActivity;
import com.telnora.activity.newsdetail.LivingPicListItemDetailActivity;
import com.telnora.activity.newsdetail.NewsDetailService;
import com.telnora.activity.newsdetail.NewsSpecialActivity;
import com.telnora.activity.newsdetail.bean.SeeLiving;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 列表跳转
 */
public class NewsJumpHelper {

    /**
     * Map key whose non-empty value marks an item as an activity news item in openNewsDetail.
     */
    private static String activityStartTimeKey = "活动开始时间";
    private static String activityEndTimeKey = "活动结束时间";

    /**
     * 打开文章详情
     */
    public static void openNewsDetail(Context contexts, HashMap<String, String> data, int column_id) {
        // A rapid repeat tap returns here, before any extras are built, so no second detail screen
        // opens.
        if (ClickUtil.isFastClick())
            return;
        Intent in = new Intent();
        Bundle b = new Bundle();
        b.putInt("countPraise", MapUtils.getInt(data, "countPraise"));
        // The receiver's countComment comes from the map's countDiscuss field; the log line below
        // prints the same value.
        b.putInt("countComment", MapUtils.getInt(data, "countDiscuss"));
        LogUtil.i("dealItemClick", MapUtils.getInt(data, "countDiscuss") + "");
        b.putInt("news_id", MapUtils.getInt(data, "fileID"));
        b.putString("news_title", MapUtils.getString(data, "title"));
        b.putString("news_abstract", MapUtils.getString(data, "abstract"));

        // columnFullName is read from the map key columnFullColumn, a pairing repeated in every
        // opener except openEpaperNews.
        b.putString("columnFullName", MapUtils.getString(data, "columnFullColumn"));

        String pic1 = MapUtils.getString(data, "pic1");

        // pic1 is taken unless it is null, empty or the text null in any letter case; e.g. a pic1
        // of NULL makes leftImageUrl fall back to imgUrl.
        if (pic1 == null || "null".equalsIgnoreCase(pic1)
                || "".equalsIgnoreCase(pic1)) {
            b.putString("leftImageUrl", MapUtils.getString(data, "imgUrl"));// 图片

        } else {
            b.putString("leftImageUrl", pic1);// 图片
        }
        b.putString("column_url", MapUtils.getString(data, "contentUrl"));

        b.putInt("discussClosed", MapUtils.getInt(data, "discussClosed"));
        b.putInt("column_id", column_id); // 栏目id
        b.putString("article_version", MapUtils.getString(data, "version"));
        b.putString("article_audiourl", MapUtils.getString(data, "音频文件"));
        String acitivityStart = MapUtils.getString(data, activityStartTimeKey);
        // isactive is put only for a real start time; otherwise the key is absent and the receiver
        // sees whatever default it reads with.
        if (acitivityStart != null && !"null".equalsIgnoreCase(acitivityStart) && acitivityStart.length() > 0) {
            b.putInt("isactive", 1);//活动新闻显示
        }

        in.putExtras(b);
        in.setClass(contexts, NewsDetailService.NewsDetailActivity.class);
        contexts.startActivity(in);
    }

    /**
     * 打开图片
     */
    public static void openImageView(Context contexts, HashMap<String, String> data, int column_id) {
        if (ClickUtil.isFastClick())
            return;
        Intent in = new Intent();
        Bundle b = new Bundle();

        // Carries the same counters and ids as openNewsDetail but no image URL, content URL or
        // version.
        b.putInt("news_id", MapUtils.getInt(data, "fileID"));
        b.putString("news_title", MapUtils.getString(data, "title"));
        b.putString("news_abstract", MapUtils.getString(data, "abstract"));
        b.putInt("countComment", MapUtils.getInt(data, "countDiscuss"));

        b.putInt("countPraise", MapUtils.getInt(data, "countPraise"));
        b.putInt("discussClosed", MapUtils.getInt(data, "discussClosed"));
        b.putInt("column_id", column_id); // 栏目id
        b.putString("columnFullName", MapUtils.getString(data, "columnFullColumn"));

        in.putExtras(b);
        in.setClass(contexts, ImageViewActivity.class);
        contexts.startActivity(in);
    }

    /**
     * 打开外部链接
     */
    public static void openLinkDetail(Context contexts, HashMap<String, String> data, String article_type) {
        if (ClickUtil.isFastClick())
            return;
        Intent in = new Intent();
        Bundle b = new Bundle();

        b.putString("news_title", MapUtils.getString(data, "title"));
        b.putString("news_abstract", MapUtils.getString(data, "abstract"));
        b.putString("article_type", article_type);
        b.putInt("countPraise", MapUtils.getInt(data, "countPraise"));

        b.putInt("countComment", MapUtils.getInt(data, "countDiscuss"));
        b.putString("columnFullName", MapUtils.getString(data, "columnFullColumn"));
        // article_type must parse as an int, or parseInt throws before anything starts. Type 4
        // takes news_id from fileID and adds contentUrl as newsLink, while any other type, e.g. 5,
        // takes news_id from advID and sends no newsLink.
        if (4 == Integer.parseInt(article_type)) {
            b.putInt("news_id", MapUtils.getInt(data, "fileID"));
            b.putString("newsLink", MapUtils.getString(data, "contentUrl"));
        } else {
            b.putInt("news_id", MapUtils.getInt(data, "advID"));
        }
        String pic1 = MapUtils.getString(data, "pic1");

        if (pic1 == null || "null".equalsIgnoreCase(pic1)
                || "".equalsIgnoreCase(pic1)) {
            b.putString("leftImageUrl", MapUtils.getString(data, "imgUrl"));// 图片

        } else {
            b.putString("leftImageUrl", pic1);// 图片
        }
        b.putInt("discussClosed", MapUtils.getInt(data, "discussClosed"));

        // Extras are attached before the target class is chosen, so both branches receive the same
        // bundle.
        in.putExtras(b);
        String url = MapUtils.getString(data, "contentUrl");
        // 判断是否为兑吧积分墙活跳转过来的链接
        if (null != url && null != url.toLowerCase() && url.contains("duiba")) {
            // 判断是否登录,设置自己网站的uid
            Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
            // uid is appended only when account info exists, with & as separator; e.g. a url
            // ending ?a=1 becomes ?a=1&uid= followed by the account's uid. The url extra carries
            // the result either way.
            if (accountInfo != null) {
                url = url + "&uid=" + accountInfo.getUid();
            }
            in.putExtra("url", url);
            LogUtil.i("duiba url", url);
            in.setClass(contexts, CreditActivity.class);
            // The callbacks are stored before startActivity, so CreditActivity finds them already
            // set when it opens.
            bindCreditsListener(contexts);
        } else {
            // Links without duiba go to the link detail screen, which receives no url extra and
            // relies on the bundle alone.
            in.setClass(contexts, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        }
        contexts.startActivity(in);
    }

    /**
     * 设置积分商城的登录与分享回调
     */
    public static void bindCreditsListener(final Context contexts) {
        // A weak reference keeps the static listener from holding the caller's context alive after
        // that context is done.
        final WeakReference<Context> contextRef = new WeakReference<>(contexts);
        // Static field: each call replaces the previous listener, so only the most recent caller's
        // context is used.
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onLoginClick(WebView webView, String currentUrl) {

                // Does nothing when already logged in; otherwise opens login with isMallCredit set
                // and the current mall URL as redirect, then shows a please-login toast.
                if (!ReaderApplication.getInstace().isLogins) {
                    Context contexts = resolveContext(contextRef, webView);
                    Intent intent = new Intent(contexts, NewLoginActivity.class);
                    Bundle b = new Bundle();
                    b.putBoolean("isMallCredit", true);
                    b.putString("redirect", currentUrl);
                    intent.putExtras(b);
                    contexts.startActivity(intent);
                    ToastUtils.showToast(contexts, contexts.getResources().getString(R.string.please_login));
                }
            }

            @Override
            public void onCopyCode(WebView webView, String currentUrl) {

            }

            @Override
            public void onLocalRefresh(WebView webView, String currentUrl) {

            }

            @Override
            public void onShareClick(WebView webView, String newsId, String title, String time, String content) {
                // Share text is the jfmall_share_desc format with the app name filled in.
                String msgContent = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc), ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                Context contexts = resolveContext(contextRef, webView);
                ShareManager.getInstance(contexts).shareContent(msgContent, time, "", title, newsId, null);
            }
        };
    }

    private static Context resolveContext(WeakReference<Context> ref, WebView webView) {
        Context context = ref.get();
        // If the caller's context has been garbage-collected, the WebView's own context is used
        // instead, so the callbacks can still start activities and show toasts.
        return context != null ? context : webView.getContext();
    }


    /**
     * 打开专题
     */
    public static void openNewsSpecial(Context contexts, HashMap<String, String> data, boolean isactive) {
        // Map values are read before the fast-click check, but nothing is started until the check
        // passes.
        String title = MapUtils.getString(data, "title");
        String abstrac = MapUtils.getString(data, "abstract");
        String linkID = MapUtils.getString(data, "linkID");
        String fileID = MapUtils.getString(data, "fileID");
        // The header image comes from pic1 only, with no imgUrl fallback as in the other openers.
        String leftImageUrl = MapUtils.getString(data, "pic1");

        if (ClickUtil.isFastClick())
            return;
        Intent in = new Intent(contexts, NewsSpecialActivity.class);
        Bundle b = new Bundle();
        b.putString("specialTitle", title);
        b.putString("abstract", abstrac);
        b.putString("linkID", linkID);
        b.putString("fileID", fileID);
        b.putString("titleImageUrl", leftImageUrl);
        b.putString("columnFullName", MapUtils.getString(data, "columnFullColumn"));
        //是否隐藏服务器返回的阅读数
        b.putBoolean("hideReadCountFromServer", isactive);
        in.putExtras(b);
        contexts.startActivity(in);
    }

    /**
     * 打开直播
     */
    public static void openLiving(Context contexts, HashMap<String, String> data) {
        // A Serializable SeeLiving carries file id, link id and title, while the start time, end
        // time and join count travel as separate extras.
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.fileId = MapUtils.getString(data, "fileID");
        seeLiving.linkID = MapUtils.getString(data, "linkID");
        seeLiving.title = MapUtils.getString(data, "title");
        if (ClickUtil.isFastClick())
            return;
        Intent intent;
        // The isLivingShowVideo string resource picks the screen: exactly 0 opens the picture list
        // activity, and any other value opens the video one.
        if ("0".equalsIgnoreCase(ReaderApplication.getInstace().getResources()
                .getString(R.string.isLivingShowVideo))) {
            intent = new Intent(contexts, LivingPicListItemDetailActivity.class);
        } else {
            intent = new Intent(contexts, LivingListItemDetailActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        bundle.putSerializable("liveStartTime", MapUtils.getString(data, "直播开始时间"));
        bundle.putSerializable("liveEndTime", MapUtils.getString(data, "直播结束时间"));
        bundle.putSerializable("liveJoinCount", MapUtils.getString(data, "countClick"));
        bundle.putString("columnFullName", MapUtils.getString(data, "columnFullColumn"));
        intent.putExtras(bundle);
        contexts.startActivity(intent);
    }

    /**
     * 直接跳到问吧详情
     */
    public static void openAskItem(Context contexts, HashMap<String, String> data) {
        LogUtil.d("dealAdItemClick", "dealAdItemClick-问吧");
        if (ClickUtil.isFastClick())
            return;
        Intent in = new Intent();
        Bundle b = new Bundle();
        // Column name is fixed to the my_ask_1 string and article_type to 4, and isAsk 1 marks the
        // item as an ask item for HomeInviteCodeWebViewActivity.
        b.putString("columnName", ReaderApplication.getInstace().getString(R.string.my_ask_1));
        b.putInt("news_id", MapUtils.getInt(data, "fileID"));
        b.putString("news_title", MapUtils.getString(data, "title"));
        b.putString("article_type", "4");// 文章类型
        b.putString("news_abstract", MapUtils.getString(data, "abstract"));
        b.putInt("countComment", MapUtils.getInt(data, "countDiscuss"));// 评论数
        b.putInt("discussClosed", MapUtils.getInt(data, "discussClosed"));

        b.putInt("countPraise", MapUtils.getInt(data, "countPraise")); // 赞

        String pic1 = MapUtils.getString(data, "pic1");

        if (pic1 == null || "null".equalsIgnoreCase(pic1) || "".equalsIgnoreCase(pic1)) {
            b.putString("leftImageUrl", MapUtils.getString(data, "imgUrl"));// 图片

        } else {
            b.putString("leftImageUrl", pic1);// 图片
        }
        b.putInt("isAsk", 1);// 是否是问吧的标识
        in.putExtras(b);
        in.setClass(contexts, HomeInviteCodeWebViewActivity.class);

        contexts.startActivity(in);
    }

    /**
     * Opens an e-paper article with no fast-click guard, a fixed column id and an empty abstract.
     */
    public static void openEpaperNews(Context contexts, HashMap<String, String> data) {
        Intent in = new Intent();
        Bundle b = new Bundle();

        b.putInt("news_id", MapUtils.getInt(data, "fileID"));
        b.putInt("column_id", 999999999); // 栏目id
        b.putString("news_title", MapUtils.getString(data, "title"));
        b.putString("column_url", MapUtils.getString(data, "contentUrl"));
        b.putString("article_version", MapUtils.getString(data, "version"));
        b.putString("news_abstract", "");
        in.putExtras(b);
        in.setClass(contexts, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as a service or
        // the application.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contexts.startActivity(in);

    }

}
