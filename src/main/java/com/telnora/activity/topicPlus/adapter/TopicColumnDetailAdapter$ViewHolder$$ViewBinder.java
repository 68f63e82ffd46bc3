/*
 * Fills a ViewHolder with the views of one inflated discussion row and later clears them. bind
 * runs through a fixed list of ids. For each id, finder looks the view up under source, castView
 * converts it to the type of the matching field, and the result is written into that field on
 * target. unbind sets the same fields back to null. ButterKnife.bind(this, view) in the ViewHolder
 * constructor reaches this class. Each field it writes must therefore be visible from this package
 * and match a view in the row layout.
 */
package com.telnora.activity.topicPlus.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;

public class TopicColumnDetailAdapter$ViewHolder$$ViewBinder<T extends TopicColumnDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up one at a time in this fixed sequence. The quoted field name is used only
   * to build the error message when a lookup or cast fails. Because every lookup is required, the
   * first missing id stops binding, and every field after it stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar goes through castView into a NewUIRoundImageView, the field's declared type. A
    // layout that puts a different view class under this id makes the cast fail here rather than
    // later in getView.
    view = finder.findRequiredView(source, R.id.img_topic_discuss_face, "field 'imgTopicDiscussFace'");
    target.imgTopicDiscussFace = finder.castView(view, R.id.img_topic_discuss_face, "field 'imgTopicDiscussFace'");
    view = finder.findRequiredView(source, R.id.tv_topic_discuss_name, "field 'tvTopicDicussName'");
    target.tvTopicDicussName = finder.castView(view, R.id.tv_topic_discuss_name, "field 'tvTopicDicussName'");
    view = finder.findRequiredView(source, R.id.tv_topic_discuss_date, "field 'tvTopicDiscussDate'");
    target.tvTopicDiscussDate = finder.castView(view, R.id.tv_topic_discuss_date, "field 'tvTopicDiscussDate'");
    view = finder.findRequiredView(source, R.id.tv_topic_discuss_content, "field 'tvTopicDiscussContent'");
    target.tvTopicDiscussContent = finder.castView(view, R.id.tv_topic_discuss_content, "field 'tvTopicDiscussContent'");
    // The bottom divider is assigned without castView because its field is declared as a plain
    // View, so no conversion is needed.
    view = finder.findRequiredView(source, R.id.view_topic_discuss_bottom_line, "field 'viewAskbarPlusLine'");
    target.viewAskbarPlusLine = view;
    view = finder.findRequiredView(source, R.id.ll_topic_discuss_great, "field 'llTopicDiscussGreat'");
    target.llTopicDiscussGreat = finder.castView(view, R.id.ll_topic_discuss_great, "field 'llTopicDiscussGreat'");
    view = finder.findRequiredView(source, R.id.tv_topic_discuss_great_count, "field 'tvTopicDiscussGreatCount'");
    target.tvTopicDiscussGreatCount = finder.castView(view, R.id.tv_topic_discuss_great_count, "field 'tvTopicDiscussGreatCount'");
    view = finder.findRequiredView(source, R.id.tv_topic_discuss_dianzan_1, "field 'tvTopicDiscussDianzan1'");
    target.tvTopicDiscussDianzan1 = finder.castView(view, R.id.tv_topic_discuss_dianzan_1, "field 'tvTopicDiscussDianzan1'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_great_image, "field 'imgTopicDiscussGreatImage'");
    target.imgTopicDiscussGreatImage = finder.castView(view, R.id.img_topic_discuss_great_image, "field 'imgTopicDiscussGreatImage'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_cancel_image, "field 'imgTopicDiscussCancelImage'");
    target.imgTopicDiscussCancelImage = finder.castView(view, R.id.img_topic_discuss_cancel_image, "field 'imgTopicDiscussCancelImage'");
    view = finder.findRequiredView(source, R.id.tv_topic_discuss_comment_count, "field 'tvTopicDiscussCommentCount'");
    target.tvTopicDiscussCommentCount = finder.castView(view, R.id.tv_topic_discuss_comment_count, "field 'tvTopicDiscussCommentCount'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_comment_image, "field 'imgTopicDiscussCommentImage'");
    target.imgTopicDiscussCommentImage = finder.castView(view, R.id.img_topic_discuss_comment_image, "field 'imgTopicDiscussCommentImage'");
    // The picture container and its three groups (single image, two-image row, three-image block)
    // are all required. The row layout must contain every one of them even though getView hides
    // the groups that do not apply.
    view = finder.findRequiredView(source, R.id.ll_topic_discuss_images, "field 'llTopicDiscussImages'");
    target.llTopicDiscussImages = finder.castView(view, R.id.ll_topic_discuss_images, "field 'llTopicDiscussImages'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_one_pic, "field 'imgTopicDiscussOnePic'");
    target.imgTopicDiscussOnePic = finder.castView(view, R.id.img_topic_discuss_one_pic, "field 'imgTopicDiscussOnePic'");
    view = finder.findRequiredView(source, R.id.ll_topic_discuss_two, "field 'llTopicDiscussTwo'");
    target.llTopicDiscussTwo = finder.castView(view, R.id.ll_topic_discuss_two, "field 'llTopicDiscussTwo'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_tow_1_pic, "field 'imgTopicDiscussTow1Pic'");
    target.imgTopicDiscussTow1Pic = finder.castView(view, R.id.img_topic_discuss_tow_1_pic, "field 'imgTopicDiscussTow1Pic'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_tow_2_pic, "field 'imgTopicDiscussTow2Pic'");
    target.imgTopicDiscussTow2Pic = finder.castView(view, R.id.img_topic_discuss_tow_2_pic, "field 'imgTopicDiscussTow2Pic'");
    view = finder.findRequiredView(source, R.id.ll_topic_discuss_three, "field 'llTopicDiscussThree'");
    target.llTopicDiscussThree = finder.castView(view, R.id.ll_topic_discuss_three, "field 'llTopicDiscussThree'");
    // The three cells of the three-image block are converted to PhotoView to match their fields.
    // getView later resizes these cells directly.
    view = finder.findRequiredView(source, R.id.img_topic_discuss_three_1_pic, "field 'imgTopicDiscussThree1Pic'");
    target.imgTopicDiscussThree1Pic = finder.castView(view, R.id.img_topic_discuss_three_1_pic, "field 'imgTopicDiscussThree1Pic'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_three_2_pic, "field 'imgTopicDiscussThree2Pic'");
    target.imgTopicDiscussThree2Pic = finder.castView(view, R.id.img_topic_discuss_three_2_pic, "field 'imgTopicDiscussThree2Pic'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_three_3_pic, "field 'imgTopicDiscussThree3Pic'");
    target.imgTopicDiscussThree3Pic = finder.castView(view, R.id.img_topic_discuss_three_3_pic, "field 'imgTopicDiscussThree3Pic'");
    view = finder.findRequiredView(source, R.id.tv_topic_content_more, "field 'tvTopicContentMore'");
    target.tvTopicContentMore = finder.castView(view, R.id.tv_topic_content_more, "field 'tvTopicContentMore'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the holder stops referencing the row's views.
   * The views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.imgTopicDiscussFace = null;
    target.tvTopicDicussName = null;
    target.tvTopicDiscussDate = null;
    target.tvTopicDiscussContent = null;
    target.viewAskbarPlusLine = null;
    target.llTopicDiscussGreat = null;
    target.tvTopicDiscussGreatCount = null;
    target.tvTopicDiscussDianzan1 = null;
    target.imgTopicDiscussGreatImage = null;
    target.imgTopicDiscussCancelImage = null;
    target.tvTopicDiscussCommentCount = null;
    target.imgTopicDiscussCommentImage = null;
    target.llTopicDiscussImages = null;
    target.imgTopicDiscussOnePic = null;
    target.llTopicDiscussTwo = null;
    target.imgTopicDiscussTow1Pic = null;
    target.imgTopicDiscussTow2Pic = null;
    target.llTopicDiscussThree = null;
    target.imgTopicDiscussThree1Pic = null;
    target.imgTopicDiscussThree2Pic = null;
    target.imgTopicDiscussThree3Pic = null;
    target.tvTopicContentMore = null;
  }
}
