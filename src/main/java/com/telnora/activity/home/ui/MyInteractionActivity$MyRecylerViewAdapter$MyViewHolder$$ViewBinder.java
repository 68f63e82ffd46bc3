/*
 * ButterKnife view binder for one grid cell holder. bind finds the icon, the new-data dot and the
 * name label by ID in the cell view and stores them on the holder. Each lookup is required, so a
 * cell layout missing any of the three IDs fails during binding. unbind nulls all three fields.
 */
package com.telnora.activity.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;

public class MyInteractionActivity$MyRecylerViewAdapter$MyViewHolder$$ViewBinder<T extends com.telnora.activity.home.ui.MyInteractionActivity.MyRecylerViewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_my_interaction_icon, "field 'imgMyInteractionIcon'");
    target.imgMyInteractionIcon = finder.castView(view, R.id.img_my_interaction_icon, "field 'imgMyInteractionIcon'");
    view = finder.findRequiredView(source, R.id.view_new_data, "field 'viewNewData'");
    // viewNewData is declared as a plain View, so it is stored without castView, while the other
    // two fields need a typed cast.
    target.viewNewData = view;
    view = finder.findRequiredView(source, R.id.tv_my_interaction_name, "field 'tvMyInteractionName'");
    target.tvMyInteractionName = finder.castView(view, R.id.tv_my_interaction_name, "field 'tvMyInteractionName'");
  }

  @Override
  public void unbind(T target) {
    target.imgMyInteractionIcon = null;
    target.viewNewData = null;
    target.tvMyInteractionName = null;
  }
}
