/*
 * Binds the fragment's four view fields to views in its layout and clears them again. bind looks
 * up each id through the ButterKnife Finder, which treats the view as required, and casts it to
 * the field's declared type. unbind sets the same four fields back to null, so any fragment code
 * that runs after unbind sees null views.
 */
package com.telnora.activity.topicPlus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;

public class TopicDiscussImageShowFragment$$ViewBinder<T extends TopicDiscussImageShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description string passed with each id names the target field, so a missing or wrongly
    // typed view can be traced to the field that needed it.
    target.flTopicDiscussImageShow = finder.castView((View) finder.findRequiredView(source, R.id.fl_topic_discuss_image_show, "field 'flTopicDiscussImageShow'"), R.id.fl_topic_discuss_image_show, "field 'flTopicDiscussImageShow'");
    target.imgTopicDiscussImageShow = finder.castView((View) finder.findRequiredView(source, R.id.img_topic_discuss_image_show, "field 'imgTopicDiscussImageShow'"), R.id.img_topic_discuss_image_show, "field 'imgTopicDiscussImageShow'");
    target.imgTopicDiscussImageShowBig = finder.castView((View) finder.findRequiredView(source, R.id.img_topic_discuss_image_show_big, "field 'imgTopicDiscussImageShowBig'"), R.id.img_topic_discuss_image_show_big, "field 'imgTopicDiscussImageShowBig'");
    target.avloadingprogressbar = finder.castView((View) finder.findRequiredView(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'"), R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here. A field added to bind also needs a line here,
    // or the fragment keeps holding that view.
    target.flTopicDiscussImageShow = null;
    target.imgTopicDiscussImageShow = null;
    target.imgTopicDiscussImageShowBig = null;
    target.avloadingprogressbar = null;
  }
}
