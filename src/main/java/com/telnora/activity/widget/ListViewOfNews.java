/*
 * Adds pull-to-refresh and load-at-bottom to a ListView by building a header in code, tracking the
 * finger in onTouchEvent and listening to its own scroll events. A pull moves the state from DONE
 * through PULL_TO_REFRESH and RELEASE_TO_REFRESH to REFRESHING, and setState alone turns each
 * state into header text, spinner and padding. firstVisibleItem, written by onScroll, tells
 * onTouchEvent whether the header is at the top. The last refresh time is saved per column in
 * SharedPreferences and shown under the title.
 */
package com.telnora.activity.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnora.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 新闻列表：下拉刷新 + 滑到底部加载更多的ListView。
 * <p>
 * The pull-to-refresh header is the list's first header view, so list positions start at 1 for
 * the data rows. Pulling it down past its height and letting go calls
 * {@link OnRefreshListener#onRefresh()}; the header stays open until {@link #onRefreshComplete()}.
 * When scrolling stops with the last row on screen, {@link OnGetBottomListener#onGetBottom()} is
 * called; the list adds no footer of its own (callers add a {@link FooterView}).
 */
public class ListViewOfNews extends ListView implements AbsListView.OnScrollListener {

    /** 下拉刷新回调 */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** 滑到底部回调 */
    public interface OnGetBottomListener {
        void onGetBottom();
    }

    /**
     * A pull goes 0 to 1 to 2 on the way down, 2 to 3 on release past the header height, and 1 to
     * 0 on a short release; 3 returns to 0 only through onRefreshComplete or its aliases.
     */
    private static final int STATE_DONE = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    /** 手指移动距离与头部下拉距离之比 */
    private static final float PULL_RATIO = 2.0f;

    private static final String PREFS_NAME = "list_view_of_news";
    private static final String KEY_UPDATE_TIME = "refresh_time_";

    private LinearLayout headerView;
    private ProgressBar headerProgress;
    private TextView headerTitle;
    private TextView headerTime;
    private int headerHeight;

    private int state = STATE_DONE;
    /**
     * True from the moment a gesture is seen with the header at the top until the finger lifts;
     * startY is the y position at that moment.
     */
    private boolean recording = false;
    private float startY;
    /**
     * Updated by onScroll; 0 means the header row is the first one visible.
     */
    private int firstVisibleItem = 0;

    /**
     * Stays -1 until setDateByColumnId is called, so lists without a column share one saved time.
     */
    private int columnId = -1;

    private OnRefreshListener refreshListener;
    private OnGetBottomListener bottomListener;
    private OnScrollListener outScrollListener;

    public ListViewOfNews(Context context) {
        super(context);
        initView();
    }

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ListViewOfNews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化刷新头部；再次调用时只把头部收起、状态复位
     */
    public void initView() {
        // The header is built only once, so calling initView again does not add a second header.
        if (headerView == null) {
            Context context = getContext();
            headerView = new LinearLayout(context);
            headerView.setOrientation(LinearLayout.HORIZONTAL);
            headerView.setGravity(Gravity.CENTER);
            int padding = dp(10);
            headerView.setPadding(0, padding, 0, padding);

            headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(dp(20), dp(20));
            progressParams.rightMargin = dp(10);
            headerView.addView(headerProgress, progressParams);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            headerTitle = new TextView(context);
            headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            headerTime = new TextView(context);
            headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            texts.addView(headerTitle);
            texts.addView(headerTime);
            headerView.addView(texts);

            // Measured unconstrained to learn the full height, including both 10dp paddings, which
            // the padding maths in setState and onTouchEvent relies on.
            headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerHeight = headerView.getMeasuredHeight();
            // Added as a non-selectable header, which makes it position 0.
            addHeaderView(headerView, null, false);
            // Uses the superclass setter, because the override here only stores the caller's
            // listener.
            super.setOnScrollListener(this);
        }
        recording = false;
        setState(STATE_DONE);
        updateTimeText();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnGetBottomListener(OnGetBottomListener listener) {
        this.bottomListener = listener;
    }

    /**
     * The list keeps its own scroll listener for the bottom check; the caller's one is called
     * from it.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.outScrollListener = listener;
    }

    /**
     * 按栏目记录、显示"最后更新"时间
     */
    public void setDateByColumnId(int columnId) {
        this.columnId = columnId;
        updateTimeText();
    }

    /**
     * 刷新结束：收起头部，记下本栏目的更新时间
     */
    public void onRefreshComplete() {
        if (state == STATE_REFRESHING) {
            // Only a refresh that actually ran records a time; calling this in any other state
            // just resets the header.
            getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putLong(KEY_UPDATE_TIME + columnId, System.currentTimeMillis()).apply();
        }
        setState(STATE_DONE);
        updateTimeText();
    }

    /** 同 {@link #onRefreshComplete()} */
    public void refreshComplete() {
        onRefreshComplete();
    }

    /**
     * 显示正在刷新的头部（不回调刷新监听，调用者自己去加载）
     */
    public void setRefreshing() {
        setState(STATE_REFRESHING);
    }

    /** 同 {@link #setRefreshing()} */
    public void showRefreshing() {
        setRefreshing();
    }

    /** 同 {@link #setRefreshing()} */
    public void startRefresh() {
        setRefreshing();
    }

    /** 同 {@link #setRefreshing()} */
    public void startLoading() {
        setRefreshing();
    }

    /** 同 {@link #onRefreshComplete()} */
    public void stopLoading() {
        onRefreshComplete();
    }

    /**
     * 滚动回顶部（平滑滚动，停止时滚动监听会收到SCROLL_STATE_IDLE）
     */
    public void scrollToTop() {
        // When far down the list, the view jumps to row 10 first so the smooth scroll covers at
        // most 10 rows.
        if (getFirstVisiblePosition() > 10) {
            setSelection(10);
        }
        smoothScrollToPosition(0);
    }

    /**
     * 回到顶部并刷新：打开刷新头部并回调刷新监听
     */
    public void refreshToTop() {
        // Jumps to the top even when a refresh is already running; only the callback is skipped in
        // that case.
        setSelection(0);
        if (state == STATE_REFRESHING) {
            return;
        }
        setState(STATE_REFRESHING);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no refresh listener, the list scrolls as a plain ListView.
        if (refreshListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (firstVisibleItem == 0 && !recording) {
                        recording = true;
                        startY = ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float y = ev.getY();
                    // A drag that started lower in the list begins recording as soon as the header
                    // reaches the top.
                    if (!recording && firstVisibleItem == 0) {
                        recording = true;
                        startY = y;
                    }
                    if (recording && state != STATE_REFRESHING) {
                        // Moving the finger 200px down gives an offset of 100px.
                        int offset = (int) ((y - startY) / PULL_RATIO);
                        if (offset > 0 && firstVisibleItem == 0) {
                            // Once the pull reaches the header's full height, lifting the finger
                            // will refresh.
                            setState(offset >= headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH);
                            // A top padding of offset - headerHeight + 10dp with a 10dp bottom
                            // makes the header exactly offset pixels tall, since headerHeight
                            // already contains both 10dp paddings.
                            headerView.setPadding(0, offset - headerHeight + dp(10), 0, dp(10));
                            // Keeping the header pinned and consuming the event stops the list
                            // from scrolling while the header is being pulled.
                            setSelection(0);
                            return true;
                        } else if (state != STATE_DONE) {
                            // Dragging back above the start point closes the header again.
                            setState(STATE_DONE);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // ACTION_CANCEL is handled like a release, so a cancelled gesture past the
                    // threshold still refreshes.
                    if (state == STATE_RELEASE_TO_REFRESH) {
                        setState(STATE_REFRESHING);
                        refreshListener.onRefresh();
                    } else if (state == STATE_PULL_TO_REFRESH) {
                        setState(STATE_DONE);
                    }
                    recording = false;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The caller's listener is told first, before the bottom check.
        if (outScrollListener != null) {
            outScrollListener.onScrollStateChanged(view, scrollState);
        }
        // 停在最后一行时通知加载更多
        if (scrollState == SCROLL_STATE_IDLE && bottomListener != null && state != STATE_REFRESHING
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1) {
            // Fires when scrolling stops with the last row (footer included) on screen, at least
            // one row other than header and footer, and no refresh running. It fires again on
            // every later stop at the bottom, because nothing here records that it already fired.
            bottomListener.onGetBottom();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kept for onTouchEvent, which starts a pull only at position 0.
        this.firstVisibleItem = firstVisibleItem;
        if (outScrollListener != null) {
            outScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Every state change goes through here; only REFRESHING and DONE set the padding, while the
     * pull states leave it to onTouchEvent.
     */
    private void setState(int newState) {
        state = newState;
        switch (newState) {
            case STATE_PULL_TO_REFRESH:
                headerProgress.setVisibility(View.GONE);
                headerTitle.setText(R.string.list_news_pull_to_refresh);
                break;
            case STATE_RELEASE_TO_REFRESH:
                headerProgress.setVisibility(View.GONE);
                headerTitle.setText(R.string.list_news_release_to_refresh);
                break;
            case STATE_REFRESHING:
                headerProgress.setVisibility(View.VISIBLE);
                headerTitle.setText(R.string.list_news_refreshing);
                // The header is at its full natural height, fully open while loading.
                headerView.setPadding(0, dp(10), 0, dp(10));
                break;
            case STATE_DONE:
            default:
                headerProgress.setVisibility(View.GONE);
                headerTitle.setText(R.string.list_news_pull_to_refresh);
                // A top padding of -headerHeight + 10dp with a 10dp bottom brings the height to 0,
                // hiding the header.
                headerView.setPadding(0, -headerHeight + dp(10), 0, dp(10));
                break;
        }
    }

    private void updateTimeText() {
        if (headerTime == null) {
            return;
        }
        SharedPreferences sp = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long time = sp.getLong(KEY_UPDATE_TIME + columnId, 0);
        if (time > 0) {
            // Shown as month-day hour:minute, with no year.
            String text = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
            headerTime.setText(getContext().getString(R.string.list_news_last_update, text));
            headerTime.setVisibility(View.VISIBLE);
        } else {
            // With no saved time for this column, as before its first refresh, the time line is
            // hidden.
            headerTime.setVisibility(View.GONE);
        }
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 10dp at density 1.5 is 15px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
