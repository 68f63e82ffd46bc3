/*
 * Shows a column's topics in a pull-to-refresh, load-more list and lets the user follow or
 * unfollow them. TopicListPresenter fetches pages and answers through showTopicList and
 * setTopicList, which append to topicList and hand it, with the config, to the adapter through
 * dataMap; TopicFollowPresenter answers follow requests through followResult. The isRefreshing and
 * isLoadingMore flags decide whether the central spinner appears, and isGetInRefresh keeps login
 * and logout events from starting overlapping refreshes. EventBus events, received between
 * initData or onStart and onStop, trigger refreshes, scroll the list to the top and apply follow
 * changes made elsewhere.
 */
package com.telnora.activity.topicPlus.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.base2.NewsListBaseFragment;
import com.telnora.activity.bean.Column;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.topicPlus.presenter.TopicListPresenter;
import com.telnora.activity.topicPlus.presenter.TopicFollowPresenter;
import com.telnora.activity.topicPlus.adapter.TopicColumnListAdapter;
import com.telnora.activity.topicPlus.callback.TopicListView;
import com.telnora.activity.topicPlus.callback.TopicFollowResultView;
import com.telnora.activity.topicPlus.bean.TopicListBean;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.NetworkUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TopicPlusColumnListFragment extends NewsListBaseFragment implements NewsListBaseFragment.ListStateView, TopicColumnListAdapter.TopicAdapterListener, TopicListView,TopicFollowResultView {

    @Bind(R.id.topic_list_fragment)
    ListViewOfNews topicListFragment;
    @Bind(R.id.btn_refresh)
    Button btnRefresh;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.pro_newslist)
    AVLoadingIndicatorView proNewslist;

    private View headerView;
    private TopicListPresenter listPresenter;
    private TopicFollowPresenter followPresenter;

    public Column column = null;
    private TopicColumnListAdapter columnAdapter;

    private String uid;
    /**
     * Page index last reported by the presenter; it is passed back on each load-more together with
     * the current list size as the offset.
     */
    private int page = 0;
    private TopicListBean topicListBean;
    private ArrayList<TopicListBean.ListBean> topicList = new ArrayList<>();
    /**
     * Shared with the adapter, which reads the list under "topiclist" and the config under
     * "topicconfig"; both entries are put again whenever configBean is replaced, because the map
     * would otherwise keep the old reference.
     */
    private HashMap<String, Object> dataMap = new HashMap<>();
    private TopicListBean.ConfigBean configBean = null;
    /**
     * Set when a login or logout event starts a refresh and cleared when the response arrives or
     * the refresh fails offline, so repeated events in between are ignored.
     */
    private boolean isGetInRefresh = false;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Read from the arguments; when true, initData adds an image header above the list.
     */
    private boolean isAddTopImage = false;

    @Override
    protected int getLayoutId() {
        return R.layout.topic_column_list_fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // The bundle must be non-null; column stays null without a "column" entry, and
        // isAddTopImage defaults to false.
        column = (Column) bundle.getSerializable("column");
        isAddTopImage = bundle.getBoolean("isAddTopImage");
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void showLoading() {
        // Pull-to-refresh and load-more keep the central spinner hidden, so it appears only for
        // the first load or a retry from the error view.
        if (!isRefreshing && !isLoadingMore) {
            proNewslist.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMsg) {
        setErrorVisible(true);
    }

    /**
     * Swaps the error layout and the list; hiding the error calls showLoading, which shows the
     * spinner only when neither request flag is set.
     */
    public void setErrorVisible(boolean isErrorVisible) {
        if (isErrorVisible) {
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            topicListFragment.setVisibility(View.GONE);
        } else {
            showLoading();
            layoutError.setVisibility(View.GONE);
            topicListFragment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
        setErrorVisible(true);
        ToastUtils.showToast(context, getResources().getString(R.string.network_error));
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // initData and onStart can both register, so each checks first; EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initListView(topicListFragment, this);
        proNewslist.setVisibility(View.VISIBLE);
        // With no account the uid is an empty string, which is sent as is.
        uid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
        if (isAddTopImage) {
            headerView = LayoutInflater.from(context).inflate(R.layout.fragment_my_askbar_recommend_top_image, null);
            topicListFragment.addHeaderView(headerView);
        }
        dataMap.put("topiclist", topicList);
        // configBean is still null here; setTopicList puts the real config once data arrives.
        dataMap.put("topicconfig", configBean);
        columnAdapter = new TopicColumnListAdapter(activity, context, this, dataMap, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "");
        topicListFragment.setAdapter(columnAdapter);
        listPresenter = new TopicListPresenter(this);
        followPresenter = new TopicFollowPresenter(this);
        // When readApp.isLogins is set, no first load starts here and the list stays empty until a
        // refresh, such as the one TopicLogin starts.
        if (!readApp.isLogins) {
            loadTopicList();
        }
    }

    private void loadTopicList() {
        // Uses the current item count as the offset, e.g. with 20 items loaded the next batch is
        // requested from offset 20 with the stored page.
        listPresenter.loadTopicList(uid, topicList.size(), page, 0);
    }

    @Override
    public void showTopicList(boolean hasMore, int page, TopicListBean topicListBean) {
        // Stores the paging state for the next loadTopicList; the items themselves arrive through
        // setTopicList.
        this.hasMore = hasMore;
        this.page = page;
        this.topicListBean = topicListBean;
        updateFooter(hasMore);
    }

    @Override
    public void setTopicList(TopicListBean topicListBean) {
        if (topicListBean != null && topicListBean.getList() != null && topicListBean.getList().size() > 0) {
            this.topicListBean = topicListBean;
            LogUtil.log(TAG, TAG + "-getTopicColumnListData-0-" + topicListBean.getList().size());
            // isRefresh, set by onMyRefresh, makes this batch replace the list instead of
            // appending to it.
            if (isRefresh) {
                topicList.clear();
            }
            topicList.addAll(topicListBean.getList());
            configBean = topicListBean.getConfig();
            dataMap.put("topiclist", topicList);
            dataMap.put("topicconfig", configBean);
            columnAdapter.notifyDataSetChanged();
            // A batch under 10 items is taken as the last page: 7 items turn the footer off, 10
            // keep it on.
            updateFooter(topicListBean.getList().size() < 10 ? false : true);
        } else {
            // An empty or missing batch leaves the existing items in place, turns load-more off
            // and shows the no-data view.
            updateFooter(false);
            setNoDataVisible(true, getResources().getColor(R.color.bg_gray));
        }
        // Runs on both branches so the pull-to-refresh header closes and all three request flags
        // reset, letting the next event or scroll start a new request.
        topicListFragment.onRefreshComplete();
        isGetInRefresh = false;
        isRefreshing = false;
        isLoadingMore = false;
    }

    @Override
    public void followResult(String result, int type) {
        // Expects JSON with a boolean "success", a string "topicID" and an optional
        // "interestCount"; type 1 means follow and any other value unfollow, and each toast embeds
        // the config's attention label.
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getBoolean("success")) {
                // A missing or non-numeric topicID throws here and lands in the catch, which shows
                // the failure toast.
                int topicId = Integer.valueOf(jsonObject.getString("topicID"));
                ToastUtils.showToast(context, type == 1 ? getResources().getString(R.string.topic_follow_success, topicListBean.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_success, topicListBean.getConfig().getAttention()));
                // Only the first item with a matching id is updated; a missing "interestCount"
                // sets its count to 0.
                for (int i = 0; i < topicList.size(); i++) {
                    if (topicList.get(i).getTopicID() == topicId) {
                        topicList.get(i).setIsFollow(type);
                        topicList.get(i).setInterestCount(jsonObject.optInt("interestCount"));
                        break;
                    }
                }
                columnAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(context, type == 1 ? getResources().getString(R.string.topic_follow_fail, topicListBean.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_fail, topicListBean.getConfig().getAttention()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, type == 1 ? getResources().getString(R.string.topic_follow_fail, topicListBean.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_fail, topicListBean.getConfig().getAttention()));
        }
    }

    @Override
    public void onMyRefresh() {
        // The flags are set before the network check, so the spinner stays hidden and setTopicList
        // clears the list when the response arrives.
        isRefreshing = true;
        isLoadingMore = false;
        isRefresh = true;
        if (NetworkUtils.isNetworkAvailable(context)) {
            LogUtil.log(TAG, TAG + "-onMyRefresh-");
            uid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
            // Presenters are recreated if missing, so a refresh can start even if initData has not
            // created them.
            if (listPresenter == null) {
                listPresenter = new TopicListPresenter(this);
            }
            if (followPresenter == null) {
                followPresenter = new TopicFollowPresenter(this);
            }
            // Requests from offset 0, page 0; the old items are dropped only when the response
            // arrives.
            listPresenter.loadTopicList(uid, 0, 0, 0);
        } else {
            ToastUtils.showToast(context, getResources().getString(R.string.network_error));
            topicListFragment.onRefreshComplete();
            setErrorVisible(true);
            // Only isGetInRefresh is reset on the offline path; the error view offers a retry
            // through onClick.
            isGetInRefresh = false;
        }
    }

    @Override
    public void onLoadMore() {
        isRefreshing = false;
        isLoadingMore = true;
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadTopicList();
        } else {
            ToastUtils.showToast(context, getResources().getString(R.string.network_error));
            // Offline load-more only turns the footer off; page and list stay as they are.
            updateFooter(false);
        }
    }

    @Override
    public void followTopic(int topicId, int type) {
        // Needs a signed-in account, since the uid is read straight from getAccountInfo().
        followPresenter.follow(getAccountInfo().getUid() + "", topicId + "", type);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers only once initData has built the adapter, so events are not delivered before
        // the views are set up.
        if (columnAdapter != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events posted while stopped are not received, but because every subscription here is
        // sticky, the latest sticky event of each type is delivered again on the next
        // registration.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void TopicLogin(EventMessages.AccountHolder event) {
        LogUtil.log(TAG, TAG + "-AskBarLogin-isGetInRefresh-" + isGetInRefresh);
        // Guard shared with loginout, so a burst of account events starts one refresh until
        // setTopicList or an offline failure clears it.
        if (!isGetInRefresh) {
            isGetInRefresh = true;
            onMyRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(EventMessages.LogoutEvent event) {
        LogUtil.log(TAG, TAG + "-loginout-isGetInRefresh-" + isGetInRefresh);
        if (!isGetInRefresh) {
            isGetInRefresh = true;
            onMyRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(EventMessages.ListViewToTopEvent toTopEvent) {
        // The sticky event is removed first so a later registration does not scroll again.
        EventBus.getDefault().removeStickyEvent(toTopEvent);
        LogUtil.log(TAG, TAG + "-ListViewToTop-currentColumn-0-" + column.getColumnId() + "-isVisible()-" + isVisible());
        LogUtil.log(TAG, TAG + "-ListViewToTop-currentColumn-1-" + column.getColumnId() + "-isHidden()-" + isHidden());
        LogUtil.log(TAG, TAG + "-ListViewToTop-currentColumn-2-" + column.getColumnId() + "," + toTopEvent.columnId);
        if (isVisible()) {
            if (topicListFragment != null) {
                // Scrolls only when this fragment is visible and the event's column id matches its
                // own, ignoring case.
                if (toTopEvent.columnId.equalsIgnoreCase(column.columnId + "")) {
                    LogUtil.log(TAG, TAG + "-ListViewToTop-" + toTopEvent.isToTop);
                    topicListFragment.scrollToTop();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateLocalData(EventMessages.FollowStateEvent followStateEvent) {
        // Applies a follow change locally without a request: the matching topic gains one follower
        // on state 1 and otherwise loses one with a floor of 0, e.g. 1 becomes 0 and 0 stays 0.
        if (followStateEvent.isFollowChanged) {
            for (int i = 0; i < topicList.size(); i++) {
                // topicId arrives as a string and is parsed on each comparison; a non-numeric
                // value throws.
                if (topicList.get(i).getTopicID() == Integer.valueOf(followStateEvent.topicId)) {
                    topicList.get(i).setIsFollow(followStateEvent.followState);
                    if (followStateEvent.followState == 1) {
                        topicList.get(i).setInterestCount(topicList.get(i).getInterestCount() + 1);
                    } else {
                        topicList.get(i).setInterestCount(topicList.get(i).getInterestCount() - 1 > 0 ? topicList.get(i).getInterestCount() - 1 : 0);
                    }
                    break;
                }
            }
            columnAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.layout_error)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                // Hiding the error runs before onMyRefresh sets isRefreshing, which lets the
                // spinner show for this retry.
                if (!ClickUtil.isFastClick()) {
                    setErrorVisible(false);
                    onMyRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view references held by both presenters; initData or onMyRefresh must have
        // created them before this runs.
        listPresenter.detach();
        followPresenter.clearView();
    }
}
