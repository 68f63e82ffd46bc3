package com.telnora.activity.base2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.comment.ui.CommentSheets;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.util.ToastUtils;

import java.util.HashMap;

/**
 * 评论输入框：屏幕底部弹出的评论/回复面板，供评论类页面（CommentBaseActivity、CommentBaseFragment）使用。
 * <p>
 * The target of a comment is read from the page's commit bundle at send time (keys "newsid",
 * "sourceType", "articleType", "topic"); setCommitData sets a reply target (parent comment,
 * article and topic) and the hint. send builds the parameters of the comment service and hands
 * them to the page.
 */
public class CommentInputSheet {

    /**
     * What the page does with the sheet.
     */
    public interface Listener {
        /**
         * The user pressed send with a non-empty text; params are ready for the comment service.
         */
        void onCommentSubmit(HashMap<String, String> params);

        /**
         * The user closed the sheet without sending.
         */
        void onCommentCancel();
    }

    /**
     * Shows and hides the soft keyboard of the sheet's input.
     */
    public static class InputHelper {
        private final EditText editText;

        InputHelper(EditText editText) {
            this.editText = editText;
        }

        public void show() {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }

        public void hide() {
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }

        public void showSoftInput() {
            show();
        }

        public void hideSoftInput() {
            hide();
        }
    }

    /**
     * The sheet dialog: showDialog slides it up, closeDialog slides it down.
     */
    public static class CommentSheetDialog extends CommentSheets.AskBarMyBottomSheetDialog {

        public CommentSheetDialog(Context context, View contentView, LinearLayout sheetLayout) {
            super(context, contentView, sheetLayout);
        }

        public void showDialog() {
            open();
        }
    }

    private final Context context;
    private final Listener listener;
    private final CommentSheetDialog dialog;
    private final EditText editText;
    private final TextView titleText;
    private final InputHelper inputHelper;

    private int parentId = 0;
    private int replyNewsId = 0;
    private String replyTopic = "";
    private String hint = "";
    private boolean isReply = false;

    public CommentInputSheet(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_dialog_comment, null);
        LinearLayout sheetLayout = (LinearLayout) contentView.findViewById(R.id.bottom_sheet_dialog_layout_comment);
        editText = (EditText) contentView.findViewById(R.id.set_comment_edittext);
        titleText = (TextView) contentView.findViewById(R.id.comment_title_text);
        inputHelper = new InputHelper(editText);
        dialog = new CommentSheetDialog(context, contentView, sheetLayout);
        contentView.findViewById(R.id.comment_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputHelper.hide();
                dialog.closeDialog();
                CommentInputSheet.this.listener.onCommentCancel();
            }
        });
        contentView.findViewById(R.id.comment_btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    public CommentSheetDialog getDialog() {
        return dialog;
    }

    public InputHelper getInputHelper() {
        return inputHelper;
    }

    /**
     * Reply target and hint for the next comment. A newsId of 0 or an empty topic keeps the
     * page's own article and topic.
     */
    public void setCommitData(int parentId, int newsId, String topic, String hint) {
        this.parentId = parentId;
        this.replyNewsId = newsId;
        this.replyTopic = topic;
        this.hint = hint;
    }

    /**
     * Prepares the sheet for a reply (uses the reply target) or a new comment.
     */
    public void prepare(boolean isReply) {
        this.isReply = isReply;
        titleText.setText(isReply ? R.string.comment_reply_title : R.string.comment_write_title);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        } else {
            editText.setHint(R.string.comment_input_hint);
        }
    }

    private Bundle commitBundle;

    /**
     * The bundle the target of a comment is read from.
     */
    public void setCommitBundle(Bundle commitBundle) {
        this.commitBundle = commitBundle;
    }

    private void send() {
        String content = editText.getText().toString().trim();
        if (content.length() == 0) {
            ToastUtils.showToast(context, context.getString(R.string.comment_not_null));
            return;
        }
        Bundle bundle = commitBundle != null ? commitBundle : new Bundle();
        int newsId = isReply && replyNewsId > 0 ? replyNewsId : bundle.getInt("newsid", replyNewsId);
        String topic = isReply && !TextUtils.isEmpty(replyTopic) ? replyTopic : bundle.getString("topic", replyTopic);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", context.getResources().getString(R.string.post_sid));
        params.put("rootID", newsId + "");
        params.put("parentID", (isReply ? parentId : 0) + "");
        params.put("sourceType", bundle.getInt("sourceType", 0) + "");
        params.put("articleType", bundle.getInt("articleType", 0) + "");
        params.put("topic", topic == null ? "" : topic);
        params.put("content", content);
        Account account = ReaderApplication.getInstace().getAccountInfo();
        if (account != null) {
            params.put("userID", account.getUid() + "");
            params.put("userName", account.getNickName());
        } else {
            params.put("userID", "-1");
            params.put("userName", context.getString(R.string.base_mobile_user));
        }
        listener.onCommentSubmit(params);
    }

    /**
     * After the service answered: a sent comment clears the input and closes the sheet.
     */
    public void onCommitResult(boolean success) {
        inputHelper.hide();
        if (success) {
            editText.setText("");
            dialog.closeDialog();
        }
    }
}
