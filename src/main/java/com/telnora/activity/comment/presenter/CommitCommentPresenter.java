/*
 * Submits a comment and reports the outcome to a CommitCommentView. commitComment sends the
 * caller's map through RequestManager.putWithParams to getCommitUrl, shows loading when the
 * request starts, and hides it after success or failure. The response is read as JSON with a
 * success flag and an integer noAudit. A failed request or an unreadable body is reported as
 * success false with noAudit -1.
 */
package com.telnora.activity.comment.presenter;

import com.telnora.activity.comment.view.CommitCommentView;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitCommentPresenter implements Presenter {
    private static final String TAG = CommitCommentPresenter.class.getSimpleName();
    private CommitCommentView view;

    public CommitCommentPresenter(CommitCommentView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

    /**
     * The map is sent exactly as the caller built it; no fields are added here.
     */
    public void commitComment(HashMap hashMap) {

        RequestManager.getInstance().putWithParams(getCommitUrl(), hashMap, new RequestCallback() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onFailure(Object errorMessage) {
                handleFailure((String) errorMessage);
            }

            public void handleSuccess(String result) {
                LogUtil.log(TAG, TAG + "-commintComment-onSuccess-" + result);
                try {
                    JSONObject jobj = new JSONObject(result);
                    boolean success = jobj.getBoolean("success");
                    // noAudit is read before anything is reported, so a body with success but no
                    // noAudit falls to the catch and counts as a failure.
                    int noAudit = jobj.getInt("noAudit");
                    view.isCommitCommentSucess(success, noAudit);
                } catch (JSONException e) {
                    view.isCommitCommentSucess(false, -1);
                }
                // Loading is hidden only after the view has received the result.
                view.hideLoading();
            }

            public void handleFailure(String errorMessage) {
                LogUtil.log(TAG, TAG + "-commintComment-onFail-" + errorMessage);
                view.isCommitCommentSucess(false, -1);
                view.hideLoading();
            }
        });
    }

    public String getCommitUrl() {
        return "https://h5.commentservice.example/api/submitComment?";
    }
}
