package com.telnora.activity.comment.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.telnora.activity.R;

/**
 * The bottom sheets that take a comment, a question or a discussion post.
 */
public class CommentSheets {

    /**
     * A full-width dialog at the bottom of the screen holding contentView; sheetLayout, the part
     * that holds the input, slides up as it opens and down as it closes.
     */
    public static class AskBarMyBottomSheetDialog extends Dialog {
        private LinearLayout sheetLayout;

        public AskBarMyBottomSheetDialog(Context context, View contentView, LinearLayout sheetLayout) {
            super(context, R.style.MyDialogStyle);
            this.sheetLayout = sheetLayout;
            Window window = getWindow();
            // requestFeature must run before setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            setContentView(contentView);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(context.getResources().getColor(R.color.transparent));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            // The soft keyboard comes up with the sheet and pushes it above itself.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        /**
         * Shows the sheet, sliding it up over 300 ms.
         */
        public void open() {
            if (isShowing()) {
                return;
            }
            show();
            TranslateAnimation moveAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            moveAnim.setDuration(300);
            sheetLayout.startAnimation(moveAnim);
        }

        public boolean isOpen() {
            return isShowing();
        }

        /**
         * Slides the sheet down over 300 ms, then dismisses the dialog.
         */
        public void close() {
            if (!isShowing()) {
                return;
            }
            TranslateAnimation moveAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
            moveAnim.setDuration(300);
            moveAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            sheetLayout.startAnimation(moveAnim);
        }

        public void closeDialog() {
            close();
        }
    }
}
