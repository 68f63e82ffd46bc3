package com.telnora.activity.askbarPlus.view;

import com.telnora.activity.askbarPlus.bean.MyAskBarQuestionBean;

import java.util.List;

/**
 * Shows the questions the user asked.
 */
public interface AskBarQuestionView {
    /**
     * list is null when the request failed.
     */
    void getMyAskBarQuestionList(List<MyAskBarQuestionBean.ListEntity> list);
}
