package com.telnora.activity.askbarPlus.view;

import com.telnora.activity.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.telnora.activity.askbarPlus.bean.AskBarQuestionDetailBean;
import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 * A question's detail screen.
 */
public interface AskBarPlusQuestionView extends LoadingView {
    /**
     * The question with its answer, and what the detail adds to it. Both are null when the server
     * answered with nothing.
     */
    void getAskBarPlusQuestionDetail(AskBarPlusQuestListResponse.ListEntity entity, AskBarQuestionDetailBean detailBean);
}
