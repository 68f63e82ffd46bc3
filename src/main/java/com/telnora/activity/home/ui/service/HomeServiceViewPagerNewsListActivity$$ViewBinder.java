/*
 * Connects the news pager activity's fields to the views in its layout through the ButterKnife
 * ViewBinder contract. bind looks up each required view by id on the source, casts it to the
 * field's type and stores it on the target. unbind later sets the same eight fields back to null.
 * The string passed with each lookup names the field, so an error for a missing or mistyped view
 * says which field it was for.
 */
package com.telnora.activity.home.ui.service;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.widget.TypefaceTextView;
import com.telnora.activity.widget.tabSlideLayout.TabSlideLayout;

public class HomeServiceViewPagerNewsListActivity$$ViewBinder<T extends HomeServiceViewPagerNewsListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent from source, so every id here must exist in
        // the inflated layout; castView then checks the view against the field's declared type.
        target.imgLeftNavagationBack = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131755884, "field 'imgLeftNavagationBack'"), 2131755884, "field 'imgLeftNavagationBack'");
        target.tvHomeTitle = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, 2131755272, "field 'tvHomeTitle'"), 2131755272, "field 'tvHomeTitle'");
        target.viewToolbarBottomLine = (View) finder.findRequiredView(source, R.id.view_toolbar_bottom_line, "field 'viewToolbarBottomLine'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.flNewsNiceTabContaner = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_news_nice_tab_contaner, "field 'flNewsNiceTabContaner'"), R.id.fl_news_nice_tab_contaner, "field 'flNewsNiceTabContaner'");
        target.contentInitProgressbar = (AVLoadingIndicatorView) finder.castView((View) finder.findRequiredView(source, 2131756106, "field 'contentInitProgressbar'"), 2131756106, "field 'contentInitProgressbar'");
        target.vpServiceNews = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_service_news, "field 'vpServiceNews'"), R.id.vp_service_news, "field 'vpServiceNews'");
        target.mainSlideLayout = (TabSlideLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_slide_layout, "field 'mainSlideLayout'"), R.id.main_slide_layout, "field 'mainSlideLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be collected after unbinding; the target must not
        // use these fields again until bind runs.
        target.imgLeftNavagationBack = null;
        target.tvHomeTitle = null;
        target.viewToolbarBottomLine = null;
        target.toolbar = null;
        target.flNewsNiceTabContaner = null;
        target.contentInitProgressbar = null;
        target.vpServiceNews = null;
        target.mainSlideLayout = null;
    }
}
