/*
 * Hosts a ViewPager of per-column pages under one parent column, plus a floating audio-player bar.
 * On first visibility a ColumnSortPresenter delivers the column lists to showColumnLists, and
 * createFragments maps each column's style string to a page fragment. setupViewPager then hands
 * the pages, titles and images to the pager adapter and to the activity's tab strip. A column of
 * style 本地 first triggers a LocationPresenter lookup; its result passes through getSunColumnsX and
 * updateColumnInfo, which rename that column and build the pages. setupColumnManager wires the
 * activity's column-editor grids, whose edits are cached and applied by refreshAfterDismiss, while
 * sticky EventBus audio events drive the player bar and advance to the next mp3 in the current
 * list.
 */
package com.telnora.activity.home.ui.newsFragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.stonesun.android.MAgent;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.telnora.activity.base2.BaseFragment;
import com.telnora.activity.bean.Column;
import com.telnora.activity.bean.ColumnConverter;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.common.DataAnalysisService;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.common.MapUtils;
import com.telnora.activity.common.NewsJumpHelper;
import com.telnora.activity.digital.epaper.ui.EpaperFragment;
import com.telnora.activity.home.presenter.ColumnSortPresenter;
import com.telnora.activity.home.presenter.LocationPresenter;
import com.telnora.activity.home.ui.HomeActivity;
import com.telnora.activity.home.ui.HomeBaoliaoFragment;
import com.telnora.activity.home.ui.HomeUserCenterFragmentK;
import com.telnora.activity.home.ui.adapter.AboveColumnAdapter;
import com.telnora.activity.home.ui.adapter.NewsAdapter;
import com.telnora.activity.home.ui.adapter.NewsFragmentPagerAdapter2;
import com.telnora.activity.home.ui.adapter.UnderColumnAdapter;
import com.telnora.activity.home.ui.political.HomePoliticalFragment;
import com.telnora.activity.home.ui.service.HomeServiceClassifyFragmentK;
import com.telnora.activity.home.ui.service.HomeServiceFragment;
import com.telnora.activity.home.view.ColumnListsView;
import com.telnora.activity.home.view.SunColumnsView;
import com.telnora.activity.newsdetail.NewsAgentDetailActivity;
import com.telnora.activity.newsdetail.bean.NewsDetailResponse;
import com.telnora.activity.newsdetail.model.AudioDurationEvent;
import com.telnora.activity.newsdetail.model.AudioMessageEvent;
import com.telnora.activity.newsdetail.model.NewsDetailEvent;
import com.telnora.activity.newsdetail.service.AudioService;
import com.telnora.activity.subscribe.ui.SubListFragmentK;
import com.telnora.activity.topicPlus.ui.TopicPlusColumnDetailFragment;
import com.telnora.activity.topicPlus.ui.TopicPlusColumnListFragment;
import com.telnora.activity.util.CityUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.util.ViewAnimUtil;
import com.telnora.activity.view.DragGridView;
import com.telnora.activity.welcome.beans.ColumnClassifyResponse;
import com.telnora.activity.welcome.beans.ColumnsResponse;
import com.telnora.activity.welcome.presenter.Presenter;
import com.telnora.activity.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the pager's page-change listener, the callback target of both presenters, and the edit
 * listener passed to AboveColumnAdapter. Every method that touches the activity casts it to
 * HomeActivity.
 */
public class NewsViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SunColumnsView, ColumnListsView, AboveColumnAdapter.EditListener {


    @Bind(R.id.vp_news)
    ViewPager vpNews;

    private NewsFragmentPagerAdapter2 pagerAdapter;


    /**
     * Parent column id from the arguments. It is passed to ColumnSortPresenter, used with the
     * static selectedIndex to find the activity's tab strip, and appended to the column cache
     * keys.
     */
    public int attId = 0;
    /**
     * When this is "1", setupViewPager binds the tab strip in mode 1; any other value, including
     * null, uses mode 0.
     */
    private String showIcon;

    /**
     * Shown by the activity as the bar title when pages are built directly or after a local
     * lookup; a null or empty name is passed as "".
     */
    private String parentColumnName = "";

    /**
     * Index of the selected page. setCurrentPosition, moveToAdjacentPage and onPageSelected keep
     * it in step with vpNews, and it picks the current column, fragment and audio column id.
     */
    private int currentPosition = 0;

    /**
     * Parallel to columns: updateTitlesAndImages refills both lists together, so index i of each
     * belongs to column i.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> imgUrls = new ArrayList<>();

    /**
     * Selected columns in display order, one page each. showColumnLists replaces the list, and the
     * editor listeners reorder it or extend it in place.
     */
    private ArrayList<NewColumn> columns = new ArrayList<>();
    /**
     * Columns offered for adding in the lower editor grid. A column leaves this list when it is
     * tapped there.
     */
    private ArrayList<NewColumn> unselectedColumns = new ArrayList<>();

    /**
     * Pages built from columns; after each rebuild, index i is the page for columns.get(i).
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Set by every editor change and by onColumnsChanged. refreshAfterDismiss rebuilds the pages
     * only while it is true, then resets it.
     */
    public boolean columnsChanged = false;
    private Presenter columnPresenter = null;

    /**
     * True when the resource flag equals "1". It is sent to the activity as the tab-bar visibility
     * on the single-page and local-column paths.
     */
    boolean oneColumnShow = false;

    @Override
    public void onColumnsChanged(boolean state) {
        columnsChanged = state;
    }

    /**
     * Set together by getSunColumnsX once a sub-column matches. As fields they stay true across
     * later lookups, which skips the fallback scan.
     */
    boolean selectedTabFound = false;
    boolean subColumnSelected = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * The presenter is only created once the page is first shown, and it uses the attId that
     * readArguments stored earlier.
     */
    @Override
    protected void onFirstUserVisible() {
        LogUtil.info(TAG, TAG + "-onFirstUserVisible-");
        columnPresenter = new ColumnSortPresenter(context, this, attId, readApp);
        columnPresenter.init();
    }

    @Override
    protected void initViews() {
        // Registering here pairs with the unregister in onDestroy. Because the subscriptions are
        // sticky, the last posted events are delivered straight away, possibly before any columns
        // or adapter exist.
        LogUtil.info(TAG, TAG + "-initViewsAndEvents-");
        //EventBus
        EventBus.getDefault().register(this);
        com.stonesun.newssdk.a_2.a(getActivity());
        MAgent.setDebugMode(false);

        com.stonesun.newssdk.a_2.a(false);
        com.stonesun.newssdk.a_2.a(new NewsAgentDetailActivity(), getClass().getName() + "_viewpage_detail");
        com.stonesun.newssdk.a_2.b(getClass().getName(), getResources().getString(R.string.mana_dspot_tag), getClass().getName() + "_viewpage_detail");
        com.stonesun.newssdk.a_2.a(getClass().getName());

        oneColumnShow = context.getResources().getString(R.string.logo_toolbar_home_news_one_column_ishow).equals("1");
        // Keeps three pages on each side of the current one alive, so moving among nearby columns
        // does not recreate their fragments.
        vpNews.setOffscreenPageLimit(3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //EventBus
        EventBus.getDefault().unregister(this);
        // Removes the pending 100 ms progress poll so it stops touching the progress bar once the
        // fragment is destroyed.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Reads through getArguments() directly, so arguments must be set. A missing int key reads
        // as 0 and a missing string as null. The index is written to the static
        // AboveColumnAdapter.selectedIndex, which the tab strip lookup reads.
        attId = getArguments().getInt("thisAttID");
        parentColumnName = getArguments().getString("theParentColumnName");
        showIcon = getArguments().getString("isShowIcon");
        AboveColumnAdapter.selectedIndex = getArguments().getInt("currentIndex");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showLongToast(context, msg);
    }

    LocationPresenter localColumnPresenter;
    boolean localColumnExists = false;

    @Override
    public void showColumnLists(ArrayList<NewColumn> columns, ArrayList<NewColumn> unselectedColumns) {
        // Both lists are kept by reference, so later editor changes modify the very lists passed
        // in.
        this.columns = columns;
        this.unselectedColumns = unselectedColumns;

        // Any selected column of style 本地 starts a sub-column lookup and defers the page build to
        // updateColumnInfo, which getSunColumnsX calls. With several such columns, a lookup starts
        // for each and the field keeps the last presenter.
        for (int i = 0; i < columns.size(); i++) {
            if ("本地".equalsIgnoreCase(columns.get(i).columnStyle)) {

                localColumnExists = true;

                localColumnPresenter = new LocationPresenter(this);
                localColumnPresenter.loadSunColumns("" + columns.get(i).columnID);

            }
        }

        // Unselected local columns also start a lookup but leave localColumnExists false. The
        // pages are therefore built below at once, and built again if that lookup reaches
        // updateColumnInfo.
        for (int i = 0; i < unselectedColumns.size(); i++) {
            if ("本地".equalsIgnoreCase(unselectedColumns.get(i).columnStyle)) {

                localColumnPresenter = new LocationPresenter(this);
                localColumnPresenter.loadSunColumns("" + unselectedColumns.get(i).columnID);
            }
        }

        // Builds the pages immediately when no selected local column exists. Titles are filled
        // before setupViewPager because the adapter and tab strip read titles and imgUrls.
        if (!localColumnExists) {
            ((HomeActivity) activity).setIsShowSubScribe(false);
            ((HomeActivity) activity).setIsShowNiceTab(oneColumnShow, false, StringUtils.isEmpty(parentColumnName) ? "" : parentColumnName);
            updateTitlesAndImages(columns);
            fragments = createFragments(columns);
            LogUtil.info(TAG, TAG + "-fragments-" + fragments.size());
            setupViewPager(fragments);
        }
    }

    /**
     * Clears and refills both lists in column order, keeping the index alignment. Null names or
     * URLs are added as they are.
     */
    private void updateTitlesAndImages(ArrayList<NewColumn> columns) {
        titles.clear();
        imgUrls.clear();
        for (NewColumn column : columns) {
            imgUrls.add(column.imgUrl);
            titles.add(column.columnName);
        }
    }

    /**
     * Creates a fresh adapter over the given pages on every call. The remembered position is then
     * restored within the new page count, and the tab strip and bar are refreshed.
     */
    private void setupViewPager(ArrayList<Fragment> fragments) {
        //setup view pager
        pagerAdapter = new NewsFragmentPagerAdapter2(getChildFragmentManager(), fragments, titles, imgUrls);
        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);
        // Clamps a position beyond the new page count. For example, position 5 with 3 pages
        // becomes 2, and 0 pages gives 0.
        if (this.currentPosition >= fragments.size())
            this.currentPosition = Math.max(0, fragments.size() - 1);
        setCurrentPosition(this.currentPosition);
        LogUtil.info(TAG, TAG + "--titles--" + titles.toString());
        // The tab strip is found by attId and the static selectedIndex. If the activity returns
        // none for that pair, the strip is simply not bound.
        if (((HomeActivity) activity).getTabSlideLayout(this.attId + "", AboveColumnAdapter.selectedIndex) != null) {
            if ("1".equals(showIcon)) {
                ((HomeActivity) activity).getTabSlideLayout(this.attId + "", AboveColumnAdapter.selectedIndex).setViewPager(vpNews, 1, imgUrls);
            } else {
                ((HomeActivity) activity).getTabSlideLayout(this.attId + "", AboveColumnAdapter.selectedIndex).setViewPager(vpNews, 0, imgUrls);
            }
        }
        // Runs last so that it sees the fragments list this build just produced.
        updateNiceTab();
    }

    /**
     * Does nothing until both fragments and columns are non-empty. With one page, the subscribe
     * entry shows only when unselected columns exist, and the bar shows the first column's name.
     * With more pages it also shows when there are over three pages: 4 pages and no unselected
     * columns show it, 3 pages do not.
     */
    public void updateNiceTab() {
        if (fragments.size() > 0 && columns.size() > 0) {
            if (fragments.size() == 1 && columns.size() >= 1) {
                if (unselectedColumns != null && unselectedColumns.size() > 0) {
                    ((HomeActivity) activity).setIsShowSubScribe(true);
                } else {
                    ((HomeActivity) activity).setIsShowSubScribe(false);
                }
                ((HomeActivity) activity).setIsShowNiceTab(oneColumnShow, false, columns.get(0).columnName);
            } else {
                if (unselectedColumns != null && unselectedColumns.size() > 0) {
                    ((HomeActivity) activity).setIsShowSubScribe(true);
                } else {
                    ((HomeActivity) activity).setIsShowSubScribe(fragments.size() > 3);
                }
                ((HomeActivity) activity).setIsShowNiceTab(true, fragments.size() > 1 ? true : false, null);
            }
        }
    }


    /**
     * The jump is not animated. The field is stored even when vpNews is null, so the next
     * setupViewPager restores this position.
     */
    public void setCurrentPosition(int currentPosition) {
        LogUtil.info(TAG, TAG + "-setCurrentPosition-" + currentPosition);
        if (vpNews != null)
            vpNews.setCurrentItem(currentPosition, false);
        this.currentPosition = currentPosition;
    }


    /**
     * 电子阅报，前后翻页
     *
     * @param flag true 向前翻页，false 向后翻页
     */
    public void moveToAdjacentPage(boolean flag) {
        // Clamps instead of wrapping. Stepping back from 0 stays at 0, and stepping forward from
        // the last of 5 pages stays at 4. With no pages, stepping forward sets -1.
        LogUtil.debug("setCurrentPositionFromEpaper1", "" + this.currentPosition);

        if (flag) {
            if (this.currentPosition <= 0) {
                this.currentPosition = 0;
            } else {
                this.currentPosition = this.currentPosition - 1;
            }
        } else {
            if (this.currentPosition >= this.fragments.size() - 1) {
                this.currentPosition = this.fragments.size() - 1;
            } else {
                this.currentPosition = this.currentPosition + 1;
            }
        }

        // The field changes before the jump, so onPageSelected then sees no change and neither
        // reports the column nor schedules the refresh.
        if (vpNews != null)
            vpNews.setCurrentItem(this.currentPosition, false);
        LogUtil.debug("setCurrentPositionFromEpaper2", "" + this.currentPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtil.info(TAG, TAG + "-onPageScrollStateChanged-");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogUtil.info(TAG, TAG + "-onPageScrolled-");
    }

    /**
     * Acts only when the index truly changes. It then reports the column click on a background
     * thread, and 500 ms later refreshes whichever page is current at that moment, provided it is
     * a list page that is added and visible.
     */
    @Override
    public void onPageSelected(int position) {
        LogUtil.info(TAG, TAG + "-onPageSelected-news-columns-position-" + position);
        if (columns != null && columns.size() > this.currentPosition && columns.get(this.currentPosition) != null) {
            final NewColumn selectedColumn = columns.get(position);

            if (this.currentPosition != position) {
                this.currentPosition = position;
                LogUtil.info(TAG, TAG + "-onPageSelected-news-columns-" + selectedColumn.columnName);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DataAnalysisService.getInstance().reportColumnClick(selectedColumn.fullColumn);
                    }
                }).start();

                // 跳到另一个栏目时，延迟刷新列表
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment f = getCurrentFragment();
                        if (f instanceof NewsColumnListFragment && f.isAdded() && f.isVisible()) {
                            ((NewsColumnListFragment) f).refreshIfStale();
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Returns null while currentPosition is past the end, for example before any pages are built.
     */
    public Fragment getCurrentFragment() {
        // 返回当前栏目
        return fragments.size() > currentPosition ? fragments.get(currentPosition) : null;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    /**
     * Maps each column's style, compared ignoring case, to one page in column order, so page i
     * matches column i; null or empty input gives an empty list. Unknown styles get a plain list
     * page that receives only the column. The searchbar flag is true only for the first news-like
     * or local column, when it sits at index 0, the pull-search flag is "1" and the search-icon
     * flag is not "1".
     */
    private ArrayList<Fragment> createFragments(ArrayList<NewColumn> columns) {
        ArrayList<Fragment> fragments = new ArrayList<>();

        if (columns == null || columns.size() <= 0) {
            return fragments;
        }

        for (int i = 0; i < columns.size(); i++) {

            Fragment aFragment = null;
            NewColumn column = columns.get(i);

            if ("新闻".equalsIgnoreCase(column.columnStyle)
                    || "新闻icon".equalsIgnoreCase(column.columnStyle)
                    || "推荐".equalsIgnoreCase(column.columnStyle)) {
                aFragment = new NewsColumnListFragment();
                Bundle bundle = new Bundle();
                // searchBarInitialized is static, so once any instance has built one such page,
                // every later build in the process gets false here and skips the first-column
                // report.
                if (!searchBarInitialized) {
                    searchBarInitialized = true;
                    if ("1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isShowPullSearchBar)) && i == 0) {
                        bundle.putBoolean("searchbar", true);
                    } else {
                        bundle.putBoolean("searchbar", false);
                    }
                    if ("1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon))) {
                        bundle.putBoolean("searchbar", false);
                    }
                    //监测新闻见面栏目第一次
                    DataAnalysisService.getInstance().reportColumnClick(column.fullColumn);
                } else {
                    bundle.putBoolean("searchbar", false);
                }
                bundle.putSerializable("column", ColumnConverter.toColumn(column));
                aFragment.setArguments(bundle);
                // Leaves currentColumn at the last news-like or local column in the list. The
                // audio handler later overwrites it with the selected column.
                currentColumn = column;
            } else if ("读报".equalsIgnoreCase(column.columnStyle)) {
                aFragment = new EpaperFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("epaper", 1);
                aFragment.setArguments(bundle);
            } else if ("服务".equalsIgnoreCase(column.columnStyle)) {
                //"服务"
                aFragment = new HomeServiceFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                aFragment.setArguments(bundle);
            } else if ("服务分类".equalsIgnoreCase(column.columnStyle)) {
                //"服务分类"
                aFragment = new HomeServiceClassifyFragmentK();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                aFragment.setArguments(bundle);
            } else if ("外链".equalsIgnoreCase(column.columnStyle)) {
                //外链
                aFragment = new NewsWebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("theParentColumnID", column.columnID);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putString("URL", column.linkUrl);
                bundle.putSerializable("column", ColumnConverter.toColumn(column));
                aFragment.setArguments(bundle);
            } else if ("报料".equalsIgnoreCase(column.columnStyle)) {
                //报料
                aFragment = new HomeBaoliaoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                bundle.putString("theParentColumnName", column.columnName);
                aFragment.setArguments(bundle);
            } else if ("政情".equalsIgnoreCase(column.columnStyle)) {
                //政情
                aFragment = new HomePoliticalFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                bundle.putString("theParentColumnName", column.columnName);
                aFragment.setArguments(bundle);
            } else if ("问答+".equalsIgnoreCase(column.columnStyle)) {
                //问答+
                aFragment = new AskBarPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.toColumn(column));
                aFragment.setArguments(bundle);
            } else if ("话题+".equalsIgnoreCase(column.columnStyle)) {
                //话题+
                aFragment = new TopicPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.toColumn(column));
                aFragment.setArguments(bundle);
            } else if ("话题详情".equalsIgnoreCase(column.columnStyle)) {
                //话题详情
                aFragment = new TopicPlusColumnDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.toColumn(column));
                aFragment.setArguments(bundle);
            } else if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                //个人中心
                HomeUserCenterFragmentK mineFragment = new HomeUserCenterFragmentK();
                aFragment = new HomeUserCenterFragmentK();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.toColumn(column));
                aFragment.setArguments(bundle);
            } else if ("订阅".equalsIgnoreCase(column.columnStyle)) {
                //订阅
                aFragment = new SubListFragmentK();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.toColumn(column));
                aFragment.setArguments(bundle);
            } else if ("本地".equalsIgnoreCase(column.columnStyle)) {
                //本地分类用
                aFragment = new NewsColumnListFragment();
                Bundle bundle = new Bundle();
                if (!searchBarInitialized) {
                    searchBarInitialized = true;
                    if ("1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isShowPullSearchBar)) && i == 0) {
                        bundle.putBoolean("searchbar", true);
                    } else {
                        bundle.putBoolean("searchbar", false);
                    }
                    if ("1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon))) {
                        bundle.putBoolean("searchbar", false);
                    }
                    //监测新闻见面栏目第一次
                    DataAnalysisService.getInstance().reportColumnClick(column.fullColumn);
                } else {
                    bundle.putBoolean("searchbar", false);
                }
                bundle.putSerializable("column", ColumnConverter.toColumn(column));
                bundle.putSerializable("childColumn", childColumn);
                bundle.putString("clickFrom", "top_tab");
                cache.put("selectTabID", childColumn.columnId + "");
                aFragment.setArguments(bundle);
                currentColumn = column;
            } else if ("人民日报推荐".equalsIgnoreCase(column.columnStyle)) {
                aFragment = com.stonesun.newssdk.a_2.a(getClass().getName());
            } else {
                aFragment = new NewsColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.toColumn(column));
                aFragment.setArguments(bundle);
            }
            fragments.add(aFragment);
        }
        return fragments;
    }


    /**
     * Acts only when the first title is non-empty. It prepends 首页, removes the first 头条, then
     * notifies the adapter: [头条, 体育] becomes [首页, 体育], and [体育] also becomes [首页, 体育].
     */
    public void updateTitles() {
        if (!titles.get(0).equals("")) {
            titles.add(0, "首页");
            titles.remove("头条");
            LogUtil.info(TAG, TAG + "-upateTitles-" + titles.toString());
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by every instance; createFragments only ever sets it to true.
     */
    private static boolean searchBarInitialized = false;

    /**
     * Points the activity's two editor grids at this fragment's lists. The upper adapter receives
     * both lists and the lower grid, and the lower adapter receives the unselected list. The
     * listeners edit those lists in place, set columnsChanged and cache the result under keys
     * ending in attId. The pager itself is rebuilt only by refreshAfterDismiss.
     */
    public void setupColumnManager() {
        updateTitles();
        // Copies the current page index into the static selectedIndex that the editor adapter and
        // the tab strip lookup read.
        AboveColumnAdapter.selectedIndex = getCurrentPosition();
        ((HomeActivity) activity).aboveAdapter = new AboveColumnAdapter(context, this.attId, this);

        ((HomeActivity) activity).underColumnAdapter = new UnderColumnAdapter(context);
        ((HomeActivity) activity).aboveAdapter.setColumns(columns, unselectedColumns);

        ((HomeActivity) activity).customGridviewAbove.setAdapters(((HomeActivity) activity).aboveAdapter, ((HomeActivity) activity).underColumnAdapter);
        ((HomeActivity) activity).aboveAdapter.setUnderAdapter(((HomeActivity) activity).underColumnAdapter);
        ((HomeActivity) activity).aboveAdapter.setGridView(((HomeActivity) activity).customGridviewUnder);

        ((HomeActivity) activity).customGridviewAbove.setAdapter(((HomeActivity) activity).aboveAdapter);
        ((HomeActivity) activity).tvColumnComplete.setVisibility(AboveColumnAdapter.editMode ? View.VISIBLE : View.INVISIBLE);

        //setup customGridviewAbove
        ((HomeActivity) activity).customGridviewAbove.setOnChangeListener(new DragGridView.OnDragChangeListener() {
            // Moves the dragged column by adjacent swaps, keeping the others in order: moving 1 to
            // 3 in [A,B,C,D] gives [A,C,D,B]. The set afterwards writes the saved column to
            // toPosition, where the swaps already placed it.
            @Override
            public void onItemSwap(int fromPosition, int toPosition) {
                columnsChanged = true;
                NewColumn fromColumn = columns.get(fromPosition);
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(NewsViewPagerFragment.this.columns, i, i + 1);
                    }
                } else if (fromPosition > toPosition) {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(NewsViewPagerFragment.this.columns, i, i - 1);
                    }
                }
                NewsViewPagerFragment.this.columns.set(toPosition, fromColumn);
                ((HomeActivity) activity).aboveAdapter.setPosition(toPosition);
                ColumnsResponse columnsResponse = new ColumnsResponse();
                columnsResponse.columns = new ArrayList<>();
                columnsResponse.columns.addAll(columns);
                // A swap caches only the selected list. Including attId in the key gives each
                // parent column its own stored order.
                cache.put("cache_selected_columns_" + NewsViewPagerFragment.this.attId, columnsResponse);
            }

            @Override
            public void onDragStateChanged(boolean startDrag) {
                LogUtil.info(TAG, TAG + "-column-onLongClick-" + startDrag);
                // Only the start of a drag shows the done button; its click handler below hides it
                // again.
                if (startDrag) {
                    ((HomeActivity) activity).tvColumnComplete.setVisibility(startDrag ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });

        ((HomeActivity) activity).underColumnAdapter.setColumns(unselectedColumns);
        ((HomeActivity) activity).customGridviewUnder.setAdapter(((HomeActivity) activity).underColumnAdapter);
        ((HomeActivity) activity).customGridviewUnder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                columnsChanged = true;
                // 首项 columnID 为 -1 时跳过
                if (unselectedColumns.size() > 1 && unselectedColumns.get(0).columnID == -1) {
                    position++;
                }
                NewColumn column = unselectedColumns.get(position);
                boolean isAdded = false;
                for (Iterator<NewColumn> iterator = columns.iterator(); iterator.hasNext(); ) {
                    NewColumn column1 = iterator.next();
                    if (column1.columnName.equals(column.columnName)) {
                        isAdded = true;
                    }
                    if (column1.columnName.equals("测试")) {
                        iterator.remove();
                    }
                }
                if (!isAdded) {
                    columns.add(column);
                }
                unselectedColumns.remove(position);
                ((HomeActivity) activity).aboveAdapter.notifyDataSetChanged();
                ((HomeActivity) activity).underColumnAdapter.notifyDataSetChanged();

                ColumnsResponse columnsResponse = new ColumnsResponse();
                columnsResponse.columns = new ArrayList<>();
                columnsResponse.columns.addAll(columns);
                // Both lists are cached after an add, so the editor can restore selected and
                // unselected columns for this attId.
                cache.put("cache_selected_columns_" + NewsViewPagerFragment.this.attId, columnsResponse);

                ColumnsResponse columnsResponse2 = new ColumnsResponse();
                columnsResponse2.columns = new ArrayList<>();
                columnsResponse2.columns.addAll(unselectedColumns);
                cache.put("cache_unselected_columns_" + NewsViewPagerFragment.this.attId, columnsResponse2);
            }
        });

        //setup tvColumnComplete
        ((HomeActivity) activity).tvColumnComplete.setOnClickListener(new View.OnClickListener() {
            // Leaving edit mode here only redraws the grids and hides the button. The page rebuild
            // waits for refreshAfterDismiss.
            @Override
            public void onClick(View view) {
                AboveColumnAdapter.editMode = false;
                ((HomeActivity) activity).aboveAdapter.notifyDataSetChanged();
                ((HomeActivity) activity).underColumnAdapter.notifyDataSetChanged();
                ((HomeActivity) activity).tvColumnComplete.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Column that the audio code treats as current. createFragments sets it, and each audio event
     * resets it from columns at currentPosition; openArticle and handleAudioEvent use its
     * columnID.
     */
    NewColumn currentColumn;

    /**
     * Rebuilds pages, titles and pager only after an edit, then always leaves edit mode. The flag
     * is reset first, so a second call with no new edit changes nothing.
     */
    public void refreshAfterDismiss() {
        if (columnsChanged) {
            //构建新的fragments
            columnsChanged = false;
            LogUtil.info(TAG, TAG + "-onDismiss-click_item-" + columns);
            LogUtil.info(TAG, TAG + "-onDismiss-click_item--0");
            fragments.clear();
            fragments = createFragments(columns);
            updateTitlesAndImages(columns);
            setupViewPager(fragments);
            LogUtil.info(TAG, TAG + "-onDismiss-click_item--1");
        }
        AboveColumnAdapter.editMode = false;
    }


    //backgroud audio
    boolean audioArticleHandled;
    /**
     * Read from voiceImage's drawable on each toggle, so that drawable must be an
     * AnimationDrawable for the cast to succeed.
     */
    AnimationDrawable voiceAnimation;
    @Bind(R.id.layout_voice)
    LinearLayout layoutVoice;
    @Bind(R.id.icon_iv_voice)
    ImageView voiceImage;
    @Bind(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @Bind(R.id.voice_tv_acticletitle)
    TypefaceTextView tvTitle;
    @Bind(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    /**
     * Static. It is set when a completion event carries a detail response and cleared once the
     * next mp3 is posted. While it is set, the next track is counted from the adapter's selected
     * row.
     */
    public static boolean audioPending;
    /**
     * Both are taken from the current list page on each audio event. audioList rows are string
     * maps, read by key for the audio URL, title and article type.
     */
    public NewsAdapter newsAdapter;
    public ArrayList<HashMap<String, String>> audioList = new ArrayList<>();
    /**
     * Row of the article whose audio is current; tapping the bar title opens it through
     * openArticle.
     */
    private HashMap<String, String> currentAudioMap;

    @OnTouch(R.id.voice_layout_item)
    public boolean onTouchEvent(View v) {
        return true;
    }

    @OnClick({R.id.voice_layout_controller, R.id.icon_iv_voice, R.id.voice_layout_controller_play_pause, R.id.voice_tv_acticletitle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_layout_controller:
                stopAudio();
                break;
            case R.id.icon_iv_voice:
            case R.id.voice_layout_controller_play_pause:
                if (audioPlaying) {
                    voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
                    voiceAnimation.stop();
                    audioPlaying = false;
                    NewsDetailEvent newsDetailEvent = new NewsDetailEvent();
                    newsDetailEvent.isStop = true;
                    EventBus.getDefault().post(newsDetailEvent);
                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                } else {
                    voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
                    voiceAnimation.start();
                    audioPlaying = true;
                    NewsDetailEvent newsDetailEvent = new NewsDetailEvent();
                    newsDetailEvent.isPlaying = true;
                    EventBus.getDefault().post(newsDetailEvent);
                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                }
                break;
            case R.id.voice_tv_acticletitle:
                if (currentAudioMap != null)
                    openArticle(currentAudioMap);
                break;
        }
    }

    /**
     * The bar is hidden every time. The kill event is posted and audioPlaying cleared only when
     * AudioService.stopIfPlaying returns true.
     */
    private void stopAudio() {
        ViewAnimUtil.hide(layoutVoice);
        if (AudioService.stopIfPlaying(context)) {
            NewsDetailEvent newsDetailEvent = new NewsDetailEvent();
            newsDetailEvent.isKill = true;
            EventBus.getDefault().post(newsDetailEvent);
            audioPlaying = false;
        }
    }

    /**
     * Sticky, so the last AudioMessageEvent is replayed on register; the null check on
     * pagerAdapter covers that early case. It refreshes newsAdapter and audioList when the current
     * page is a list page. It then stamps the event's position with the current column id, which
     * handleAudioEvent compares with currentColumn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(AudioMessageEvent audioMessageEvent) {
        LogUtil.debug("audioController", "onEventMainThread");
        Fragment f = pagerAdapter != null ? pagerAdapter.getItem(currentPosition) : null;
        if (f instanceof NewsColumnListFragment) {
            newsAdapter = ((NewsColumnListFragment) f).newsAdapter;
            audioList = ((NewsColumnListFragment) f).dataList;
        }
        if (audioMessageEvent != null) {
            if (columns != null && columns.size() > currentPosition && columns.get(currentPosition) != null) {
                currentColumn = columns.get(currentPosition);
                audioMessageEvent.position = columns.get(currentPosition).columnID;
                handleAudioEvent(audioMessageEvent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void killAudioPlaying(AudioDurationEvent durationEvent) {
        if (durationEvent != null && durationEvent.isKill) {
            ViewAnimUtil.hide(layoutVoice);
        }
    }

    /**
     * Index into audioList of the row now playing; it is pre-incremented to pick the next one.
     */
    int audioIndex = 0;

    /**
     * Always shows the bar first. On completion in the current column, it takes the row after
     * audioIndex, resetting audioIndex to the adapter's selected row first while audioPending is
     * set: a selected row of 2 gives row 3. The next article plays only if its 音频文件 value is
     * longer than three characters and ends in mp3, ignoring case; otherwise audio is stopped.
     */
    public void handleAudioEvent(AudioMessageEvent audioMessageEvent) {
        showAudioBar(audioMessageEvent);
        // A detail that has just started playing in this column only refreshes the bar again.
        if (!audioArticleHandled && audioMessageEvent != null && audioMessageEvent.isNewDetail && audioMessageEvent.isPlaying
                && currentColumn.columnID == audioMessageEvent.position) {
            showAudioBar(audioMessageEvent);
        } else if (audioMessageEvent != null && audioMessageEvent.isAudioCompletion) {
            // 播放完成
            audioArticleHandled = true;

            if (audioMessageEvent.newsDetailResponse != null) {
                showAudioBar(audioMessageEvent);
                audioPending = true;
            }
            LogUtil.debug("nextArticle", audioMessageEvent.position + " : " + ReaderApplication.currentColumnID + " : " + currentColumn.columnID + " : ");
            if (currentColumn.columnID == audioMessageEvent.position) {
                if (newsAdapter != null && audioPending) {
                    audioIndex = newsAdapter.getSelectedPosition();
                }
                HashMap<String, String> dataMap = null;
                // The pre-increment advances audioIndex even when no next row exists, in which
                // case dataMap stays null.
                if (audioList != null && audioList.size() > ++audioIndex) {
                    dataMap = audioList.get(audioIndex);
                    currentAudioMap = dataMap;
                }
                String audioUrlStr = MapUtils.getString(dataMap, "音频文件");
                LogUtil.debug("audioUrlStr", audioUrlStr + " : " + MapUtils.getString(dataMap, "title"));
                if (audioUrlStr != null && audioUrlStr.length() > 0) {
                    // The length check guarantees a three-character suffix to compare, so "a.mp3"
                    // yields "mp3".
                    if (audioUrlStr.length() > 3) {
                        String subfixStr = audioUrlStr.substring(audioUrlStr.length() - 3, audioUrlStr.length());
                        LogUtil.debug("subfix", subfixStr);
                        if (subfixStr != null && subfixStr.equalsIgnoreCase("mp3")) {
                            //更新浮层标题
                            if (dataMap != null && tvTitle != null) {
                                tvTitle.setText(MapUtils.getString(dataMap, "title"));
                            }
                            ViewAnimUtil.show(layoutVoice);
                            // Asks subscribers for the next track with its URL and row. Clearing
                            // audioPending makes the following completion continue from audioIndex
                            // rather than from the adapter's selection.
                            NewsDetailEvent newsDetailEvent2 = new NewsDetailEvent();
                            newsDetailEvent2.isNext = true;
                            newsDetailEvent2.audioUrl = audioUrlStr;
                            newsDetailEvent2.curNewsDetailInfo = currentAudioMap;
                            EventBus.getDefault().post(newsDetailEvent2);
                            audioPending = false;
                        } else {
                            stopAudio();
                        }
                    } else {
                        stopAudio();
                    }
                } else {
                    stopAudio();
                }
            }
        }
    }

    Handler handler = new Handler();
    /**
     * Feeds the player's position into the progress bar every 100 ms. It reschedules itself only
     * while AudioService has both an instance and a player, and any exception ends the loop.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (AudioService.instance != null && AudioService.mediaPlayer != null) {
                try {
                    audioProgressBar.setProgress(AudioService.mediaPlayer.getCurrentPosition());
                    handler.postDelayed(progressUpdater, 100);
                } catch (Exception ex) {

                }
            }
        }
    };

    /**
     * Play state that the toggle flips; showAudioBar copies it from each event.
     */
    private boolean audioPlaying = true;

    /**
     * The title prefers the response's 音频标题 and falls back to its title. The row comes from the
     * adapter's extra data. The progress maximum is the player's duration, the same scale
     * getCurrentPosition feeds the updater.
     */
    public void showAudioBar(AudioMessageEvent audioMessageEvent) {
        LogUtil.debug("=======showAudioBar=======", audioMessageEvent.position + "");
        //更新浮层标题
        NewsDetailResponse newsDetailResponse = audioMessageEvent.newsDetailResponse;
        if (newsDetailResponse != null) {
            if (!StringUtils.isEmpty(newsDetailResponse.音频标题)) {
                tvTitle.setText(newsDetailResponse.音频标题);
            } else {
                tvTitle.setText(newsDetailResponse.title);
            }
        }
        //获取选中行的数据
        if (newsAdapter != null) {
            currentAudioMap = newsAdapter.getExtraData();
        }
        audioPlaying = audioMessageEvent.isPlaying;
        layoutVoice.setVisibility(View.VISIBLE);
        ViewAnimUtil.show(layoutVoice);
        if (AudioService.instance != null && AudioService.mediaPlayer != null) {
            audioProgressBar.setMax(AudioService.mediaPlayer.getDuration());
            handler.post(progressUpdater);
        }
    }

    /**
     * Key of the row value that routes type 4 articles to the ask view in openArticle.
     */
    private String timeKey = "提问开始时间";

    /**
     * Dispatches on articleType, which must be present. Type 4 with a non-empty time value other
     * than the text "null" opens the ask item. Otherwise 0, 2 and 7 open the detail with the
     * current column id, 1 the image view, 3 the special, 4 and 8 the link detail, and 6 the live
     * page; other types do nothing.
     */
    public void openArticle(HashMap<String, String> map) {
        String type = MapUtils.getString(map, "articleType");
        int columnID = currentColumn.columnID;
        String timeValueStr = map.get(timeKey);
        // 类型4且有“提问开始时间”时单独处理
        if (type.equalsIgnoreCase("4") && timeValueStr != null && !"null".equalsIgnoreCase(timeValueStr) && timeValueStr.length() > 0) {
            NewsJumpHelper.openAskItem(context, map);
        } else if (type.equalsIgnoreCase("0") || type.equalsIgnoreCase("2")) {
            NewsJumpHelper.openNewsDetail(context, map, columnID);
        } else if (type.equalsIgnoreCase("1")) {
            NewsJumpHelper.openImageView(context, map, columnID);
        } else if (type.equalsIgnoreCase("3")) {
            NewsJumpHelper.openNewsSpecial(context, map, false);
        } else if (type.equalsIgnoreCase("4")) {
            NewsJumpHelper.openLinkDetail(context, map, type);
        } else if (type.equalsIgnoreCase("6")) {
            NewsJumpHelper.openLiving(context, map);
        } else if (type.equals("7")) {
            NewsJumpHelper.openNewsDetail(context, map, columnID);
        } else if (type.equals("8")) {
            NewsJumpHelper.openLinkDetail(context, map, type);
        }
    }

    /**
     * Sticky like the other audio subscribers, so a kill event posted earlier also hides the bar
     * on register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void closeCurPageAudioController(NewsDetailEvent newsDetailEvent) {
        if (newsDetailEvent != null && newsDetailEvent.isKill) {
            ViewAnimUtil.hide(layoutVoice);
        }
    }

    /**
     * Sub-column handed to the local page in createFragments. getSunColumnsX and updateColumnInfo
     * fill this one object in place.
     */
    private Column childColumn = new Column();

    @Override
    public void getSunColumnsX(String result) {
        if (result == null || result.equals("")) {
            return;
        }
        ColumnClassifyResponse columnClassifyResponse = ColumnClassifyResponse.objectFromData(result);
        if (columnClassifyResponse != null) {
            String columnName = "";
            String columnImgUrl = "";
            if (columnClassifyResponse.getColumn() != null && columnClassifyResponse.getColumn().getHasSubColumn() > 0) {
                for (int j = 0; j < columnClassifyResponse.getColumns().size(); j++) {
                    if (columnClassifyResponse.getColumns().get(j).getIsHide() == 0 &&
                            columnClassifyResponse.getColumns().get(j).getColumns() != null &&
                            columnClassifyResponse.getColumns().get(j).getColumns().size() > 0) {
                        for (int k = 0; k < columnClassifyResponse.getColumns().get(j).getColumns().size(); k++) {

                            if (cache.get("selectTabID") != null) {
                                if (columnClassifyResponse.getColumns().get(j).getColumns().get(k).getIsHide() == 0 &&
                                        cache.get("selectTabID").equals(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnID() + "") &&
                                        ("新闻".equalsIgnoreCase(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnStyle()) ||
                                                "新闻icon".equalsIgnoreCase(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnStyle()) ||
                                                "生活".equalsIgnoreCase(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnStyle()))) {
                                    selectedTabFound = true;
                                    subColumnSelected = true;
                                    childColumn.setColumnStyle(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnStyle());
                                    childColumn.setColumnId(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnID());
                                    childColumn.setColumnName(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnName());
                                    childColumn.setColumnImgUrl(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getImgUrl());
                                    childColumn.setFullNodeName(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getFullColumn());
                                    childColumn.hasSubColumn = columnClassifyResponse.getColumns().get(j).getColumns().get(k).getHasSubColumn();
                                    childColumn.topCount = columnClassifyResponse.getColumns().get(j).getColumns().get(k).getTopCount();
                                    childColumn.setDescription(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getDescription());
                                    columnName = columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnName();
                                    columnImgUrl = columnClassifyResponse.getColumns().get(j).getColumns().get(k).getImgUrl();
                                }
                            } else {
                                if (columnClassifyResponse.getColumns().get(j).getColumns().get(k).getIsHide() == 0 &&
                                        CityUtil.getCities().indexOf(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnName()) != -1 &&
                                        ("新闻".equalsIgnoreCase(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnStyle()) ||
                                                "新闻icon".equalsIgnoreCase(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnStyle()) ||
                                                "生活".equalsIgnoreCase(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnStyle()))) {
                                    selectedTabFound = true;
                                    subColumnSelected = true;
                                    childColumn.setColumnStyle(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnStyle());
                                    childColumn.setColumnId(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnID());
                                    childColumn.setColumnName(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnName());
                                    childColumn.setColumnImgUrl(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getImgUrl());
                                    childColumn.setFullNodeName(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getFullColumn());
                                    childColumn.hasSubColumn = columnClassifyResponse.getColumns().get(j).getColumns().get(k).getHasSubColumn();
                                    childColumn.topCount = columnClassifyResponse.getColumns().get(j).getColumns().get(k).getTopCount();
                                    childColumn.setDescription(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getDescription());
                                    columnName = columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnName();
                                    columnImgUrl = columnClassifyResponse.getColumns().get(j).getColumns().get(k).getImgUrl();
                                }
                            }

                        }
                    }
                }
                if (!selectedTabFound) {
                    for (int j = columnClassifyResponse.getColumns().size() - 1; j >= 0; j--) {
                        if (columnClassifyResponse.getColumns().get(j).getIsHide() == 0 &&
                                columnClassifyResponse.getColumns().get(j).getColumns() != null &&
                                columnClassifyResponse.getColumns().get(j).getColumns().size() > 0) {
                            for (int k = columnClassifyResponse.getColumns().get(j).getColumns().size() - 1; k >= 0; k--) {
                                if (columnClassifyResponse.getColumns().get(j).getColumns().get(k).getIsHide() == 0 &&
                                        subColumnSelected == false) {
                                    childColumn.columnStyle = columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnStyle();
                                    childColumn.columnId = columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnID();
                                    childColumn.setColumnName(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnName());
                                    childColumn.setColumnImgUrl(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getImgUrl());
                                    childColumn.setFullNodeName(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getFullColumn());
                                    childColumn.hasSubColumn = columnClassifyResponse.getColumns().get(j).getColumns().get(k).getHasSubColumn();
                                    childColumn.topCount = columnClassifyResponse.getColumns().get(j).getColumns().get(k).getTopCount();
                                    childColumn.setDescription(columnClassifyResponse.getColumns().get(j).getColumns().get(k).getDescription());
                                    columnName = columnClassifyResponse.getColumns().get(j).getColumns().get(k).getColumnName();
                                    columnImgUrl = columnClassifyResponse.getColumns().get(j).getColumns().get(k).getImgUrl();
                                }
                            }
                        }
                    }
                }
                // Tab id "0" lets updateColumnInfo replace childColumn only when some cached
                // sub-column has id 0. The chosen name and image then rename the local columns
                // before the pages are built. The new response is cached after that call, so
                // updateColumnInfo still reads the previous lookup's localBean.
                updateColumnInfo(columnName, "0", columnImgUrl);
                cache.put("localBean", columnClassifyResponse);
            }
        }
    }

    /**
     * Copies the cached sub-column whose id equals tabId into childColumn, with the last match
     * winning. It renames every 本地 column in both lists with the given name and image, then
     * rebuilds titles, fragments and pager as showColumnLists does when no local column exists.
     */
    private void updateColumnInfo(String columnName, String tabId, String columnImgUrl) {
        if (cache.getObject("localBean") != null) {
            ColumnClassifyResponse columnClassifyResponse = (ColumnClassifyResponse) cache.getObject("localBean");
            for (int i = 0; i < columnClassifyResponse.getColumns().size(); i++) {
                for (int j = 0; columnClassifyResponse.getColumns().get(i).getColumns() != null && j < columnClassifyResponse.getColumns().get(i).getColumns().size(); j++) {
                    if ((columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnID() + "").equals(tabId)) {
                        childColumn.columnStyle = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnStyle();
                        childColumn.columnId = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnID();
                        childColumn.setColumnName(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getColumnName());
                        childColumn.setColumnImgUrl(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getImgUrl());
                        childColumn.setFullNodeName(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getFullColumn());
                        childColumn.hasSubColumn = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                        childColumn.topCount = columnClassifyResponse.getColumns().get(i).getColumns().get(j).getTopCount();
                        childColumn.setDescription(columnClassifyResponse.getColumns().get(i).getColumns().get(j).getDescription());
                    }
                }
            }
        }
        for (int i = 0; i < columns.size(); i++) {
            if ("本地".equalsIgnoreCase(columns.get(i).columnStyle)) {
                columns.get(i).columnName = columnName;
                columns.get(i).imgUrl = columnImgUrl;
            }
        }
        for (int i = 0; i < unselectedColumns.size(); i++) {
            if ("本地".equalsIgnoreCase(unselectedColumns.get(i).columnStyle)) {
                unselectedColumns.get(i).columnName = columnName;
                unselectedColumns.get(i).imgUrl = columnImgUrl;
            }
        }
        ((HomeActivity) activity).setIsShowSubScribe(false);
        ((HomeActivity) activity).setIsShowNiceTab(oneColumnShow, false, StringUtils.isEmpty(parentColumnName) ? "" : parentColumnName);
        updateTitlesAndImages(columns);
        fragments = createFragments(columns);
        LogUtil.info(TAG, TAG + "-fragments-" + fragments.size());
        setupViewPager(fragments);
    }


    /**
     * Sticky, so an event posted before registration is applied on register. Only events whose
     * clickFrom is top_tab, the value the local page receives, rename the local column and rebuild
     * the pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshTabTitle(EventMessages.FiveStrings currentColumn) {
        if (currentColumn != null && currentColumn.clickFrom.equals("top_tab")) {
            updateColumnInfo(currentColumn.columnName, currentColumn.columnId, currentColumn.imgUrl);
        }
    }


}
