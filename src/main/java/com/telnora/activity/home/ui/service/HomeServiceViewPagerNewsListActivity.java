/*
 * Shows one service column as a set of swipeable news lists, one page per visible news sub-column.
 * initArguments reads the column from the launch bundle, and initView styles the header and starts
 * a ColumnsPresenter for that column id. The presenter answers through the ServiceColumnsView
 * callbacks: showLoading and hideLoading swap the tab container with a spinner, and
 * getServiceViewPagerColumns hands the sub-columns to setupPages. setupPages filters them, builds
 * one NewsColumnListFragment per kept column and connects the pager to its tab strip.
 */
package com.telnora.activity.home.ui.service;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.bean.Column;
import com.telnora.activity.bean.ColumnConverter;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.home.presenter.ColumnsPresenter;
import com.telnora.activity.home.view.ServiceColumnsView;
import com.telnora.activity.home.ui.adapter.NewsFragmentPagerAdapter2;
import com.telnora.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.telnora.activity.util.BitmapUtils;
import com.telnora.activity.widget.TypefaceTextView;
import com.telnora.activity.widget.tabSlideLayout.TabSlideLayout;

import java.util.ArrayList;

public class HomeServiceViewPagerNewsListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ServiceColumnsView {

    @Bind(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @Bind(R.id.tv_home_title)
    TypefaceTextView tvHomeTitle;
    @Bind(R.id.view_toolbar_bottom_line)
    View viewToolbarBottomLine;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fl_news_nice_tab_contaner)
    FrameLayout flNewsNiceTabContaner;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @Bind(R.id.vp_service_news)
    ViewPager vpServiceNews;
    @Bind(R.id.main_slide_layout)
    TabSlideLayout mainSlideLayout;
    /**
     * Set in initArguments and needed by initView, which reads its columnId.
     */
    private Column column;
    private int attId = 0;
    private String columnName;//栏目名称
    private ColumnsPresenter presenter;
    private NewsFragmentPagerAdapter2 pagerAdapter;
    /**
     * titles and imageUrls are filled in step with the fragment list, so index i of each describes
     * page i; the same list objects go to the adapter and the tab strip.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_viewpager_newlist_activity;
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // An absent key gives 0, while a present value that parseInt cannot read throws
        // NumberFormatException.
        attId = arguments.containsKey("thisAttID") ? Integer.parseInt(arguments.getString("thisAttID")) : 0;
        columnName = arguments.getString("columnName");
        column = ColumnConverter.convert((NewColumn) arguments.getSerializable("column"));
    }

    @Override
    public void showLoading() {
        // The tab container and the spinner are switched together, so only one of them shows after
        // this call or after hideLoading.
        flNewsNiceTabContaner.setVisibility(View.GONE);
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        flNewsNiceTabContaner.setVisibility(View.VISIBLE);
        contentInitProgressbar.setVisibility(View.GONE);
    }

    public void showException(String msg) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void initView() {
        // The header is restyled only when its background color resolves to white. With
        // isShowLogoThemeColor false, the title and the tinted back arrow both get theme_color;
        // with it true, both get white, because the two expressions pick the same color.
        if (getResources().getColor(R.color.toolsbar_header_theme_color) == getResources().getColor(R.color.white)) {
            tvHomeTitle.setTextColor(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? R.color.white : R.color.theme_color));
            imgLeftNavagationBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(!getResources().getBoolean(R.bool.isShowLogoThemeColor) ? R.color.theme_color : R.color.white))));
            tvHomeTitle.setText(columnName);
        }
        // column must already be set by initArguments, or this line throws NullPointerException;
        // the presenter gets the id as a string and reports back to this activity.
        presenter = new ColumnsPresenter(context, column.columnId + "", this);
        presenter.init();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void getServiceViewPagerColumns(NewColumn column, ArrayList<NewColumn> columns) {
        setupPages(columns);
    }

    private void setupPages(ArrayList<NewColumn> resultData) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (resultData != null && resultData.size() > 0) {
            for (NewColumn column : resultData) {
                // Keeps only columns whose columnStyle equals this literal, ignoring case, and
                // whose isHide is 0; for example, of three columns where one is hidden and one has
                // another style, one page is built.
                if ("新闻".equalsIgnoreCase(column.columnStyle) && column.isHide == 0) {
                    imageUrls.add(column.imgUrl);
                    titles.add(column.columnName);
                    NewsColumnListFragment fragment = new NewsColumnListFragment();
                    Bundle args = new Bundle();
                    // Each fragment receives its own converted Column under the key "column".
                    args.putSerializable("column", ColumnConverter.convert(column));
                    fragment.setArguments(args);
                    fragments.add(fragment);
                }
            }
        }
        // A null or empty result still installs an adapter, just with no pages.
        pagerAdapter = new NewsFragmentPagerAdapter2(getSupportFragmentManager(), fragments, titles, imageUrls);
        vpServiceNews.setAdapter(pagerAdapter);
        vpServiceNews.addOnPageChangeListener(this);
        // Keeps every created page alive; with no pages, ViewPager raises the value to its minimum
        // of 1.
        vpServiceNews.setOffscreenPageLimit(fragments.size());
        mainSlideLayout.setup(vpServiceNews, 0, imageUrls);
    }
}
