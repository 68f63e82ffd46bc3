/*
 * ButterKnife binder for ReplyCommentView: bind looks up the required reply_comment_list view in
 * the source and casts it into the target's replyCommentList field, and unbind sets that field
 * back to null.
 */
package com.telnora.activity.comment.view;

import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;
import com.telnora.activity.widget.MyListView;

public class ReplyCommentView$$ViewBinder<T extends ReplyCommentView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reply_comment_list, "field 'replyCommentList'");
    target.replyCommentList = finder.castView(view, R.id.reply_comment_list, "field 'replyCommentList'");
  }

  @Override public void unbind(T target) {
    target.replyCommentList = null;
  }
}
