/*
 * Binds the view fields of DetailLivingFragment to views in its inflated layout through
 * ButterKnife's Finder, and clears them again in unbind. Each bind step first looks up a required
 * view by id and then casts it to the field's type. The quoted field text goes into the exception
 * message when the view is missing or has the wrong type.
 */
package com.telnora.activity.newsdetail.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.widget.ListViewOfNews;

public class DetailLivingFragment$$ViewBinder<T extends DetailLivingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        //使用ButterKnife的bind，绑定布局的ID
        //使用了原生的包装方法，如FindViewById()等等
        View view;
        // All five lookups are required, so a layout lacking any of these ids fails at bind time
        // rather than leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.see_detail_living_list, "field 'seeDetailLivingList'");
        target.seeDetailLivingList = (ListViewOfNews) finder.castView(view, R.id.see_detail_living_list, "field 'seeDetailLivingList'");
        view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
        view = (View) finder.findRequiredView(source, R.id.listview_top, "field 'listview_top'");
        target.listview_top = (TextView) finder.castView(view, R.id.listview_top, "field 'listview_top'");
        view = (View) finder.findRequiredView(source, 2131756106, "field 'mdProLivingProgressbar'");
        target.mdProLivingProgressbar = (AVLoadingIndicatorView) finder.castView(view, 2131756106, "field 'mdProLivingProgressbar'");
        view = (View) finder.findRequiredView(source, R.id.layout_living_list, "field 'layoutContent'");
        target.layoutContent = (FrameLayout) finder.castView(view, R.id.layout_living_list, "field 'layoutContent'");
    }

    /**
     * Drops all five view references that bind set, so the fragment no longer holds the old view
     * tree once its layout is released.
     */
    @Override
    public void unbind(T target) {
        //控件赋空值
        target.seeDetailLivingList = null;
        target.empty = null;
        target.listview_top = null;
        target.mdProLivingProgressbar = null;
        target.layoutContent = null;
    }
}
