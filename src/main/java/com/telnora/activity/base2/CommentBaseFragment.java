package com.telnora.activity.base2;

import android.os.Bundle;

import com.telnora.activity.R;
import com.telnora.activity.comment.presenter.CommitCommentPresenter;
import com.telnora.activity.comment.view.CommitCommentView;
import com.telnora.activity.util.ToastUtils;

import java.util.HashMap;

/**
 * 评论列表Fragment基类
 * <p>
 * Replies are written in a bottom sheet: sendReply sets the reply target, setInputVisible(true)
 * opens the sheet and inputHelper shows the keyboard. The comment goes out through
 * commitCommentPresenter (the subclass creates it; one is made on first use otherwise), and a
 * sent comment calls refreshData.
 */
public abstract class CommentBaseFragment extends BaseFragment implements CommitCommentView,
        CommentInputSheet.Listener {

    public CommitCommentPresenter commitCommentPresenter;
    /**
     * Keyboard of the reply sheet; set once the sheet exists (after sendReply or
     * setInputVisible).
     */
    public CommentInputSheet.InputHelper inputHelper;
    private CommentInputSheet inputSheet;

    private CommentInputSheet getInputSheet() {
        if (inputSheet == null) {
            inputSheet = new CommentInputSheet(activity, this);
            inputHelper = inputSheet.getInputHelper();
        }
        Bundle arguments = getArguments();
        inputSheet.setCommitBundle(arguments != null ? arguments : new Bundle());
        return inputSheet;
    }

    /**
     * Sets the comment the next reply answers: parent comment id, article id, topic and the hint.
     */
    public void sendReply(int commentId, int newsId, String topic, String hint) {
        getInputSheet().setCommitData(commentId, newsId, topic, hint);
    }

    /**
     * Opens (true) or closes (false) the reply sheet.
     */
    public void setInputVisible(boolean visible) {
        CommentInputSheet sheet = getInputSheet();
        if (visible) {
            sheet.prepare(true);
            sheet.getDialog().showDialog();
        } else {
            sheet.getInputHelper().hide();
            sheet.getDialog().closeDialog();
        }
    }

    @Override
    public void onCommentSubmit(HashMap<String, String> params) {
        if (commitCommentPresenter == null) {
            commitCommentPresenter = new CommitCommentPresenter(this);
        }
        commitCommentPresenter.commitComment(params);
    }

    @Override
    public void onCommentCancel() {
    }

    /**
     * noAudit 1 means the comment is published at once; otherwise it waits for review.
     */
    @Override
    public void isCommitCommentSucess(boolean isSuccess, int noAudit) {
        if (inputSheet != null) {
            inputSheet.onCommitResult(isSuccess);
        }
        if (context == null) {
            return;
        }
        if (isSuccess) {
            ToastUtils.showToast(context, context.getString(noAudit == 1
                    ? R.string.commit_success_noAudit : R.string.commit_success));
            refreshData();
        } else {
            ToastUtils.showToast(context, context.getString(R.string.commit_fail));
        }
    }

    /**
     * Reloads the comments after a reply was sent.
     */
    public void refreshData() {
    }
}
