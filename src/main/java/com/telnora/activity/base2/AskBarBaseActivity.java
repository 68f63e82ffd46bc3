/*
 * Base activity for ask-bar detail screens that lets the user post a question from a bottom sheet.
 * showAskBarQuestionCommit saves the question context in public fields, inflates the sheet layout,
 * binds it through ViewHolder and wraps it in a CommentSheets dialog. The sheet's right button
 * checks the text and passes it to commitQuestion, which posts through
 * detailAskBarPlusPresenterIml. The reply JSON then drives the AskBarView callback, a toast, and
 * closing the sheet. A subclass must assign detailAskBarPlusPresenterIml before a question is
 * sent, and the keyboard helper and dialog exist only after showAskBarQuestionCommit has run.
 */
package com.telnora.activity.base2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnora.activity.R;
import com.telnora.activity.askbarPlus.presenter.AskBarPlusDetailPresenter;
import com.telnora.activity.comment.ui.CommentSheets;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.newsdetail.view.AskBarView;
import com.telnora.activity.util.KeyboardHelper;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.TypefaceEditText;
import com.telnora.activity.widget.TypefaceTextView;

import org.json.JSONObject;

/**
 * 问吧详情基类
 */

public abstract class AskBarBaseActivity extends CommentBaseActivity {
    /**
     * 弹出提问界面
     */
    public CommentSheets.AskBarMyBottomSheetDialog mAskBarMyBottomSheetDialog;
    /**
     * These four values are overwritten on each showAskBarQuestionCommit call and read later by
     * the click handler, so they always describe the sheet opened most recently.
     */
    public String askbarTitle;
    public String publishStatus;
    public String aid;
    public String uid;
    /**
     * Null until the first showAskBarQuestionCommit; both the close button and the reply handlers
     * call it to hide the keyboard.
     */
    public KeyboardHelper softInputManagerAskBar;
    public AskBarView detailAskBarPlusView;
    public Account account = null;
    public AskBarPlusDetailPresenter detailAskBarPlusPresenterIml;

    /**
     * Non-static so its click handler can reach the activity's fields, context and getString.
     */
    class ViewHolder {
        @Bind(R.id.bottom_sheet_dialog_layout_askbar_question)
        LinearLayout bottomSheetDialogLayoutAskbarQuestion;
        @Bind(R.id.tv_askbar_title)
        TextView tvAskbarTitle;
        @Bind(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;
        @Bind(R.id.comment_title_text)
        TypefaceTextView commentTitleText;
        @Bind(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;
        @Bind(R.id.CommentHeader)
        LinearLayout CommentHeader;
        @Bind(R.id.set_comment_textview)
        TypefaceTextView setCommentTextview;
        @Bind(R.id.set_comment_edittext)
        TypefaceEditText setCommentEdittext;
        @Bind(R.id.linear_comment_textview)
        LinearLayout linearCommentTextview;
        @Bind(R.id.comment_bottom)
        LinearLayout commentBottom;
        @Bind(R.id.edit_askbar_question_content)
        TypefaceEditText editAskbarQuestionContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({
                R.id.comment_btn_left, R.id.comment_title_text, R.id.comment_btn_right
        })
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.comment_btn_left:
                    // Hides the keyboard first, then closes the sheet; the null check covers a
                    // click that comes before the dialog field has been assigned.
                    softInputManagerAskBar.hideKeyboard();
                    if (null != mAskBarMyBottomSheetDialog) {
                        mAskBarMyBottomSheetDialog.closeDialog();
                    }
                    break;
                case R.id.comment_btn_right:
                    // Trimmed text is tested, so input of only spaces such as "   " becomes "" and
                    // shows the not-empty toast instead of posting.
                    if (!editAskbarQuestionContent.getText().toString().trim().equals("")) {
                        commitQuestion(editAskbarQuestionContent.getText().toString().trim(), uid, publishStatus, aid);
                    } else {
                        ToastUtils.showToast(context, getString(R.string.comment_not_null));
                    }
                    break;
            }
        }
    }

    /**
     * 弹出提问对话框
     *
     * @param question 问吧标题，为空时不显示
     * @param view     提交成功后回调的视图
     */
    public void showAskBarQuestionCommit(String question, String publishStatus, String aid, String uid, AskBarView view) {
        this.askbarTitle = question;
        this.publishStatus = publishStatus;
        this.aid = aid;
        this.uid = uid;
        this.detailAskBarPlusView = view;
        // Inflated with no parent; the holder and the dialog receive this root directly.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(AskBarBaseActivity.this).inflate(R.layout.layout_bottom_sheet_dialog_askbar_question, null);
        ViewHolder holder = new ViewHolder(linearLayout);
        // The title row is shown only for a non-empty question; otherwise it is GONE and takes no
        // space in the sheet.
        if (!StringUtils.isEmpty(question)) {
            holder.tvAskbarTitle.setText(question);
            holder.tvAskbarTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvAskbarTitle.setVisibility(View.GONE);
        }
        // A new helper is made for each sheet and bound to its question field, replacing any
        // helper from an earlier sheet.
        softInputManagerAskBar = KeyboardHelper.create(holder.editAskbarQuestionContent);
        mAskBarMyBottomSheetDialog = new CommentSheets.AskBarMyBottomSheetDialog(context, linearLayout, holder.bottomSheetDialogLayoutAskbarQuestion);
    }

    /**
     * 提交问题
     */
    private void commitQuestion(String content, String uid, String publishStatus, String aid) {

        // The callback runs when the reply arrives and reads the activity fields at that moment,
        // so it acts on whichever view and dialog are stored then.
        detailAskBarPlusPresenterIml.postQuestion(content, uid, publishStatus, aid, new RequestCallback() {
            @Override
            public void onFail(Object s) {
                // The payload is cast to String; any other type would throw ClassCastException
                // here.
                String errorResponse = (String) s;
                commitFail(errorResponse);
            }

            @Override
            public void onSuccess(Object s) {
                String response = (String) s;
                commitSuccess(response);
            }

            @Override
            public void onStart() {

            }

            public void commitSuccess(String response) {
                try {
                    // For a reply of {"success":true,"questionStatus":1} the view is notified and
                    // the plain success toast appears; questionStatus 0 or absent (optInt gives 0)
                    // shows the await-review toast; success false or absent does neither.
                    if (!StringUtils.isEmpty(response)) {
                        JSONObject obj = new JSONObject(response);
                        boolean success = obj.optBoolean("success");
                        int questionStatus = obj.optInt("questionStatus");
                        if (success) {
                            detailAskBarPlusView.commitAnswerSucess();
                            if (questionStatus == 1) {
                                ToastUtils.showToast(context, "问题提交成功");
                            } else {
                                ToastUtils.showToast(context, "您的提问已经提交，请等待审核");
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Runs after the try block whether parsing worked or not, so the sheet closes even
                // when the server reports success false.
                softInputManagerAskBar.hideKeyboard();
                mAskBarMyBottomSheetDialog.closeDialog();
            }

            public void commitFail(String errorResponse) {
                // Failure only hides the keyboard; the sheet stays open with the typed text so it
                // can be sent again.
                softInputManagerAskBar.hideKeyboard();
            }
        });
    }

}
