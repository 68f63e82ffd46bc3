/*
 * Wires an AskBarBaseActivity.ViewHolder to its layout for ButterKnife. bind looks up each
 * required view by resource id in the source, casts it to the field's declared type and stores it
 * in the holder. The three header controls also get a debouncing click listener that forwards to
 * the holder's onClick. unbind clears every field so the holder no longer points at the views.
 * bind runs when ButterKnife.bind is called in the holder's constructor, so the fields are filled
 * before any other holder code reads them.
 */
package com.telnora.activity.base2;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnora.activity.R;

public class AskBarBaseActivity$ViewHolder$$ViewBinder<T extends AskBarBaseActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error if the id is missing from the inflated layout; the
        // description string names the field in that error, so it should match the field it feeds.
        view = (View) finder.findRequiredView(source, R.id.bottom_sheet_dialog_layout_askbar_question, "field 'bottomSheetDialogLayoutAskbarQuestion'");
        // castView checks the found view against the field's declared type (LinearLayout here) and
        // reports a mismatch using the same description.
        target.bottomSheetDialogLayoutAskbarQuestion = finder.castView(view, R.id.bottom_sheet_dialog_layout_askbar_question, "field 'bottomSheetDialogLayoutAskbarQuestion'");
        view = (View) finder.findRequiredView(source, R.id.tv_askbar_title, "field 'tvAskbarTitle'");
        target.tvAskbarTitle = finder.castView(view, R.id.tv_askbar_title, "field 'tvAskbarTitle'");
        view = (View) finder.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
        target.commentBtnLeft = finder.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three header controls share one onClick, which tells them apart by view id;
                // target is final so the anonymous listener can capture it.
                target.onClick(v);
            }
        });
        // The title text is made clickable too, but onClick has no case for its id, so taps on it
        // do nothing.
        view = (View) finder.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
        target.commentTitleText = finder.castView(view, R.id.comment_title_text, "field 'commentTitleText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
        target.commentBtnRight = finder.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The rest of the views are plain field bindings with no listeners.
        view = (View) finder.findRequiredView(source, R.id.CommentHeader, "field 'CommentHeader'");
        target.CommentHeader = finder.castView(view, R.id.CommentHeader, "field 'CommentHeader'");
        view = (View) finder.findRequiredView(source, R.id.set_comment_textview, "field 'setCommentTextview'");
        target.setCommentTextview = finder.castView(view, R.id.set_comment_textview, "field 'setCommentTextview'");
        view = (View) finder.findRequiredView(source, R.id.set_comment_edittext, "field 'setCommentEdittext'");
        target.setCommentEdittext = finder.castView(view, R.id.set_comment_edittext, "field 'setCommentEdittext'");
        view = (View) finder.findRequiredView(source, R.id.linear_comment_textview, "field 'linearCommentTextview'");
        target.linearCommentTextview = finder.castView(view, R.id.linear_comment_textview, "field 'linearCommentTextview'");
        view = (View) finder.findRequiredView(source, R.id.comment_bottom, "field 'commentBottom'");
        target.commentBottom = finder.castView(view, R.id.comment_bottom, "field 'commentBottom'");
        view = (View) finder.findRequiredView(source, R.id.edit_askbar_question_content, "field 'editAskbarQuestionContent'");
        target.editAskbarQuestionContent = finder.castView(view, R.id.edit_askbar_question_content, "field 'editAskbarQuestionContent'");
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views and still
     * refer to the target.
     */
    @Override
    public void unbind(T target) {
        target.bottomSheetDialogLayoutAskbarQuestion = null;
        target.tvAskbarTitle = null;
        target.commentBtnLeft = null;
        target.commentTitleText = null;
        target.commentBtnRight = null;
        target.CommentHeader = null;
        target.setCommentTextview = null;
        target.setCommentEdittext = null;
        target.linearCommentTextview = null;
        target.commentBottom = null;
        target.editAskbarQuestionContent = null;
    }
}
