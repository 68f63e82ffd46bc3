package com.telnora.activity.base2;

import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.telnora.activity.R;
import com.telnora.activity.widget.FooterView;
import com.telnora.activity.widget.ListViewOfNews;

/**
 * 下拉刷新、上拉加载的列表Fragment基类
 * <p>
 * A subclass binds its ListViewOfNews with setListViewListener / initListView / bindListView.
 * Pulling down then calls onMyRefresh and onRefresh (when isRefreshEnabled, isPullEnabled and
 * canRefresh all allow it); reaching the bottom calls onMyLoadMore and onLoadMore (when
 * isLoadMoreEnabled and canLoadMore allow it; the subclass checks hasMore and running loads).
 * The "加载更多" footer (loadMoreView) is shown while more pages exist.
 */
public abstract class NewsListBaseFragment extends BaseFragment {

    /**
     * The refresh and load-more callbacks of a list screen.
     */
    public interface ListStateView {
        void onMyRefresh();

        void onMyLoadMore();
    }

    /**
     * Whether the server has more pages.
     */
    public boolean hasMore = false;
    /**
     * True while a pull-down refresh runs.
     */
    public boolean isRefreshing = false;
    /**
     * True when the next result replaces the list (refresh) rather than being appended.
     */
    public boolean isRefresh = false;
    /**
     * True until the first page has been shown.
     */
    public boolean isInitLoading = true;

    /**
     * The "加载更多" footer of the bound list.
     */
    public FooterView loadMoreView;
    private TextView noDataView;
    private ListViewOfNews listViewOfNews;

    /**
     * Binds the list: pull-down and bottom reach go to the refresh and load-more hooks.
     */
    public void setListViewListener(final ListViewOfNews listView, ListStateView stateView) {
        this.listViewOfNews = listView;
        if (loadMoreView == null) {
            loadMoreView = new FooterView(context != null ? context : listView.getContext());
            loadMoreView.setTextView(listView.getContext().getString(R.string.newslist_more_loading_text));
        }
        listView.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isRefreshEnabled() && isPullEnabled() && canRefresh()) {
                    isRefresh = true;
                    onMyRefresh();
                    NewsListBaseFragment.this.onRefresh();
                } else {
                    listView.onRefreshComplete();
                }
            }
        });
        listView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                if (isLoadMoreEnabled() && canLoadMore()) {
                    isRefresh = false;
                    onMyLoadMore();
                    onLoadMore();
                }
            }
        });
    }

    public void initListView(ListViewOfNews listView, ListStateView stateView) {
        setListViewListener(listView, stateView);
    }

    public void bindListView(ListViewOfNews listView, ListStateView stateView) {
        setListViewListener(listView, stateView);
    }

    /**
     * Shows the "加载更多" footer of the bound list when enabled, removes it otherwise.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        setLoadMoreEnabled(listViewOfNews, enabled);
    }

    public void setLoadMoreEnabled(ListViewOfNews listView, boolean enabled) {
        if (listView == null) {
            return;
        }
        if (loadMoreView == null) {
            loadMoreView = new FooterView(listView.getContext());
            loadMoreView.setTextView(listView.getContext().getString(R.string.newslist_more_loading_text));
        }
        if (enabled) {
            loadMoreView.setTextView(listView.getContext().getString(R.string.newslist_more_loading_text));
            loadMoreView.setProgressVisibility(View.VISIBLE);
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(loadMoreView, null, false);
            }
        } else {
            listView.removeFooterView(loadMoreView);
        }
    }

    public void updateFooter(boolean hasMore) {
        this.hasMore = hasMore;
        setLoadMoreEnabled(hasMore);
    }

    /**
     * Shows (or removes) a "暂无数据" row at the end of the bound list, on the given background
     * colour.
     */
    public void setNoDataVisible(boolean visible, int backgroundColor) {
        if (listViewOfNews == null) {
            return;
        }
        if (noDataView == null) {
            noDataView = new TextView(listViewOfNews.getContext());
            noDataView.setGravity(Gravity.CENTER);
            noDataView.setText(R.string.newslist_no_data_text);
            int padding = (int) (40 * listViewOfNews.getResources().getDisplayMetrics().density);
            noDataView.setPadding(0, padding, 0, padding);
            noDataView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        listViewOfNews.removeFooterView(noDataView);
        if (visible) {
            noDataView.setBackgroundColor(backgroundColor);
            listViewOfNews.addFooterView(noDataView, null, false);
        }
    }

    // ---- refresh and load-more hooks ----

    public void onMyRefresh() {
    }

    public void onRefresh() {
    }

    public void onMyLoadMore() {
    }

    public void onLoadMore() {
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isPullEnabled() {
        return true;
    }

    protected boolean canRefresh() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean canLoadMore() {
        return true;
    }
}
