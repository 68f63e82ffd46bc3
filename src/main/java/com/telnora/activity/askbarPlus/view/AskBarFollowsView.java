package com.telnora.activity.askbarPlus.view;

import com.telnora.activity.askbarPlus.bean.MyAskBarFollowsBean;

import java.util.List;

/**
 * Shows the ask bars the user follows.
 */
public interface AskBarFollowsView {
    /**
     * list is null when the request failed.
     */
    void getMyAskBarFollowsList(List<MyAskBarFollowsBean.ListEntity> list);
}
