/*
 * Looks up the favorites list view and the empty-state label in the source and assigns them to the
 * fragment, then nulls both in unbind.
 */
package com.telnora.activity.memberCenter.ui.fragments;

import butterknife.ButterKnife;

import com.telnora.activity.R;

public class MyCollectFragment$$ViewBinder<T extends MyCollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.lvMyCollect = finder.castView(finder.findRequiredView(source, R.id.lv_my_collect, "field 'lvMyCollect'"), R.id.lv_my_collect, "field 'lvMyCollect'");
    target.tvNoData = finder.castView(finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'"), R.id.tv_no_data, "field 'tvNoData'");
  }

  @Override public void unbind(T target) {
    target.lvMyCollect = null;
    target.tvNoData = null;
  }
}
