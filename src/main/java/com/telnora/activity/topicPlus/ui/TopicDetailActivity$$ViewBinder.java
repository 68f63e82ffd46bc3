/*
 * Connects each view field of TopicDetailActivity to a view in its layout. bind looks up every id
 * in the given source through the Finder and stores the result in the matching field. unbind sets
 * those same seventeen fields back to null, so the target no longer holds the views. Because it
 * sits in the activity's package, it can assign the package-private fields directly. The fields
 * read as null until bind has run.
 */
package com.telnora.activity.topicPlus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;

/**
 * The bound on T lets the same binder serve TopicDetailActivity and any subclass of it, since it
 * only touches fields declared there.
 */
public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which in ButterKnife throws when the id is not
   * found in source, naming the field from the description string. A layout missing any of these
   * ids therefore fails here rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_topic_detail_top_img, "field 'imgTopicDetailTopImg'");
    // castView casts the found view to the field's declared type, and reuses the id and
    // description in the error if the cast fails.
    target.imgTopicDetailTopImg = finder.castView(view, R.id.img_topic_detail_top_img, "field 'imgTopicDetailTopImg'");
    view = finder.findRequiredView(source, R.id.ll_topic_discuss_top_info, "field 'llTopicDiscussTopInfo'");
    target.llTopicDiscussTopInfo = finder.castView(view, R.id.ll_topic_discuss_top_info, "field 'llTopicDiscussTopInfo'");
    view = finder.findRequiredView(source, R.id.tv_topic_detail_title, "field 'tvTopicDetailTitle'");
    target.tvTopicDetailTitle = finder.castView(view, R.id.tv_topic_detail_title, "field 'tvTopicDetailTitle'");
    view = finder.findRequiredView(source, R.id.tv_topic_detail_title_des, "field 'tvTopicDetailTitleDes'");
    target.tvTopicDetailTitleDes = finder.castView(view, R.id.tv_topic_detail_title_des, "field 'tvTopicDetailTitleDes'");
    view = finder.findRequiredView(source, R.id.tv_topic_is_follow, "field 'tvTopicIsFollow'");
    target.tvTopicIsFollow = finder.castView(view, R.id.tv_topic_is_follow, "field 'tvTopicIsFollow'");
    view = finder.findRequiredView(source, R.id.tv_topic_follow_count, "field 'tvTopicFollowCount'");
    target.tvTopicFollowCount = finder.castView(view, R.id.tv_topic_follow_count, "field 'tvTopicFollowCount'");
    view = finder.findRequiredView(source, R.id.tv_topic_start_end_time, "field 'tvTopicStartEndTime'");
    target.tvTopicStartEndTime = finder.castView(view, R.id.tv_topic_start_end_time, "field 'tvTopicStartEndTime'");
    view = finder.findRequiredView(source, R.id.img_topic_detail_toobar_top_img, "field 'imgTopicDetailToobarTopImg'");
    target.imgTopicDetailToobarTopImg = finder.castView(view, R.id.img_topic_detail_toobar_top_img, "field 'imgTopicDetailToobarTopImg'");
    view = finder.findRequiredView(source, R.id.tv_topic_toolbar_title, "field 'tvTopicToolbarTitle'");
    target.tvTopicToolbarTitle = finder.castView(view, R.id.tv_topic_toolbar_title, "field 'tvTopicToolbarTitle'");
    view = finder.findRequiredView(source, R.id.topic_toolbar, "field 'topicToolbar'");
    target.topicToolbar = finder.castView(view, R.id.topic_toolbar, "field 'topicToolbar'");
    view = finder.findRequiredView(source, R.id.collapsing_topic, "field 'collapsingTopic'");
    target.collapsingTopic = finder.castView(view, R.id.collapsing_topic, "field 'collapsingTopic'");
    view = finder.findRequiredView(source, R.id.appbar_layout_topic, "field 'appbarLayoutTopic'");
    target.appbarLayoutTopic = finder.castView(view, R.id.appbar_layout_topic, "field 'appbarLayoutTopic'");
    view = finder.findRequiredView(source, R.id.lv_topic_discuss_list, "field 'lvTopicDiscussList'");
    target.lvTopicDiscussList = finder.castView(view, R.id.lv_topic_discuss_list, "field 'lvTopicDiscussList'");
    view = finder.findRequiredView(source, R.id.ll_topic_detail_back, "field 'll_topic_detail_back'");
    // The description quotes the field name exactly as declared, underscores included, so error
    // messages match the field.
    target.ll_topic_detail_back = finder.castView(view, R.id.ll_topic_detail_back, "field 'll_topic_detail_back'");
    view = finder.findRequiredView(source, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'");
    target.edtTopicInputTopic = finder.castView(view, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'");
    view = finder.findRequiredView(source, R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'");
    target.edtTopicDiscussInputComment = finder.castView(view, R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'");
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'");
    // No castView here: the field is declared as a plain View, so the found view is assigned as
    // is.
    target.imgBtnDetailShare = view;
  }

  /**
   * Clears the same fields bind sets, in the same order; any field added to bind needs a matching
   * null here.
   */
  @Override public void unbind(T target) {
    target.imgTopicDetailTopImg = null;
    target.llTopicDiscussTopInfo = null;
    target.tvTopicDetailTitle = null;
    target.tvTopicDetailTitleDes = null;
    target.tvTopicIsFollow = null;
    target.tvTopicFollowCount = null;
    target.tvTopicStartEndTime = null;
    target.imgTopicDetailToobarTopImg = null;
    target.tvTopicToolbarTitle = null;
    target.topicToolbar = null;
    target.collapsingTopic = null;
    target.appbarLayoutTopic = null;
    target.lvTopicDiscussList = null;
    target.ll_topic_detail_back = null;
    target.edtTopicInputTopic = null;
    target.edtTopicDiscussInputComment = null;
    target.imgBtnDetailShare = null;
  }
}
