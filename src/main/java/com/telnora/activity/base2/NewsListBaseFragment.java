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
 * A subclass binds its ListViewOfNews with initListView.
 * Pulling down then calls onMyRefresh (when isRefreshEnabled and isPullEnabled allow it);
 * reaching the bottom calls onLoadMore (when isLoadMoreEnabled allows it; the subclass checks
 * hasMore and running loads).
 * The "加载更多" footer (loadMoreView) is shown while more pages exist.
 */
public abstract class NewsListBaseFragment extends BaseFragment {

    /**
     * The refresh and load-more callbacks of a list screen.
     */
    public interface ListStateView {
        void onMyRefresh();

        void onLoadMore();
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
    public void initListView(final ListViewOfNews listView, ListStateView stateView) {
        this.listViewOfNews = listView;
        if (loadMoreView == null) {
            loadMoreView = new FooterView(context != null ? context : listView.getContext());
            loadMoreView.setTextView(listView.getContext().getString(R.string.newslist_more_loading_text));
        }
        listView.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isRefreshEnabled() && isPullEnabled()) {
                    isRefresh = true;
                    onMyRefresh();
                } else {
                    listView.onRefreshComplete();
                }
            }
        });
        listView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                if (isLoadMoreEnabled()) {
                    isRefresh = false;
                    onLoadMore();
                }
            }
        });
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
            listView.removeFooterView(loadMoreView);
            listView.addFooterView(loadMoreView, null, false);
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
        if (visible) {
            showNoDataRow(listViewOfNews.getContext().getString(R.string.newslist_no_data_text), 100);
            noDataView.setBackgroundColor(backgroundColor);
        } else if (noDataView != null) {
            listViewOfNews.removeFooterView(noDataView);
        }
    }

    /**
     * Sets the end of the bound list: state 0 ends the running refresh or load and removes the
     * no-data row, 1 shows the "加载更多" footer, 2 shows text as a no-data row heightDp high.
     */
    public void procAppendUI(int state, String text, int heightDp) {
        if (listViewOfNews == null) {
            return;
        }
        switch (state) {
            case 0:
                listViewOfNews.onRefreshComplete();
                listViewOfNews.stopLoading();
                if (noDataView != null) {
                    listViewOfNews.removeFooterView(noDataView);
                }
                break;
            case 1:
                setLoadMoreEnabled(true);
                break;
            case 2:
                setLoadMoreEnabled(false);
                showNoDataRow(text, heightDp);
                break;
            default:
                break;
        }
    }

    private void showNoDataRow(String text, int heightDp) {
        if (noDataView == null) {
            noDataView = new TextView(listViewOfNews.getContext());
            noDataView.setGravity(Gravity.CENTER);
        }
        noDataView.setText(text);
        int height = (int) (heightDp * listViewOfNews.getResources().getDisplayMetrics().density);
        noDataView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        listViewOfNews.removeFooterView(noDataView);
        listViewOfNews.addFooterView(noDataView, null, false);
    }

    // ---- refresh and load-more hooks ----

    public void onMyRefresh() {
    }

    public void onLoadMore() {
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isPullEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }
}
