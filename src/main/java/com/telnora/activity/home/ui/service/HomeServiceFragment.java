/*
 * Shows the child columns of one parent column as a grid and opens a different screen for each
 * tapped cell, chosen by the cell's style. initData builds a ColumnFetchPresenter for the id read
 * in readArguments and asks it for columns. The presenter answers through the ColumnsView
 * callbacks: showColumns, or the loading and error methods. showColumns sizes the grid from the
 * parent column's keyword JSON, keeps only the visible children in the shared columns list, and
 * installs a new adapter whose click listener dispatches on columnStyle. The adapter reads the
 * fragment's columns and showCols fields directly, so showColumns sets both before attaching it,
 * and a tap on the error layout resets the views and starts a new fetch.
 */
package com.telnora.activity.home.ui.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.activity.BaoLiaoActivity;
import com.telnora.activity.base2.BaseFragment;
import com.telnora.activity.bean.Column;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.digital.epaper.ui.EpapaerActivity;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.home.presenter.ColumnFetchPresenter;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.home.view.ColumnsView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.welcome.beans.ColumnsResponse;
import com.telnora.activity.widget.DividerItemDecoration;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class HomeServiceFragment extends BaseFragment implements ColumnsView {
    @Bind(R.id.ww_home_service)
    RecyclerView wwHomeService;
    /**
     * Holds the visible child columns. The adapter and the item click listener read this same list
     * object, so a clicked position indexes the same entry that was drawn.
     */
    private ArrayList<NewColumn> columns;
    private ColumnFetchPresenter presenter;
    private int attId = 0;
    /**
     * Span count parsed from the parent column's keyword JSON. It keeps its previous value (0 at
     * first) when parsing fails, and the adapter picks the two-column item layout only when it
     * equals exactly 2.
     */
    private int showCols;
    private String parentColumnName;
    private MyRecylerViewAdapter adapter;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;

    public HomeServiceFragment() {
        columns = new ArrayList<NewColumn>();
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // A missing key leaves the id at 0 and the name as an empty string. Bundle.getInt also
        // returns 0 when the value was stored as some other type, such as a String.
        attId = arguments.containsKey("thisAttID") ? arguments.getInt("thisAttID") : 0;
        // 其父栏目的栏目名称
        parentColumnName = arguments.containsKey("theParentColumnName") ? arguments.getString("theParentColumnName") : "";
        // getString can still return null when the key is present but mapped to null, hence the
        // check before trim.
        if (parentColumnName != null) {
            parentColumnName = parentColumnName.trim();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_fragment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initEvents() {

    }


    @Override
    public void showLoading() {
        if (null != contentInitProgressbar) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    /**
     * Shows the error layout and, unlike showError, also shows a toast with the network error
     * text.
     */
    @Override
    public void showNetError() {
        setErrorVisible(true);
        ToastUtils.showToast(context, getResources().getString(R.string.network_error));
    }

    /**
     * errorMsg is not displayed; the user only sees the tappable error layout.
     */
    @Override
    public void showError(String errorMsg) {
        setErrorVisible(true);
    }

    @Override
    protected void initData() {
        // A new presenter is built on every call, including each retry from the error layout, and
        // the field keeps only the latest one.
        presenter = new ColumnFetchPresenter(this);
        presenter.fetchColumns(attId);
    }

    @Override
    public void showColumns(ColumnsResponse response) {
        // With no parent column, or an empty keyword, the grid falls back to four columns with
        // dividers.
        if (null != response.column) {
            String keyword = response.column.keyword;
            if (!StringUtils.isEmpty(keyword)) {
                try {
                    // keyword is parsed as JSON. For example, {"showCols":3} gives dividers and
                    // three spans, while {"showCols":2} gives two spans, no divider and the
                    // two-column item layout.
                    JSONObject jsonObject = new JSONObject(keyword);
                    showCols = jsonObject.getInt("showCols");
                    if (showCols > 2) {
                        wwHomeService.addItemDecoration(new DividerItemDecoration(context));
                    }
                    wwHomeService.setLayoutManager(new GridLayoutManager(context, showCols));
                } catch (Exception e) {
                    wwHomeService.addItemDecoration(new DividerItemDecoration(context));
                    wwHomeService.setLayoutManager(new GridLayoutManager(context, 4));
                }
            } else {
                wwHomeService.addItemDecoration(new DividerItemDecoration(context));
                wwHomeService.setLayoutManager(new GridLayoutManager(context, 4));
            }
        } else {
            wwHomeService.addItemDecoration(new DividerItemDecoration(context));
            wwHomeService.setLayoutManager(new GridLayoutManager(context, 4));
        }

        // A null or empty child list leaves the current list and adapter untouched.
        if (null != response.columns && response.columns.size() > 0) {
            ArrayList<NewColumn> newColumnList = new ArrayList<NewColumn>();
            // Clearing the shared list before refilling keeps a repeated fetch, such as a retry,
            // from appending duplicates.
            columns.clear();
            for (int i = 0; i < response.columns.size(); i++) {
                NewColumn Column = response.columns.get(i);
                // Only columns whose isHide equals 0 are kept; any other value hides the column.
                if (Column.isHide == 0) {
                    newColumnList.add(Column);
                }
            }
            columns.addAll(newColumnList);
            // A fresh adapter is built for each non-empty response. Its constructor points the
            // columns field at this same list.
            adapter = new MyRecylerViewAdapter(columns);
            wwHomeService.setAdapter(adapter);
            wwHomeService.setItemAnimator(new DefaultItemAnimator());
            // The listener is attached after setAdapter. This works because holders read it when
            // clicked, not when created.
            adapter.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    // position indexes the filtered list, not the raw response.
                    NewColumn column = columns.get(position);

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Branch order matters. The link style is checked first, then any column with
                    // sub columns goes to the pager screen before its style is checked, so a "新闻"
                    // column with children never reaches the plain news list.
                    if ("外链".equals(column.columnStyle)) {
                        bundle.putString("url", column.linkUrl);
                        bundle.putString("columnName", column.columnName);
                        intent.putExtras(bundle);
                        // The web view screen receives only the link URL and the column name as
                        // its title.
                        intent.setClass(activity, HomeServiceWebViewActivity.class);
                        activity.startActivity(intent);

                    } else if (column.hasSubColumn > 0) {
                        // 栏目需要跳转到 二级页面
                        bundle.putString("thisAttID", "" + column.columnID);
                        // thisAttID is passed as a String, so the receiving screen must parse it,
                        // as HomeServiceNewsListActivity does with Integer.parseInt. The whole
                        // NewColumn travels along as a Serializable.
                        bundle.putString("columnName", "" + column.columnName);
                        bundle.putSerializable("column", column);
                        intent.putExtras(bundle);
                        intent.setClass(activity.getBaseContext(), HomeServiceViewPagerNewsListActivity.class);
                        activity.startActivity(intent);

                    } else if ("新闻".equals(column.columnStyle)) {
                        // 打开 新闻列表 activity
                        bundle.putString("thisAttID", "" + column.columnID);
                        bundle.putString("columnName", "" + column.columnName);
                        bundle.putSerializable("column", column);
                        intent.putExtras(bundle);
                        intent.setClass(activity.getBaseContext(), HomeServiceNewsListActivity.class);
                        activity.startActivity(intent);
                    } else if ("报料".equals(column.columnStyle)) {
                        // From here on, each branch ignores the tap when ClickUtil.isFastClick()
                        // returns true.
                        if (!ClickUtil.isFastClick()) {
                            intent.setClass(getActivity(), BaoLiaoActivity.class);
                            intent.putExtra("isHomeLeft", true);
                            getActivity().startActivity(intent);
                        }
                    } else if ("积分商城".equals(column.columnStyle)) {
                        if (!ClickUtil.isFastClick()) {
                            // This branch requires the host activity to be HomeActivity; under any
                            // other activity the cast throws ClassCastException.
                            HomeActivity homeActivity = (HomeActivity) getActivity();
                            homeActivity.getMalllUrlInfo();
                        }
                    } else if ("读报".equals(column.columnStyle)) {
                        if (!ClickUtil.isFastClick()) {
                            intent.setClass(getActivity(), EpapaerActivity.class);
                            bundle.putString("leftOrTab", "1");
                            bundle.putBoolean("isHomeLeft", true);
                            bundle.putBoolean("isBackVisible", true);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }

                    } else if ("直播".equals(column.columnStyle)) {
                        if (!ClickUtil.isFastClick()) {
                            // The target screen takes the Column bean, so the "直播" branch copies
                            // most NewColumn fields across, including keyword and the full node
                            // name.
                            Column column1 = new Column();
                            column1.setColumnStyle(column.columnStyle);
                            column1.setColumnType(column.channelType);
                            column1.setColumnId(column.columnID);
                            column1.setColumnName(column.columnName);
                            column1.setDescription(column.description);
                            column1.setLinkUrl(column.linkUrl);
                            column1.setColumnImgUrl(column.imgUrl);
                            column1.setTopCount(column.topCount);
                            column1.hasSubColumn = column.hasSubColumn;
                            column1.setKeyword(column.keyword);
                            column1.setFullNodeName(column.fullColumn);
                            intent.setClass(getActivity(), ServiceComonActivityK.class);
                            bundle.putSerializable("column", column1);
                            bundle.putString("style", column.columnStyle);
                            bundle.putString("thisAttID", "" + column.columnID);
                            bundle.putString("columnName", column.columnName);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }

                    } else if ("服务".equals(column.columnStyle) || "服务分类".equals(column.columnStyle) || "政情".equals(column.columnStyle) || "问答+".equals(column.columnStyle) || "话题+".equals(column
                            .columnStyle)) {
                        if (!ClickUtil.isFastClick()) {
                            // These styles open the same ServiceComonActivityK as "直播", but pass a
                            // Column holding only the id, name, style, image and channel type.
                            Column column1 = new Column();
                            column1.setColumnId(column.columnID);
                            column1.setColumnName(column.columnName);
                            column1.setColumnStyle(column.columnStyle);
                            column1.setColumnImgUrl(column.imgUrl);
                            column1.setColumnType(column.channelType);
                            intent.setClass(getActivity(), ServiceComonActivityK.class);
                            bundle.putSerializable("column", column1);
                            bundle.putString("style", column.columnStyle);
                            bundle.putString("thisAttID", "" + column.columnID);
                            bundle.putString("columnName", column.columnName);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * true hides the spinner and the grid and shows the tappable error layout. false restores the
     * grid and shows the spinner, but starts no fetch, so the caller must start one.
     */
    public void setErrorVisible(boolean isVisible) {
        if (isVisible) {
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            wwHomeService.setVisibility(View.GONE);
        } else {
            showLoading();
            layoutError.setVisibility(View.GONE);
            wwHomeService.setVisibility(View.VISIBLE);
        }
    }

    public class MyRecylerViewAdapter extends RecyclerView.Adapter<MyRecylerViewAdapter.MyViewHolder> {
        private OnItemClickListener onItemClickListener = null;

        /**
         * Assigning the outer field makes the adapter and the fragment share one list. showColumns
         * passes columns itself, so the field keeps pointing at the same list.
         */
        public MyRecylerViewAdapter(ArrayList<NewColumn> columns) {
            HomeServiceFragment.this.columns = columns;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return null == columns ? 0 : columns.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            // A showCols of exactly 2 selects the two-column item layout; every other value,
            // including the fallback 4, uses the default item layout.
            if (showCols == 2) {
                itemView = LayoutInflater.from(context).inflate(R.layout.home_service_grid_item_tow, parent, false);
                LogUtil.log(TAG, TAG + "-onCreateViewHolder-0");
            } else {
                itemView = LayoutInflater.from(context).inflate(R.layout.home_service_grid_item, parent, false);
                LogUtil.log(TAG, TAG + "-onCreateViewHolder-1");
            }
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder view, int position) {

            NewColumn column = columns.get(position);
            if (null == column) return;
            String imgUrl = column.imgUrl;
            LogUtil.log(TAG, TAG + "-columns-" + new Gson().toJson(column));
            // Both branches set visibility because holders are recycled. An empty URL makes the
            // image INVISIBLE rather than GONE, so the cell keeps its space.
            if (!StringUtils.isEmpty(imgUrl)) {
                view.homeServiceGriditemImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(imgUrl).centerCrop().crossFade().into(view.homeServiceGriditemImage);
            } else {
                view.homeServiceGriditemImage.setVisibility(View.INVISIBLE);
            }
            view.homeServiceGriditemTitle.setText(column.columnName);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Makes the whole cell clickable and forwards each tap to the adapter's listener with the
         * holder's current adapter position.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @Bind(R.id.home_service_griditem_image)
            ImageView homeServiceGriditemImage;
            @Bind(R.id.home_service_griditem_title)
            TextView homeServiceGriditemTitle;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Taps that arrive before setOnItemClickListener has been called are ignored.
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(view, getAdapterPosition());
                }
            }
        }
    }

    /**
     * Retries after an error: it restores the grid and spinner, then runs initData again, which
     * builds a new presenter and refetches the same attId. Rapid repeated taps are skipped.
     */
    @OnClick(R.id.layout_error)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_error:
                if (!ClickUtil.isFastClick()) {
                    setErrorVisible(false);
                    initData();
                }
                break;


            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter made by the last initData call.
        presenter.cancel();
    }

    /**
     * Implemented inline in showColumns to open the screen for the tapped column.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }


}
