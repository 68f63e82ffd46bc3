/*
 * Defines the screen contract for a comment list: showing the first page, appending more pages,
 * the refresh state and whether more can load, on top of LoadingView.
 */
package com.telnora.activity.memberCenter.view;

import com.telnora.activity.memberCenter.beans.MyComment;
import com.telnora.activity.welcome.view.feedback.LoadingView;

import java.util.ArrayList;

public interface CommentView extends LoadingView{
    void showComments(ArrayList<MyComment.ListEntity> pBeans);

    void showRefreshState(boolean show, boolean first);

    void showMoreComments(ArrayList<MyComment.ListEntity> pBeans);

    void showHasMore(boolean show);

}
