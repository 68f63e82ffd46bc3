/*
 * Shows the paged posts of one live topic and shares the topic's header data (title, picture,
 * stream, status) with other subscribers through sticky EventBus posts of one reused event.
 * LivingPresenter is created in initPresenter, and loadLivingData does nothing until then. The
 * presenter reports back through LivingView: showLoading/hideLoading around a request, then
 * showLivingData or showError. The flags isFirstLoad and isRefresh tell showLivingData whether to
 * replace or append rows and whether to rewrite and repost the header event. Paging sends a row
 * offset stepped by pageSize together with the file id of the last row received.
 */
package com.telnora.activity.newsdetail.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.base2.BaseFragment;
import com.telnora.activity.newsdetail.LivingListItemDetailActivity;
import com.telnora.activity.newsdetail.adapter.DetailLivingListAdapter;
import com.telnora.activity.newsdetail.presenter2.LivingPresenter;
import com.telnora.activity.newsdetail.bean.LivingResponse;
import com.telnora.activity.newsdetail.bean.SeeLiving;
import com.telnora.activity.newsdetail.view.LivingView;
import com.telnora.activity.newsdetail.model.LivingResponseEvent;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.NetworkUtils;
import com.telnora.activity.widget.FooterView;
import com.telnora.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播话题界面
 *
 */

public class DetailLivingFragment extends BaseFragment implements LivingView, ListViewOfNews.OnGetBottomListener, ListViewOfNews.OnRefreshListener {

    /**
     * Read from the arguments. Its fileId is parsed in initViews and its linkID is sent with every
     * request, so it must be present.
     */
    private SeeLiving seeLiving;

    //引用类似于MVP的presenter
    private LivingPresenter presenter;

    //用于加载更多数据的组件
    private FooterView footerView;

    @Bind(R.id.see_detail_living_list)
    ListViewOfNews seeDetailLivingList;

    @Bind(R.id.empty)
    TextView empty;

    @Bind(R.id.listview_top)
    TextView listview_top;

    private DetailLivingListAdapter adapter;

    private String content;
    private String picUrl;

    /**
     * The same list instance is handed to the adapter. It is cleared on refresh and appended to on
     * every non-empty page.
     */
    private ArrayList<LivingResponse.MainEntity> list = new ArrayList<>();

    //请求参数
    private int page = 0;
    /**
     * A page holding exactly pageSize rows sets hasMore. For example, 20 rows means another page
     * may follow, while 19 rows means the end.
     */
    private int pageSize = 20;
    /**
     * The file id of the last row received, sent with the next request. It is reset to 0 by
     * onRefresh and onLiveOrderChanged.
     */
    private int lastFileId = 0;

    //是否刷新/首次加载更多
    private boolean isFirstLoad = false;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private boolean hasMore = false;

    private String aid;

    /**
     * One object is reused for every post. Its fields keep their values between posts, so a path
     * that does not set a field republishes whatever an earlier post left there.
     */
    LivingResponseEvent livingEvent = new LivingResponseEvent();

    @Bind(R.id.layout_living_list)
    FrameLayout layoutContent;

    @Bind(R.id.mdpro_data_living_progressbar)
    AVLoadingIndicatorView mdProLivingProgressbar;

    @Override
    protected void readArguments(Bundle args) {
        // Nothing checks this for null, and initViews and loadLivingData dereference it directly.
        this.seeLiving = (SeeLiving) args.getSerializable("seeLiving");

        this.aid = args.getString("aid");

        LogUtil.debug("DetailLivingFragment aid ", aid);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_detail_living_list;
    }

    @Override
    public void showLoading() {
        // The full-screen indicator appears only for the first load. Refresh and load-more rely on
        // the footer's progress, which is shown for every request.
        if(isFirstLoad) {
            mdProLivingProgressbar.setVisibility(View.VISIBLE);
        }

        // The footer text switches to the loading message only when another page was expected.
        if(hasMore) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        }
        // footerView is created in initViews just before the first request is issued.
        footerView.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if(isFirstLoad) {
            mdProLivingProgressbar.setVisibility(View.GONE);
        }
        footerView.setProgressVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        // Nothing is shown in the fragment. Flag -1 is posted as a sticky event, so subscribers
        // that register later also receive it.
        livingEvent.flag=-1;
        EventBus.getDefault().postSticky(livingEvent);
    }



    @Override
    public void showNetError() {
        // Network errors take the same path as other errors, and showError ignores the message.
        showError("");
    }

    @Override
    protected void initPresenter() {
        // isFirstLoad is true afterwards, so the first showLivingData call fills the header event
        // and shows the full-screen indicator.
        presenter = new LivingPresenter(this);
        presenter.init();

        isRefresh = false;
        isFirstLoad = true;
    }

    //初始化监听器(setListener)
    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // Integer.parseInt throws NumberFormatException unless fileId is a decimal integer.
        seeDetailLivingList.setDateByColumnId(Integer.parseInt(seeLiving.fileId));
        seeDetailLivingList.setOnRefreshListener(this);
        seeDetailLivingList.setOnGetBottomListener(this);
        seeDetailLivingList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://滚动停止
                        // refreshList sets pendingRefresh when the list was not at the top. Once
                        // scrolling stops at position 0, the deferred refresh runs, and clearing
                        // the flag makes it run only once.
                        if (seeDetailLivingList.getFirstVisiblePosition() == 0 && pendingRefresh) {
                            seeDetailLivingList.showRefreshing();
                            DetailLivingFragment.this.onRefresh();
                            pendingRefresh = false;
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        // The two gravity bits do not overlap, so adding them equals OR-ing them: 1 + 16 = 17,
        // which is Gravity.CENTER.
        footerView.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);//设置文字居中显示
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        // The adapter shares the list that showLivingData fills, so updateData is handed that same
        // instance.
        adapter = new DetailLivingListAdapter(context, list);

        //设置ListView适配器
        seeDetailLivingList.setAdapter(adapter);

        //加载网络数据，并显示出来
        loadLivingData();

        // Slides listview_top with the finger, between 0 and minus its own height. When the finger
        // lifts after an upward last move, it posts flag 1 once; the post is re-armed only when
        // showLivingData clears refreshTriggered.
        seeDetailLivingList.setOnTouchListener(new View.OnTouchListener() {
            public float touchDownY = 0;
            public float lastTouchY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float currentTouchY = event.getY();
                // The bar's current offset. New moves are added to it, so dragging is relative
                // rather than tied to the absolute touch position.
                float pullY = listview_top.getTranslationY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Save the y position of the 1st ACTION_DOWN
                        touchDownY = currentTouchY;

                        // Initialize the lastTouchY
                        lastTouchY = touchDownY;
                        // Resetting the delta makes a tap with no move count as not upward, so
                        // ACTION_UP posts nothing.
                        lastMoveDelta = 0;
                        break;
                    }


                    case MotionEvent.ACTION_MOVE:
                        // Compute translationY
                        float touchDy = currentTouchY - lastTouchY;
                        float newPullY = pullY + touchDy;

                        // Moves that would leave the range are ignored rather than clamped. For
                        // example, with height 120 and offset -100, an upward move of 30 gives
                        // -130, so the bar stays at -100.
                        if (newPullY <= 0 && newPullY >= -listview_top.getHeight()) {
                            listview_top.setTranslationY(newPullY);
                        }

                        lastTouchY = currentTouchY;
                        lastMoveDelta = touchDy;
                        break;

                    case MotionEvent.ACTION_UP:
                        // A negative delta means the last move went up the screen, because y
                        // decreases upward.
                        if(lastMoveDelta < 0) {
                            LogUtil.debug("listview touch ", "aaaaaaaaaa" + refreshTriggered);
                            if(!refreshTriggered) {
                                refreshTriggered = true;
                                livingEvent.flag=1;
                                LogUtil.info(TAG, TAG + "---1--点击屏幕重新加载");
                                LogUtil.debug("livingResponseEvent",livingEvent.toString());
                                EventBus.getDefault().postSticky(livingEvent);
                            }
                        } else {
                            LogUtil.debug("listview touch ", "bbbbbb");
                        }
                        break;
                }

                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles pull-to-refresh itself.
                return false;
            }
        });
    }

    /**
     * The y change of the most recent ACTION_MOVE, read on ACTION_UP to tell the direction of the
     * last move.
     */
    private float lastMoveDelta;

    /**
     * 功能：("") 展示加载得到的直播话题
     *
     * @param response
     *          待展示的直播话题
     */
    @Override
    public void showLivingData(LivingResponse response) {
        // A null response changes nothing, including the refresh indicator.
        if(response != null) {
            //设置FrameLayout可见
            layoutContent.setVisibility(View.VISIBLE);
            //设置ListView可见
            if (seeDetailLivingList != null) {
                seeDetailLivingList.setVisibility(View.VISIBLE);
            }

            if(response.getMain() != null) {
                LogUtil.info(TAG, TAG + "-getLivingData-" + new Gson().toJson(response.getMain()));
                //是首次加载话题还是刷新？
                if(isRefresh || isFirstLoad) {
                    livingEvent.flag=0;
                    // isLive carries isRefresh: false on the first load, true on a pull refresh.
                    livingEvent.index = response.getMain().getLiveStatus();
                    livingEvent.isLive = isRefresh;

                    if (response.getMain() != null) {
                        livingEvent.liveStream = response.getMain().getLiveStream();
                        livingEvent.articleInfo = response.getMain().articleInfo;
                    }

                    content = response.getMain().getContent();
                    livingEvent.liveTitle = content;

                    // Only the first picture is used. A null or empty first entry sets
                    // headerImgUrl to "" but leaves picUrl unchanged. With no pictures at all,
                    // both keep their earlier values.
                    if (response.getMain().getAttachments() != null &&
                            response.getMain().getAttachments().getPics() != null
                            && response.getMain().getAttachments().getPics().size() >= 1) {
                        String pic = response.getMain().getAttachments().getPics().get(0);
                        if (pic != null && !pic.equals("")) {
                            picUrl=pic;
                            livingEvent.headerImgUrl=pic;
                        } else {
                            livingEvent.headerImgUrl="";
                        }
                    }
                }
            } else {
                // With no main entry, the title becomes the not-published string and status 0. The
                // flag is not rewritten, so it keeps its last value.
                if(isRefresh || isFirstLoad) {
                    livingEvent.liveTitle = this.getResources().getString(R.string.live_no_submit);
                    livingEvent.status = 0;
                    livingEvent.isLive = isRefresh;
                }
            }
            // Clearing refreshTriggered re-arms the touch listener's upward-release post. The
            // header event is posted only for a first load or refresh.
            if(isRefresh || isFirstLoad) {
                refreshTriggered = false;
                EventBus.getDefault().postSticky(livingEvent);
            }
            List<LivingResponse.MainEntity> newItems = response.getList();
            // An empty or null page keeps the existing rows and removes the footer, but leaves
            // hasMore as it was.
            if (newItems != null && newItems.size() > 0) {
                if (isRefresh) {
                    list.clear();
                }
                hasMore = (newItems.size() == pageSize);
                updateFooter(hasMore);
                //item添加到list里
                list.addAll(response.getList());
                // The next request continues after the last row of this page. For example, rows
                // ending in file id 5012 make the next call send 5012.
                lastFileId = response.getList().get(response.getList().size() - 1).getFileID();
                //更新显示list
                adapter.updateData(list);
            } else {
                updateFooter(false);
            }
            // Runs for every non-null response, so the pull indicator ends whether or not rows
            // arrived.
            seeDetailLivingList.onRefreshComplete();
        }
    }

    /**
     * Static, so it is shared by every instance of this fragment and outlives any one of them.
     */
    public static boolean refreshTriggered = false;

    // 下拉刷新监听，如果联网不成功，它会提醒设置网络
    @Override
    public void onRefresh() {
        //没有网络连接的时候
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Without a network, paging state is left untouched. The -1 event lets subscribers
            // react, and the pull indicator is ended so it does not spin.
            Toast.makeText(context, getResources().getString(R.string.base_check_net_setting), Toast.LENGTH_SHORT).show();

            //这里时把直播界面重新加载
            livingEvent.flag = -1;
            LogUtil.info(TAG, TAG + "--1--点击屏幕重新加载");
            EventBus.getDefault().postSticky(livingEvent);
            seeDetailLivingList.onRefreshComplete();

        } else {
            //联网加载
            page = 0;
            lastFileId = 0;
            isRefresh = true;
            isFirstLoad = false;
            isLoadMore = false;
            loadLivingData();
        }
    }

    // 加载更多监听，如果没有更多数据，那么hasMore==false,条件不成立不更新
    @Override
    public void onGetBottom() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getResources().getString(R.string.base_check_net_setting), Toast.LENGTH_SHORT).show();
        } else if (hasMore) {
            isRefresh = false;
            isFirstLoad = false;
            isLoadMore = true;
            // page is a row offset, so successive load-more requests send 20, 40, 60 and so on.
            page = page + pageSize;
            loadLivingData();
        }
    }

    // 更新底部FooterView
    private void updateFooter(boolean isUpdate) {
        if (isUpdate) {
            footerView.setTextView(context.getString(R.string.newslist_more_text));
            // The footer is added only when the footer count is not 1, so repeated full pages do
            // not stack copies.
            if (seeDetailLivingList.getFooterViewsCount() != 1) {
                seeDetailLivingList.addFooterView(footerView);
            }
        } else {
            if (seeDetailLivingList != null && footerView != null) {
                seeDetailLivingList.removeFooterView(footerView);
            }
        }
    }

    /**
     * 功能：("") 加载直播话题
     */
    private void loadLivingData() {
        // The presenter is null before initPresenter and after onDetach; a call in either window
        // sends no request.
        if (presenter != null) {
            // The host activity must be LivingListItemDetailActivity, otherwise the cast throws
            // ClassCastException. Its isDesc value is sent as the ordering argument.
            presenter.loadLivingList(seeLiving.linkID, lastFileId, page, aid, ((LivingListItemDetailActivity)getActivity()).isDesc);
        }
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching and nulling the presenter makes any later loadLivingData call a no-op.
        presenter.detach();
        presenter = null;
    }

    private boolean pendingRefresh = false;
    public void refreshList() {
        // At the top, the refresh runs at once. Otherwise the list scrolls up, and the scroll
        // listener runs the refresh when scrolling stops at position 0.
        pendingRefresh = true;
        if(seeDetailLivingList.getFirstVisiblePosition() == 0) {
            pendingRefresh = false;
            seeDetailLivingList.showRefreshing();
            onRefresh();
        } else {
            seeDetailLivingList.scrollToTop();
        }
    }

    /**
     * Resets paging like onRefresh but skips the network check. It reports the flipped order to
     * the activity (0 becomes 1, any other value becomes 0) and then reloads.
     */
    public void onLiveOrderChanged(int live_order) {
        // 设置页面加载的初始值，主要是和请求字段相关的
        page = 0;
        lastFileId = 0;
        isRefresh = true;
        isFirstLoad = false;
        isLoadMore = false;
        // 当不在顶部时，返回顶部
        if(seeDetailLivingList.getFirstVisiblePosition() > 0) {
            seeDetailLivingList.scrollToTop();
        }
        ((LivingListItemDetailActivity) getActivity()).updateLiveOrderInfo(live_order != 0 ? 0 : 1);
        loadLivingData();
    }
}
