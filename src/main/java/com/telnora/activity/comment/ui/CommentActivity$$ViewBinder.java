/*
 * Binds the comment screen's progress bar and two image buttons into the activity and sends both
 * buttons' clicks to its onClick. Each listener is a DebouncingOnClickListener, so a burst of
 * rapid clicks is handled once. unbind nulls the three fields but leaves the listeners on the
 * views.
 */
package com.telnora.activity.comment.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnora.activity.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    // The description names both the field and the method because this view is used for both; it
    // appears only in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_comment, "field 'imgBtnComment' and method 'onClick'");
    target.imgBtnComment = finder.castView(view, R.id.img_btn_comment, "field 'imgBtnComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.contentInitProgressbar = null;
    target.imgBack = null;
    target.imgBtnComment = null;
  }
}
