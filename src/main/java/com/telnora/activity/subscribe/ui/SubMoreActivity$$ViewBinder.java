/*
 * Binds the activity's view fields from its layout and clears them again. bind looks up each id
 * through the finder, casts the view to the field's type and stores it on the target. The three
 * search views also get a debouncing click listener that forwards to the target's onClick. unbind
 * nulls the same eleven fields, so the activity stops holding the views.
 */
package com.telnora.activity.subscribe.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.widget.ListViewOfNews;

public class SubMoreActivity$$ViewBinder<T extends SubMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error the finder raises when a required id is
    // absent, so a missing view fails at bind time rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.sub_more_search_lay, "field 'subMoreSearchLay' and method 'onClick'");
    target.subMoreSearchLay = finder.castView(view, R.id.sub_more_search_lay, "field 'subMoreSearchLay'");
    // All three search views share one handler, which dispatches on the view id. The debouncing
    // listener drops taps that arrive in quick succession before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sub_more_search_et, "field 'subMoreSearchEt' and method 'onClick'");
    target.subMoreSearchEt = finder.castView(view, R.id.sub_more_search_et, "field 'subMoreSearchEt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sub_more_search_iv, "field 'subMoreSearchIv' and method 'onClick'");
    target.subMoreSearchIv = finder.castView(view, R.id.sub_more_search_iv, "field 'subMoreSearchIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // From here on, only fields are bound, with no listeners. The list field comes from the
    // live_more_right_lv id and the error views from the live_error ids, so the inflated layout
    // must contain those ids.
    view = finder.findRequiredView(source, R.id.live_more_right_lv, "field 'subMoreLv'");
    target.subMoreLv = finder.castView(view, R.id.live_more_right_lv, "field 'subMoreLv'");
    view = finder.findRequiredView(source, R.id.sub_more_sort_lay, "field 'subMoreSortLay'");
    target.subMoreSortLay = finder.castView(view, R.id.sub_more_sort_lay, "field 'subMoreSortLay'");
    view = finder.findRequiredView(source, R.id.sub_more_sort_left_lay, "field 'subSortLeftLay'");
    target.subSortLeftLay = finder.castView(view, R.id.sub_more_sort_left_lay, "field 'subSortLeftLay'");
    view = finder.findRequiredView(source, R.id.sub_more_sort_sv, "field 'subSortLeftSv'");
    target.subSortLeftSv = finder.castView(view, R.id.sub_more_sort_sv, "field 'subSortLeftSv'");
    view = finder.findRequiredView(source, R.id.sub_more_sort_vp, "field 'subSortRightVp'");
    target.subSortRightVp = finder.castView(view, R.id.sub_more_sort_vp, "field 'subSortRightVp'");
    view = finder.findRequiredView(source, R.id.live_error_lay, "field 'subErrorLay'");
    target.subErrorLay = finder.castView(view, R.id.live_error_lay, "field 'subErrorLay'");
    view = finder.findRequiredView(source, R.id.live_error_tv, "field 'subErrorTv'");
    target.subErrorTv = finder.castView(view, R.id.live_error_tv, "field 'subErrorTv'");
    view = finder.findRequiredView(source, R.id.dialog_process_login, "field 'loadingBar'");
    target.loadingBar = finder.castView(view, R.id.dialog_process_login, "field 'loadingBar'");
  }

  /**
   * Nulls exactly the fields set in bind. After this, the target's view fields read as null, so
   * code running after unbind must not touch them.
   */
  @Override public void unbind(T target) {
    target.subMoreSearchLay = null;
    target.subMoreSearchEt = null;
    target.subMoreSearchIv = null;
    target.subMoreLv = null;
    target.subMoreSortLay = null;
    target.subSortLeftLay = null;
    target.subSortLeftSv = null;
    target.subSortRightVp = null;
    target.subErrorLay = null;
    target.subErrorTv = null;
    target.loadingBar = null;
  }
}
