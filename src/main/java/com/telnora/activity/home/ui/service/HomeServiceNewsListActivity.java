/*
 * Shows a paged, pull-to-refresh news list for one column opened from the service grid.
 * initArguments reads the column id and title and converts the passed NewColumn. initView hands
 * the list view to the base class and builds a NewsListPresenter2; initData uses that presenter,
 * so it must run after initView. The presenter reports back through isHashNextPager, which stores
 * the next page and whether more exist, and through getServiceNewListData, which replaces or
 * appends rows. The list's refresh callback restarts from page 0, and its reach-bottom callback
 * requests the stored next page.
 */
package com.telnora.activity.home.ui.service;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.base2.NewsListBaseActivity;
import com.telnora.activity.bean.Column;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.bean.ColumnConverter;
import com.telnora.activity.common.ColumnHelper;
import com.telnora.activity.home.presenter.NewsListPresenter2;
import com.telnora.activity.home.view.NewsListView;
import com.telnora.activity.home.ui.adapter.NewsAdapter;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeServiceNewsListActivity extends NewsListBaseActivity implements NewsListBaseActivity.ListRefreshListener, NewsListView {


    @Bind(R.id.lv_home_service_newlist)
    ListViewOfNews lvHomeServiceNewlist;
    private String columnName;
    private int columnId = 0;
    private ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();
    private int pageNo = 0;
    private NewsAdapter adapter;
    private NewsListPresenter2 presenter;
    private Column column;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;

    @Override
    protected void initArguments(Bundle arguments) {
        // thisAttID arrives as a String, so it is parsed here. A missing key gives 0, and a
        // non-numeric value throws NumberFormatException.
        columnId = arguments.containsKey("thisAttID") ? Integer.parseInt(arguments.getString("thisAttID")) : 0;
        columnName = arguments.getString("columnName");
        // The serialized NewColumn is converted to the Column type that the presenter and the
        // adapter take.
        NewColumn mColumn = (NewColumn) arguments.getSerializable("column");

        column = ColumnConverter.toColumn(mColumn);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_newlist_activity;
    }


    @Override
    protected void initView() {
        setListView(lvHomeServiceNewlist, this);
        presenter = new NewsListPresenter2(this, column);
    }

    @Override
    protected void initData() {
        // pageNo and the row count both start at 0, so the first call asks for the first page with
        // no offset.
        presenter.loadNewsList(columnId, pageNo, newsList.size());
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
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void showLoading() {
        // The full-screen indicator appears only while isFirst is set; later loads show nothing
        // here.
        if (isFirst) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    public void showException(String msg) {
        ToastUtils.showToast(context, getString(R.string.base_load_fail_try_again));
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        ToastUtils.showToast(context, getString(R.string.base_load_fail_try_again));
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.showToast(context, getString(R.string.base_load_fail_try_again));
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void isHashNextPager(boolean isHashNextPager, int pageNo) {
        // The stored flag gates onMyGetBootom, and the stored page number is the one it requests
        // next.
        isHashMore = isHashNextPager;
        this.pageNo = pageNo;
        addFootViewForListView(isHashNextPager);
    }

    @Override
    public void getServiceNewListData(ArrayList<HashMap<String, String>> newsList) {
        // A refresh response replaces the rows; any other response is appended after the existing
        // rows.
        if (isRefresh) {
            this.newsList.clear();
        }
        this.newsList.addAll(newsList);
        refreshAdapter();
        lvHomeServiceNewlist.onRefreshComplete();
    }

    private NewsAdapter createAdapter() {
        LogUtil.log(TAG, TAG + "-currentColumn-" + columnId);
        int columnTopNum;
        // articleTotal overrides the column's own top number whenever it is nonzero. For example,
        // top 3 with total 0 gives 3, top 3 with total 5 gives 5, and top 0 always takes the
        // total.
        if (column != null && column.getColumnTopNum() != 0) {
            columnTopNum = column.getColumnTopNum();
            if (ColumnHelper.articleTotal != 0) {
                columnTopNum = ColumnHelper.articleTotal;
            }
        } else {
            columnTopNum = ColumnHelper.articleTotal;
        }
        NewsAdapter adapter = new NewsAdapter(this, newsList, columnTopNum, column);
        adapter.columnIndex = columnId;
        return adapter;
    }

    private void initAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            lvHomeServiceNewlist.setAdapter(adapter);
        }
        lvHomeServiceNewlist.setDateByColumnId(columnId);
    }

    /**
     * The adapter is created on the first data callback; later callbacks pass in the list and
     * redraw.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setItems(newsList);
            Log.e("===","==="+column.getTopCount());
            adapter.notifyDataSetChanged();
        } else {
            initAdapter();
        }
    }

    @Override
    public void onMyRefresh() {
        // A refresh restarts at page 0 with offset 0; getServiceNewListData then clears the old
        // rows when isRefresh is set.
        presenter.loadNewsList(columnId, 0, 0);
    }

    @Override
    public void onMyGetBootom() {
        // Further pages are requested only when the last response reported more, and the current
        // row count is passed as the offset.
        if (isHashMore) {
            presenter.loadNewsList(columnId, pageNo, newsList.size());
        }
    }

    @Override
    protected boolean isFootEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter built in initView once the base teardown has run.
        presenter.release();
    }
}
