/*
 * Shows news comments as list rows with section headers, an avatar, an optional quoted parent
 * comment, a relative time and a like button. getView reuses rows through the ViewHolder kept in
 * each row's tag. It puts the hot header on row 0 or the newest header at newCommentPosition, and
 * asks PraiseStore whether a row is already liked. A tap on the like area sends buildEventParams
 * to getEventUrl through RequestManager.putWithParams; on success the returned countPraise is
 * written into the item and saved to PraiseStore, and the row's views are updated only if the
 * holder still shows that item. A tap elsewhere on the row hands the item to
 * OnCommentClickListener while clickable is true.
 */
package com.telnora.activity.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telnora.activity.R;
import com.telnora.activity.comment.bean.NewsComment;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.provider.PraiseStore;
import com.telnora.activity.util.AppUtils;
import com.telnora.activity.util.DateUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.view.NewUIRoundImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter {

    /**
     * Index of the first row in the newest-comments section. When this is 0 and row 0 is flagged
     * hot, the hot header takes precedence.
     */
    private int newCommentPosition;
    /**
     * Rows shown by the adapter; the constructor and setComments store the caller's list reference
     * directly.
     */
    private ArrayList<NewsComment.ListEntity> comments = new ArrayList<>();
    private Context context;
    private OnCommentClickListener listener;
    /**
     * Local record of liked comments. A hit shows the cancel image and the stored count in place
     * of the item's own count.
     */
    private PraiseStore praiseStore;

    private boolean hotCommentShown = false;
    /**
     * When false, row taps are ignored; this class only reads it.
     */
    private boolean clickable = true;

    /**
     * The listener is called on every row tap while clickable is true, so a null listener fails at
     * the first tap.
     */
    public CommentAdapter(Context pContext, ArrayList<NewsComment.ListEntity> pNewsComment, int pNewCommentPosition,
            OnCommentClickListener pListener) {
        this.comments = pNewsComment;
        this.newCommentPosition = pNewCommentPosition;
        this.context = pContext;
        praiseStore = new PraiseStore(context);
        this.listener = pListener;
    }

    /**
     * Shows the given rows, with the newest-comments header at pNewCommentPosition.
     */
    public void setComments(ArrayList<NewsComment.ListEntity> pNewsComment, int pNewCommentPosition) {
        this.comments = pNewsComment;
        this.newCommentPosition = pNewCommentPosition;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return comments.size();
    }

    @Override public Object getItem(int position) {
        return comments.get(position);
    }

    /**
     * The position serves as the id, so ids shift whenever rows are inserted or removed.
     */
    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.log("CommentAdapter", "-CommentAdapter-hotCommentNum-" + newCommentPosition);
        ViewHolder holder;
        // A recycled view without a tag carries no holder, so it is inflated anew like a missing
        // view.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xdkb_newcomment_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final copies let the click and network callbacks use the holder and item of this
        // particular bind.
        final ViewHolder clickHolder = holder;
        final NewsComment.ListEntity item = comments.get(position);

        // section headers: hot comments at the top, newest comments from newCommentPosition on
        if (position == 0 && item.getIsHotComment()) {
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else if (position == newCommentPosition) {
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentListHeader.setText(context.getString(R.string.comment_new_des));
            holder.commentHeadDivider.setVisibility(View.GONE);
        }else{
            holder.commentHeadDivider.setVisibility(View.VISIBLE);
            holder.flCommentHead.setVisibility(View.GONE);
        }

        // Only the last row shows the bottom divider; with 5 rows, that is position 4 alone.
        holder.commentBottomDivider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);

        // The user name passes through AppUtils.maskPhoneNumber before it is shown.
        holder.textNewcommentAuthor.setText(AppUtils.maskPhoneNumber(item.getUserName()));
        holder.textNewcommentContent.setText(item.getContent());
        holder.textNewcommentTime.setText(formatTime(item.getCreateTime()));

        // A parent ID of zero or less means the comment quotes nothing, so the quote block is
        // hidden.
        if (item.getParentID() <= 0) {
            holder.llParentComment.setVisibility(View.GONE);
        } else {
            holder.llParentComment.setVisibility(View.VISIBLE);
            holder.textNewcommentParentUserName.setText(item.getParentUserName());
            holder.textNewcommentParentContent.setText(item.getParentContent());
        }

        // User ID 0 takes its avatar from the URL cached under "officialicon"; other users take
        // their face URL with "@!sm" appended. Without a URL, Glide.clear cancels any load still
        // pending for the recycled view, so a late image from an earlier row cannot replace the
        // default icon.
        if (item.getUserID() == 0) {
            CacheManager cacheManager = CacheManager.getInstance(context);
            if (!StringUtils.isEmpty(cacheManager.getString("officialicon"))) {
                Glide.with(context)
                     .load(cacheManager.getString("officialicon"))
                     .asBitmap()
                     .placeholder(R.drawable.comment_user_head_icon)
                     .into(holder.commentHeadLeftIcon);
            } else {
                Glide.clear(holder.commentHeadLeftIcon);
                holder.commentHeadLeftIcon.setImageResource(R.drawable.comment_user_head_icon);
            }
        } else if (!StringUtils.isEmpty(item.getFaceUrl())) {
            Glide.with(context)
                 .load(item.getFaceUrl() + "@!sm")
                 .asBitmap()
                 .placeholder(R.drawable.comment_user_head_icon)
                 .into(holder.commentHeadLeftIcon);
        } else {
            Glide.clear(holder.commentHeadLeftIcon);
            holder.commentHeadLeftIcon.setImageResource(R.drawable.comment_user_head_icon);
        }

        int count;
        // A stored entry wins over the list item, so a like made on this device keeps its count
        // even when the list still carries the older value.
        NewsComment.ListEntity praisedEntity = praiseStore.findByCommentId(item.getCommentID());
        if (praisedEntity != null) {
            holder.newcommentGreatImage.setVisibility(View.GONE);
            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            count = praisedEntity.getCountPraise();
        } else {
            count = item.getCountPraise();
            holder.newcommentGreatImage.setVisibility(View.VISIBLE);
            holder.newcommentGreatCancleImage.setVisibility(View.GONE);
        }
        holder.newcommentGreatCount.setText(String.valueOf(count));
        // The floating like label stays hidden at bind and appears only while the like animation
        // runs.
        holder.dianzanTv.setVisibility(View.GONE);

        // The tag records which item this like area belongs to. The response handler compares it
        // to tell whether the row was reused for another item while the request was pending.
        holder.commentPriseFl.setTag(item);
        holder.commentPriseFl.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A visible cancel image means the comment is already liked, so a second tap only
                // shows a toast and sends no request.
                if (clickHolder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                    Toast.makeText(context, context.getString(R.string.comment_dianzan_des), Toast.LENGTH_SHORT).show();
                } else {

                    RequestManager.getInstance()
                                  .putWithParams(getEventUrl(),
                                          buildEventParams(item.getCommentID() + ""), new RequestCallback() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override public void onSuccess(Object data) {
                                        handleSuccess((String) data);
                                    }

                                    @Override public void onFailure(Object errorMessage) {
                                        handleFailure((String) errorMessage);
                                    }

                                    public void handleSuccess(String result) {
                                        LogUtil.log("AAA", "prise-onSuccess:" + result);
                                        // A null or empty response does nothing at all: no count
                                        // update, no store write, no toast.
                                        if (result != null && !result.equals("")) {
                                            try {
                                                JSONObject jobj = new JSONObject(result);
                                                int countPraise = jobj.getInt("countPraise");
                                                item.setCountPraise(countPraise);
                                                // The views change only when this holder still shows
                                                // the same item. If the row was reused meanwhile,
                                                // only the item and the store are updated, and the
                                                // next bind of that item picks them up.
                                                if (clickHolder.newcommentGreatCount != null
                                                        && clickHolder.commentPriseFl.getTag() == item) {
                                                    clickHolder.newcommentGreatImage.setVisibility(View.GONE);
                                                    clickHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                                                    Animation animation =
                                                            AnimationUtils.loadAnimation(context, R.anim.dianzan);
                                                    animation.setAnimationListener(new Animation.AnimationListener() {
                                                        @Override public void onAnimationStart(Animation animation) {
                                                            clickHolder.dianzanTv.setVisibility(View.VISIBLE);
                                                        }

                                                        @Override public void onAnimationEnd(Animation animation) {
                                                            clickHolder.dianzanTv.setVisibility(View.GONE);
                                                            clickHolder.dianzanTv.clearAnimation();
                                                        }

                                                        @Override public void onAnimationRepeat(Animation animation) {

                                                        }
                                                    });
                                                    clickHolder.dianzanTv.startAnimation(animation);
                                                    clickHolder.newcommentGreatCount.setText("" + countPraise);
                                                }
                                                // The save happens whether or not the row still
                                                // shows this item, so PraiseStore marks the comment
                                                // as liked from now on.
                                                praiseStore.save(item);
                                            } catch (JSONException e) {
                                                Toast.makeText(context,
                                                        context.getString(R.string.base_operator_fail),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                    public void handleFailure(String errorMessage) {
                                        LogUtil.log("AAA", "prise-onFail-0:" + errorMessage);
                                        Toast.makeText(context, context.getString(R.string.base_operator_fail),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                }
            }
        });

        // Each bind replaces the recycled view's previous listener, so a tap always reports the
        // item bound last.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (clickable) {
                    listener.onCommentClick(item);
                }
            }
        });
        return convertView;
    }

    /**
     * Parses createTime and passes the current time and the parsed time to DateUtil.formatTimeAgo.
     * A result like "8天前" has its number read before "天"; because 8 > 7 it is replaced by the
     * "MM-dd HH:mm" form, while "7天前" is kept. If parsing createTime fails, the method returns the
     * empty string. If only the day number fails to parse, the formatTimeAgo text is kept.
     */
    private String formatTime(String createTime) {
        String time = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date format = sdf.parse(createTime);
            time = DateUtil.formatTimeAgo(new Date().getTime(), format.getTime());
            // older than a week: show the date instead of "N days ago"
            if (time != null) {
                if (time.contains("天前")) {
                    int day = Integer.parseInt(String.valueOf(time.substring(0, time.indexOf("天"))).trim());
                    if (day > 7) {
                        SimpleDateFormat outSdf = new SimpleDateFormat("MM-dd HH:mm");
                        time = outSdf.format(format);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    private String getEventUrl() {
        return "https://h5.commentservice.example/api/event";
    }

    /**
     * Builds four request fields: sid from string resources, id as the comment ID, and the fixed
     * values "1" for type and "2" for eventType.
     */
    private HashMap buildEventParams(String id) {
        HashMap hashMaps = new HashMap();
        hashMaps.put("sid", context.getResources().getString(R.string.post_sid));
        hashMaps.put("id", id + "");
        hashMaps.put("type", "1");
        hashMaps.put("eventType", "2");
        return hashMaps;
    }

    /**
     * Holds one row's views in the row's tag; the constructor fills every field through
     * ButterKnife.bind, so the fields are set before getView reads them.
     */
    static class ViewHolder {
        @Bind(R.id.comment_head_left_icon) NewUIRoundImageView commentHeadLeftIcon;
        @Bind(R.id.comment_list_header) TextView commentListHeader;
        @Bind(R.id.comment_head_divider) View commentHeadDivider;
        @Bind(R.id.fl_comment_head) LinearLayout flCommentHead;
        @Bind(R.id.text_newcomment_author) TextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_content) TextView textNewcommentContent;
        @Bind(R.id.ll_parent_comment) LinearLayout llParentComment;
        @Bind(R.id.text_newcomment_parentUserName) TextView textNewcommentParentUserName;
        @Bind(R.id.text_newcomment_parentContent) TextView textNewcommentParentContent;
        @Bind(R.id.ll_comment_content) LinearLayout llCommentContent;
        @Bind(R.id.text_newcomment_time) TextView textNewcommentTime;
        @Bind(R.id.newcomment_great_image) ImageView newcommentGreatImage;
        @Bind(R.id.newcomment_great_cancle_image) ImageView newcommentGreatCancleImage;
        @Bind(R.id.comment_prise_ll) LinearLayout commentPriseFl;
        @Bind(R.id.newcomment_great_count) TextView newcommentGreatCount;
        @Bind(R.id.dianzan_tv) TextView dianzanTv;
        @Bind(R.id.comment_bottom_divider) View commentBottomDivider;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped row's NewsComment.ListEntity, typed as Object.
     */
    public interface OnCommentClickListener {
        void onCommentClick(Object data);
    }
}
