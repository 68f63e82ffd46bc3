/*
 * Callbacks through which a presenter delivers a question list, base info, answer-commit success
 * and follow-change results to a view, alongside LoadingView's loading callbacks.
 */
package com.telnora.activity.newsdetail.view;

import com.telnora.activity.askbarPlus.bean.AskBarPlusMainInfoResponse;
import com.telnora.activity.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.telnora.activity.welcome.view.feedback.LoadingView;

public interface AskBarView extends LoadingView{
    void getAskBarPlusQuestionListData(AskBarPlusQuestListResponse response);

    void commitAnswerSucess();

    /**
     * Receives the base-info response, which arrives separately from the question list.
     */
    void getAskBarPlusBaseInfo(AskBarPlusMainInfoResponse response);

    /**
     * 关注修改的结果
     */
    void followResult(String message, int status);
}
