/*
 * Fetches one ask bar question's detail through RequestManager and hands it to an
 * AskBarPlusQuestionView. onStart shows loading, success parses the single response string into
 * both a question entity and a detail bean, and failure shows the error text. Each callback first
 * checks view, because detachView clears it and cancels the call kept in detailCall.
 */
package com.telnora.activity.askbarPlus.presenter;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.telnora.activity.askbarPlus.bean.AskBarQuestionDetailBean;
import com.telnora.activity.askbarPlus.view.AskBarPlusQuestionView;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.presenter.Presenter;

import retrofit2.Call;

/**
 * Loads one ask bar question with its answer. The server sends the question's fields and the
 * detail's (ask bar id, answer id, top image) in one object, read into both beans.
 */
public class AskBarPlusQuestionPresenter implements Presenter {
    private AskBarPlusQuestionView view;
    /**
     * Holds only the latest request; calling loadQuestionDetail again overwrites it, so detachView
     * can cancel only that last one.
     */
    private Call detailCall;

    public AskBarPlusQuestionPresenter(AskBarPlusQuestionView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

    public void loadQuestionDetail(String qid) {
        detailCall = RequestManager.getInstance().getRequest(buildDetailUrl(qid), new RequestCallback() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onFail(Object data) {
                handleFail((String) data);
            }

            public void handleSuccess(String response) {
                if (view != null) {
                    AskBarPlusQuestListResponse.ListEntity entity = null;
                    AskBarQuestionDetailBean detailBean = null;
                    // An empty response skips parsing and the view receives null for both;
                    // objectFromData also returns null when the string cannot be read.
                    if (!StringUtils.isEmpty(response)) {
                        entity = AskBarPlusQuestListResponse.ListEntity.objectFromData(response);
                        detailBean = AskBarQuestionDetailBean.objectFromData(response);
                    }
                    // Loading is hidden before the result is handed over, whether or not parsing
                    // gave anything.
                    view.hideLoading();
                    view.getAskBarPlusQuestionDetail(entity, detailBean);
                }
            }

            public void handleFail(String error) {
                if (view != null) {
                    view.hideLoading();
                    view.showError(error);
                }
            }
        });
    }

    /**
     * 构造 问吧问题详情请求地址
     */
    private String buildDetailUrl(String qid) {
        // The sid string resource follows the '?' directly and qid is appended unchanged, so qid
        // "42" ends the address with "&qid=42".
        return "https://h5.portal.example/api/getAskBarPlusQuestionDetail?"
                + ReaderApplication.getInstace().getResources().getString(R.string.sid)
                + "&qid=" + qid;
    }

    /**
     * Drops the view so a late answer reaches nothing, and cancels the request in flight.
     */
    public void detachView() {
        view = null;
        if (detailCall != null) {
            detailCall.cancel();
        }
    }
}
