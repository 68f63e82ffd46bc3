/*
 * Shows the article list of one news column and keeps it in step with its sub-column and with
 * app-wide events. readArguments takes the column and display options, and initViews binds the
 * views and registers for EventBus. From the bottom tab, a sub-column lookup runs first:
 * getSunColumnsX picks childColumn and then calls initPresenterAndListeners, while every other
 * entry calls it at once. The presenter it builds calls back into showColumnData, setHasMore and
 * appendData, which fill dataList and push it into one of two adapters. Recommend columns page
 * further from ArticleCache instead of the presenter, and sticky events scroll the list to the top
 * or switch the sub-column.
 */
package com.telnora.activity.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.NewsListBaseFragment;
import com.telnora.activity.bean.Column;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.common.ColumnHelper;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.home.presenter.LocationPresenter;
import com.telnora.activity.home.presenter.NewsListPresenter;
import com.telnora.activity.home.view.ServiceView;
import com.telnora.activity.home.view.SunColumnsView;
import com.telnora.activity.home.ui.LocationActivityK;
import com.telnora.activity.home.ui.adapter.NewsAdapter;
import com.telnora.activity.provider.ArticleCache;
import com.telnora.activity.search.ui.SearchNewsActivity;
import com.telnora.activity.subscribe.adapter.SubAdapter;
import com.telnora.activity.util.CityUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.NetworkUtils;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.welcome.beans.ColumnClassifyResponse;
import com.telnora.activity.welcome.presenter.Presenter;
import com.telnora.activity.widget.ListViewOfNews;
import com.telnora.activity.widget.LocationBar;
import com.telnora.activity.widget.SearchBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 栏目新闻列表
 */
public class NewsColumnListFragment extends NewsListBaseFragment implements NewsListBaseFragment.ListStateView, SunColumnsView, ServiceView {

    /**
     * Bound from rootView in initViews. Sticky EventBus handlers can run before that binding,
     * which is why several of them check listView for null.
     */
    ListViewOfNews listView;
    AVLoadingIndicatorView loadingIndicator;
    LinearLayout emptyLayout;
    TextView emptyText;
    /**
     * Only one of the two adapters is ever used. A listStyle of 1 selects subAdapter; any other
     * value selects newsAdapter. refreshColumn sets both to null so that the next setupAdapter
     * builds a fresh adapter and calls setAdapter again.
     */
    public NewsAdapter newsAdapter = null;
    public SubAdapter subAdapter = null;
    /**
     * Must come from the "column" argument, because lifecycle logs, onResume and the event
     * handlers read it without a null check. childColumn comes from the arguments, or is filled in
     * by getSunColumnsX or refreshColumn.
     */
    public Column column = null;
    public Column childColumn = null;
    /**
     * Declared as Presenter but cast to NewsListPresenter at each use. It exists only after
     * initPresenterAndListeners has run, so refresh, load-more and the empty-layout click all
     * depend on that call having happened.
     */
    private Presenter presenter;
    private int pageIndex = 0;
    /**
     * Paging cursor: the fileID of the last article loaded. setHasMore sets it from presenter
     * results, loadCachedPage sets it from cached pages, and requestNextPage sends it on.
     */
    private int lastFileId = 0;
    /**
     * The same list object is handed to whichever adapter is in use, both on creation and on every
     * setItems. showColumnData replaces its contents, while appendData adds to the end.
     */
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

    /**
     * True only while a finger drags the list. Both fling and idle reset it to false, and onScroll
     * uses it to decide whether to drop or re-add the search bar header.
     */
    private boolean isScrolling;
    private SearchBar searchBar;
    private LocationBar locationBar;
    private String clientId;
    private String userId;

    private float scrollStartX = 0;
    private float scrollStartY = 0;
    /**
     * Filled by filterNewsColumns and assigned by reference to the adapter's column list. Clearing
     * or refilling it therefore changes what the adapter already holds.
     */
    private ArrayList<NewColumn> filteredColumns = new ArrayList<NewColumn>();
    /**
     * Taken from the "searchbar" argument, which defaults to false. When true, a SearchBar header
     * is added and then taken away again after 2000 ms.
     */
    private boolean showSearchBar = false;
    /**
     * Set in initPresenterAndListeners when the column style equals "本地", ignoring case. It
     * changes how topCount is chosen, lets an empty result clear the list, and adds the
     * LocationBar header.
     */
    private boolean isLocalColumn = false;
    private Handler handler = new Handler();
    /**
     * Recommend columns get no top items, and their load-more reads from ArticleCache rather than
     * from the presenter.
     */
    private boolean isRecommendColumn = false;//是否是推荐
    /**
     * The value "bottom_tab" makes initViews load sub-columns first. The value is also forwarded
     * to LocationActivityK when the location bar is clicked.
     */
    private String clickFrom;
    /**
     * Passed only to SubAdapter, so it has an effect only when listStyle is 1.
     */
    private int topStyle =0;
    private int listStyle = 0;

    @Override
    public void showLoading() {
        // Shows the indicator only while the fragment is visible to the user, so background pages
        // never show a loading bar.
        if (isVisibleToUser) {
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void hideLoading() {
        // Unlike showLoading this has no null check, so it must not run before initViews has bound
        // loadingIndicator.
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    /**
     * Created again on each refresh, on each showColumnData and in initPresenterAndListeners.
     * cachePageCount is reread each time, so cached paging starts over after every refresh.
     */
    private ArticleCache articleCache;
    private int cachePageCount;

    @Override
    protected void readArguments(Bundle intent) {
        // The optional keys below only override their defaults when present. "searchbar" falls
        // back to false through getBoolean.
        column = (Column) intent.getSerializable("column");
        if (intent.containsKey("childColumn")) {
            childColumn = (Column) intent.getSerializable("childColumn");
        }
        showSearchBar = intent.getBoolean("searchbar");
        if (intent.containsKey("clickFrom")) {
            clickFrom = intent.getString("clickFrom");
        }

        if (intent.containsKey("topStyle")) {
            topStyle = intent.getInt("topStyle");
        }
        if (intent.containsKey("listStyle")) {
            listStyle = intent.getInt("listStyle");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        LogUtil.d(TAG, TAG + "-onHiddenChanged-" + hidden);
    }

    @Override
    protected void onFirstUserVisible() {
        LogUtil.d(TAG, TAG + "-onFirstUserVisible-");
    }

    @Override
    protected void onUserVisible() {
        // Dereferences column, which is one more reason the "column" argument must not be null.
        LogUtil.d(TAG, TAG + "-onUserVisible-" + column.getColumnName());
    }

    @Override
    protected void onUserInvisible() {
        LogUtil.d(TAG, TAG + "-onUserInvisible-");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Registered before the views are bound. A pending sticky event can therefore reach the
        // handlers during this call, while listView is still null; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Inflates the layout here only if the base class has not already supplied rootView.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.news_column_list_fragment, null);
        }


        listView = (ListViewOfNews) rootView.findViewById(R.id.newslist_fragment);
        loadingIndicator = (AVLoadingIndicatorView) rootView.findViewById(R.id.loading_line);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.nonetwork);
        emptyText = (TextView) rootView.findViewById(R.id.no_network_text);

        // Only the exact value "bottom_tab" takes this path. The sub-column result comes back
        // through getSunColumnsX, which ends by calling initPresenterAndListeners, so presenter
        // stays null until that result arrives.
        if (clickFrom != null && !clickFrom.equals("") && clickFrom.equals("bottom_tab")) {
            LocationPresenter presenter = new LocationPresenter(NewsColumnListFragment.this);
            presenter.loadSunColumns(column.columnId + "");
        } else {
            initPresenterAndListeners();
        }


    }


    /**
     * Starts the pull-to-refresh animation only when loading is requested and the network is up.
     * hasMore is stored either way.
     */
    public void setLoadState(boolean loading, boolean hasMore) {
        this.isRefreshing = loading;
        if (loading && NetworkUtils.isNetworkAvailable(context)) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                listView.setRefreshing();
            } else {
                ToastUtils.showToast(context, getResources().getString(R.string.network_error));
            }
        }
        this.hasMore = hasMore;

    }

    /**
     * Resets cachePageCount, so recommend paging restarts from the newest cached page. Non-empty
     * results replace dataList. An empty result on a non-local column keeps the old items and
     * shows the empty layout only when nothing is loaded and the page is visible. An empty result
     * on a local column clears the list. In every case the update time is stored for
     * refreshIfStale, and the refresh spinner is stopped.
     */
    public void showColumnData(ArrayList<HashMap<String, String>> articles) {
        articleCache = new ArticleCache(context);
        cachePageCount = articleCache.getPageCount();

        if (articles.size() > 0) {
            dataList.clear();
            dataList.addAll(articles);
            setupAdapter();
            isRefreshing = false;
            if (emptyLayout != null)
                emptyLayout.setVisibility(View.GONE);
        } else if (!isLocalColumn) {
            if (dataList.size() == 0) {
                if (isVisibleToUser) {
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(context.getResources().getString(R.string.sub_detail_no_data));
                    }
                }
            }
        } else {
            dataList.clear();
            dataList.addAll(articles);
            setupAdapter();
        }

        //记录本栏目的更新时间
        cache.putString("key_news_column_update_time_" + column.columnId, System.currentTimeMillis() + "");

        if (listView != null) {
            listView.onRefreshComplete();
        }

    }

    /**
     * The presenter reports whether more pages exist and the cursor for the next one. Load-more is
     * switched on or off to match.
     */
    public void setHasMore(boolean hasMore, int lastFileId) {
        LogUtil.d(TAG, TAG + "-setHasMoretData-" + hasMore + "," + lastFileId);
        this.hasMore = hasMore;
        this.lastFileId = lastFileId;
        setLoadMoreEnabled(hasMore);
    }

    public void appendData(ArrayList<HashMap<String, String>> articles) {
        // An empty batch is ignored. Items are appended with no duplicate check, and nothing shows
        // until an adapter exists.
        if (articles.size() > 0) {
            LogUtil.d(TAG, TAG + "-getNextData-" + articles.size());
            dataList.addAll(articles);
            updateAdapterView();
        }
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
    public void onMyRefresh() {
        // Rereads the cache page count before reloading, so later recommend paging starts again
        // from the last cached page.
        articleCache = new ArticleCache(context);
        cachePageCount = articleCache.getPageCount();

        if (NetworkUtils.isNetworkAvailable(context)) {
            LogUtil.d(TAG, TAG + "-onMyRefresh-");
            ((NewsListPresenter) presenter).reload();
        } else {
            ToastUtils.showToast(context, getResources().getString(R.string.network_error));
            // Without network the refresh spinner is stopped here, otherwise it would keep
            // spinning.
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // The network check covers both paths, including the recommend path, which reads only
        // local cache. With no network, load-more is turned off until hasMore is set again.
        if (NetworkUtils.isNetworkAvailable(context)) {

            //是推荐就先使用静态缓存
            if (isRecommendColumn) {
                // For recommend columns the cached page is delivered 500 ms later on a new
                // Handler, not straight away.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadCachedPage();
                    }
                }, 500);
            } else {
                requestNextPage();
            }

        } else {
            ToastUtils.showToast(context, getResources().getString(R.string.network_error));
            setLoadMoreEnabled(false);
        }
    }

    private void setupAdapter() {
        int topCount;

        // The result is ColumnHelper.articleTotal whenever that value is non-zero, and otherwise
        // the configured top number of childColumn (local columns) or of column (all others).
        // Example: articleTotal 0, top number 3, 2 items gives 3, which is then capped to 2.
        // Recommend columns are then forced to 0.
        if (isLocalColumn) {
            if (childColumn != null && childColumn.topCount != 0) {//根据子栏目的默认topCount来设置
                topCount = childColumn.topCount;
                if (ColumnHelper.articleTotal != 0) {
                    topCount = ColumnHelper.articleTotal;
                }
            } else {
                topCount = ColumnHelper.articleTotal;
            }

        } else {
            if (column != null && column.getColumnTopNum() != 0) {
                topCount = column.getColumnTopNum();
                if (ColumnHelper.articleTotal != 0) {
                    topCount = ColumnHelper.articleTotal;
                }
            } else {
                topCount = ColumnHelper.articleTotal;
            }
        }
        LogUtil.i("ReaderHelper.topCount", "topCount:" + topCount);
        // topCount is capped to the item count, so the header count never exceeds the items
        // present.
        if (dataList.size() < topCount) {
            topCount = dataList.size();
        }
        if (isRecommendColumn) {
            topCount = 0;
        }
        if (listStyle == 1){
            // The first call builds the adapter and attaches it to the list. Later calls update
            // the existing adapter in place, and the header count is recomputed each time.
            if (subAdapter == null) {
                subAdapter = new SubAdapter(activity, dataList, topCount, column, topStyle);
                subAdapter.listMode = column.getColumnId();
                subAdapter.columnList = filteredColumns;
                listView.setAdapter(subAdapter);
                listView.setDateByColumnId(column.getColumnId());
            } else {
                subAdapter.columnList = filteredColumns;
                subAdapter.setHeaderCount(topCount);
                subAdapter.setItems(dataList);
                subAdapter.notifyDataSetChanged();
            }
        }else {
            if (newsAdapter == null) {
                newsAdapter = new NewsAdapter(activity, dataList, topCount, column);
                newsAdapter.columnIndex = column.getColumnId();
                newsAdapter.galleryColumns = filteredColumns;
                listView.setAdapter(newsAdapter);
                listView.setDateByColumnId(column.getColumnId());

            } else {
                newsAdapter.galleryColumns = filteredColumns;
                newsAdapter.setHeaderCount(topCount);
                newsAdapter.setItems(dataList);
                newsAdapter.notifyDataSetChanged();
            }
        }

        // Footer state 0 is applied on every rebind. State 2 is added only when there are no
        // columns and no items and the list does not hold exactly one footer.
        procAppendUI(0, getResources().getString(R.string.map_no_data), 100);

        if (filteredColumns.size() == 0 && dataList.size() == 0 && listView.getFooterViewsCount() != 1) {
            procAppendUI(2, getResources().getString(R.string.map_no_data), 100);
        }
    }

    /**
     * Unlike setupAdapter, this leaves the header count unchanged. If no adapter has been created
     * yet it does nothing, and the appended items wait in dataList.
     */
    private void updateAdapterView() {
        LogUtil.d(TAG, TAG + "-updateAdapterView-dataLists.size-" + dataList.size());
        if (listStyle == 1){
            if (subAdapter != null) {
                subAdapter.columnList = filteredColumns;
                subAdapter.setItems(dataList);
                subAdapter.notifyDataSetChanged();
            }
        }else{
            if (newsAdapter != null) {
                newsAdapter.galleryColumns = filteredColumns;
                newsAdapter.setItems(dataList);
                newsAdapter.notifyDataSetChanged();
            }
        }

    }

    private void requestNextPage() {
        // Sends the cursor and the number of items already loaded. Results arrive back through
        // setHasMore and appendData.
        LogUtil.d(TAG, TAG + "-getNextData-thisLastdocID:" + lastFileId);
        ((NewsListPresenter) presenter).loadMore(lastFileId, dataList.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so the sticky handlers stop once the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(EventMessages.BoolStringPairH boolStringPairH) {
        // Removing the sticky event first keeps it from reaching fragments that register later.
        // Both this handler and ListLocationViewToTop take the same event type, so each post
        // reaches both handlers.
        EventBus.getDefault().removeStickyEvent(boolStringPairH);
        LogUtil.d(TAG, TAG + "-ListViewToTop-currentColumn-0-" + column.getColumnId() + "-isVisible()-" + isVisible());
        LogUtil.d(TAG, TAG + "-ListViewToTop-currentColumn-1-" + column.getColumnId() + "-isHidden()-" + isHidden());
        LogUtil.d(TAG, TAG + "-ListViewToTop-currentColumn-2-" + column.getColumnId() + "," + boolStringPairH.columnId);
        // Acts only on the visible fragment whose column id matches the event as a string,
        // ignoring case. The list is then scrolled to the top.
        if (isVisible() && listView != null) {
            if (boolStringPairH.columnId.equalsIgnoreCase(column.columnId + "")) {
                LogUtil.d(TAG, TAG + "-ListViewToTop-" + boolStringPairH.flag);
                listView.refreshToTop();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListLocationViewToTop(EventMessages.BoolStringPairH boolStringPairH) {
        // Reaches childColumn only when the event has a sub-column id and the fragment is visible
        // with a bound list, so childColumn must be set by then. On a match it scrolls to the top
        // and posts the parent id with the sub-column name.
        EventBus.getDefault().removeStickyEvent(boolStringPairH);
        if (boolStringPairH != null) {
            if (boolStringPairH.subColumnId != null) {
                if (isVisible() && listView != null) {
                    if (boolStringPairH.subColumnId.equals(childColumn.columnId + "")) {
                        listView.refreshToTop();
                        EventBus.getDefault().post(new EventMessages.IntStringPair(column.columnId, childColumn.getColumnName()));
                    }
                }
                EventBus.getDefault().removeStickyEvent(boolStringPairH);
            }
        }
    }

    public void filterNewsColumns(ArrayList<NewColumn> columnList) {
        // Clears first, so each call replaces the previous set. The same list object is kept, so
        // an adapter already holding it sees the change. Only visible columns whose style ends in
        // one of the four listed suffixes are kept.
        filteredColumns.clear();
        for (NewColumn column : columnList) {
            if (column.isHide == 0 && (column.columnStyle.endsWith("新闻") || column.columnStyle.endsWith("新闻icon") || column.columnStyle.endsWith("外链") || column.columnStyle.endsWith("报料"))) {
                filteredColumns.add(column);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, TAG + "-onResume-");
        // Records this column as the current one each time the fragment resumes.
        ReaderApplication.currentColumnID = this.column.columnId;
    }

    /**
     * 栏目数据超过更新间隔时自动刷新
     */
    public void refreshIfStale() {
        // Uses the time stored by showColumnData; if none is stored, nothing happens. The
        // threshold is read from an integer string resource and compared in milliseconds. Example:
        // with a value of 600000 and a last update 660000 ms ago, the list scrolls to the top and
        // a refresh starts 500 ms later.
        Long currentTimeMillis = System.currentTimeMillis();
        String strLastUpdateTime = cache.getString("key_news_column_update_time_" + column.columnId);
        if (!StringUtils.isEmpty(strLastUpdateTime)) {
            Long lastUpdateTime = Long.valueOf(strLastUpdateTime);
            if (currentTimeMillis - lastUpdateTime >= Integer.valueOf(getResources().getString(R.string.newsColumnUpdateTime))) {
                LogUtil.d(TAG, TAG + "-updateDataRefresh-new-column-list-updata-");
                listView.refreshToTop();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onMyRefresh();
                    }
                }, 500);
            }
        }
    }


    private void loadCachedPage() {
        // Pages are read from the highest index down. Example: a count of 2 reads page 1 and then
        // page 0, and the third call turns load-more off.
        if (cachePageCount >= 1) {
            cachePageCount--;//页数从1开始,下标从0开始
            String columnJson = articleCache.getPage(cachePageCount);
            setLoadMoreEnabled(true);

            // This local map hides the field of the same name. It is shaped as a response with a
            // version, hasMore and the page's article JSON, and strings of two characters or fewer
            // are left out.
            HashMap lastFileId = new HashMap<>();
            lastFileId.put("version", "0");
            lastFileId.put("hasMore", true);
            if (columnJson != null && columnJson.length() > 2) {
                lastFileId.put("articles", columnJson);
            }
            // Built with the parent column's top number. The fileID of the last article becomes
            // the new cursor, and Integer.parseInt throws if that value is not a whole number.
            ArrayList<HashMap<String, String>> articles = ColumnHelper.buildArticleList(lastFileId, column.getColumnTopNum());
            int size = articles.size();
            if (size > 0) {
                HashMap<String, String> lastMap = articles.get(size - 1);
                if (lastMap != null) {
                    if (lastMap.containsKey("fileID")) {
                        this.lastFileId = Integer.parseInt(lastMap.get("fileID"));
                    }
                }
            } else {
                // An empty page disables further loading. The empty batch is still passed on, and
                // appendData ignores it.
                setHasMore(false, this.lastFileId);
            }

            appendData(articles);
            hideLoading();
        } else {
            setLoadMoreEnabled(false);
        }
    }

    @Override
    public void getSunColumnsX(String string) {
        // Null or empty input does nothing, and a response that fails to parse does nothing. If
        // neither branch below runs, the presenter is never created.
        if (string != null && !string.equals("")) {
            ColumnClassifyResponse response = ColumnClassifyResponse.objectFromData(string);
            if (response != null) {
                String bottomColumnName = "";
                // First pass, forward over visible groups and their visible sub-columns. With no
                // stored "selectBottomID", it matches an accepted-style sub-column whose name
                // appears inside CityUtil.getCity(). For example, the city string "North Bay"
                // matches a sub-column named "Bay". With a stored id, it matches that id instead.
                // There is no break, so the last match wins.
                if (response.getColumn() != null && response.getColumn().getHasSubColumn() > 0 && response.getColumns().size() > 0) {
                    for (int i = 0; i < response.getColumns().size(); i++) {
                        if (response.getColumns().get(i).getIsHide() == 0) {//如果是隐藏栏目跳过
                            if (response.getColumns().get(i).getColumns() != null && response.getColumns().get(i).getColumns().size() > 0) {
                                for (int k = 0; k < response.getColumns().get(i).getColumns().size(); k++) {
                                    // The stored id is written by the location bar click in
                                    // initPresenterAndListeners.
                                    if (cache.getString("selectBottomID") == null) {
                                        if (response.getColumns().get(i).getColumns().get(k).getIsHide() == 0) {//如果是隐藏栏目跳过
                                            if ("新闻".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(k).getColumnStyle()) ||
                                                    "新闻icon".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(k).getColumnStyle()) ||
                                                    "生活".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(k).getColumnStyle())) {
                                                if (CityUtil.getCity().indexOf(response.getColumns().get(i).getColumns().get(k).getColumnName()) != -1) {
                                                    bottomColumnFound =true;
                                                    bottomColumnSelected = true;
                                                    if (childColumn == null) {
                                                        childColumn = new Column();
                                                    }
                                                    childColumn.setColumnStyle(response.getColumns().get(i).getColumns().get(k).getColumnStyle());
                                                    childColumn.setColumnId(response.getColumns().get(i).getColumns().get(k).getColumnID());
                                                    childColumn.setColumnName(response.getColumns().get(i).getColumns().get(k).getColumnName());
                                                    childColumn.setColumnImgUrl(response.getColumns().get(i).getColumns().get(k).getImgUrl());
                                                    childColumn.setFullNodeName(response.getColumns().get(i).getColumns().get(k).getFullColumn());
                                                    childColumn.hasSubColumn = response.getColumns().get(i).getColumns().get(k).getHasSubColumn();
                                                    childColumn.topCount = response.getColumns().get(i).getColumns().get(k).getTopCount();
                                                    childColumn.setDescription(response.getColumns().get(i).getColumns().get(k).getDescription());
                                                    bottomColumnName = response.getColumns().get(i).getColumns().get(k).getColumnName();
                                                }
                                            }
                                        }
                                    } else if (response.getColumns().get(i).getColumns().get(k).getIsHide() == 0
                                            && ("新闻".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(k).getColumnStyle()) ||
                                            "新闻icon".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(k).getColumnStyle()) ||
                                            "生活".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(k).getColumnStyle()))
                                            && cache.getString("selectBottomID").equals(response.getColumns().get(i).getColumns().get(k).getColumnID() + "")) {
                                        bottomColumnFound = true;
                                        bottomColumnSelected = true;
                                        if (childColumn == null) {
                                            childColumn = new Column();
                                        }
                                        childColumn.setColumnStyle(response.getColumns().get(i).getColumns().get(k).getColumnStyle());
                                        childColumn.setColumnId(response.getColumns().get(i).getColumns().get(k).getColumnID());
                                        childColumn.setColumnName(response.getColumns().get(i).getColumns().get(k).getColumnName());
                                        childColumn.setColumnImgUrl(response.getColumns().get(i).getColumns().get(k).getImgUrl());
                                        childColumn.setFullNodeName(response.getColumns().get(i).getColumns().get(k).getFullColumn());
                                        childColumn.hasSubColumn = response.getColumns().get(i).getColumns().get(k).getHasSubColumn();
                                        childColumn.topCount = response.getColumns().get(i).getColumns().get(k).getTopCount();
                                        childColumn.setDescription(response.getColumns().get(i).getColumns().get(k).getDescription());
                                        bottomColumnName = response.getColumns().get(i).getColumns().get(k).getColumnName();
                                    }
                                }
                            }
                        }
                    }
                    //没有匹配的子栏目时倒序遍历,最终取第一个符合条件的子栏目
                    if (!bottomColumnFound) {
                        // The fallback walks backwards and overwrites childColumn at each accepted
                        // sub-column, so the one left is the first in forward order.
                        // bottomColumnFound and bottomColumnSelected are fields that are never
                        // reset here, so once any call has found a match, later calls skip this
                        // fallback.
                        for (int i = response.getColumns().size() - 1; i >= 0; i--) {
                            if (response.getColumns().get(i).getIsHide() == 0) {//如果是隐藏栏目跳过
                                if (response.getColumns().get(i).getColumns() != null && response.getColumns().get(i).getColumns().size() > 0) {
                                    for (int k = response.getColumns().get(i).getColumns().size() - 1; k >= 0; k--) {
                                        if (response.getColumns().get(i).getColumns().get(k).getIsHide() == 0) {//如果是隐藏栏目跳过
                                            if (!bottomColumnSelected) {
                                                if ("新闻".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(k).getColumnStyle()) || "新闻icon".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(k).getColumnStyle()) || "生活".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(k).getColumnStyle())) {
                                                    if (childColumn == null) {
                                                        childColumn = new Column();
                                                    }
                                                    childColumn.columnStyle = response.getColumns().get(i).getColumns().get(k).getColumnStyle();
                                                    childColumn.columnId = response.getColumns().get(i).getColumns().get(k).getColumnID();
                                                    childColumn.setColumnName(response.getColumns().get(i).getColumns().get(k).getColumnName());
                                                    childColumn.setColumnImgUrl(response.getColumns().get(i).getColumns().get(k).getImgUrl());
                                                    childColumn.setFullNodeName(response.getColumns().get(i).getColumns().get(k).getFullColumn());
                                                    childColumn.hasSubColumn = response.getColumns().get(i).getColumns().get(k).getHasSubColumn();
                                                    childColumn.topCount = response.getColumns().get(i).getColumns().get(k).getTopCount();
                                                    childColumn.setDescription(response.getColumns().get(i).getColumns().get(k).getDescription());
                                                    bottomColumnName = response.getColumns().get(i).getColumns().get(k).getColumnName();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The name stays empty when nothing qualified. The response is cached for
                    // refreshColumn, and only after that are the presenter and listeners set up.
                    EventBus.getDefault().post(new EventMessages.IntStringPair(column.columnId, bottomColumnName));
                    cache.putObject("localTabBean", response);
                    initPresenterAndListeners();
                } else if (response.getColumn() != null) {
                    if (childColumn == null) {
                        childColumn = new Column();
                    }
                    childColumn.columnStyle = response.getColumn().getColumnStyle();
                    childColumn.columnId = response.getColumn().getColumnID();
                    childColumn.setColumnName(response.getColumn().getColumnName());
                    childColumn.setColumnImgUrl(response.getColumn().getImgUrl());
                    childColumn.setFullNodeName(response.getColumn().getFullColumn());
                    childColumn.hasSubColumn = response.getColumn().getHasSubColumn();
                    childColumn.topCount = response.getColumn().getTopCount();
                    childColumn.setDescription(response.getColumn().getDescription());
                    bottomColumnName = response.getColumn().getColumnName();
                    EventBus.getDefault().post(new EventMessages.IntStringPair(column.columnId, bottomColumnName));
                    cache.putObject("localTabBean", response);
                    initPresenterAndListeners();
                }
            }
        }
    }

    /**
     * Set only by getSunColumnsX and kept across its calls.
     */
    boolean bottomColumnFound;
    boolean bottomColumnSelected = false;

    /**
     * Acts only on bottom-tab events after getSunColumnsX has cached "localTabBean". The nested
     * loop skips a group whose sub-column list is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshColumn(EventMessages.FiveStrings fiveStrings) {
        // The event is removed on entry and again at the end, so it is not replayed.
        EventBus.getDefault().removeStickyEvent(fiveStrings);
        if (fiveStrings != null) {
            if (cache.getObject("localTabBean") != null) {
                if (fiveStrings.clickFrom.equals("bottom_tab")) {
                    ColumnClassifyResponse response = (ColumnClassifyResponse) cache.getObject("localTabBean");
                    // Searches the cached response for the sub-column named by the event. An
                    // accepted style overwrites childColumn in place. If nothing matches,
                    // childColumn is kept, but the list below is still cleared and reloaded.
                    for (int i = 0; i < response.getColumns().size(); i++) {
                        for (int j = 0; response.getColumns().get(i).getColumns() != null && j < response.getColumns().get(i).getColumns().size(); j++) {
                            if ((response.getColumns().get(i).getColumns().get(j).getColumnID() + "").equals(fiveStrings.columnId)) {
                                if ("新闻".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "新闻icon".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "生活".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(j).getColumnStyle())) {
                                    if (childColumn == null) {
                                        childColumn = new Column();
                                    }
                                    childColumn.columnStyle = response.getColumns().get(i).getColumns().get(j).getColumnStyle();
                                    childColumn.columnId = response.getColumns().get(i).getColumns().get(j).getColumnID();
                                    childColumn.setColumnName(response.getColumns().get(i).getColumns().get(j).getColumnName());
                                    childColumn.setColumnImgUrl(response.getColumns().get(i).getColumns().get(j).getImgUrl());
                                    childColumn.setFullNodeName(response.getColumns().get(i).getColumns().get(j).getFullColumn());
                                    childColumn.hasSubColumn = response.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                    childColumn.topCount = response.getColumns().get(i).getColumns().get(j).getTopCount();
                                    childColumn.setDescription(response.getColumns().get(i).getColumns().get(j).getDescription());
                                }
                            }
                        }
                    }
                    //清空现有数据
                    if (filteredColumns != null) {
                        // The adapter's column list is the same object as filteredColumns, so the
                        // clear below repeats the one here.
                        filteredColumns.clear();
                    }
                    if (listStyle == 1){
                        if (subAdapter != null) {
                            if (subAdapter.columnList != null) {
                                subAdapter.columnList.clear();
                            }
                        }
                    }else{
                        if (newsAdapter != null) {
                            if (newsAdapter.galleryColumns != null) {
                                newsAdapter.galleryColumns.clear();
                            }
                        }
                    }
                    if (dataList != null) {
                        dataList.clear();
                    }
                    // Nulling both adapters makes the next setupAdapter build a fresh adapter and
                    // reattach it. The reload then starts from a zero cursor and a zero count.
                    procAppendUI(0, getResources().getString(R.string.sub_detail_no_data), 100);
                    newsAdapter = null;
                    subAdapter = null;
                    if (listView != null) {
                        ((NewsListPresenter) presenter).loadNewsList(0, 0);
                    }
                }
            }
        }
        EventBus.getDefault().removeStickyEvent(fiveStrings);
    }

    public void initPresenterAndListeners() {
        // Both flags are recomputed on every call, and they drive the presenter variant, topCount
        // and the header bars.
        if (column != null && column.columnStyle != null && "本地".equalsIgnoreCase(column.columnStyle)) {
            isLocalColumn = true;
        } else {
            isLocalColumn = false;
        }

        if (column != null && column.columnStyle != null && column.columnStyle.equals("推荐")) {
            isRecommendColumn = true;
        } else {
            isRecommendColumn = false;
        }

        // The push SDK's client id and the account uid are passed only to the recommend presenter.
        // With no account, userId is an empty string.
        clientId = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
        if (getAccountInfo() != null) {
            userId = getAccountInfo().getUid() + "";
        } else {
            userId = "";
        }

        // The presenter loads childColumn when it has one of the three accepted styles, otherwise
        // the parent column. init is called only after that choice.
        if (isRecommendColumn) {
            presenter = new NewsListPresenter(context, this, (childColumn != null && (childColumn.columnStyle.equals("新闻") || childColumn.columnStyle.equals("新闻icon") || childColumn.columnStyle.equals("生活"))) ? childColumn : column, isRecommendColumn, clientId, userId, readApp);
        } else {
            presenter = new NewsListPresenter(context, this, (childColumn != null && (childColumn.columnStyle.equals("新闻") || childColumn.columnStyle.equals("新闻icon") || childColumn.columnStyle.equals("生活"))) ? childColumn : column, readApp);
        }
        presenter.init();

        articleCache = new ArticleCache(context);
        // If reading the page count throws, the old value is kept; at first that is 0, so cached
        // paging turns load-more off.
        try {
            cachePageCount = articleCache.getPageCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        break;
                    // 如果是手指按住滚动
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        isScrolling = true;
                        break;
                    // 快速滚动状态
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        isScrolling = false;
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Past the first row and not dragging, the search bar header is dropped; its tag
                // records whether it is attached. For local columns the location bar is removed,
                // added again and untagged, so this happens once. Back at the top while dragging,
                // the search bar is added and tagged again.
                if (firstVisibleItem >= 1) {
                    if (!isScrolling && showSearchBar) {
                        if (listView.getTag(R.id.search_bar_id) != null) {
                            listView.removeHeaderView(searchBar);
                            listView.setTag(R.id.search_bar_id, null);
                            LogUtil.i("onScroll", "GONE 3 : " + firstVisibleItem);
                        }
                    }

                    if (isLocalColumn) {
                        if (listView.getTag(R.id.location_bar_id) != null) {
                            listView.removeHeaderView(locationBar);
                            listView.addHeaderView(locationBar);
                            listView.setTag(R.id.location_bar_id, null);
                        }
                    }
                } else {
                    if (isScrolling && showSearchBar) {
                        listView.removeHeaderView(searchBar);
                        listView.addHeaderView(searchBar);
                        listView.setTag(R.id.search_bar_id, searchBar);
                    }
                }
            }
        });

        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view hides it and asks the presenter to reload.
                emptyLayout.setVisibility(View.GONE);
                ((NewsListPresenter) presenter).reload();
            }
        });
        initListView(listView, this);
        listView.setHeaderDividersEnabled(false);
        // A new SearchBar is made on each call. Its click opens the search screen with column id
        // "0".
        searchBar = new SearchBar(context);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("columnId", "0");
                intent.setClass(getContext(), SearchNewsActivity.class);
                getContext().startActivity(intent);
            }
        });

        // Created only once, so later calls reuse the same LocationBar. The header is removed
        // before it is added, so only one copy is attached.
        if (locationBar == null) {
            locationBar = new LocationBar(context);
        }
        if (isLocalColumn) {
            listView.removeHeaderView(locationBar);
            listView.addHeaderView(locationBar);
            listView.setTag(R.id.location_bar_id, locationBar);
        }
        locationBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, LocationActivityK.class);
                // Passes the parent column id and the entry point to the location screen.
                intent.putExtra("cid", column.columnId + "");
                intent.putExtra("clickFrom", clickFrom);
                // The stored selectBottomID makes getSunColumnsX pick this sub-column on the next
                // bottom-tab load instead of matching by city. It is only passed and stored when
                // childColumn is set.
                if (childColumn != null) {
                    intent.putExtra("selectID", childColumn.columnId);

                    cache.putString("selectBottomID", (childColumn.columnId) + "");
                }
                context.startActivity(intent);
            }
        });

        // The search bar shows at the top and is taken away after 2000 ms, unless scrolling has
        // already removed it and cleared the tag.
        if (showSearchBar) {
            listView.removeHeaderView(searchBar);
            listView.addHeaderView(searchBar);
            listView.setTag(R.id.search_bar_id, searchBar);
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (listView.getTag(R.id.search_bar_id) != null) {
                        listView.removeHeaderView(searchBar);
                        listView.setTag(R.id.search_bar_id, null);
                    }
                }
            };
            handler.postDelayed(mRunnable, 2000);
        }
    }
}
