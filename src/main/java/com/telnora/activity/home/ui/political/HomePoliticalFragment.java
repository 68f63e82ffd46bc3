/*
 * Loads one column's sub-columns through a presenter and shows them as a grid of image tiles.
 * readArguments takes the column id, initViews builds the grid over the shared columns list, and
 * initData starts the fetch. The presenter reports back through this fragment's ColumnsView
 * methods; showColumns refills the list in place, and the adapter and the tap handler both read
 * that list. onDestroy cancels the presenter.
 */
package com.telnora.activity.home.ui.political;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.base2.BaseFragment;
import com.telnora.activity.bean.ColumnConverter;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.home.presenter.ColumnFetchPresenter;
import com.telnora.activity.home.ui.newsFragments.NewsColumnListActivity;
import com.telnora.activity.home.view.ColumnsView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.welcome.beans.ColumnsResponse;

import java.util.ArrayList;

/**
 * 政情：栏目"thisAttID"的子栏目（各地、各部门）以宫格显示。
 * <p>
 * A tile whose column has sub-columns opens {@link LocalPoliticalActivity} with them (the counties,
 * each opening this page again for its own channels); any other tile opens its news list. Hidden
 * columns (isHide != 0) are left out. Without a "thisAttID" argument the host activity's
 * "thisAttID" extra (a String, as the service pages pass it) is used.
 */
public class HomePoliticalFragment extends BaseFragment implements ColumnsView {

    private GridView gvPolitical;
    private AVLoadingIndicatorView loadingView;
    private int attId = 0;
    private ColumnFetchPresenter presenter;
    /**
     * The adapter and the tap handler share this list, and grid position n is always
     * columns.get(n), so it is refilled in place and never replaced.
     */
    private ArrayList<NewColumn> columns = new ArrayList<>();
    private PoliticalAdapter adapter;

    @Override
    protected void readArguments(Bundle arguments) {
        attId = readAttId(arguments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_political_fragment;
    }

    @Override
    protected void initViews() {
        gvPolitical = (GridView) rootView.findViewById(R.id.gv_home_local_political);
        loadingView = (AVLoadingIndicatorView) rootView.findViewById(R.id.avloadingprogressbar);
        // The adapter has no data of its own; it draws whatever showColumns last put into columns.
        adapter = new PoliticalAdapter();
        gvPolitical.setAdapter(adapter);
        gvPolitical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ClickUtil.isFastClick()) {
                    // position indexes columns, the same list the adapter drew, so a tap opens the
                    // column shown on that tile.
                    openColumn(columns.get(position));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter gets this fragment as its view and is kept so onDestroy can cancel the
        // fetch.
        presenter = new ColumnFetchPresenter(this);
        presenter.fetchColumns(attId);
    }

    private void openColumn(NewColumn column) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Any hasSubColumn above 0 opens the sub-column list with only the id; 0 or less opens the
        // news list, passing the column through ColumnConverter.toColumn.
        if (column.hasSubColumn > 0) {
            bundle.putInt("localPoliticalID", column.columnID);
            intent.setClass(context, LocalPoliticalActivity.class);
        } else {
            bundle.putSerializable("column", ColumnConverter.toColumn(column));
            intent.setClass(context, NewsColumnListActivity.class);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showColumns(ColumnsResponse response) {
        // Clearing first makes each response replace the last instead of adding to it; a null
        // column list leaves the grid empty.
        columns.clear();
        if (response.columns != null) {
            for (NewColumn column : response.columns) {
                // Only isHide 0 is kept. Example: three columns with isHide 0, 1, 0 give two
                // tiles, and the third column becomes position 1.
                if (column.isHide == 0) {
                    columns.add(column);
                }
            }
        }
        LogUtil.d(TAG, TAG + "-showColumns-" + columns.size());
        // Guards a response that comes before initViews has made the adapter; the list is filled
        // either way.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // loadingView is null until initViews finds it, so an early call does nothing.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetError() {
        // Both error paths hide the loading view and leave the grid showing its last columns; a
        // network error also shows a toast, while any other error is only logged.
        hideLoading();
        ToastUtils.showToast(context, getResources().getString(R.string.network_error));
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        LogUtil.d(TAG, TAG + "-showError-" + msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null when initData never ran.
        if (presenter != null) {
            presenter.cancel();
        }
    }

    /**
     * 宫格：图片和名称，图片缺省时用占位图
     */
    private class PoliticalAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows the shared list, so the grid falls to zero tiles when showColumns
            // finds no visible column.
            return columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids change whenever showColumns refills the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps its old title and image, so both are set on every call, and an
            // empty imgUrl resets the image to the placeholder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_local_political_grid_item, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.home_political_griditem_image);
            TextView title = (TextView) convertView.findViewById(R.id.home_political_griditem_title);
            NewColumn column = columns.get(position);
            title.setText(column.columnName);
            if (!StringUtils.isEmpty(column.imgUrl)) {
                // The same fixed suffix is added to every image address, and Glide shows the
                // placeholder until the picture loads and then center-crops it.
                Glide.with(context).load(column.imgUrl + "@!md169").placeholder(R.drawable.new_list_nomal_item_image_big).centerCrop().into(image);
            } else {
                image.setImageResource(R.drawable.new_list_nomal_item_image_big);
            }
            return convertView;
        }
    }
}
