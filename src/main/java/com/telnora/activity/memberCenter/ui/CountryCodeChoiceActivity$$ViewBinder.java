/*
 * Connects the country picker's fields to its layout. bind finds the recycler list, the
 * current-code text and the side letter bar by id, and casts each to its field type. unbind sets
 * all three back to null. Each lookup is required, so a layout missing one of these ids fails at
 * bind time.
 */
package com.telnora.activity.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;

public class CountryCodeChoiceActivity$$ViewBinder<T extends CountryCodeChoiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_country_code, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_country_code, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_current_country_code, "field 'tvCurrentCountryCode'");
        target.tvCurrentCountryCode = finder.castView(view, R.id.tv_current_country_code, "field 'tvCurrentCountryCode'");
        view = finder.findRequiredView(source, R.id.zsidebar_country_code, "field 'mZSideBar'");
        target.mZSideBar = finder.castView(view, R.id.zsidebar_country_code, "field 'mZSideBar'");
    }

    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.tvCurrentCountryCode = null;
        target.mZSideBar = null;
    }
}
