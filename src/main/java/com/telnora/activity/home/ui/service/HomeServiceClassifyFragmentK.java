/*
 * Loads a column's groups and their services through a presenter and shows them on one screen as
 * title rows and service tiles. showColumnClassify flattens the response into two lists filled in
 * step: rows, which ColumnAdapter draws, and rowColumns, which taps use to find the service at
 * that position. A span lookup reads each row's type and column count to size it. Errors swap the
 * list for an error layout, and tapping that layout reloads through the same presenter.
 */
package com.telnora.activity.home.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.base2.BaseFragment;
import com.telnora.activity.bean.Column;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.home.presenter.ServiceColumnPresenter;
import com.telnora.activity.home.ui.adapter.ColumnAdapter;
import com.telnora.activity.home.view.ColumnClassifyView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.welcome.beans.ColumnClassifyResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 服务分类：栏目"thisAttID"的各分类（子栏目）作标题，分类下的服务作宫格，一屏列出。
 * <p>
 * Rows for {@link ColumnAdapter}: a title row {"type":"0","column":name} per visible group, then a
 * row {"type":"1","column":name,"url":imgUrl,"showclo":n} per visible service of the group, where n
 * is the group keyword's "showCols" (1 to 4, default 4); n = 2 uses the wide tile. A grid of 12
 * spans gives titles the whole width and each tile 12 / n. Tapping a service opens it by style, as
 * the service grid does. Without a "thisAttID" argument the host activity's "thisAttID" extra (a
 * String) is used.
 */
public class HomeServiceClassifyFragmentK extends BaseFragment implements ColumnClassifyView {

    /**
     * 12 divides evenly by each allowed column count, so a tile takes 12, 6, 4 or 3 spans for 1,
     * 2, 3 or 4 columns.
     */
    private static final int SPAN_COUNT = 12;

    private RecyclerView recyclerView;
    private LinearLayout layoutError;
    private AVLoadingIndicatorView progressBar;
    private int attId = 0;
    private ServiceColumnPresenter presenter;
    /**
     * The adapter gets this list and the span lookup reads it; it is final and only refilled, so
     * both always see the current rows.
     */
    private final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    /**
     * The column of each row, index-aligned with rows (a group for a title row).
     */
    private final ArrayList<NewColumn> rowColumns = new ArrayList<>();
    private ColumnAdapter adapter;

    @Override
    protected void readArguments(Bundle arguments) {
        attId = readAttId(arguments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_fragment;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.ww_home_service);
        layoutError = (LinearLayout) rootView.findViewById(R.id.layout_error);
        progressBar = (AVLoadingIndicatorView) rootView.findViewById(R.id.content_init_progressbar);
        GridLayoutManager layoutManager = new GridLayoutManager(context, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The layout manager asks this for each position; a title, or any type other than
                // "1", takes the whole line.
                HashMap<String, String> row = rows.get(position);
                if (!"1".equals(row.get("type"))) {
                    return SPAN_COUNT;
                }
                // showclo only ever holds 1 to 4 from readShowCols, so the parse cannot fail and
                // the divisor is never zero. Example: "3" gives 12 / 3 = 4 spans, so three tiles
                // share a line.
                return SPAN_COUNT / Integer.parseInt(row.get("showclo"));
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ColumnAdapter(rows, context);
        adapter.setColumnClickListener(new ColumnAdapter.ColumnClickListener() {
            @Override
            public void onItemClick(View view, int position, int type) {
                // Title rows share the position space with tiles, so only positions whose type
                // matches the adapter's item type open a service, looked up at the same index in
                // rowColumns.
                if (type == adapter.getItemType() && !ClickUtil.isFastClick()) {
                    openColumn(rowColumns.get(position));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list comes back before the reload, and initData reuses the existing
                // presenter.
                layoutError.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Made once and reused, so each retry from the error layout goes through the same
        // presenter.
        if (presenter == null) {
            presenter = new ServiceColumnPresenter(this);
        }
        presenter.loadColumns(attId);
    }

    @Override
    public void showColumnClassify(ColumnClassifyResponse response) {
        // Both lists are cleared and filled together, so index i of rows and rowColumns describes
        // the same entry; adding to one without the other would open the wrong service on tap.
        rows.clear();
        rowColumns.clear();
        if (response.getColumns() != null) {
            for (ColumnClassifyResponse.ColumnsBean group : response.getColumns()) {
                // A hidden group is left out together with all of its services, visible or not.
                if (group.getIsHide() != 0) {
                    continue;
                }
                HashMap<String, String> title = new HashMap<>();
                title.put("type", "0");
                title.put("column", group.getColumnName());
                rows.add(title);
                // A title row gets a column too, only to keep the two lists aligned; taps on title
                // rows are filtered out.
                rowColumns.add(toNewColumn(group.getColumnID(), group.getColumnName(), group.getColumnStyle(),
                        group.getLinkUrl(), group.getImgUrl(), group.getHasSubColumn(), group.getTopCount(),
                        group.getKeyword(), group.getFullColumn(), group.getChannelType(), group.getDescription()));
                // The column count is read per group, so groups can differ while all tiles of one
                // group share it.
                int showCols = readShowCols(group.getKeyword());
                // A group with no service list still shows its title row.
                if (group.getColumns() == null) {
                    continue;
                }
                // Example: a visible group with {"showCols":2} and services x (visible), y
                // (hidden) and z (visible) gives rows title, x, z; x and z take 6 spans each, side
                // by side.
                for (ColumnClassifyResponse.ColumnBean item : group.getColumns()) {
                    if (item.getIsHide() != 0) {
                        continue;
                    }
                    HashMap<String, String> row = new HashMap<>();
                    row.put("type", "1");
                    row.put("column", item.getColumnName());
                    row.put("url", item.getImgUrl());
                    row.put("showclo", String.valueOf(showCols));
                    rows.add(row);
                    rowColumns.add(toNewColumn(item.getColumnID(), item.getColumnName(), item.getColumnStyle(),
                            item.getLinkUrl(), item.getImgUrl(), item.getHasSubColumn(), item.getTopCount(),
                            item.getKeyword(), item.getFullColumn(), item.getChannelType(), item.getDescription()));
                }
            }
        }
        LogUtil.d(TAG, TAG + "-showColumnClassify-rows-" + rows.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * "showCols" of a keyword such as {"showCols":3}; 4 when missing, unreadable or outside 1..4
     */
    private int readShowCols(String keyword) {
        // Starts at 4; an empty keyword keeps it, and text that is not JSON or has no showCols key
        // throws and is caught as 4.
        int showCols = 4;
        if (!StringUtils.isEmpty(keyword)) {
            try {
                showCols = new JSONObject(keyword).getInt("showCols");
            } catch (Exception e) {
                showCols = 4;
            }
        }
        // A number outside 1 to 4, such as 0 or 6, also becomes 4, so the span division always
        // gets 1 to 4.
        return showCols >= 1 && showCols <= 4 ? showCols : 4;
    }

    /**
     * Copies the eleven fields that group and service beans share into one NewColumn, so taps on
     * either kind go through the same openColumn; fields not passed stay as NewColumn's
     * constructor leaves them.
     */
    private NewColumn toNewColumn(int id, String name, String style, String linkUrl, String imgUrl,
                                  int hasSubColumn, int topCount, String keyword, String fullColumn,
                                  String channelType, String description) {
        NewColumn column = new NewColumn();
        column.columnID = id;
        column.columnName = name;
        column.columnStyle = style;
        column.linkUrl = linkUrl;
        column.imgUrl = imgUrl;
        column.hasSubColumn = hasSubColumn;
        column.topCount = topCount;
        column.keyword = keyword;
        column.fullColumn = fullColumn;
        column.channelType = channelType;
        column.description = description;
        return column;
    }

    /**
     * 按栏目样式打开服务：外链为网页，有子栏目为分页新闻，新闻为新闻列表，其余样式在通用页中打开
     */
    private void openColumn(NewColumn column) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The order of checks decides the screen: a link style wins even when the column has
        // sub-columns, and sub-columns win over the news style. Example: style "新闻" with
        // hasSubColumn 2 opens the paged news list.
        if ("外链".equals(column.columnStyle)) {
            bundle.putString("url", column.linkUrl);
            bundle.putString("columnName", column.columnName);
            intent.setClass(activity, HomeServiceWebViewActivity.class);
        } else if (column.hasSubColumn > 0) {
            // The id is put as a String, not an int, under thisAttID.
            bundle.putString("thisAttID", "" + column.columnID);
            bundle.putString("columnName", "" + column.columnName);
            bundle.putSerializable("column", column);
            intent.setClass(activity, HomeServiceViewPagerNewsListActivity.class);
        } else if ("新闻".equals(column.columnStyle)) {
            bundle.putString("thisAttID", "" + column.columnID);
            bundle.putString("columnName", "" + column.columnName);
            bundle.putSerializable("column", column);
            intent.setClass(activity, HomeServiceNewsListActivity.class);
        } else {
            // Any other style gets a Column built from five of the fields, and its style, id and
            // name are also put as separate extras.
            Column column1 = new Column();
            column1.setColumnId(column.columnID);
            column1.setColumnName(column.columnName);
            column1.setColumnStyle(column.columnStyle);
            column1.setColumnImgUrl(column.imgUrl);
            column1.setColumnType(column.channelType);
            bundle.putSerializable("column", column1);
            bundle.putString("style", column.columnStyle);
            bundle.putString("thisAttID", "" + column.columnID);
            bundle.putString("columnName", column.columnName);
            intent.setClass(activity, ServiceComonActivityK.class);
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetError() {
        // A network error takes the same path as any other error, which logs the null message, and
        // then also shows a toast.
        showError(null);
        ToastUtils.showToast(context, getResources().getString(R.string.network_error));
    }

    /**
     * Shows the error layout in place of the list; tapping it loads again.
     */
    @Override
    public void showError(String msg) {
        LogUtil.d(TAG, TAG + "-showError-" + msg);
        hideLoading();
        // layoutError is null until initViews runs, so an early error changes neither view;
        // whenever it is set, recyclerView is set too.
        if (layoutError != null) {
            layoutError.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
