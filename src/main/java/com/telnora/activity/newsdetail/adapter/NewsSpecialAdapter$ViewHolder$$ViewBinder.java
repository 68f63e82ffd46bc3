/*
 * Connects a special-column row holder to its layout: for each of the three fields, bind finds the
 * view by resource ID in the source, casts it to the field's type and assigns it, and unbind nulls
 * the same three fields so the holder no longer refers to those views.
 */
package com.telnora.activity.newsdetail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnora.activity.R;
import com.telnora.activity.widget.MyListView;

public class NewsSpecialAdapter$ViewHolder$$ViewBinder<T extends NewsSpecialAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field when the ID is absent from the row
    // layout.
    view = finder.findRequiredView(source, R.id.tv_special_sub_column_name, "field 'tvSpecialSubColumnName'");
    target.tvSpecialSubColumnName = finder.castView(view, R.id.tv_special_sub_column_name, "field 'tvSpecialSubColumnName'");
    view = finder.findRequiredView(source, R.id.tv_special_sub_more, "field 'tvSpecialSubMore'");
    target.tvSpecialSubMore = finder.castView(view, R.id.tv_special_sub_more, "field 'tvSpecialSubMore'");
    view = finder.findRequiredView(source, R.id.mlv_sub_column_list, "field 'mlvSubColumnList'");
    target.mlvSubColumnList = finder.castView(view, R.id.mlv_sub_column_list, "field 'mlvSubColumnList'");
  }

  @Override public void unbind(T target) {
    target.tvSpecialSubColumnName = null;
    target.tvSpecialSubMore = null;
    target.mlvSubColumnList = null;
  }
}
