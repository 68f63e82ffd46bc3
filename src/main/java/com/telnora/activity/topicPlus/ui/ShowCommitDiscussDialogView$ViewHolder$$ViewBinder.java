/*
 * Fills a ShowCommitDiscussDialogView.ViewHolder from its inflated layout. bind looks up each
 * required view by resource ID, casts it to the field's declared type and stores it on the holder.
 * For the two header buttons, the title and the add-image icon, it also installs a click listener
 * that forwards to the holder's single onClick, which dispatches on the view ID. unbind clears the
 * same eight fields so the holder stops referencing the views.
 */
package com.telnora.activity.topicPlus.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnora.activity.R;
import com.telnora.activity.widget.TypefaceEditText;
import com.telnora.activity.widget.TypefaceTextView;

/**
 * Typed on the holder class, so bind and unbind assign its package-visible fields directly.
 */
public class ShowCommitDiscussDialogView$ViewHolder$$ViewBinder<T extends ShowCommitDiscussDialogView.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The message string names the field in the error ButterKnife raises when the ID is absent
        // from the layout or the view has another type; that exception ends bind at the first such
        // view.
        target.bottomSheetDialogLayouttopicDiscuss = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom_sheet_dialog_layout_topic_discuss, "field 'bottomSheetDialogLayouttopicDiscuss'"), R.id.bottom_sheet_dialog_layout_topic_discuss, "field 'bottomSheetDialogLayouttopicDiscuss'");
        // Views that also get a click handler are fetched once into a local, so the same instance
        // receives both the field assignment and the listener.
        View leftButtonView = (View) finder.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
        target.commentBtnLeft = (TypefaceTextView) finder.castView(leftButtonView, R.id.comment_btn_left, "field 'commentBtnLeft'");
        // The debouncing listener ignores repeated clicks that arrive in quick succession, so a
        // rapid double tap reaches target.onClick once.
        leftButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View titleView = (View) finder.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
        target.commentTitleText = (TypefaceTextView) finder.castView(titleView, R.id.comment_title_text, "field 'commentTitleText'");
        titleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View rightButtonView = (View) finder.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
        target.commentBtnRight = (TypefaceTextView) finder.castView(rightButtonView, R.id.comment_btn_right, "field 'commentBtnRight'");
        rightButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.editTopicDicussContent = (TypefaceEditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_topic_discuss_content, "field 'editTopicDicussContent'"), R.id.edit_topic_discuss_content, "field 'editTopicDicussContent'");
        View addImageView = (View) finder.findRequiredView(source, R.id.img_topic_discuss_add_image, "field 'imgTopicDiscussAddImage' and method 'onClick'");
        target.imgTopicDiscussAddImage = (ImageView) finder.castView(addImageView, R.id.img_topic_discuss_add_image, "field 'imgTopicDiscussAddImage'");
        addImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The divider field is a plain View, so the found view is stored without a cast.
        target.viewTopicDiscussAddPiscLines = (View) finder.findRequiredView(source, R.id.view_topic_discuss_add_pisc_lines, "field 'viewTopicDiscussAddPiscLines'");
        target.rvTopicDiscussImages = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_topic_discuss_images, "field 'rvTopicDiscussImages'"), R.id.rv_topic_discuss_images, "field 'rvTopicDiscussImages'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views themselves.
        target.bottomSheetDialogLayouttopicDiscuss = null;
        target.commentBtnLeft = null;
        target.commentTitleText = null;
        target.commentBtnRight = null;
        target.editTopicDicussContent = null;
        target.imgTopicDiscussAddImage = null;
        target.viewTopicDiscussAddPiscLines = null;
        target.rvTopicDiscussImages = null;
    }
}
