/*
 * Stand-in for the XRecyclerView library (not served): a RecyclerView with pull-to-refresh and
 * load-more. Its adapter is wrapped with a refresh header row at position 0 (so the app's item
 * positions start at 1) and a load-more footer row at the end. Pulling down at the top past the
 * header's height and releasing calls LoadingListener.onRefresh; scrolling to the end calls
 * onLoadMore, until setNoMore(true). The shortened names the app calls are kept: A() ends a
 * load-more, B() starts a refresh, C() ends a refresh.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public class XRecyclerView extends RecyclerView {

    /** Told when the list should be refreshed or its next page loaded. */
    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 1;
    /** A pull moves the header by half the finger's travel. */
    private static final float DRAG_RATE = 2f;
    private static final int REFRESH_HEIGHT_DP = 56;

    private final ArrowRefreshHeader refreshHeader;
    private final LoadMoreFooter loadMoreFooter;
    private final int refreshHeight;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float lastY = -1;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new ArrowRefreshHeader(context);
        loadMoreFooter = new LoadMoreFooter(context);
        refreshHeight = (int) (REFRESH_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /** The library's progress animation style; the stand-in draws one style only. */
    public void setRefreshProgressStyle(int style) {
        this.refreshProgressStyle = style;
    }

    /** The library's progress animation style; the stand-in draws one style only. */
    public void setLoadingMoreProgressStyle(int style) {
        this.loadingMoreProgressStyle = style;
    }

    /** Wraps the adapter with the refresh header and the load-more footer. */
    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /** loadMoreComplete: the page asked for by onLoadMore has arrived. */
    public void A() {
        loadingMore = false;
        loadMoreFooter.show(noMore ? LoadMoreFooter.NO_MORE : LoadMoreFooter.HIDDEN);
    }

    /** refresh: shows the refresh header at the top and calls onRefresh. */
    public void B() {
        if (loadingListener == null || refreshing) {
            return;
        }
        scrollToPosition(0);
        startRefresh();
    }

    /** refreshComplete: the refresh is over, the header folds away. */
    public void C() {
        refreshing = false;
        refreshHeader.refreshDone();
    }

    /** After true, the footer says there is no more and onLoadMore is no longer called. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        loadMoreFooter.show(noMore ? LoadMoreFooter.NO_MORE : LoadMoreFooter.HIDDEN);
    }

    private void startRefresh() {
        refreshing = true;
        loadingMore = false;
        noMore = false;
        loadMoreFooter.show(LoadMoreFooter.HIDDEN);
        refreshHeader.setState(ArrowRefreshHeader.STATE_REFRESHING);
        refreshHeader.setVisibleHeight(refreshHeight);
        loadingListener.onRefresh();
    }

    private boolean isOnTop() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (loadingListener != null && !refreshing && isOnTop()
                        && (deltaY > 0 || refreshHeader.getVisibleHeight() > 0)) {
                    refreshHeader.setVisibleHeight(refreshHeader.getVisibleHeight() + (int) (deltaY / DRAG_RATE));
                    refreshHeader.setState(refreshHeader.getVisibleHeight() > refreshHeight
                            ? ArrowRefreshHeader.STATE_RELEASE_TO_REFRESH : ArrowRefreshHeader.STATE_NORMAL);
                    if (refreshHeader.getVisibleHeight() > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (loadingListener != null && !refreshing && refreshHeader.getVisibleHeight() > 0) {
                    if (refreshHeader.getState() == ArrowRefreshHeader.STATE_RELEASE_TO_REFRESH) {
                        startRefresh();
                    } else {
                        refreshHeader.setState(ArrowRefreshHeader.STATE_NORMAL);
                        refreshHeader.setVisibleHeight(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /** When the list comes to rest with its last row (the footer) in view, the next page is asked for. */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || wrapAdapter == null
                || loadingMore || refreshing || noMore) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || wrapAdapter.inner.getItemCount() == 0) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (lastVisible >= wrapAdapter.getItemCount() - 1) {
            loadingMore = true;
            loadMoreFooter.show(LoadMoreFooter.LOADING);
            loadingListener.onLoadMore();
        }
    }

    /** The last row: shows "loading" while a page loads and "no more" at the end. */
    private static class LoadMoreFooter extends LinearLayout {

        static final int HIDDEN = 0;
        static final int LOADING = 1;
        static final int NO_MORE = 2;

        private final ProgressBar progress;
        private final TextView text;

        LoadMoreFooter(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            progress = new ProgressBar(context);
            int size = (int) (20 * context.getResources().getDisplayMetrics().density);
            addView(progress, new LayoutParams(size, size));
            text = new TextView(context);
            text.setTextColor(Color.GRAY);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            show(HIDDEN);
        }

        /** Hidden leaves no visible child, so the row takes no height. */
        void show(int what) {
            progress.setVisibility(what == LOADING ? VISIBLE : GONE);
            text.setVisibility(what == HIDDEN ? GONE : VISIBLE);
            text.setText(what == LOADING ? "正在加载..." : "没有更多了");
        }
    }

    private static class FixedViewHolder extends ViewHolder {

        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The app's adapter between the header row and the footer row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        private boolean isHeader(int position) {
            return position == 0;
        }

        private boolean isFooter(int position) {
            return position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return inner.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            if (isHeader(position) || isFooter(position)) {
                return NO_ID;
            }
            return inner.getItemId(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(refreshHeader);
            }
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new FixedViewHolder(loadMoreFooter);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isHeader(position) && !isFooter(position)) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isHeader(position) && !isFooter(position)) {
                inner.onBindViewHolder(holder, position - 1, payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
