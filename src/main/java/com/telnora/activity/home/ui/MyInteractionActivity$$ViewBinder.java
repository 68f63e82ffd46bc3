/*
 * ButterKnife view binder for MyInteractionActivity. bind looks up the RecyclerView by its ID and
 * stores it in the activity's field, and unbind clears that field again. findRequiredView fails
 * when the layout lacks the view.
 */
package com.telnora.activity.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;

public class MyInteractionActivity$$ViewBinder<T extends com.telnora.activity.home.ui.MyInteractionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rc_view_my_interaction, "field 'rcViewMyInteraction'");
    target.rcViewMyInteraction = finder.castView(view, R.id.rc_view_my_interaction, "field 'rcViewMyInteraction'");
  }

  @Override
  public void unbind(T target) {
    target.rcViewMyInteraction = null;
  }
}
