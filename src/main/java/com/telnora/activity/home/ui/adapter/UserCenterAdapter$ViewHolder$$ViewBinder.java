/*
 * Wires the left icon, middle label and right icon of a UserCenterAdapter holder to views in the
 * item layout by id, through ButterKnife's required lookup, which fails naming the field if a view
 * is absent. ButterKnife.bind uses this binder to fill the @Bind fields of that holder.
 */
package com.telnora.activity.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnora.activity.R;

public class UserCenterAdapter$ViewHolder$$ViewBinder<T extends UserCenterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_center_item_left_iv, "field 'userCenterLeftIv'");
    target.userCenterLeftIv = finder.castView(view, R.id.user_center_item_left_iv, "field 'userCenterLeftIv'");
    view = finder.findRequiredView(source, R.id.user_center_item_middle_tv, "field 'userCenterMiddleTv'");
    target.userCenterMiddleTv = finder.castView(view, R.id.user_center_item_middle_tv, "field 'userCenterMiddleTv'");
    view = finder.findRequiredView(source, R.id.user_center_item_right_iv, "field 'userCenterRightIv'");
    target.userCenterRightIv = finder.castView(view, R.id.user_center_item_right_iv, "field 'userCenterRightIv'");
  }

  /**
   * Nulls all three references so the holder stops holding the item views.
   */
  @Override public void unbind(T target) {
    target.userCenterLeftIv = null;
    target.userCenterMiddleTv = null;
    target.userCenterRightIv = null;
  }
}
