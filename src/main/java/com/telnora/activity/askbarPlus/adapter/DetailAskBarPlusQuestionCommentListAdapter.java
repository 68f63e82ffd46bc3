package com.telnora.activity.askbarPlus.adapter;

import android.content.Context;

import com.telnora.activity.comment.adapter.CommentAdapter;
import com.telnora.activity.comment.bean.NewsComment;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments under an ask bar question (qid, answered by answerId): hot comments first, then the
 * newest, bound as CommentAdapter binds comment rows. It keeps its own copy of the rows, so the
 * caller may go on changing the lists it hands in.
 */
public class DetailAskBarPlusQuestionCommentListAdapter extends CommentAdapter {
    private ArrayList<NewsComment.ListEntity> rows = new ArrayList<>();

    public DetailAskBarPlusQuestionCommentListAdapter(Context context, ArrayList<NewsComment.ListEntity> comments, int hotShowCount,
                                                      int qid, int answerId, final CommentItemClickListener listener) {
        super(context, new ArrayList<NewsComment.ListEntity>(), hotShowCount, new OnCommentClickListener() {
            @Override
            public void onCommentClick(Object data) {
                listener.onItemClick(data);
            }
        });
        setData(comments, hotShowCount);
    }

    /**
     * Replaces the rows; the first hotShowCount of them are the hot comments.
     */
    public void setData(ArrayList<NewsComment.ListEntity> comments, int hotShowCount) {
        rows = new ArrayList<>(comments);
        setComments(rows, hotShowCount);
    }

    /**
     * Appends a further page of comments.
     */
    public void addData(List<NewsComment.ListEntity> comments) {
        rows.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * onItemClick receives the tapped comment's NewsComment.ListEntity.
     */
    public interface CommentItemClickListener {
        void onItemClick(Object item);
    }
}
