/*
 * Fills a grid cell's view holder. bind finds the cell's image and its circled title view by id
 * inside the inflated cell and assigns them, and unbind clears both references. MyViewHolder's
 * constructor triggers this through ButterKnife.bind once for each newly inflated cell.
 */
package com.telnora.activity.home.ui.political;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telnora.activity.R;
import com.telnora.activity.widget.TypefaceTextViewInCircle;

public class LocalPoliticalActivity$LocalPoliticalAdapter$MyViewHolder$$ViewBinder<T extends com.telnora.activity.home.ui.political.LocalPoliticalActivity.LocalPoliticalAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_political_griditem_image, "field 'homePoliticalGriditemImage'");
    target.homePoliticalGriditemImage = (ImageView) finder.castView(view, R.id.home_political_griditem_image, "field 'homePoliticalGriditemImage'");
    view = finder.findRequiredView(source, R.id.home_political_griditem_title, "field 'homePoliticalGriditemTitle'");
    // The cast requires the layout's title view to be a TypefaceTextViewInCircle, not a plain text
    // view.
    target.homePoliticalGriditemTitle = (TypefaceTextViewInCircle) finder.castView(view, R.id.home_political_griditem_title, "field 'homePoliticalGriditemTitle'");
  }

  @Override public void unbind(T target) {
    target.homePoliticalGriditemImage = null;
    target.homePoliticalGriditemTitle = null;
  }
}
