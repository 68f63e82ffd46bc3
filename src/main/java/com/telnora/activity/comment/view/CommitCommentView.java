/*
 * Callback reporting whether a comment submission succeeded, together with an int type.
 */
package com.telnora.activity.comment.view;

import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 * 提交评论
 */
public interface CommitCommentView extends LoadingView {
    void isCommitCommentSucess(boolean isSuccess, int type);
}
