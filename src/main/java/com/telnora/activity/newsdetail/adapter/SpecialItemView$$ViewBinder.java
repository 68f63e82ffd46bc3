/*
 * Connects a special-column item view to its layout: bind looks up the row container, the
 * column-name text and the nested list by resource ID, casts each and assigns it to its field, and
 * unbind nulls those three fields so the view drops its references.
 */
package com.telnora.activity.newsdetail.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnora.activity.R;
import com.telnora.activity.widget.MyListView;

public class SpecialItemView$$ViewBinder<T extends SpecialItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field when the ID is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.rl_news_specail_item, "field 'rlNewsSpecailItem'");
    target.rlNewsSpecailItem = finder.castView(view, R.id.rl_news_specail_item, "field 'rlNewsSpecailItem'");
    view = finder.findRequiredView(source, R.id.tv_special_sub_column_name, "field 'tvSpecialSubColumnName'");
    target.tvSpecialSubColumnName = finder.castView(view, R.id.tv_special_sub_column_name, "field 'tvSpecialSubColumnName'");
    view = finder.findRequiredView(source, R.id.mlv_sub_column_list, "field 'mlvSubColumnList'");
    target.mlvSubColumnList = finder.castView(view, R.id.mlv_sub_column_list, "field 'mlvSubColumnList'");
  }

  @Override public void unbind(T target) {
    target.rlNewsSpecailItem = null;
    target.tvSpecialSubColumnName = null;
    target.mlvSubColumnList = null;
  }
}
