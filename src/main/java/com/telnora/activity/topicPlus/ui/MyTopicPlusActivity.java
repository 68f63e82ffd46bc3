/*
 * Two tabs for the signed-in user: the topics they follow, and their own discussions, which are
 * loaded only when that tab is first shown. Each list has its own page counter, has-more flag and
 * loading flag. Requests for both go through discussPresenter, and the replies arrive in
 * getTopicFollow and getTopicDiscussList. On page 0 a reply replaces the list; otherwise it is
 * appended. Follow toggles go through followPresenter and return in followResult; praise replies
 * patch a row in place. initData relies on the views that initView builds.
 */
package com.telnora.activity.topicPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.common.PraiseResultListener;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.topicPlus.adapter.DetailTopicRVListAdapter;
import com.telnora.activity.topicPlus.adapter.TopicColumnListAdapter;
import com.telnora.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.telnora.activity.topicPlus.bean.TopicListBean;
import com.telnora.activity.topicPlus.callback.TopicDiscussListView;
import com.telnora.activity.topicPlus.callback.TopicFollowResultView;
import com.telnora.activity.topicPlus.callback.TopicFollowView;
import com.telnora.activity.topicPlus.presenter.TopicDiscussPresenter;
import com.telnora.activity.topicPlus.presenter.TopicFollowPresenter;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我的话题：登录用户关注的话题，以及（有话题详情栏目时）自己发布的讨论，分两个标签页。
 * 由"我的互动"打开，extras: "columnName"（标题）、"isHasTopicDetail"、"myTopicTitle"
 * （讨论标签页的名称）。两个列表都在滑到底部时加载下一页。
 */
public class MyTopicPlusActivity extends BaseActivity implements TopicFollowView, TopicDiscussListView,
        TopicFollowResultView, TopicColumnListAdapter.TopicAdapterListener, PraiseResultListener {

    private String columnName;
    private boolean hasTopicDetail = false;
    private String myTopicTitle;
    /**
     * Stays "" when there is no account, and is sent to the presenters as is.
     */
    private String uid = "";

    private TextView followTab;
    private TextView discussTab;
    private ListViewOfNews followListView;
    private RecyclerView discussRecycler;
    private LinearLayout emptyLayout;
    private AVLoadingIndicatorView loadingView;

    private TopicDiscussPresenter discussPresenter;
    private TopicFollowPresenter followPresenter;

    /**
     * The same list is stored under "topiclist" in followData, which the adapter receives.
     * Clearing or appending here shows in the list after notifyDataSetChanged.
     */
    private ArrayList<TopicListBean.ListBean> followTopics = new ArrayList<>();
    private HashMap<String, Object> followData = new HashMap<>();
    private TopicColumnListAdapter followAdapter;
    /**
     * Index of the next page to request. 0 also means the next reply replaces the list.
     */
    private int followPage = 0;
    private boolean followHasMore = true;
    private boolean followLoading = false;
    /**
     * Set when a refresh is asked for while a request is in flight; the reply to that request is
     * then discarded.
     */
    private boolean followRefreshPending = false;

    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussions = new ArrayList<>();
    private DetailTopicRVListAdapter discussAdapter;
    private int discussPage = 0;
    private boolean discussHasMore = true;
    private boolean discussLoading = false;
    /**
     * Set by the first discussion reply, even a failed one, so showTab loads that tab by itself
     * only once.
     */
    private boolean discussLoaded = false;

    /**
     * Chooses which list's flags showEmptyState reads.
     */
    private boolean showingDiscussions = false;

    @Override
    protected void initArguments(Bundle bundle) {
        columnName = bundle.getString("columnName");
        hasTopicDetail = bundle.getBoolean("isHasTopicDetail", false);
        myTopicTitle = bundle.getString("myTopicTitle");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_topic_plus;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    protected void initView() {
        followTab = (TextView) findViewById(R.id.my_topic_follow_tab);
        discussTab = (TextView) findViewById(R.id.my_topic_discuss_tab);
        followListView = (ListViewOfNews) findViewById(R.id.my_topic_follow_lv);
        discussRecycler = (RecyclerView) findViewById(R.id.my_topic_discuss_rv);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_error);
        loadingView = (AVLoadingIndicatorView) findViewById(R.id.avloadingprogressbar);

        discussTab.setVisibility(hasTopicDetail ? View.VISIBLE : View.GONE);
        if (!StringUtils.isEmpty(myTopicTitle)) {
            discussTab.setText(myTopicTitle);
        }
        followTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        discussTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });

        // "topicconfig" starts null; followResult then uses the R.string.topic_follow text.
        followData.put("topiclist", followTopics);
        followData.put("topicconfig", null);
        followAdapter = new TopicColumnListAdapter(this, this, this, followData, "", columnName);
        followListView.setAdapter(followAdapter);
        followListView.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFollows(true);
            }
        });
        followListView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                // The bottom listener requests only while pages remain. loadFollows itself drops
                // the call while a request is in flight.
                if (followHasMore) {
                    loadFollows(false);
                }
            }
        });

        // The adapter gets the same discussions list that the replies clear and append to.
        discussAdapter = new DetailTopicRVListAdapter(this, this, this, discussions);
        discussAdapter.setOnItemClickListener(new DetailTopicRVListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Stale positions are ignored, and so are taps for which ClickUtil.isFastClick()
                // returns true.
                if (position < 0 || position >= discussions.size() || ClickUtil.isFastClick()) {
                    return;
                }
                TopicDetailDiscussListResponse.ListEntity entity = discussions.get(position);
                Intent intent = new Intent(MyTopicPlusActivity.this, TopicDiscussDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("topicTitle", entity.getTopicTitle());
                // The topic id goes as a String, for example 12 becomes "12", and the discussion
                // id as an int. The topic title is sent under both topicTitle and newsTitle.
                bundle.putString("topicID", entity.getTopicID() + "");
                bundle.putInt("discussID", entity.getDiscussID());
                bundle.putString("newsTitle", entity.getTopicTitle());
                bundle.putString("columnFullName", columnName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        discussRecycler.setLayoutManager(new LinearLayoutManager(this));
        discussRecycler.setAdapter(discussAdapter);
        discussRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for once the list can scroll no further.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && discussHasMore) {
                    // Scroll events keep coming at the bottom, so this may be called many times.
                    // loadDiscussions drops those calls while a page is loading.
                    loadDiscussions(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A missing account gives an empty uid; otherwise the uid becomes a string, for example 42
        // becomes "42".
        uid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
        discussPresenter = new TopicDiscussPresenter(this, this, this);
        followPresenter = new TopicFollowPresenter(this);
        // The follow tab is set up first. loadFollows then marks loading while the list is empty,
        // which shows the spinner.
        showTab(false);
        loadFollows(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A follow changed elsewhere (topic detail, topic column) reloads the follows.
        if (followPresenter != null && "1".equals(mCache.getAsString("is_update_my_topic_follows_list"))) {
            mCache.put("is_update_my_topic_follows_list", "0");
            loadFollows(true);
        }
    }

    private void showTab(boolean discussionsTab) {
        showingDiscussions = discussionsTab;
        int selected = getResources().getColor(R.color.theme_color);
        int normal = getResources().getColor(R.color.text_color_333);
        followTab.setTextColor(discussionsTab ? normal : selected);
        discussTab.setTextColor(discussionsTab ? selected : normal);
        followListView.setVisibility(discussionsTab ? View.GONE : View.VISIBLE);
        discussRecycler.setVisibility(discussionsTab ? View.VISIBLE : View.GONE);
        // The first visit to the discussion tab requests page 0. Later visits reuse the list
        // already loaded.
        if (discussionsTab && !discussLoaded) {
            loadDiscussions(true);
        }
        showEmptyState();
    }

    private void showEmptyState() {
        // The spinner shows only while loading into an empty list, and the empty layout only when
        // not loading and the list is empty. Loading page 2 therefore shows neither, and an empty
        // first-page reply shows the empty layout.
        boolean loading = showingDiscussions ? discussLoading : followLoading;
        boolean empty = showingDiscussions ? discussions.isEmpty() : followTopics.isEmpty();
        loadingView.setVisibility(loading && empty ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(!loading && empty ? View.VISIBLE : View.GONE);
    }

    private void loadFollows(boolean firstPage) {
        // Example: a pull to refresh arrives while page 2 is loading. The flag is set and the call
        // returns; when page 2 arrives, getTopicFollow discards it and calls loadFollows(true).
        if (followLoading) {
            // The pending reply is dropped and the first page is asked for once it arrives.
            if (firstPage) {
                followRefreshPending = true;
            }
            return;
        }
        // A refresh resets the counter, so the reply clears the list and "0" is sent.
        if (firstPage) {
            followPage = 0;
        }
        followLoading = true;
        showEmptyState();
        discussPresenter.loadFollowList(uid, followPage + "");
    }

    private void loadDiscussions(boolean firstPage) {
        // A first-page request is sent even while another is in flight; a later-page request is
        // dropped then.
        if (discussLoading && !firstPage) {
            return;
        }
        if (firstPage) {
            discussPage = 0;
        }
        discussLoading = true;
        showEmptyState();
        discussPresenter.loadMyDiscussions(uid, discussPage + "");
    }

    @Override
    public void getTopicFollow(TopicListBean topicListBean) {
        followLoading = false;
        // The discarded reply does not touch the list or the page counter.
        if (followRefreshPending) {
            followRefreshPending = false;
            loadFollows(true);
            return;
        }
        // Read before followPage++ below, so it tells whether this reply replaces the list.
        boolean firstPage = followPage == 0;
        followListView.onRefreshComplete();
        if (firstPage) {
            followTopics.clear();
        }
        // A null reply or an empty page ends paging without moving the counter. Example: page 0
        // returns 10 topics, so followPage becomes 1; page 1 returns none, so followHasMore
        // becomes false and followPage stays 1.
        if (topicListBean != null && topicListBean.getList() != null && topicListBean.getList().size() > 0) {
            followTopics.addAll(topicListBean.getList());
            // The config of the latest non-empty page replaces the one before, and followResult
            // reads it.
            followData.put("topicconfig", topicListBean.getConfig());
            followPage++;
            followHasMore = true;
        } else {
            followHasMore = false;
        }
        followAdapter.notifyDataSetChanged();
        showEmptyState();
    }

    @Override
    public void getTopicDiscussList(TopicDetailDiscussListResponse discussListResponse) {
        // Read before discussPage++ below. Paging ends on a null or empty reply, as it does for
        // follows.
        boolean firstPage = discussPage == 0;
        discussLoading = false;
        discussLoaded = true;
        if (firstPage) {
            discussions.clear();
        }
        if (discussListResponse != null && discussListResponse.getList() != null && discussListResponse.getList().size() > 0) {
            discussions.addAll(discussListResponse.getList());
            discussPage++;
            discussHasMore = true;
        } else {
            discussHasMore = false;
        }
        discussAdapter.notifyDataSetChanged();
        showEmptyState();
    }

    @Override
    public void followTopic(int topicId, int type) {
        // type goes out unchanged and comes back unchanged in followResult.
        followPresenter.follow(uid, topicId + "", type);
    }

    @Override
    public void followResult(String result, int type) {
        // Holds a TopicListBean.ConfigBean or null; the attention word falls back to the string
        // resource.
        TopicListBean.ConfigBean config = (TopicListBean.ConfigBean) followData.get("topicconfig");
        String attention = config != null && !StringUtils.isEmpty(config.getAttention())
                ? config.getAttention() : getResources().getString(R.string.topic_follow);
        try {
            // A null or non-JSON result, "success" false, or a missing or non-numeric "topicID"
            // all end at the failure toast below.
            JSONObject json = new JSONObject(result);
            if (json.getBoolean("success")) {
                int topicId = Integer.valueOf(json.getString("topicID"));
                // A topic whose id is not in followTopics changes nothing. A topic that is
                // unfollowed stays in the list with isFollow 0.
                for (TopicListBean.ListBean topic : followTopics) {
                    if (topic.getTopicID() == topicId) {
                        topic.setIsFollow(type);
                        // optInt keeps the count already shown when the reply has no
                        // "interestCount".
                        topic.setInterestCount(json.optInt("interestCount", topic.getInterestCount()));
                        break;
                    }
                }
                followAdapter.notifyDataSetChanged();
                // The attention word is formatted into the message, for example with "关注".
                ToastUtils.showToast(this, getResources().getString(type == 1 ? R.string.topic_follow_success
                        : R.string.topic_un_follow_success, attention));
                return;
            }
        } catch (Exception e) {
            LogUtil.d("MyTopicPlusActivity", "followResult-" + result);
        }
        ToastUtils.showToast(this, getResources().getString(type == 1 ? R.string.topic_follow_fail
                : R.string.topic_un_follow_fail, attention));
    }

    @Override
    public void priaseResult(String result) {
        try {
            // An empty result is ignored. The reply must carry "praiseCount" and "discussID", or
            // the exception is logged and nothing changes.
            if (!StringUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                int praise = json.getInt("praiseCount");
                int discussID = json.getInt("discussID");
                for (TopicDetailDiscussListResponse.ListEntity entity : discussions) {
                    if (entity.getDiscussID() == discussID) {
                        entity.setPraiseCount(praise);
                        break;
                    }
                }
                discussAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil.d("MyTopicPlusActivity", "priaseResult-" + result);
        }
    }

    /**
     * These four do nothing; this screen shows loading only through loadingView, in
     * showEmptyState.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are null if initData never ran.
        if (discussPresenter != null) {
            discussPresenter.detach();
        }
        if (followPresenter != null) {
            followPresenter.clearView();
        }
    }
}
