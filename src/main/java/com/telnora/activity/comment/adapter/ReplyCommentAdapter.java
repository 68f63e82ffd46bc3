/*
 * Supplies the rows of a comment list. addComments appends to an internal list and refreshes the
 * view, and getView inflates or reuses a row, binds it through ViewHolder, then fills in author,
 * content and time. Author names pass through AppUtils.maskPhoneNumber. Times pass through
 * formatTime, which turns a created-time string into relative text, or into a month-day date once
 * it is more than seven days old.
 */
package com.telnora.activity.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telnora.activity.R;
import com.telnora.activity.comment.bean.Comment;
import com.telnora.activity.util.AppUtils;
import com.telnora.activity.util.DateUtil;
import com.telnora.activity.widget.TypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReplyCommentAdapter extends BaseAdapter {
    /**
     * Starts empty and only grows through addComments.
     */
    private ArrayList<Comment> commentList = new ArrayList<Comment>();
    private Context context;

    /**
     * Appends after the existing entries, so passing the same comments twice shows them twice; a
     * null list throws from addAll.
     */
    public void addComments(ArrayList<Comment> comments) {
        commentList.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int i) {
        return commentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled view without a tag is treated as no view, so every returned view carries its
        // holder in its tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xdkb_replycomment_list_item,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The created time is formatted twice: once appended to the content after five spaces and
        // once for the time view.
        Comment comment = commentList.get(i);
        // 设置用户名
        viewHolder.textNewcommentAuthor.setText(AppUtils.maskPhoneNumber(comment.getUserName()) + ":");
        // 设置评论内容
        viewHolder.textNewcommentContent.setText(comment.getContent() + "     " + formatTime(comment.getCreated()));
        // 设置评论时间
        viewHolder.textNewcommentTime.setText(formatTime(comment.getCreated()));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.text_newcomment_author)
        TypefaceTextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_content)
        TypefaceTextView textNewcommentContent;
        @Bind(R.id.text_newcomment_time)
        TypefaceTextView textNewcommentTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 格式化时间，7天以内显示相对时间；超过7天显示日期，如‘01-05 18:25’
     */
    private String formatTime(String time) {
        // Returned unchanged when parsing throws, so an unparsable or null time shows as an empty
        // string.
        String relativeDate = "";
        try {
            // When parsing, the single-letter minute and second fields also accept two-digit
            // values.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date date = simpleDateFormat.parse(time);
            // 将参数时间格式化成相对时间
            relativeDate = DateUtil.getRelativeTime(new Date().getTime(), date.getTime());
            // 如果相对时间大于7天，则将相对时间替换成'01-05 18:25'格式
            if (relativeDate != null && (relativeDate.contains("天前") &&
                    Integer.parseInt(String.valueOf(relativeDate.substring(0, relativeDate.indexOf("天"))).trim()) > 7)) {
                // Reached only when the relative text contains '天前' and the number before '天' is
                // above 7; '8天前' gives 8 and switches to the MM-dd HH:mm form, while '7天前' stays
                // relative.
                simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                relativeDate = simpleDateFormat.format(date);
            }
        } catch (Exception e) {
            // A failure in parseInt comes after relativeDate is set, so the relative text is still
            // returned.
            e.printStackTrace();
        }
        return relativeDate;
    }
}
