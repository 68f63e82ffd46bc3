/*
 * Shows a column's ask bars in a pull-to-refresh list that pages as it reaches its end. initData
 * registers for EventBus, wires the list, adapter and error view, and asks AskBarColumnPresenter
 * for the first page. The presenter answers through showList, with type 0 to replace the rows or
 * another type to append them, and through setPagingState to move the paging cursor. askBars is
 * the one list that the adapter, the click handler and the loading and error views all read, and
 * isLoadingMore keeps a page load from being sent twice.
 */
package com.telnora.activity.askbarPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnora.activity.R;
import com.telnora.activity.askbarPlus.presenter.AskBarColumnPresenter;
import com.telnora.activity.askbarPlus.view.AskBarColumnView;
import com.telnora.activity.base2.NewsListBaseFragment;
import com.telnora.activity.bean.Column;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.home.model.AskBarListResponse;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.NetworkUtils;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.ListViewOfNews;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问答+ 栏目：the ask bars of a column ("column" argument, may be absent), pulled to refresh and
 * paged as the list reaches its end. A tap on an ask bar opens its detail.
 */
public class AskBarPlusColumnListFragment extends NewsListBaseFragment implements NewsListBaseFragment.ListStateView, AskBarColumnView {

    public Column column = null;

    private ListViewOfNews askBarList;
    private View layoutError;
    private View proNewslist;

    private AskBarColumnPresenter presenter;
    private AskBarListAdapter adapter;
    /**
     * The rows behind the adapter; only showList adds or clears them, and it calls
     * notifyDataSetChanged after each change.
     */
    private ArrayList<AskBarListResponse.ListEntity> askBars = new ArrayList<>();
    /**
     * The user id sent with each request, empty when no one is logged in; it is read again on
     * every refresh, so a login made in between takes effect.
     */
    private String uid = "";
    /**
     * The aid of the last ask bar shown: the next page starts after it.
     */
    private int lastId = 0;
    /**
     * Set while a further page is being fetched and cleared in showList, so reaching the end again
     * in the meantime sends no second request.
     */
    private boolean isLoadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.askbar_plus_column_list_fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        column = (Column) bundle.getSerializable("column");
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        askBarList = (ListViewOfNews) rootView.findViewById(R.id.askbar_list_fragment);
        layoutError = rootView.findViewById(R.id.layout_error);
        proNewslist = rootView.findViewById(R.id.pro_newslist);
        initListView(askBarList, this);
        adapter = new AskBarListAdapter();
        askBarList.setAdapter(adapter);
        askBarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's own header rows come before the ask bars.
                int index = position - askBarList.getHeaderViewsCount();
                // With one header row, a tap at position 3 gives index 2; taps on headers or on
                // the footer fall outside 0..size-1 and are ignored.
                if (index >= 0 && index < askBars.size()) {
                    openAskBar(askBars.get(index));
                }
            }
        });
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error view and shows the list again before retrying, so a second
                // failure can bring the error view back.
                layoutError.setVisibility(View.GONE);
                askBarList.setVisibility(View.VISIBLE);
                onMyRefresh();
            }
        });
        presenter = new AskBarColumnPresenter(this);
        uid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
        presenter.loadAskBarList(uid, 0, 0);
    }

    private void openAskBar(AskBarListResponse.ListEntity askBar) {
        Intent intent = new Intent(context, AskBarPlusDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("news_title", askBar.getTitle());
        bundle.putInt("isAskPlus", 1);
        bundle.putInt("news_id", askBar.getAid());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onMyRefresh() {
        // Without a network connection nothing is requested and the pull-to-refresh spinner stops
        // at once, leaving the rows as they were.
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefreshing = true;
            // Clearing isLoadingMore lets the list page again after the refresh, even if an
            // earlier page load never answered.
            isLoadingMore = false;
            uid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
            presenter.loadAskBarList(uid, 0, 0);
        } else {
            ToastUtils.showToast(context, getResources().getString(R.string.network_error));
            askBarList.onRefreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        if (hasMore && !isLoadingMore) {
            isLoadingMore = true;
            // The current row count goes with lastId; for example, after 20 rows whose last aid is
            // 57, the request carries 57 and 20.
            presenter.loadMoreAskBarList(uid, lastId, askBars.size());
        }
    }

    @Override
    public void showList(ArrayList<AskBarListResponse.ListEntity> list, int type) {
        LogUtil.log(TAG, TAG + "-showList-type-" + type + "-" + (list == null ? 0 : list.size()));
        // Type 0 is a first page and replaces the rows; any other type appends, so a null list
        // keeps what is already shown.
        if (type == 0) {
            askBars.clear();
        }
        if (list != null) {
            askBars.addAll(list);
        }
        adapter.notifyDataSetChanged();
        askBarList.onRefreshComplete();
        isRefreshing = false;
        isLoadingMore = false;
        isInitLoading = false;
        // The no-data view shows only when nothing at all is listed, not when a later page comes
        // back empty.
        setNoDataVisible(askBars.isEmpty(), getResources().getColor(android.R.color.white));
    }

    @Override
    public void setPagingState(boolean hasMore, int lastId, int type) {
        this.lastId = lastId;
        updateFooter(hasMore);
    }

    /**
     * A follow or unfollow changes what the list shows, so it is read again.
     */
    @Override
    public void followResult(String result, int type) {
        if (result != null) {
            onMyRefresh();
        }
    }

    @Override
    public void showLoading() {
        // The full-screen spinner appears only for a first load with no rows; a pull-to-refresh or
        // a page load keeps the rows in view.
        if (!isRefreshing && askBars.isEmpty()) {
            proNewslist.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        ToastUtils.showToast(context, getResources().getString(R.string.network_error));
    }

    /**
     * With nothing shown yet, the error view takes the list's place; a tap on it retries.
     */
    @Override
    public void showError(String msg) {
        askBarList.onRefreshComplete();
        // When rows are already shown, a failure only ends the refresh and leaves them in place.
        if (askBars.isEmpty()) {
            askBarList.setVisibility(View.GONE);
            layoutError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * HomeActivity asks the column on screen to scroll back to its top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ListViewToTop(EventMessages.ListViewToTopEvent toTopEvent) {
        // The column id is compared as text with the event's columnId, ignoring case, so only the
        // visible fragment of the matching column scrolls; a fragment without a column never does.
        if (isVisible() && column != null && askBarList != null
                && (column.columnId + "").equalsIgnoreCase(toTopEvent.columnId)) {
            askBarList.scrollToTop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration is tied to the view: initData registers and this unregisters, so the pair
        // runs once per created view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The ask bars, each with its image, title and the time it takes questions.
     */
    private class AskBarListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return askBars.size();
        }

        @Override
        public Object getItem(int position) {
            return askBars.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated only when no recycled view is given; every field below is then
                // set or hidden, so nothing from a previous ask bar remains.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_askbar_plus_column, parent, false);
            }
            AskBarListResponse.ListEntity askBar = askBars.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.img_askbar_item_image);
            TextView title = (TextView) convertView.findViewById(R.id.tv_askbar_item_title);
            TextView time = (TextView) convertView.findViewById(R.id.tv_askbar_item_time);
            title.setText(askBar.getTitle());
            if (!StringUtils.isBlank(askBar.getImgUrl())) {
                image.setVisibility(View.VISIBLE);
                Glide.with(context).load(askBar.getImgUrl()).centerCrop().into(image);
            } else {
                image.setVisibility(View.GONE);
            }
            // The time line shows only when both ends are known; the begin and end times are then
            // both filled into the askbar_plus_ask_time string.
            if (!StringUtils.isBlank(askBar.getBeginTime()) && !StringUtils.isBlank(askBar.getEndTime())) {
                time.setVisibility(View.VISIBLE);
                time.setText(context.getString(R.string.askbar_plus_ask_time, askBar.getBeginTime(), askBar.getEndTime()));
            } else {
                time.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
