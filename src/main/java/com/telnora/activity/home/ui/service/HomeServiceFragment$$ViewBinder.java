/*
 * Connects HomeServiceFragment's three view fields to views in its inflated layout, routes taps on
 * the error layout to the fragment's onClick, and clears the fields again on unbind. Each view is
 * looked up by integer id and is required, so a layout missing any of them fails at bind time with
 * the field name in the message.
 */
package com.telnora.activity.home.ui.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceFragment$$ViewBinder<T extends HomeServiceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.wwHomeService = (RecyclerView) finder.castView((View) finder.findRequiredView(source, 2131755879, "field \'wwHomeService\'"), 2131755879, "field \'wwHomeService\'");
        target.contentInitProgressbar = (AVLoadingIndicatorView) finder.castView((View) finder.findRequiredView(source, 2131756106, "field \'contentInitProgressbar\'"), 2131756106, "field \'contentInitProgressbar\'");
        // The error layout is looked up once and used twice: as the field value and as the source
        // of clicks, which the debouncing listener filters before calling target.onClick.
        View view = (View) finder.findRequiredView(source, 2131756373, "field \'layoutError\' and method \'onClick\'");
        target.layoutError = (LinearLayout) finder.castView(view, 2131756373, "field \'layoutError\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.wwHomeService = null;
        target.contentInitProgressbar = null;
        target.layoutError = null;
    }
}
