/*
 * Search screen where the user types a keyword and starts a search with either the search button
 * or the keyboard's search action. Both reset paging and ask SearchPresenter for the first page.
 * The presenter answers through the SearchView methods, and loadSearchData appends each page to
 * mData, the same list the adapter displays. While more pages are flagged, the base class's
 * bottom-reached callback requests the next page from offset mData.size(). isFirst marks a fresh
 * search and gates the loading mask, the clearing of old results and the no-data text. Tapping a
 * row opens a screen chosen by the row's articleType.
 */
package com.telnora.activity.search.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnora.activity.R;
import com.telnora.activity.base2.NewsListBaseActivity;
import com.telnora.activity.common.MapUtils;
import com.telnora.activity.common.NewsJumpHelper;
import com.telnora.activity.search.SearchNewsAdapter;
import com.telnora.activity.search.presenter.SearchPresenter;
import com.telnora.activity.search.view.SearchView;
import com.telnora.activity.util.KeyboardHelper;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.ListViewOfNews;
import com.telnora.activity.widget.TypefaceEditText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索资讯
 */

public class SearchNewsActivity extends NewsListBaseActivity implements TextView.OnEditorActionListener, NewsListBaseActivity.ListRefreshListener, SearchView {
    @Bind(R.id.bt_search_searchbt)
    ImageView btSearchSearchbt;
    @Bind(R.id.et_search_keyword)
    TypefaceEditText etSearchKeyword;
    @Bind(R.id.bt_search_clearbt)
    ImageView btSearchClearbt;
    @Bind(R.id.lv_search_searchresult)
    ListViewOfNews lvSearchSearchresult;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.ll_search_loading_mask)
    LinearLayout llSearchLoadingMask;
    private String keyword;
    private SearchNewsAdapter adapter;
    private Bundle savedState = null;
    private KeyboardHelper inputHelper;
    private SearchPresenter presenter = null;
    /**
     * Shared with the adapter from initAdapter onward, so clearing or filling it changes what the
     * list shows once the adapter is notified.
     */
    public ArrayList<HashMap<String, String>> mData = new ArrayList<HashMap<String, String>>();
    /**
     * Row index sent as rowNumber: 0 for a new search, then the count of rows already loaded.
     */
    protected int offset = 0;

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.base_search);
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @OnClick({R.id.bt_search_searchbt, R.id.bt_search_clearbt})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.bt_search_searchbt:
                // Setting isFirst, offset and the shared list before the request makes the mask
                // show and makes the first page replace old results rather than append to them.
                isFirst = true;
                offset = 0;
                mData.clear();
                adapter.notifyDataSetChanged();
                keyword = etSearchKeyword.getText().toString().trim();
                // The isSearchPaper string resource acts as a switch, and only the exact text 1
                // asks for paper results.
                String isSearchPaper = getResources().getString(R.string.isSearchPaper);
                presenter.search(keyword, offset, (isSearchPaper.equals("1")));
                break;
            case R.id.bt_search_clearbt:
                etSearchKeyword.setText(null);
                break;
            default:
                break;
        }
    }


    @Override
    public void showLoading() {
        // Only a fresh search shows the full-screen mask; next-page loads run without it.
        if (isFirst) {
            llSearchLoadingMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (isFirst) {
            llSearchLoadingMask.setVisibility(View.GONE);
        }
    }

    public void showException(String error) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String error) {
        // Shows the message as a long toast; for failed requests the presenter has already hidden
        // the loading state.
        ToastUtils.showLongToast(mContext, error);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initArguments(Bundle saveInstanceState) {
        this.savedState = saveInstanceState;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }
    @Override
    protected boolean isFootEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        inputHelper = KeyboardHelper.create(etSearchKeyword);
        etSearchKeyword.setOnEditorActionListener(this);
        // Registers this activity as the list's refresh listener, the source of onMyRefresh and
        // onMyGetBootom calls.
        setListView(lvSearchSearchresult, this);
        initAdapter();
        lvSearchSearchresult.setOnItemClickListener(new ItemClickListener());
    }


    @Override
    protected void initData() {
        // The presenter is created here, so onClick, onEditorAction, onMyGetBootom and onDestroy
        // rely on initData having run.
        super.initData();
        presenter = new SearchPresenter(mContext, this);
    }

    @Override
    public void loadSearchData(ArrayList<HashMap<String, String>> mData, boolean mHasMore) {
        // The parameter mData shadows the field; this.mData is the list the adapter shows.
        LogUtil.log(TAG, TAG + "-loadSearchData-0-" + mData.size() + "-mHasMore-" + mHasMore);
        isHashMore = mHasMore;
        // Example: a first page of 20 rows clears the old list, appends 20, sets hasMore true and
        // clears isFirst. A next page of 7 then appends to make 27 rows and sets hasMore false.
        if (isFirst) {
            this.mData.clear();
        }
        if (mData.size() > 0) {
            this.mData.addAll(mData);
            adapter.setItems(this.mData);
            tvNoData.setVisibility(View.GONE);
        } else if (isFirst) {
            tvNoData.setVisibility(View.VISIBLE);
        }
        if (isFirst) {
            isFirst = false;
        }
        lvSearchSearchresult.onRefreshComplete();
        addFootViewForListView(mHasMore);

    }
    @Override
    public void onMyRefresh() {

    }
    @Override
    public void onMyGetBootom() {
        // offset becomes the number of rows held, for example 20 after one full page, so the next
        // request starts at row 20.
        if (isHashMore) {
            offset = mData.size();
            presenter.search(keyword, offset, getResources().getString(R.string.isSearchPaper).equals("1"));
        }
    }



    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            isFirst = true;
            offset = 0;
            mData.clear();
            adapter.notifyDataSetChanged();
            keyword = etSearchKeyword.getText().toString().trim();
            // Only the keyboard path hides the keyboard; the search button leaves it as it is.
            inputHelper.hideKeyboard();
            presenter.search(keyword, offset, getResources().getString(R.string.isSearchPaper).equals("1"));
            handled = true;
        }
        // Returning false for other editor actions leaves them to the default handling.
        return handled;
    }

    protected void initAdapter() {

        adapter = new SearchNewsAdapter(this, mData);
        lvSearchSearchresult.setAdapter(adapter);
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position 0 is the list header
            HashMap<String, String> mMap = mData.get(position - 1);

            LogUtil.log(TAG, TAG + "-onClick: " + mMap.toString());
            // Types 0, 2 and 7 open the article detail, and types 4 and 8 open a link page with
            // the type passed along. Any type without a branch, such as 5, does nothing.
            String articleType = MapUtils.getString(mMap, "articleType");

            if (articleType.equalsIgnoreCase("0") || articleType.equalsIgnoreCase("2")) {//图文、视频
                NewsJumpHelper.openNewsDetail(mContext, mMap, 0);
            } else if (articleType.equalsIgnoreCase("1")) {//图集
                NewsJumpHelper.openImageView(mContext, mMap, 0);
            } else if (articleType.equalsIgnoreCase("3")) {//专题
                NewsJumpHelper.openNewsSpecial(mContext, mMap,false);
            } else if (articleType.equalsIgnoreCase("4")) {
                NewsJumpHelper.openLinkDetail(mContext, mMap, articleType);
            } else if (articleType.equalsIgnoreCase("6")) {
                NewsJumpHelper.openLiving(mContext, mMap);

            } else if (articleType.equals("7")) {
                NewsJumpHelper.openNewsDetail(mContext, mMap, 0);
            } else if (articleType.equals("8")) {
                NewsJumpHelper.openLinkDetail(mContext, mMap, articleType);
            } else if(articleType.equals("99")){//数字报
                NewsJumpHelper.openEpaperNews(mContext, mMap);
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching drops the presenter's view and cancels its pending request, so a late response
        // does not reach this destroyed screen.
        presenter.detach();
    }

}
