package com.telnora.activity.askbarPlus.view;

import com.telnora.activity.home.model.AskBarListResponse;
import com.telnora.activity.welcome.view.feedback.LoadingView;

import java.util.ArrayList;

/**
 * The ask bar column list. type 0 is a first page (or a refresh), 1 a further page.
 */
public interface AskBarColumnView extends LoadingView {
    /**
     * list is null when the page brought nothing.
     */
    void showList(ArrayList<AskBarListResponse.ListEntity> list, int type);

    /**
     * hasMore: the page was full; lastId: the aid of its last ask bar, where the next page starts.
     */
    void setPagingState(boolean hasMore, int lastId, int type);

    /**
     * The server's answer to a follow (type 1) or unfollow (type 0), null when the request failed.
     */
    void followResult(String result, int type);
}
