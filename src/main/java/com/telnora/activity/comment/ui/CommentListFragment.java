/*
 * Shows the comments of one news item as a list built from two separate requests, hot comments and
 * normal comments, sent through a CommentListPresenter. Each response callback stores its batch
 * and sets a ready flag, and only when both flags are set are the lists merged (up to three hot
 * comments first, then every normal comment) and given to a new adapter. Reaching the bottom
 * requests the next page of normal comments only, using the count already held as the offset, and
 * appends it to the shown list. Pull-to-refresh, visibility changes and refreshFromTop all reset
 * the paging state and reload both lists, while the flags refreshing, initLoading and loadingMore
 * decide whether a response replaces or extends what is held. A touch listener also slides a
 * header view with the finger and posts a LivingResponseEvent when a gesture ends moving upward.
 */
package com.telnora.activity.comment.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;

import com.telnora.activity.R;
import com.telnora.activity.base2.CommentBaseFragment;
import com.telnora.activity.comment.adapter.CommentAdapter;
import com.telnora.activity.comment.bean.NewsComment;
import com.telnora.activity.comment.presenter.CommentListPresenter;
import com.telnora.activity.comment.presenter.CommitCommentPresenter;
import com.telnora.activity.comment.view.CommentListView;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.newsdetail.fragments.DetailLivingFragment;
import com.telnora.activity.newsdetail.model.LivingResponseEvent;
import com.telnora.activity.pay.PayCommentBean;
import com.telnora.activity.util.AppUtils;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.widget.FooterView;
import com.telnora.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;

public class CommentListFragment extends CommentBaseFragment
        implements CommentAdapter.OnCommentClickListener , CommentListView,
        ListViewOfNews.OnGetBottomListener, ListViewOfNews.OnRefreshListener {

    // 用户ID
    private String userId = "-1";
    /**
     * Paging cursor sent as lastFileID for normal comments; the presenter sets it through
     * setHasMoretData and a refresh resets it to "0".
     */
    private String lastFileId = "0";
    private Account account;
    /**
     * Vertical change of the latest move event; a negative value at finger lift means the gesture
     * ended moving up.
     */
    private float lastDeltaY;
    private CommentListPresenter commentPresenter = null;
    // 列表显示的数据集合
    private ArrayList<NewsComment.ListEntity> commentList = new ArrayList<NewsComment.ListEntity>();
    // 热门评论集合
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<NewsComment.ListEntity>();
    // 普通评论集合
    private ArrayList<NewsComment.ListEntity> normalComments = new ArrayList<NewsComment.ListEntity>();
    /**
     * Each flag is set when its response arrives; the merge runs only when both are true and then
     * clears both.
     */
    private boolean hotDataReady = false;
    private boolean normalDataReady = false;
    // 标记是否有更多数据
    private boolean hasMore = false;
    // 标记是否正在刷新
    private boolean refreshing = false;
    // 标记是否获取更多数据
    private boolean loadingMore = false;
    /**
     * True from initData until the first merge; it shows the full-screen progress bar and makes
     * the first responses replace any held data.
     */
    private boolean initLoading = false;

    private CommentAdapter commentAdapter;

    private FooterView footerView = null;

    // 热评数量
    private int hotCommentCount = 3;
    /**
     * Number of normal comments already held, sent as rowNumber; 0 means the first page.
     */
    private int rowOffset = 0;
    /**
     * Set by refreshFromTop when the list is not yet at the top, so the scroll listener starts the
     * refresh once scrolling stops there.
     */
    private boolean pendingRefresh = false;
    private float downY = 0;
    private float lastY = 0;

    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.listview_top)
    TextView listview_top;
    @Bind(R.id.comment_list)
    ListViewOfNews lvCommentList;

    private int sourceType;
    private String topic;
    private int newsId;
    private boolean canReply;
    private Boolean isInput;
    private String emptyText = "";
    private int pageIndex = 0;
    private ArrayList<PayCommentBean.ListBean> payComments = new ArrayList<>();
    private String livingAid = "";

    /**
     * The full-screen progress bar appears only during the first load and the footer text switches
     * to loading only when more pages exist; footerView must already have been created by
     * initListeners.
     */
    @Override
    public void showLoading() {
        if(initLoading){
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
        if(hasMore){
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        }
        footerView.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    /**
     * Defaults when a key is absent: canReply true, isInput false, newsid and sourceType 0, and
     * livingAid stays empty.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        newsId = bundle.getInt("newsid");
        topic = bundle.getString("topic");
        canReply = bundle.getBoolean("canReply",true);
        sourceType = bundle.getInt("sourceType");
        isInput = bundle.getBoolean("isInput",false);
        if (bundle.containsKey("livingaid")){
            livingAid = bundle.getString("livingaid");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list;
    }

    /**
     * initLoading is set before either request so both responses are treated as a first load, and
     * the list stays hidden until the merged result is ready.
     */
    @Override
    protected void initData() {
        commentPresenter = new CommentListPresenter(this);
        commentPresenter.init();
        initLoading = true;
        lvCommentList.setVisibility(View.GONE);
        requestHotComments();
        rowOffset = 0;
        requestNormalComments();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViews() {

    }

    /**
     * Resolves the user id from the stored account (kept as "-1" when there is none), builds the
     * paging footer and registers the refresh, bottom, scroll and touch callbacks.
     */
    @Override
    protected void initListeners() {
        account = getAccountInfo();
        if(account != null){
            userId = account.getUid()+"";
        }
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        lvCommentList.setOnRefreshListener(this);
        lvCommentList.setOnGetBottomListener(this);
        commitCommentPresenter = new CommitCommentPresenter(this);
        lvCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:

                        break;

                    // Completes a refresh requested by refreshFromTop once the list comes to rest
                    // showing its first row.
                    case SCROLL_STATE_IDLE://滑动停止
                        if (lvCommentList.getFirstVisiblePosition() == 0 && pendingRefresh == true) {
                            lvCommentList.startRefresh();
                            onRefresh();
                            pendingRefresh = false;
                        }
                        break;
                    case SCROLL_STATE_FLING://滚动做出了抛的手势
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        lvCommentList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float currentY = (float) event.getY();
                float translation = listview_top.getTranslationY();
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        downY = currentY;
                        lastY = downY;
                        lastDeltaY = 0;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        // Example: header height 100, translation -30, finger moves up 20 so
                        // deltaY is -20 and the new value -50 lies in [-100, 0] and is applied;
                        // moving down 40 instead would give +10 and is ignored, keeping the header
                        // between fully shown and fully hidden.
                        final float deltaY = currentY - lastY;
                        final float tempTransY = translation + deltaY;
                        if(tempTransY <= 0 && (tempTransY >= -listview_top.getHeight())) {
                            listview_top.setTranslationY(tempTransY);
                        }
                        // lastY advances even when the translation was rejected, so the next delta
                        // is measured from the latest finger position.
                        lastY = currentY;
                        lastDeltaY = deltaY;
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        // The static flag is shared with DetailLivingFragment and is cleared again
                        // in onRefresh, so only one event with flag 1 is posted per refresh cycle.
                        if (lastDeltaY < 0 && DetailLivingFragment.refreshTriggered == false) {
                            DetailLivingFragment.refreshTriggered = true;
                            LivingResponseEvent event1 = new LivingResponseEvent();
                            event1.flag = 1;
                            EventBus.getDefault().post(event1);
                        }
                        break;
                }
                // Returning false leaves the event to the list, so normal scrolling keeps working.
                return false;
            }
        });
    }

    /**
     * A non-empty batch on refresh or first load replaces the held hot comments; a null or empty
     * batch keeps the previous ones but still counts as arrived.
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> data) {
        if(data != null && data.size()>0){
            if(refreshing | initLoading){
                hotComments.clear();
                commentList.clear();
            }
            hotComments.addAll(data);
        }
        hotDataReady = true;
        if(normalDataReady && hotDataReady){
            LogUtil.log(TAG,TAG+"AAA-getHotCommentsData-0-"+commentList.size());
            commentList = mergeComments(hotComments,normalComments);
            LogUtil.log(TAG,TAG+"AAA-getHotCommentsData-1-"+commentList.size());
            showComments(commentList);
        }
    }

    /**
     * On refresh or first load a non-empty batch replaces the held normal comments; when a page
     * was requested from the bottom, the new rows are also appended to the shown list and the
     * adapter is notified. Only normal comments are requested for a page, so hotDataReady is
     * normally still false and no rebuild follows.
     */
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> data) {
        if(data != null && data.size()>0){
            if(refreshing | initLoading){
                normalComments.clear();
                commentList.clear();
            }
            normalComments.addAll(data);
            if(loadingMore == true){
                LogUtil.log(TAG,TAG+"AAA-getNomalCommentsData-isGetBottom-"+loadingMore);
                loadingMore =false;
                commentList.addAll(data);
                if (commentAdapter != null) {
                    commentAdapter.notifyDataSetChanged();
                }
                lvCommentList.onRefreshComplete();
            }
        }else {
            // An empty or null batch still ends the refresh indicator, so a last empty page does
            // not leave it spinning.
            lvCommentList.onRefreshComplete();
        }
        normalDataReady = true;
        if(normalDataReady && hotDataReady){
            LogUtil.log(TAG,TAG+"AAA-getNomalCommentsData-0-"+commentList.size());
            commentList = mergeComments(hotComments,normalComments);
            LogUtil.log(TAG,TAG+"AAA-getNomalCommentsData-1-"+commentList.size());
            showComments(commentList);
        }
    }

    /**
     * Example: 5 hot and 10 normal comments give hotCommentCount 3 and a 13-row list of three
     * flagged hot comments followed by all 10 normal ones; 1 hot gives a count of 1, and none
     * gives 0 with only normal comments. It also ends the first-load state and the refresh
     * indicator.
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> hotComments, ArrayList<NewsComment.ListEntity> normalComments) {
        LogUtil.log(TAG,TAG+"AAA-getCommentData-0-"+commentList.size());
        normalDataReady = false;
        hotDataReady = false;
        if(initLoading){
            lvCommentList.setVisibility(View.VISIBLE);
            contentInitProgressbar.setVisibility(View.GONE);
            initLoading = false;
        }
        if(refreshing){
            lvCommentList.onRefreshComplete();
        }
        ArrayList<NewsComment.ListEntity> temp = new ArrayList<NewsComment.ListEntity>();
        if(hotComments !=null && hotComments.size()>0){
            hotCommentCount = 3>hotComments.size()?hotComments.size():3;
            for (int i = 0; i < hotCommentCount; i++) {
                hotComments.get(i).setIsHotComment(true);
                temp.add(hotComments.get(i));
            }
        }else {
            hotCommentCount = 0;
        }
        if(normalComments !=null && normalComments.size()>0){
            temp.addAll(normalComments);
        }
        return temp;
    }

    /**
     * Callback from the presenter after a normal-comments page: stores the next cursor and adds or
     * removes the footer.
     */
    @Override
    public void setHasMoretData(boolean hasMore, String lastFileID) {
        this.hasMore = hasMore;
        this.lastFileId = lastFileID;
        updateFooterVisibility(hasMore);
    }

    /**
     * A new adapter is built on every merge, and hotCommentCount tells it how many leading rows
     * are hot comments; an empty list shows the no-data text instead.
     */
    private void showComments(final ArrayList<NewsComment.ListEntity> mCommentData) {
        normalDataReady = false;
        hotDataReady = false;
        refreshing = false;
        LogUtil.log(TAG,TAG+":mCommentData:"+mCommentData.size());
        if (mCommentData.size() > 0) {
            //News Comment列表形式显示的适配器实现
            commentAdapter = new CommentAdapter(context, mCommentData,hotCommentCount,this);
            lvCommentList.setAdapter(commentAdapter);
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getResources().getString(R.string.no_comment_data));
        }
    }


    /**
     * Reloads on every visibility change, whether the fragment became visible or hidden.
     */
    @Override
    protected void onVisibleChanged(boolean isVisible) {
        refreshData();
    }

    /**
     * Clearing the static flag lets the next upward finger lift post a new event.
     */
    @Override
    public void onRefresh() {
        DetailLivingFragment.refreshTriggered = false;
        refreshData();
    }

    /**
     * Example: with 20 normal comments held, the next request sends rowNumber=20. loadingMore is
     * set even when no more pages exist, in which case nothing is requested.
     */
    @Override
    public void onGetBottom() {
        refreshing = false;
        loadingMore = true;
        if (hasMore) {
            rowOffset = normalComments.size();
            requestNormalComments();
        }
    }

    /**
     * Cursor and offset go back to the start and both ready flags are cleared, so the merge waits
     * for both fresh responses.
     */
    public void refreshData(){
        refreshing = true;
        loadingMore = false;
        normalDataReady = false;
        hotDataReady = false;
        lastFileId = "0";
        rowOffset = 0;
        requestHotComments();
        requestNormalComments();
    }

    /**
     * The footer is added only when the list does not already report one footer view, so repeated
     * calls do not stack copies.
     */
    private void updateFooterVisibility(boolean hasMore) {
        if (hasMore) {
            //Get更多数据
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            if (lvCommentList.getFooterViewsCount() != 1) {
                lvCommentList.addFooterView(footerView);
            }
        } else {
            lvCommentList.removeFooterView(footerView);
        }
    }

    private void requestHotComments() {
        commentPresenter.loadHotComments(buildHotCommentsUrl(newsId,sourceType));
    }

    private void requestNormalComments() {
        commentPresenter.loadNormalComments(buildCommentsUrl(newsId,sourceType,lastFileId,rowOffset));
    }

    /**
     * The sid string resource is appended as is after "?&", followed by the news id and source
     * type.
     */
    public String buildHotCommentsUrl(int rootID,int sourceType) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://news.example");
        sb.append("/api/getHotComments?&");
        sb.append(getResources().getString(R.string.sid));
        sb.append("&rootID="); //新闻ID
        sb.append(rootID);
        sb.append("&sourceType=");
        sb.append(sourceType);
        return sb.toString();
    }

    /**
     * Same base as the hot-comments URL plus the paging cursor and row offset.
     */
    public String buildCommentsUrl(int rootID,int sourceType,String lastFileID,int rowNumber) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://news.example");
        sb.append("/api/getComments?&");
        sb.append(getResources().getString(R.string.sid));
        sb.append("&rootID="); //新闻ID
        sb.append(rootID);
        sb.append("&sourceType=");
        sb.append(sourceType);
        sb.append("&lastFileID=");
        sb.append(lastFileID);
        sb.append("&rowNumber=");
        sb.append(rowNumber);
        return sb.toString();
    }

    /**
     * Builds a reply hint from the base text and the commenter's masked name, then opens the input
     * aimed at that comment's id.
     */
    @Override
    public void onCommentClick(Object object) {
        NewsComment.ListEntity item = (NewsComment.ListEntity)object;
        String hint = getResources().getString(R.string.base_replay) + AppUtils.maskPhoneNumber(item.getUserName());
        sendReply(item.getCommentID(),newsId,topic,hint);
        setInputVisible(true);
        inputHelper.show();
    }

    /**
     * The presenter is released here, so no request method may run after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        commentPresenter.detachView();
        commentPresenter = null;
    }

    /**
     * At the top the refresh starts at once; otherwise pendingRefresh stays true and the scroll
     * listener starts it when scrolling stops at the first row.
     */
    public void refreshFromTop(){
        lvCommentList.scrollToTop();
        pendingRefresh = true;
        if(lvCommentList.getFirstVisiblePosition() == 0){
            lvCommentList.startRefresh();
            onRefresh();
            pendingRefresh = false;
        }else {
            lvCommentList.scrollToTop();
        }
    }

}
