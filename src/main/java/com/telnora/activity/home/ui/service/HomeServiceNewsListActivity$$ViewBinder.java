/*
 * Binds the news list activity's list view and loading indicator from its content layout and nulls
 * both on unbind. Both lookups are required, so a layout without either id fails at bind time.
 */
package com.telnora.activity.home.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.widget.ListViewOfNews;

public class HomeServiceNewsListActivity$$ViewBinder<T extends HomeServiceNewsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.lvHomeServiceNewlist = (ListViewOfNews) finder.castView((View) finder.findRequiredView(source, R.id.lv_home_service_newlist, "field \'lvHomeServiceNewlist\'"), R.id.lv_home_service_newlist, "field \'lvHomeServiceNewlist\'");
        // The indicator is found by a bare integer id, the same one the service fragment's binder
        // uses for its indicator.
        target.contentInitProgressbar = (AVLoadingIndicatorView) finder.castView((View) finder.findRequiredView(source, 2131756106, "field \'contentInitProgressbar\'"), 2131756106, "field \'contentInitProgressbar\'");
    }

    @Override
    public void unbind(T target) {
        target.lvHomeServiceNewlist = null;
        target.contentInitProgressbar = null;
    }
}
