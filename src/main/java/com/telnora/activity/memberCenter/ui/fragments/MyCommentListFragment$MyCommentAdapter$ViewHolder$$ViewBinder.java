/*
 * Binds the six views of one comment row to the adapter's ViewHolder fields by resource id, and
 * clears them on unbind. bind finds each view in source through the finder's required lookup. It
 * casts five of them to the field's widget type. The divider is stored as a plain View, so it
 * needs no cast. unbind sets all six fields back to null. MyCommentAdapter.ViewHolder relies on
 * this binding in its constructor, so each inflated row holds its widgets before getView fills
 * them.
 */
package com.telnora.activity.memberCenter.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnora.activity.R;
import com.telnora.activity.view.NewUIRoundImageView;
import com.telnora.activity.widget.TypefaceTextViewInCircle;

public class MyCommentListFragment$MyCommentAdapter$ViewHolder$$ViewBinder<T extends com.telnora.activity.memberCenter.ui.fragments.MyCommentListFragment.MyCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The field order follows the holder's declarations. A layout without any one of these ids
   * cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mycomment_user_photo, "field 'mycommentUserPhoto'");
    target.mycommentUserPhoto = (NewUIRoundImageView) finder.castView(view, R.id.mycomment_user_photo, "field 'mycommentUserPhoto'");
    view = (View) finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    target.textNewcommentAuthor = (TypefaceTextViewInCircle) finder.castView(view, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    view = (View) finder.findRequiredView(source, R.id.mycomment_time, "field 'mycommentTime'");
    target.mycommentTime = (TextView) finder.castView(view, R.id.mycomment_time, "field 'mycommentTime'");
    view = (View) finder.findRequiredView(source, R.id.mycomment_content, "field 'mycommentContent'");
    target.mycommentContent = (TextView) finder.castView(view, R.id.mycomment_content, "field 'mycommentContent'");
    view = (View) finder.findRequiredView(source, R.id.mycomment_relate_article, "field 'mycommentRelateArticle'");
    target.mycommentRelateArticle = (TextView) finder.castView(view, R.id.mycomment_relate_article, "field 'mycommentRelateArticle'");
    view = (View) finder.findRequiredView(source, R.id.comment_bottom_divider, "field 'commentBottomDivider'");
    target.commentBottomDivider = view;
  }

  /**
   * Clears the same six fields that bind assigned, including the divider.
   */
  @Override public void unbind(T target) {
    target.mycommentUserPhoto = null;
    target.textNewcommentAuthor = null;
    target.mycommentTime = null;
    target.mycommentContent = null;
    target.mycommentRelateArticle = null;
    target.commentBottomDivider = null;
  }
}
