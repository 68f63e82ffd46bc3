/*
 * Binds the single title TextView of MyMemberCenterActivity by id into tvHomeTitle, failing if the
 * layout lacks it, and clears the field again in unbind.
 */
package com.telnora.activity.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;

public class MyMemberCenterActivity$$ViewBinder<T extends com.telnora.activity.memberCenter.ui.MyMemberCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
  }

  @Override
  public void unbind(T target) {
    target.tvHomeTitle = null;
  }
}
