package com.telnora.activity.base2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.telnora.activity.R;
import com.telnora.activity.widget.FooterView;
import com.telnora.activity.widget.ListViewOfNews;

/**
 * 下拉刷新、上拉加载的列表Activity基类
 * <p>
 * The subclass binds its ListViewOfNews with setListView. Pulling down calls onMyRefresh when
 * isRefreshEnabled and isPullEnabled allow it (isRefresh is then true); reaching the bottom calls
 * onMyGetBootom when isLoadMoreEnabled or isFootEnabled allow it (isGetBootom is then true).
 * addFootViewForListView shows the "加载更多" footer while more pages exist.
 * <p>
 * The BaseActivity template methods have defaults here (no arguments, views or data; no title;
 * the title bar shown) that a subclass replaces.
 */
public abstract class NewsListBaseActivity extends BaseActivity {

    /**
     * The refresh and load-more callbacks of a list screen.
     */
    public interface ListRefreshListener {
        void onMyRefresh();

        void onMyGetBootom();
    }

    /**
     * True until the first page has been shown (the subclass clears it).
     */
    public boolean isFirst = true;
    /**
     * Whether the server has more pages.
     */
    public boolean isHashMore = false;
    /**
     * True after a pull-down: the next result replaces the list.
     */
    public boolean isRefresh = false;
    /**
     * True after the bottom was reached: the next result is appended.
     */
    public boolean isGetBootom = false;

    protected ListViewOfNews listViewOfNews;
    private FooterView footView;
    private boolean footAdded = false;
    private TextView endView;

    @Override
    protected void initArguments(Bundle bundle) {
    }

    @Override
    protected void initView() {
    }

    /**
     * Nothing to load by default; subclasses load their first page here.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    /**
     * Binds the list: pull-down and bottom reach go to the listener.
     */
    public void setListView(final ListViewOfNews listView, final ListRefreshListener listener) {
        this.listViewOfNews = listView;
        listView.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isRefreshEnabled() && isPullEnabled()) {
                    isRefresh = true;
                    isGetBootom = false;
                    listener.onMyRefresh();
                } else {
                    listView.onRefreshComplete();
                }
            }
        });
        listView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                if (isLoadMoreEnabled() || isFootEnabled()) {
                    isRefresh = false;
                    isGetBootom = true;
                    listener.onMyGetBootom();
                }
            }
        });
    }

    /**
     * Shows the "加载更多" footer of the bound list when more pages exist, removes it otherwise.
     */
    public void addFootViewForListView(boolean hasMore) {
        if (listViewOfNews == null) {
            return;
        }
        if (footView == null) {
            footView = new FooterView(this);
            footView.setTextView(getString(R.string.newslist_more_loading_text));
        }
        if (hasMore) {
            footView.setProgressVisibility(View.VISIBLE);
            if (!footAdded) {
                listViewOfNews.addFooterView(footView, null, false);
                footAdded = true;
            }
        } else if (footAdded) {
            listViewOfNews.removeFooterView(footView);
            footAdded = false;
        }
    }

    /**
     * Shows (or removes) a "没有更多了" row at the end of the bound list, on the given background
     * colour.
     */
    public void addFootViewForSubListView(boolean show, int backgroundColor) {
        if (listViewOfNews == null) {
            return;
        }
        if (endView == null) {
            endView = new TextView(this);
            endView.setGravity(Gravity.CENTER);
            endView.setText(R.string.newslist_no_more_text);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            endView.setPadding(0, padding, 0, padding);
            endView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        listViewOfNews.removeFooterView(endView);
        if (show) {
            endView.setBackgroundColor(backgroundColor);
            listViewOfNews.addFooterView(endView, null, false);
        }
    }

    // ---- list hooks ----

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isPullEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isFootEnabled() {
        return false;
    }
}
