/*
 * Binds the comment list fragment's three layout views to its fields by resource id and clears
 * them again on unbind. bind fetches each view from source through the finder's required lookup
 * and casts it to the field's type; the quoted field name goes along with both calls.
 */
package com.telnora.activity.memberCenter.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.widget.ListViewOfNews;

public class MyCommentListFragment$$ViewBinder<T extends com.telnora.activity.memberCenter.ui.fragments.MyCommentListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines fills one field. The required lookup does not accept a missing id, so the
   * layout must contain all three.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMycomment'");
    target.lvMemberCenterMycomment = (ListViewOfNews) finder.castView(view, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMycomment'");
    view = (View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = (AVLoadingIndicatorView) finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = (TextView) finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
  }

  /**
   * Nulls exactly the fields that bind set, so the fragment keeps no views after its layout is
   * gone.
   */
  @Override public void unbind(T target) {
    target.lvMemberCenterMycomment = null;
    target.contentInitProgressbar = null;
    target.tvNoData = null;
  }
}
