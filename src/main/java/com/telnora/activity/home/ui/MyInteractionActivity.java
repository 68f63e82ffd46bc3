/*
 * Shows the user's interaction entries as a two-column grid and opens the screen behind each
 * tapped entry. initArguments stores the interaction counts, initView turns them into per-entry
 * badge flags, and initData builds the entry list from two resource arrays, sorts it by level,
 * applies the flags, works out the topic title, then wires the adapter and click handler. Tapping
 * an entry hides its badge locally and, for most entries, asks the server to drop that new-data
 * status. onResume reapplies the flags and redraws, and onDestroy posts whether the ask entry was
 * opened.
 */
package com.telnora.activity.home.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base.ServerConfig;
import com.telnora.activity.askbarPlus.ui.MyAskBarPlusActivity;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.common.AppConfig;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.home.ui.service.HomeServiceWebViewActivity;
import com.telnora.activity.memberCenter.beans.AccountBaseInfo;
import com.telnora.activity.memberCenter.ui.MyMemberCenterActivity;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.pay.ui.MyPayCommentActivityK;
import com.telnora.activity.topicPlus.bean.TopicDiscussContentResponse;
import com.telnora.activity.topicPlus.ui.MyTopicPlusActivity;
import com.telnora.activity.util.JsonUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.welcome.beans.ColumnsResponse;
import com.telnora.activity.welcome.repository.ColumnCacheRepository;
import com.telnora.activity.widget.DividerItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 我的互动
 */
public class MyInteractionActivity extends BaseActivity {

    /**
     * Set by this activity's ButterKnife binder from the layout view with this ID.
     */
    @Bind(R.id.rc_view_my_interaction)
    RecyclerView rcViewMyInteraction;

    private MyRecylerViewAdapter adapter;
    /**
     * Every entry parsed from the names array whose include flag is 1, sorted by ascending level.
     */
    private ArrayList<PageState> allItems = new ArrayList<>();
    /**
     * Those items of allItems that report isSelected(), in the same order; the adapter, the click
     * handler and refreshNewDataFlags all index into this list, so a grid position is a position
     * here.
     */
    private ArrayList<PageState> visibleItems = new ArrayList<>();
    private String signKey = "";
    /**
     * The xxxClicked flags record that an entry was opened during this activity's life; initView
     * reads the ask, activity, coupon and comment ones so a tapped entry's badge stays off, and
     * askClicked is also posted on destroy.
     */
    private boolean askClicked = false;
    private boolean detailFlag = false;
    private boolean activityClicked = false;
    private boolean commentClicked = false;
    private boolean collectClicked = false;
    private boolean couponClicked = false;
    /**
     * The xxxReplyShown flags are the badge states that refreshNewDataFlags copies onto the
     * matching items; a tap sets its flag to false, so the badge is gone after the next onResume.
     */
    private boolean askReplyShown = false;
    private boolean askPlusReplyShown = false;
    private boolean activityReplyShown = false;
    private boolean commentReplyShown = false;
    private boolean collectReplyShown = false;
    private boolean couponReplyShown = false;
    private boolean topicPlusReplyShown = false;
    /**
     * Set by loadTopicConfig when a visible topic-style column exists, at top level or in a cached
     * sub-column list; passed to the topic screen and used to decide whether myTopicTitle replaces
     * the label.
     */
    private boolean hasTopicDetail = false;
    /**
     * Custom label read from the cached topic config; stays empty when there is no topic column,
     * no cached config, or the parse gives null.
     */
    private String myTopicTitle = "";
    /**
     * Unseen reply counts per entry from the launch arguments; may be null, in which case the
     * count-driven badges all start hidden.
     */
    private AccountBaseInfo.InteractionEntity interactionInfo;

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_interaction);
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    /**
     * 根据互动信息设置各入口的新消息标记
     */
    @Override
    protected void initView() {
        setSwipeBackEnable(false);

        if (interactionInfo != null) {
            boolean isShow = false;
            // The ask and ask-plus badges share one source, the ask-plus reply count, so they
            // always show or hide together. Each badge shows only when its count is above zero and
            // its entry has not been tapped, e.g. a count of 2 with askClicked false gives true,
            // while a count of 0 gives false.
            isShow = interactionInfo.getAskPlusReply() > 0 && !askClicked;
            askReplyShown = isShow; //我的咨询
            askPlusReplyShown = isShow; //我的咨询plus
            activityReplyShown = interactionInfo.getActivityReply() > 0 && !activityClicked;
            couponReplyShown = interactionInfo.getCouponReply() > 0 && !couponClicked;
            commentReplyShown = interactionInfo.getCommentReply() > 0 && !commentClicked;
        } else {
            // Without interaction info the count-driven badges are all forced off.
            askReplyShown = false;
            askPlusReplyShown = false;
            activityReplyShown = false;
            commentReplyShown = false;
            couponReplyShown = false;
        }
    }


    @Override
    protected void initData() {

        // Fills visibleItems before the adapter is attached, so the first layout already shows
        // every entry with its badge state.
        loadInteractionItems();

        adapter = new MyRecylerViewAdapter();
        // Two entries per row.
        rcViewMyInteraction.setLayoutManager(new GridLayoutManager(mContext, 2));
        rcViewMyInteraction.addItemDecoration(new DividerItemDecoration(mContext, getResources().getDrawable(R.drawable.border_my_interaction_item_bg_cornner)));
        rcViewMyInteraction.setAdapter(adapter);
        // Entries are told apart by comparing their title with string resources, so each title in
        // the names array must match one of these resources exactly, or a tap on it does nothing.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PageState item = visibleItems.get(position);

                // Taps that ClickUtil reports as too fast are dropped before any flag or
                // navigation change.
                if (!ClickUtil.isFastClick()) {

                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();

                    if (item.getTitle().equals(getResources().getString(R.string.interaction_my_activity))) {//我的活动
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        // Logged-in branch: marks the activity entry as seen, asks the server to
                        // clear its activityReply status, then opens the web screen with a URL
                        // signed over sid followed by uid.
                        if (readApp.isLogins && getAccountInfo() != null) {
                            activityClicked = true;
                            activityReplyShown = false;
                            requestClearNewStatus("activityReply");

                            //HomeServiceWebViewActivity webview
                            Intent intentActivity = new Intent();
                            int uid = getAccountInfo().getUid();
                            String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                            try {
                                // The base address has its api segment removed before the page
                                // path and query are appended; if signing throws, no url extra is
                                // put and the web screen still starts.
                                String url = "https://h5.mediaportal.example/api/".replace("api/", "") + "myactivity?sid=" + sid + "&uid=" + uid + "&sign=" + SignUtil.sign(signKey, sid + uid);
                                mBundle.putString("url", url);
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                            mBundle.putString("columnName", getString(R.string.my_activity));
                            intentActivity.putExtras(mBundle);
                            intentActivity.setClass(mContext, HomeServiceWebViewActivity.class);
                            startActivity(intentActivity);

                            AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.my_activity));
                        } else {
                            // Not logged in: shows a prompt and opens the login screen with
                            // isdetail set; no flag or server status changes on this path.
                            ToastUtils.showToast(mContext, getResources().getString(R.string.please_login));
                            intent.setClass(mContext, NewLoginActivity.class);

                            Bundle detaiBundle = new Bundle();
                            detaiBundle.putBoolean("isdetail", true);
                            intent.putExtras(detaiBundle);

                            startActivity(intent);
                        }
                    } else if (item.getTitle().equals(getResources().getString(R.string.interaction_my_collect))) { //我的收藏
                        // The collect entry has no login check and sends no clear request; it only
                        // hides its badge and opens the member center with mctype 4.
                        collectClicked = true;
                        collectReplyShown = false;
                        intent.setClass(mContext, MyMemberCenterActivity.class);
                        mBundle.putInt("mctype", 4);
                        intent.putExtras(mBundle);
                        startActivity(intent);

                        AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_collect));
                    } else if (item.getTitle().equals(getResources().getString(R.string.interactionmy_my_comment))) {//我的评论
                        // When logged in, clears the commentReply status and opens the member
                        // center with mctype 1; otherwise goes to login with isRedirectLogin set.
                        if (readApp.isLogins && getAccountInfo() != null) {
                            commentClicked = true;
                            commentReplyShown = false;
                            requestClearNewStatus("commentReply");

                            intent.setClass(mContext, MyMemberCenterActivity.class);
                            mBundle.putInt("mctype", 1);
                            intent.putExtras(mBundle);
                            startActivity(intent);

                            AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interactionmy_my_comment));
                        } else {
                            ToastUtils.showToast(mContext, getResources().getString(R.string.please_login));
                            Bundle detaiBundle = new Bundle();
                            detaiBundle.putBoolean("isRedirectLogin", true);
                            intent.putExtras(detaiBundle);
                            intent.setClass(mContext, NewLoginActivity.class);
                            startActivity(intent);
                        }
                    } else if (item.getTitle().equals(getResources().getString(R.string.interaction_my_ask))) {//我的咨询
                        // The ask badges are hidden and the clear request is sent before the login
                        // check; with no account, buildClearStatusUrl returns null and nothing is
                        // sent.
                        askClicked = true;
                        askReplyShown = false;
                        askPlusReplyShown = false;
                        requestClearNewStatus("askPlusReply");

                        if (readApp.isLogins && getAccountInfo() != null) {
                            int uid = getAccountInfo().getUid();
                            String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                            try {
                                // Signed over sid followed by uid like the activity entry; the
                                // address built from the server config base URL is also logged.
                                String url = "https://h5.mediaportal.example/api/".replace("api/", "") + "" + sid + "" + sid + "&uid=" + uid + "&sign=" + SignUtil.sign(signKey, sid + uid);
                                mBundle.putString("url", url);
                                LogUtil.i("", ServerConfig.getInstance().getBaseUrl() + "" + sid + "" + sid + "&uid=" + uid + "&sign=" + SignUtil.sign(signKey, sid + uid));
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                            mBundle.putString("columnName", getString(R.string.my_ask));
                            intent.putExtras(mBundle);
                            intent.setClass(mContext, HomeServiceWebViewActivity.class);
                            startActivity(intent);

                            AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_ask));
                        } else {
                            ToastUtils.showToast(mContext, getResources().getString(R.string.please_login));
                            intent.setClass(mContext, NewLoginActivity.class);

                            Bundle detaiBundle = new Bundle();
                            detaiBundle.putBoolean("isdetail", true);
                            intent.putExtras(detaiBundle);

                            startActivity(intent);
                        }
                    } else if (item.getTitle().equals(getResources().getString(R.string.interaction_my_duihuanquan))) {//兑换券
                        // Like the ask entry, the coupon badge is hidden and its clear request
                        // attempted before the login check, so a logged-out tap still hides it.
                        couponClicked = true;
                        couponReplyShown = false;
                        requestClearNewStatus("couponReply");

                        if (readApp.isLogins && getAccountInfo() != null) {
                            Intent intentActivity = new Intent();
                            int uid = getAccountInfo().getUid();
                            String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                            try {
                                String url = "https://h5.mediaportal.example/api/".replace("api/", "") + "wenjuan/myCoupon?sid=" + sid + "&uid=" + uid + "&sign=" + SignUtil.sign(signKey, sid + uid);
                                mBundle.putString("url", url);
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                            mBundle.putString("columnName", getString(R.string.my_duanhuanquan));
                            intentActivity.putExtras(mBundle);
                            intentActivity.setClass(mContext, HomeServiceWebViewActivity.class);
                            startActivity(intentActivity);

                            AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_duihuanquan));
                        } else {
                            ToastUtils.showToast(mContext, getResources().getString(R.string.please_login));
                            intent.setClass(mContext, NewLoginActivity.class);

                            Bundle detaiBundle = new Bundle();
                            detaiBundle.putBoolean("isdetail", true);
                            intent.putExtras(detaiBundle);

                            startActivity(intent);
                        }
                    } else if (item.getTitle().equals(getResources().getString(R.string.interaction_my_ask_plus))) {//我的咨询plus

                        // Ask-plus shares askClicked and the askPlusReply key with the ask entry,
                        // so opening either one clears both badges.
                        askClicked = true;
                        askReplyShown = false;
                        askPlusReplyShown = false;
                        requestClearNewStatus("askPlusReply");

                        if (readApp.isLogins && getAccountInfo() != null) {

                            Intent intentActivity = new Intent();
                            int uid = getAccountInfo().getUid();
                            String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                            try {
                                String url = "https://h5.mediaportal.example/api/".replace("api/", "") + "" + sid + "&uid=" + uid + "&sign=" + SignUtil.sign(signKey, sid + uid);
                                mBundle.putString("url", url);
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                            mBundle.putString("columnName", getString(R.string.my_ask_plus));
                            intentActivity.putExtras(mBundle);
                            // This signed URL goes to MyAskBarPlusActivity rather than the web
                            // view screen.
                            intentActivity.setClass(mContext, MyAskBarPlusActivity.class);
                            startActivity(intentActivity);

                            AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_ask_plus));
                        } else {
                            ToastUtils.showToast(mContext, getResources().getString(R.string.please_login));
                            intent.setClass(mContext, NewLoginActivity.class);

                            Bundle detaiBundle = new Bundle();
                            detaiBundle.putBoolean("isdetail", true);
                            // Both redirect extras are set for this entry.
                            detaiBundle.putBoolean("isRedirectLogin", true);
                            intent.putExtras(detaiBundle);

                            startActivity(intent);
                        }
                    } else if (item.getTitle().equals(getResources().getString(R.string.interaction_my_topic_plus)) ||
                            item.getTitle().equals(getResources().getString(R.string.interaction_my_topic_plus_detail))) {//我的话题plus、 话题 Plus

                        // Both topic titles take this path; opening it also hides the comment
                        // badge and the topic badge.
                        if (readApp.isLogins && getAccountInfo() != null) {
                            commentClicked = true;
                            commentReplyShown = false;
                            topicPlusReplyShown = false;

                            Intent topicPlusIntent = new Intent();

                            if (item.getTitle().equals(getResources().getString(R.string.interaction_my_topic_plus))) {//我的话题plus
                                mBundle.putString("columnName", getString(R.string.interaction_my_topic_plus));
                            } else if (item.getTitle().equals(getResources().getString(R.string.interaction_my_topic_plus_detail))) {//话题 Plus
                                mBundle.putString("columnName", getString(R.string.interaction_my_topic_plus_detail));
                            }
                            // hasTopicDetail and myTopicTitle were set by loadTopicConfig during
                            // loadInteractionItems.
                            mBundle.putBoolean("isHasTopicDetail", hasTopicDetail);
                            mBundle.putString("myTopicTitle", myTopicTitle);
                            topicPlusIntent.putExtras(mBundle);
                            topicPlusIntent.setClass(mContext, MyTopicPlusActivity.class);
                            startActivity(topicPlusIntent);

                            if (item.getTitle().equals(getResources().getString(R.string.interaction_my_topic_plus))) {//我的话题plus
                                AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_topic_plus));
                            } else if (item.getTitle().equals(getResources().getString(R.string.interaction_my_topic_plus_detail))) {//话题 Plus
                                AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_topic_plus_detail));
                            }

                        } else {
                            ToastUtils.showToast(mContext, getResources().getString(R.string.please_login));
                            Bundle detaiBundle = new Bundle();
                            detaiBundle.putBoolean("isRedirectLogin", true);
                            intent.putExtras(detaiBundle);
                            intent.setClass(mContext, NewLoginActivity.class);

                            startActivity(intent);
                        }

                    } else if (item.getTitle().equals(getResources().getString(R.string.interaction_my_pay))) {//PayBuy

                        // The pay entry has no badge or clear request; it only needs a login
                        // before opening MyPayCommentActivityK.
                        if (readApp.isLogins && getAccountInfo() != null) {
                            Intent intentActivity = new Intent();
                            intentActivity.setClass(mContext, MyPayCommentActivityK.class);
                            startActivity(intentActivity);

                            AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_pay));
                        } else {
                            ToastUtils.showToast(mContext, getResources().getString(R.string.please_login));
                            Bundle detaiBundle = new Bundle();
                            detaiBundle.putBoolean("isRedirectLogin", true);
                            intent.putExtras(detaiBundle);
                            intent.setClass(mContext, NewLoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds allItems and visibleItems from resources. Each names entry is a comma-separated
     * record of title, a fragment of an icon resource name, an include flag and a level; a record
     * whose fragment matches the third icon, with flag 1 and level 2, becomes an item carrying
     * that icon's resource ID and level 2.
     */
    private void loadInteractionItems() {
        // Orders items by ascending level; Collections.sort is stable, so equal levels keep their
        // array order. Example: levels 3 and 1 give 3 - 1 = 2, so the level-3 entry sorts after
        // the level-1 one.
        Comparator compatator = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareLevels((PageState) o1, (PageState) o2);
            }

            public int compareLevels(PageState entry1, PageState entry2) {
                return entry1.getLevel() != entry2.getLevel() ? entry1.getLevel() - entry2.getLevel() : 0;
            }
        };

        Resources resources = getResources();
        TypedArray drawablesList = getResources().obtainTypedArray(R.array.my_interaction_icons);
        String[] nameList = resources.getStringArray(R.array.my_interaction_names);


        for (int i = 0; i < nameList.length; i++) {
            for (int j = 0; j < drawablesList.length(); j++) {
                // A record with fewer than two parts throws here, and an included record also
                // needs a fourth, numeric part for its level.
                String[] infos = nameList[i].split(",");
                // The first icon whose full resource name contains the fragment wins and the inner
                // loop stops; a record matching no icon is dropped, as is one whose flag is not
                // "1".
                if (drawablesList.getResources().getResourceName(drawablesList.getResourceId(j, 0)).contains(infos[1])) {
                    if (infos[2].equals("1")) {
                        PageState pageStat = new PageState(infos[0], drawablesList.getResourceId(j, 0), drawablesList.getResources().getResourceName(drawablesList.getResourceId(j, 0)), true, Integer.valueOf(infos[3]), false);
                        allItems.add(pageStat);
                    }
                    break;
                }
            }
        }

        Collections.sort(allItems, compatator);

        // The typed array is released once every resource ID has been read; it is not touched
        // afterwards.
        drawablesList.recycle();

        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).isSelected()) {
                visibleItems.add(allItems.get(i));
            }
        }

        // Copies the current badge flags onto the new items, then works out the topic settings the
        // topic entry needs.
        refreshNewDataFlags();

        loadTopicConfig();
    }

    /**
     * Decides whether a visible topic-style column exists and, if so, loads the custom topic label
     * from cache; otherwise drops the cached topic config.
     */
    private void loadTopicConfig() {

        // IDs of columns with sub-columns whose style is in the base set; searched only when no
        // top-level match is found.
        ArrayList<Integer> baseColumn = new ArrayList<>();
        for (int i = 0; i < AppConfig.getInstance().columns.size(); i++) {
            NewColumn c = AppConfig.getInstance().columns.get(i);

            if (c.columnStyle.equals("") || c.columnStyle.equals("") ||
                    c.columnStyle.equals("")) {
                if (c.hasSubColumn > 0) {
                    baseColumn.add(c.columnID);
                }
            }

            // The first visible topic-style column ends the scan, so columns after it are never
            // added to baseColumn.
            if (c.columnStyle.equals("") && c.isHide == 0) {
                hasTopicDetail = true;
                break;
            }
        }

        if (!hasTopicDetail) {
            // Looks through each base column's cached sub-column list; a missing cache entry is
            // skipped, and the inner break only ends that one list.
            for (Integer columnid : baseColumn) {
                ColumnsResponse response = (ColumnsResponse) ColumnCacheRepository.getInstance().cache.get("cache_selected_columns_" + columnid);
                if (response != null) {
                    for (NewColumn column : response.columns) {
                        if (column.columnStyle.equals("") && column.isHide == 0) {
                            hasTopicDetail = true;
                            break;
                        }
                    }
                }
            }
        }

        if (hasTopicDetail) {
            // An empty cached string or a null parse result leaves myTopicTitle unchanged.
            String topicjson = mCache.getAsString("topicDetailConfig");

            if (!StringUtils.isEmpty(topicjson)) {
                TopicDiscussContentResponse.ConfigEntity config = JsonUtil.fromJson(topicjson, TopicDiscussContentResponse.ConfigEntity.class);

                if (config != null) {
                    myTopicTitle = config.getMyTopic();
                }
            }
        } else {
            //没有讨论话题,清空titleConfig缓存
            mCache.remove("topicDetailConfig");
        }

    }

    /**
     * Sets each visible item's enabled state, shown by bindViewHolder as the new-data dot, from
     * the matching xxxReplyShown flag; items matching none of these titles, such as the pay and
     * topic-detail entries, keep their state.
     */
    private void refreshNewDataFlags() {
        for (PageState prop : visibleItems) {

            if (prop.getTitle().equals(getResources().getString(R.string.interaction_my_activity))) { //ACTIVITY

                LogUtil.d(TAG, TAG + "-has-activity");
                prop.setEnabled(activityReplyShown);

            } else if (prop.getTitle().equals(getResources().getString(R.string.interaction_my_collect))) {//我的收藏

                LogUtil.d(TAG, TAG + "-has-collect");
                prop.setEnabled(collectReplyShown);

            } else if (prop.getTitle().equals(getResources().getString(R.string.interactionmy_my_comment))) {//我的评论

                LogUtil.d(TAG, TAG + "-has-comment");
                prop.setEnabled(commentReplyShown);

            } else if (prop.getTitle().equals(getResources().getString(R.string.interaction_my_ask))) {//我的咨询

                LogUtil.d(TAG, TAG + "");
                prop.setEnabled(askReplyShown);
            } else if (prop.getTitle().equals(getResources().getString(R.string.interaction_my_duihuanquan))) {//兑换券

                LogUtil.d(TAG, TAG + "-has-exchange");
                prop.setEnabled(couponReplyShown);
            } else if (prop.getTitle().equals(getResources().getString(R.string.interaction_my_ask_plus))) {//我的咨询plus

                LogUtil.d(TAG, TAG + "-has-askbar plus");
                prop.setEnabled(askPlusReplyShown);
            } else if (prop.getTitle().equals(getResources().getString(R.string.interaction_my_topic_plus))) { //我的话题plus
                LogUtil.d(TAG, TAG + "-has-topic plus");
                prop.setEnabled(topicPlusReplyShown);
            }
        }
    }


    @Override
    protected boolean shouldOverrideEnterAnim() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_interaction;
    }

    @Override
    protected void initArguments(Bundle args) {
        // The interaction extra may be absent; the resulting null is handled in initView.
        interactionInfo = (AccountBaseInfo.InteractionEntity) args.getSerializable("interaction");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // adapter is created in initData, so this relies on initData having run before the first
        // onResume; the redraw hides badges cleared by a tap once the user returns.
        refreshNewDataFlags();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted as sticky, so a subscriber that registers after this activity is gone still
        // receives whether the ask entry was opened.
        EventBus.getDefault().postSticky(new EventMessages.BoolFlagB(askClicked));
    }

    /**
     * Asks the server to drop one new-data key; it is sent only when the built URL is non-empty
     * and passes StringUtils.isUrl, the success result is ignored and failures are only logged.
     */
    private void requestClearNewStatus(String key) {
        String requestUrl = buildClearStatusUrl(key);

        if (!StringUtils.isEmpty(requestUrl) && StringUtils.isUrl(requestUrl)) {
            RequestManager.getInstance().getRequest(requestUrl, new RequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    ignoreResult((String) result);
                }

                @Override
                public void onFailure(Object error) {
                    logResult((String) error);
                }

                @Override
                public void onFinish() {

                }

                public void logResult(String data) {
                    LogUtil.d(TAG, TAG + "-clearNewData-" + data);
                }

                public void ignoreResult(String data) {

                }
            });
        }
    }

    /**
     * 清除新消息标记的请求地址：removeInteractionStatus
     * &uid =XX
     * &key = commentReply
     * &sign = XXX （sign=sign(uid+key)）
     */
    private String buildClearStatusUrl(String key) {
        // Signs uid followed by key, e.g. uid 42 with key couponReply signs the text
        // 42couponReply. Any exception, including one from a missing account, leaves url null,
        // which requestClearNewStatus treats as nothing to send.
        String url = null;
        try {
            String signStrsource = getAccountInfo().getUid() + key;
            String signedStr = SignUtil.sign(signKey, signStrsource);

            url = "https://h5.mediaportal.example/api/removeInteractionStatus?&uid=" + getAccountInfo().getUid() + "&key=" + key + "&sign=" + signedStr;
        } catch (Exception e) {

        }

        return url;
    }


    /**
     * Adapter over the activity's visibleItems list, read directly, so changes to that list appear
     * after notifyDataSetChanged.
     */
    public class MyRecylerViewAdapter extends RecyclerView.Adapter {

        private OnItemClickListener itemClickListener = null;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindViewHolder((MyViewHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viesType) {
            return inflateViewHolder(parent, viesType);
        }

        @Override
        public int getItemCount() {
            return visibleItems == null ? 0 : visibleItems.size();
        }

        public MyRecylerViewAdapter.MyViewHolder inflateViewHolder(ViewGroup parent, int viesType) {
            // Inflates one grid cell without attaching it; RecyclerView adds it to the parent
            // itself.
            View mainView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_interaction_item, parent, false);
            return new MyRecylerViewAdapter.MyViewHolder(mainView);
        }

        public void bindViewHolder(MyRecylerViewAdapter.MyViewHolder viewHolder, int position) {
            PageState item = visibleItems.get(position);

            if (item != null) {
                // getPosition() is used as the icon drawable ID; a value of zero or less leaves
                // the image as it was, which for a recycled holder is the previous item's icon.
                int position1 = item.getPosition();
                //设置图标
                if (position1 > 0) {
                    viewHolder.imgMyInteractionIcon.setImageResource(position1);
                }
                LogUtil.d(TAG, TAG + "-onCreateViewHolder-is-show-new-data-" + item.getTitle() + "," + item.isEnabled());
                // INVISIBLE keeps the dot's layout space when it is hidden.
                viewHolder.viewNewData.setVisibility(item.isEnabled() ? View.VISIBLE : View.INVISIBLE);

                // The my-topic entry shows the custom label only when a topic column exists and a
                // label was loaded; otherwise it shows its own title.
                if (item.getTitle().equals(getResources().getString(R.string.interaction_my_topic_plus))) { //我的话题plus,可为 其他名字，titleConfig缓存里有，切换为该名字
                    if (hasTopicDetail && !StringUtils.isEmpty(myTopicTitle)) {
                        viewHolder.tvMyInteractionName.setText(myTopicTitle);
                    } else {//没开通话题Plus，使用固定名字 我的话题Plus
                        viewHolder.tvMyInteractionName.setText(item.getTitle());
                    }
                } else {
                    viewHolder.tvMyInteractionName.setText(item.getTitle());
                }
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * Holds a cell's three views, bound by its ButterKnife binder, and forwards taps on the
         * whole cell to the adapter's listener.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @Bind(R.id.img_my_interaction_icon)
            ImageView imgMyInteractionIcon;
            @Bind(R.id.view_new_data)
            View viewNewData;
            @Bind(R.id.tv_my_interaction_name)
            TextView tvMyInteractionName;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {       //回调onClick()方法
                // Taps before setOnItemClickListener is called are ignored; the position passed is
                // the holder's current adapter position.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, getAdapterPosition());
                }
            }
        }
    }

    /**
     * Callback the activity supplies to handle a tap on a grid cell, by its position in
     * visibleItems.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);   //抽象出一个接口
    }
}
