/*
 * Callback contract for a comment list screen: receives hot and normal comment entries separately,
 * plus whether more pages exist and a total count string.
 */
package com.telnora.activity.comment.view;

import com.telnora.activity.comment.bean.NewsComment;
import com.telnora.activity.welcome.view.feedback.LoadingView;

import java.util.List;

public interface CommentListView extends LoadingView{
	public void getHotCommentsData(List<NewsComment.ListEntity> commentListBeans);
	public void getNomalCommentsData(List<NewsComment.ListEntity> commentListBeans);
	public void setHasMoretData(boolean hasMore, String totalNum);
}
