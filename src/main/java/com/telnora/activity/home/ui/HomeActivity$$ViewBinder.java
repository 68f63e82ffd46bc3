/*
 * Wires HomeActivity's view fields to views in its layout and sends clicks on three of them to its
 * onClick. bind looks up each id with findRequiredView, which throws instead of leaving a field
 * null when the view is absent, then castView casts it to the field's type. The clickable views
 * layout_error, img_wx_home_msg and img_score_rank share the target's single onClick, so that
 * method must tell them apart by view id. unbind nulls the same ten fields bind sets, so the
 * target stops holding its views.
 */
package com.telnora.activity.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnora.activity.R;
import com.telnora.activity.view.CustomGridView;
import com.telnora.activity.view.DragGridView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * T extends HomeActivity, so one binder sets the fields on HomeActivity and on any subclass of it.
 */
public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted description only names the field in the exception message when the id is
        // missing or the view has the wrong type.
        target.contentInitProgressbar = finder.castView((View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.llHomeBottomNavigationBottom = finder.castView((View) finder.findRequiredView(source, R.id.ll_home_bottom_navigation_bottom, "field 'llHomeBottomNavigationBottom'"), R.id.ll_home_bottom_navigation_bottom, "field 'llHomeBottomNavigationBottom'");
        View view;
        // One lookup serves both the field and the click listener, so the description names both.
        view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still being handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layout_toolbar_container = finder.castView((View) finder.findRequiredView(source, R.id.layout_toolbar_container, "field 'layout_toolbar_container'"), R.id.layout_toolbar_container, "field 'layout_toolbar_container'");
        target.layoutContainer = finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'layoutContainer'"), R.id.container, "field 'layoutContainer'");
        // popViewSubScribe is declared as a plain View, so the found view is stored without
        // castView.
        target.popViewSubScribe = (View) finder.findRequiredView(source, R.id.ll_column_custmer, "field 'popViewSubScribe'");
        target.tvColumnComplete = finder.castView((View) finder.findRequiredView(source, R.id.tv_column_complete, "field 'tvColumnComplete'"), R.id.tv_column_complete, "field 'tvColumnComplete'");
        target.customGridviewAbove = finder.castView((View) finder.findRequiredView(source, R.id.custom_gridview_above, "field 'customGridviewAbove'"), R.id.custom_gridview_above, "field 'customGridviewAbove'");
        target.customGridviewUnder = finder.castView((View) finder.findRequiredView(source, R.id.custom_gridview_under, "field 'customGridviewUnder'"), R.id.custom_gridview_under, "field 'customGridviewUnder'");
        View view2;
        view2 = (View) finder.findRequiredView(source, R.id.img_wx_home_msg, "field 'imgWxHomeMsg' and method 'onClick'");
        target.imgWxHomeMsg = finder.castView(view2, R.id.img_wx_home_msg, "field 'imgWxHomeMsg'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.img_score_rank, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.contentInitProgressbar = null;
        target.llHomeBottomNavigationBottom = null;
        target.layoutError = null;
        target.layout_toolbar_container = null;
        target.layoutContainer = null;
        target.popViewSubScribe = null;
        target.tvColumnComplete = null;
        target.customGridviewAbove = null;
        target.customGridviewUnder = null;
        target.imgWxHomeMsg = null;
    }
}
