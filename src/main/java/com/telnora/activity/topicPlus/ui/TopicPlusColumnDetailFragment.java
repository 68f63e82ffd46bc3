/*
 * Loads one topic and its discussions into a list whose header shows the topic's details, and lets
 * the user follow the topic or open the publish screen. initData registers for events, creates the
 * detail and follow presenters and starts a refresh. The detail presenter answers through
 * setTopicDetailBaseInfo, setTopicDetailDiscussListData and showError; the follow presenter
 * answers through followResult. pageIndex and replaceOnNextPage decide which page is asked for
 * next and whether its rows replace or extend discussList, the list the adapter shows. Once
 * mainInfo is set, it drives the header and the follow button, and errors no longer take over the
 * screen.
 */
package com.telnora.activity.topicPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.base2.NewsListBaseFragment;
import com.telnora.activity.bean.Column;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.common.PraiseResultListener;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.topicPlus.adapter.TopicColumnDetailAdapter;
import com.telnora.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.telnora.activity.topicPlus.bean.TopicDetailMainInfoResponse;
import com.telnora.activity.topicPlus.callback.TopicDetailView;
import com.telnora.activity.topicPlus.callback.TopicFollowResultView;
import com.telnora.activity.topicPlus.presenter.TopicDetailPresenter;
import com.telnora.activity.topicPlus.presenter.TopicFollowPresenter;
import com.telnora.activity.util.DateUtil;
import com.telnora.activity.util.JsonUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.NetworkUtils;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * "话题详情"栏目：把一个话题直接放在首页栏目里。头部是话题的图片、标题、简介、关注人数、
 * 结束时间和关注按钮，下面是分页的讨论列表；话题未结束时底部的输入条打开发布页。
 * 话题取栏目 keyword 中的 "topicID"，没有时取栏目 id。
 */
public class TopicPlusColumnDetailFragment extends NewsListBaseFragment implements NewsListBaseFragment.ListStateView,
        TopicDetailView, TopicFollowResultView, PraiseResultListener {

    /**
     * The column shown; read by the home screen when it asks the list to scroll to the top.
     */
    public Column column = null;
    /**
     * Used in every request, in the publish intent and when matching incoming events; it is ""
     * when no column was passed.
     */
    private String topicId = "";
    /**
     * The next discussion page to request. It advances only after a non-empty page.
     */
    private int pageIndex = 0;
    /**
     * Set by a refresh, so the next page replaces the list instead of being appended.
     */
    private boolean replaceOnNextPage = true;
    /**
     * Set when a follow request starts and cleared in followResult, so taps made in between are
     * ignored.
     */
    private boolean isFollowRequesting = false;
    /**
     * Null until the first topic detail arrives. While it is null, the follow button does nothing
     * and showError shows the full error layout.
     */
    private TopicDetailMainInfoResponse mainInfo;
    /**
     * The same list object is given to the adapter, so changes here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<>();

    private TopicColumnDetailAdapter discussAdapter;
    private TopicDetailPresenter detailPresenter;
    private TopicFollowPresenter followPresenter;

    private ListViewOfNews discussListView;
    private LinearLayout errorLayout;
    private LinearLayout inputLayout;
    private AVLoadingIndicatorView loadingView;
    private ImageView topImage;
    private TextView titleText;
    private TextView descriptionText;
    private TextView followCountText;
    private TextView timeText;
    private TextView followText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_plus_column_detail;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        column = (Column) bundle.getSerializable("column");
        // A keyword of {"topicID":"42"} gives "42"; a keyword that is not JSON is logged and the
        // column id is used instead.
        topicId = readTopicId(column);
    }

    /**
     * The topic of the column: "topicID" in its keyword JSON, otherwise the column id.
     */
    private String readTopicId(Column column) {
        if (column == null) {
            return "";
        }
        if (!StringUtils.isEmpty(column.keyword)) {
            try {
                JSONObject keyword = new JSONObject(column.keyword);
                if (keyword.has("topicID")) {
                    return keyword.getString("topicID");
                }
            } catch (Exception e) {
                LogUtil.d(TAG, TAG + "-keyword is not JSON-" + column.keyword);
            }
        }
        return column.columnId + "";
    }

    @Override
    protected void initViews() {
        discussListView = (ListViewOfNews) rootView.findViewById(R.id.topic_detail_column_lv);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.layout_error);
        inputLayout = (LinearLayout) rootView.findViewById(R.id.topic_detail_column_input_lay);
        loadingView = (AVLoadingIndicatorView) rootView.findViewById(R.id.avloadingprogressbar);

        // Inflated with the list as parent so its layout parameters apply, but it is not attached
        // there; addHeaderView adds it below.
        View header = LayoutInflater.from(context).inflate(R.layout.view_topic_plus_column_detail_header, discussListView, false);
        topImage = (ImageView) header.findViewById(R.id.topic_detail_column_image);
        titleText = (TextView) header.findViewById(R.id.topic_detail_column_title);
        descriptionText = (TextView) header.findViewById(R.id.topic_detail_column_des);
        followCountText = (TextView) header.findViewById(R.id.topic_detail_column_follow_count);
        timeText = (TextView) header.findViewById(R.id.topic_detail_column_time);
        followText = (TextView) header.findViewById(R.id.topic_detail_column_follow);
        // Added as not selectable, so taps on the header are not reported as list item clicks.
        discussListView.addHeaderView(header, null, false);

        // Gets the same discussList; the column name falls back to "" when there is no column.
        discussAdapter = new TopicColumnDetailAdapter(activity, context, this, null, discussList,
                column != null ? column.getColumnName() : "");
        discussListView.setAdapter(discussAdapter);
        // This fragment is passed as the list's ListStateView.
        initListView(discussListView, this);

        followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps before the topic detail has arrived, while a follow request is
                // pending, and on a fast repeat tap.
                if (mainInfo == null || isFollowRequesting || ClickUtil.isFastClick()) {
                    return;
                }
                // A follow needs both the login flag and account info, because the uid is sent
                // with the request.
                if (readApp.isLogins && getAccountInfo() != null) {
                    isFollowRequesting = true;
                    // 1 follows, 0 unfollows.
                    followPresenter.follow(getAccountInfo().getUid() + "", topicId, mainInfo.getIsFollow() == 1 ? 0 : 1);
                } else {
                    openLogin();
                }
            }
        });
        rootView.findViewById(R.id.topic_detail_column_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (readApp.isLogins) {
                    Intent intent = new Intent(context, TopicPublishActivityK.class);
                    intent.putExtra("topicid", topicId);
                    startActivity(intent);
                } else {
                    openLogin();
                }
            }
        });
        // Tapping the error layout retries: it hides itself, shows the spinner and refreshes from
        // the first page.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    errorLayout.setVisibility(View.GONE);
                    showLoading();
                    onMyRefresh();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        detailPresenter = new TopicDetailPresenter(this);
        followPresenter = new TopicFollowPresenter(this);
        // The spinner only appears while the list is empty.
        showLoading();
        onMyRefresh();
    }

    private String currentUid() {
        return getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
    }

    private void openLogin() {
        startActivity(new Intent(context, NewLoginActivity.class));
        ToastUtils.showToast(context, getResources().getString(R.string.please_login));
    }

    @Override
    public void onMyRefresh() {
        // When offline, the refresh animation stops and an error is shown; pageIndex and the
        // current rows are left as they were.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            discussListView.onRefreshComplete();
            showNetError();
            return;
        }
        // The old rows are not cleared here. They stay visible until the first page arrives and
        // replaces them in setTopicDetailDiscussListData.
        pageIndex = 0;
        replaceOnNextPage = true;
        detailPresenter.loadTopicDetail(topicId, currentUid(), pageIndex + "");
    }

    @Override
    public void onLoadMore() {
        // While a refresh waits for its first page, that page will fill the list.
        if (hasMore && !replaceOnNextPage) {
            // hasMore comes from the base class. After two non-empty pages pageIndex is 2, so this
            // asks for page "2".
            detailPresenter.loadDiscussList(topicId, currentUid(), pageIndex + "");
        }
    }

    @Override
    public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse topicDetailMainInfo) {
        if (topicDetailMainInfo == null) {
            // The presenter reports the failure through showError as well.
            return;
        }
        mainInfo = topicDetailMainInfo;
        // The adapter also receives the topic detail, not just the header views.
        discussAdapter.setTopicInfo(topicDetailMainInfo);
        errorLayout.setVisibility(View.GONE);
        titleText.setText(topicDetailMainInfo.getTitle());
        descriptionText.setText(topicDetailMainInfo.getDescription());
        // The description line collapses when it is empty, so no blank gap is left.
        descriptionText.setVisibility(StringUtils.isEmpty(topicDetailMainInfo.getDescription()) ? View.GONE : View.VISIBLE);
        // Without an image address nothing is loaded, and the view keeps whatever it already
        // showed.
        if (!StringUtils.isEmpty(topicDetailMainInfo.getImgUrl())) {
            Glide.with(this).load(topicDetailMainInfo.getImgUrl()).centerCrop()
                    .placeholder(R.drawable.new_list_nomal_item_image_big)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(topImage);
        }
        showFollowState();

        // Discussion stays open until the end time; a topic without one is open.
        boolean isOpen = true;
        // When this parse yields a date, it is compared with the current time. An end one hour
        // ahead shows the remaining time and keeps the input bar; a past end shows the closed text
        // and hides the bar.
        Date endDate = DateUtil.parseDate(topicDetailMainInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        if (endDate != null) {
            Date nowDate = new Date();
            isOpen = nowDate.before(endDate);
            timeText.setText(isOpen ? getResources().getString(R.string.topic_end_time, DateUtil.getTimeDiff(nowDate, endDate))
                    : getResources().getString(R.string.topic_info_close));
        } else {
            // With no parsed end date the time line is blank and the topic counts as open.
            timeText.setText("");
        }
        inputLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);

        // The interaction screen reads the topic wording (its "my topic" title) from this cache.
        if (topicDetailMainInfo.getConfig() != null) {
            cache.put("topicDetailConfig", JsonUtil.toJson(topicDetailMainInfo.getConfig()));
        }
    }

    private String attentionText() {
        // Wording from the topic config takes precedence; a missing or empty value falls back to
        // the app's default follow text.
        TopicDetailMainInfoResponse.ConfigEntity config = mainInfo != null ? mainInfo.getConfig() : null;
        return config != null && !StringUtils.isEmpty(config.getAttention())
                ? config.getAttention() : getResources().getString(R.string.topic_follow);
    }

    private String hasAttentionText() {
        TopicDetailMainInfoResponse.ConfigEntity config = mainInfo != null ? mainInfo.getConfig() : null;
        return config != null && !StringUtils.isEmpty(config.getHasAttention())
                ? config.getHasAttention() : getResources().getString(R.string.topic_followed);
    }

    private void showFollowState() {
        int count = mainInfo.getInterestCount();
        // A count of 12000 shows "9999+" and 250 shows "250", each followed by the follow wording.
        followCountText.setText((count > 9999 ? "9999+" : count + "") + attentionText());
        followText.setText(mainInfo.getIsFollow() == 1 ? hasAttentionText() : attentionText());
        // The selected state marks the button as followed, for selector-based styling.
        followText.setSelected(mainInfo.getIsFollow() == 1);
    }

    @Override
    public void setTopicDetailDiscussListData(TopicDetailDiscussListResponse topicDetailDiscussListResponse) {
        // A null response or a null list is handled like an empty page.
        List<TopicDetailDiscussListResponse.ListEntity> page = topicDetailDiscussListResponse != null
                ? topicDetailDiscussListResponse.getList() : null;
        // The list is cleared only when a response arrives, so a refresh swaps the old rows for
        // the new ones in one step.
        if (replaceOnNextPage) {
            discussList.clear();
            replaceOnNextPage = false;
        }
        // Example: a refresh returning 10 rows leaves 10 rows and pageIndex 1; a later empty page
        // adds nothing, keeps pageIndex at 1 and ends paging.
        if (page != null && page.size() > 0) {
            discussList.addAll(page);
            pageIndex++;
        }
        // Paging goes on until a page comes back empty.
        updateFooter(page != null && page.size() > 0);
        // The no-data view shows only when the merged list is empty, on a white background.
        setNoDataVisible(discussList.isEmpty(), getResources().getColor(R.color.white));
        discussAdapter.notifyDataSetChanged();
        discussListView.onRefreshComplete();
    }

    @Override
    public void followResult(String result, int type) {
        // Cleared first, so the button works again whatever the outcome.
        isFollowRequesting = false;
        boolean success = false;
        try {
            // Only a "success" value of true counts; a null or unparseable result is treated as a
            // failure.
            success = result != null && new JSONObject(result).optBoolean("success");
        } catch (Exception e) {
            LogUtil.d(TAG, TAG + "-followResult-" + result);
        }
        if (success && mainInfo != null) {
            // The count moves by one and never drops below 0, so unfollowing at 0 keeps 0.
            mainInfo.setInterestCount(Math.max(0, mainInfo.getInterestCount() + (type == 1 ? 1 : -1)));
            // Kept locally, the same way the topic list updates its items.
            mainInfo.setIsFollow(type);
            showFollowState();
            ToastUtils.showToast(context, getResources().getString(type == 1 ? R.string.topic_follow_success
                    : R.string.topic_un_follow_success, attentionText()));
            // Other screens receive the topic id and the new state, 1 for followed and 0 for
            // unfollowed.
            EventBus.getDefault().post(new EventMessages.FollowStateEvent(true, topicId, type));
            // "My topics" reloads its follows when it is next shown.
            cache.put("is_update_my_topic_follows_list", "1");
        } else {
            ToastUtils.showToast(context, getResources().getString(type == 1 ? R.string.topic_follow_fail
                    : R.string.topic_un_follow_fail, attentionText()));
        }
    }

    @Override
    public void priaseResult(String result) {
        try {
            if (!StringUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                // getInt throws when either key is missing, and the catch below logs that. Only
                // the first row with a matching discussID is updated.
                int praise = json.getInt("praiseCount");
                int discussID = json.getInt("discussID");
                for (TopicDetailDiscussListResponse.ListEntity entity : discussList) {
                    if (entity.getDiscussID() == discussID) {
                        entity.setPraiseCount(praise);
                        break;
                    }
                }
                discussAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil.d(TAG, TAG + "-priaseResult-" + result);
        }
    }

    @Override
    public void showLoading() {
        // A reload over existing rows therefore shows no spinner.
        if (discussList.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        discussListView.onRefreshComplete();
        // Once the topic detail is shown, a failure only ends the refresh and keeps the current
        // content.
        if (mainInfo == null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
        // Same handling as any error, plus a network toast.
        showError(null);
        ToastUtils.showToast(context, getResources().getString(R.string.network_error));
    }

    /**
     * A discussion published from this column reloads the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscussPublished(EventMessages.TopicDiscussRefreshEvent event) {
        // Only published events for this column's own topic trigger a reload.
        if (event.flag && topicId.equals(event.topicId)) {
            onMyRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(EventMessages.ListViewToTopEvent toTopEvent) {
        // Removed before the checks, so each scroll-to-top request is handled once and is not
        // delivered again later.
        EventBus.getDefault().removeStickyEvent(toTopEvent);
        // The column id is compared as text, ignoring case, and only while this fragment is
        // visible.
        if (isVisible() && column != null && discussListView != null
                && toTopEvent.columnId.equalsIgnoreCase(column.columnId + "")) {
            discussListView.scrollToTop();
        }
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenters are null if initData never ran.
        if (detailPresenter != null) {
            detailPresenter.detach();
        }
        if (followPresenter != null) {
            followPresenter.clearView();
        }
    }
}
