package com.telnora.activity.base2;

import android.os.Bundle;
import android.view.WindowManager;

import com.telnora.activity.R;
import com.telnora.activity.comment.presenter.CommitCommentPresenter;
import com.telnora.activity.comment.view.CommitCommentView;
import com.telnora.activity.util.ToastUtils;

import java.util.HashMap;

/**
 * 评论类页面基类：底部评论框的弹出、提交和结果处理
 * <p>
 * The page's extras are its commit bundle: the subclass writes the target of its comments into
 * it (keys "newsid", "sourceType", "articleType", "topic") in initArguments, calling onPreInit
 * first if it needs to. showCommentComit prepares the comment sheet (mMyBottomSheetDialog,
 * keyboard softInputManagerComment) for a new comment or, after setCommitData, for a reply; the
 * subclass then shows it. A comment goes out through commitCommentPresenterIml; the result
 * closes the sheet, calls onSoftInputRefresh, and after a sent comment refreshComments.
 * <p>
 * Also: onInitViews (from the default initView) and isSoftInputEnabled (the keyboard at start).
 */
public abstract class CommentBaseActivity extends BaseActivity implements CommitCommentView,
        CommentInputSheet.Listener {

    public CommitCommentPresenter commitCommentPresenterIml;
    public CommentInputSheet.CommentSheetDialog mMyBottomSheetDialog;
    public CommentInputSheet.InputHelper softInputManagerComment;
    /**
     * The extras of the page, read when a comment is sent.
     */
    protected Bundle commitBundle;
    private CommentInputSheet inputSheet;
    private Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        if (!isSoftInputEnabled()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The extras become the commit bundle. A subclass that overrides this keeps its own bundle in
     * commitBundle.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        commitBundle = bundle;
    }

    @Override
    protected void initView() {
        onInitViews(savedState);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    private CommentInputSheet getInputSheet() {
        if (inputSheet == null) {
            inputSheet = new CommentInputSheet(this, this);
            mMyBottomSheetDialog = inputSheet.getDialog();
            softInputManagerComment = inputSheet.getInputHelper();
        }
        inputSheet.setCommitBundle(commitBundle != null ? commitBundle : getIntent().getExtras());
        return inputSheet;
    }

    /**
     * Reply target for the next comment: parent comment, article, topic and the input hint.
     */
    public void setCommitData(int parentId, int newsId, String topic, String hint) {
        getInputSheet().setCommitData(parentId, newsId, topic, hint);
    }

    /**
     * Prepares the comment sheet for a reply (isReply) or a new comment; show it with
     * mMyBottomSheetDialog afterwards.
     */
    public void showCommentComit(boolean isReply) {
        getInputSheet().prepare(isReply);
    }

    @Override
    public void onCommentSubmit(HashMap<String, String> params) {
        if (commitCommentPresenterIml == null) {
            commitCommentPresenterIml = new CommitCommentPresenter(this);
        }
        commitCommentPresenterIml.commitComment(params);
    }

    @Override
    public void onCommentCancel() {
        onSoftInputRefresh(false);
    }

    /**
     * noAudit 1 means the comment is published at once; otherwise it waits for review.
     */
    @Override
    public void isCommitCommentSucess(boolean isSuccess, int noAudit) {
        if (inputSheet != null) {
            inputSheet.onCommitResult(isSuccess);
        }
        if (isSuccess) {
            ToastUtils.showToast(this, getString(noAudit == 1
                    ? R.string.commit_success_noAudit : R.string.commit_success));
        } else {
            ToastUtils.showToast(this, getString(R.string.commit_fail));
        }
        onSoftInputRefresh(isSuccess);
        if (isSuccess) {
            refreshComments(noAudit == 1);
        }
    }

    // ---- template methods ----

    /**
     * Reloads the comments after one was sent; published is true when it shows at once.
     */
    protected void refreshComments(boolean published) {
    }

    /**
     * The comment sheet was closed; sent is true after a comment went out.
     */
    protected void onSoftInputRefresh(boolean sent) {
    }

    /**
     * Called by subclasses before they read their commit bundle.
     */
    protected void onPreInit(Bundle bundle) {
    }

    protected void onInitViews(Bundle savedInstanceState) {
    }

    protected boolean isSoftInputEnabled() {
        return true;
    }
}
