/*
 * LinearLayout that shows reply comments in a MyListView, filled into replyCommentList by
 * ReplyCommentView$$ViewBinder. setReplyData keeps the given list as replyData and passes it to
 * the ReplyCommentAdapter's addComments for display.
 */
package com.telnora.activity.comment.view;

import android.widget.LinearLayout;

import butterknife.Bind;

import com.telnora.activity.R;
import com.telnora.activity.comment.adapter.ReplyCommentAdapter;
import com.telnora.activity.comment.bean.Comment;
import com.telnora.activity.widget.MyListView;

import java.util.ArrayList;

/**
 * 评论回复
 */
public class ReplyCommentView extends LinearLayout {

    @Bind(R.id.reply_comment_list)
    MyListView replyCommentList;
    private ArrayList<Comment> replyData;
    private ReplyCommentAdapter adapter;

    /**
     * 设置回复评论
     */
    public void setReplyData(ArrayList<Comment> replyData) {
        this.replyData = replyData;
        adapter.addComments(this.replyData);
    }

    protected ReplyCommentView() {
        super(null);
    }

}
