/*
 * Connects the three views of the single-image screen's layout to their fields and sends their
 * clicks to its shared onClick handler. For each view, bind looks it up by id in source, casts it
 * and stores it on the target, then attaches a debouncing listener. unbind clears the same three
 * fields.
 */
package com.telnora.activity.common.multiplechoicealbun;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnora.activity.R;

public class AlbumSingleShowActivity$$ViewBinder<T extends AlbumSingleShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing. The same local is
    // reused for each view because it is only needed until its listener is attached.
    view = (View) finder.findRequiredView(source, R.id.group_photo_go_back, "field 'groupPhotoGoBack' and method 'onClick'");
    target.groupPhotoGoBack = (TextView) finder.castView(view, R.id.group_photo_go_back, "field 'groupPhotoGoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.image_show, "field 'imageShow' and method 'onClick'");
    target.imageShow = (ImageView) finder.castView(view, R.id.image_show, "field 'imageShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.image_show_video_flag, "field 'imageShowVideoFlag' and method 'onClick'");
    target.imageShowVideoFlag = (ImageView) finder.castView(view, R.id.image_show_video_flag, "field 'imageShowVideoFlag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears each bound field so the views are not kept by the target after unbinding.
   */
  @Override public void unbind(T target) {
    target.groupPhotoGoBack = null;
    target.imageShow = null;
    target.imageShowVideoFlag = null;
  }
}
