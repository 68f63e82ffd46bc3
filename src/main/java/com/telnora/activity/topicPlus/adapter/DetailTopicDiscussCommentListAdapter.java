/*
 * Fills a list view with topic-discussion comments, drawing each row from a comment entry and
 * letting the user praise it. getView reuses a row's holder through the view tag and picks a hot
 * or new section header by position. For official authors it swaps in a name and avatar from the
 * config set by setConfig, and it shows the quoted parent comment when there is one. Praise state
 * comes from PraiseStore: a stored entry marks the row as already praised, and a successful praise
 * request updates the entry's count, plays an animation and saves the entry to the store.
 */
package com.telnora.activity.topicPlus.adapter;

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
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.provider.PraiseStore;
import com.telnora.activity.topicPlus.bean.TopicDiscussContentResponse;
import com.telnora.activity.util.AppUtils;
import com.telnora.activity.util.DateUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.view.CircleImageView;
import com.telnora.activity.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题的评论列表的adpater
 */

public class DetailTopicDiscussCommentListAdapter extends BaseAdapter {

    /**
     * Backing list for every row; getItemId returns the position in this list as the row id.
     */
    private ArrayList<NewsComment.ListEntity> comments = new ArrayList<>();
    private Context context;
    private PraiseStore praiseStore;
    private TopicDiscussContentResponse.ConfigEntity configBean;

    private OnItemClickListener itemClickListener = null;
    /**
     * Row position at which the new-comments section header is drawn; getView compares it directly
     * with the row position.
     */
    private int newCommentIndex;

    public DetailTopicDiscussCommentListAdapter(Context context, ArrayList<NewsComment.ListEntity> comments, int commentIndex,OnItemClickListener clickListener) {
        this.context = context;
        // Keeps the caller's list object rather than a copy, so later changes made through this
        // adapter, such as the clear in replaceComments, act on the caller's list too.
        this.comments = comments;
        this.newCommentIndex = commentIndex;
        this.configBean = this.configBean;
        this.itemClickListener = clickListener;
        // One store per adapter: getView queries it for every row, and the praise callback writes
        // to it.
        praiseStore = new PraiseStore(context);
    }

    /**
     * Empties the held list, moves the new-section marker and copies in the new entries, then
     * notifyDataSetChanged makes the list view rebind every visible row.
     */
    public void replaceComments(ArrayList<NewsComment.ListEntity> comments,int newCommentIndex) {
        this.comments.clear();
        this.newCommentIndex = newCommentIndex;
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Does not redraw by itself; rows drawn before this call keep the old official name and avatar
     * until they are bound again.
     */
    public void setConfig(TopicDiscussContentResponse.ConfigEntity config){
        this.configBean = config;
    }

    /**
     * Appends after the current entries and leaves newCommentIndex unchanged, so the section
     * headers stay at their old positions.
     */
    public void addComments(List<NewsComment.ListEntity> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled view without a holder tag is treated as a fresh one and inflated again, so
        // the cast in the else branch only runs on rows this adapter built.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.detail_topic_discuss_comment_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both click listeners below capture this entry, so they act on the comment this row was
        // bound to at that moment.
        final NewsComment.ListEntity itemData = comments.get(position);
        // Example with the first entry hot and newCommentIndex 3: row 0 gets the hot header, row 3
        // gets the new header, and rows 1, 2 and 4 onwards show only the top divider. The hot
        // check is made first, so when newCommentIndex is 0 and entry 0 is hot, no new header
        // appears. Every branch sets visibility because the row may be recycled.
        if (position == 0 && itemData.getIsHotComment()) {
            viewHolder.flCommentHead.setVisibility(View.VISIBLE);
            viewHolder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
            viewHolder.commentHeadDivider.setVisibility(View.GONE);
        } else if (position == newCommentIndex) {
            viewHolder.flCommentHead.setVisibility(View.VISIBLE);
            viewHolder.commentListHeader.setText(context.getString(R.string.comment_new_des));
            viewHolder.commentHeadDivider.setVisibility(View.GONE);
        } else {
            viewHolder.commentHeadDivider.setVisibility(View.VISIBLE);
            viewHolder.flCommentHead.setVisibility(View.GONE);
        }

        // Only the last row shows the bottom divider; with 5 comments, that is position 4.
        if(position==getCount()-1){
            viewHolder.commentBottomDivider.setVisibility(View.VISIBLE);
        }else {
            viewHolder.commentBottomDivider.setVisibility(View.GONE);
        }
        // The author name goes through the phone mask; official rows overwrite it further down.
        viewHolder.textNewcommentAuthor.setText(AppUtils.maskPhoneNumber(itemData.getUserName()));

        // a user id of -1 or 0 marks an official comment
        if(itemData.getUserID()==-1||itemData.getUserID()==0) {
            viewHolder.imgDiscussCommentGuanFang.setVisibility(View.VISIBLE);

            // Without a config, official rows fall back to the built-in name and the default
            // avatar.
            if (configBean != null) {
                if (!StringUtils.isEmpty(configBean.getGovImage())) {
                    LogUtil.debug("configBean", "configBean:" + configBean.getGovImage());
                    Glide.with(context).load(configBean.getGovImage()).asBitmap().into(viewHolder.commentHeadLeftIcon);
                } else {
                    // Glide.clear cancels any load still aimed at this recycled image view, so an
                    // earlier row's avatar cannot land on top of the default avatar set next.
                    Glide.clear(viewHolder.commentHeadLeftIcon);
                    viewHolder.commentHeadLeftIcon.setImageResource(R.drawable.comment_user_head_icon);
                }

                if (!StringUtils.isEmpty(configBean.getGovName())) {
                    viewHolder.textNewcommentAuthor.setText(configBean.getGovName());
                } else {
                    viewHolder.textNewcommentAuthor.setText(context.getResources().getString(R.string.topic_gov_name));
                }
            }else{
                viewHolder.textNewcommentAuthor.setText(context.getResources().getString(R.string.topic_gov_name));
                Glide.clear(viewHolder.commentHeadLeftIcon);
                viewHolder.commentHeadLeftIcon.setImageResource(R.drawable.comment_user_head_icon);
            }

        }else {
            viewHolder.imgDiscussCommentGuanFang.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(itemData.getFaceUrl())) {
                // The placeholder shows the default avatar until the face image has loaded.
                Glide.with(context).load(itemData.getFaceUrl()+"").asBitmap().placeholder(R.drawable.comment_user_head_icon).into(viewHolder.commentHeadLeftIcon);
            }else{
                Glide.clear(viewHolder.commentHeadLeftIcon);
                viewHolder.commentHeadLeftIcon.setImageResource(R.drawable.comment_user_head_icon);
            }
        }

        viewHolder.textNewcommentContent.setText(itemData.getContent());
        viewHolder.textNewcommentTime.setText(DateUtil.formatTime(itemData.getCreateTime()));

        // The quoted block needs both a parent id of zero or more and non-empty parent text; if
        // either is missing, the block is hidden.
        if (itemData.getParentID() < 0
                || StringUtils.isEmpty(itemData.getParentContent())) {
            viewHolder.llParentComment.setVisibility(View.GONE);
        } else {
            viewHolder.llParentComment.setVisibility(View.VISIBLE);
            viewHolder.textNewcommentParentContent.setText(itemData.getParentContent());

            // Applies the same official-author rule as the row author, but to the parent's user
            // id; only the name is replaced here, not an avatar.
            if(itemData.getParentUserID()==-1||itemData.getParentUserID()==0) {
                if (configBean!=null && !StringUtils.isEmpty(configBean.getGovName())) {
                    viewHolder.textNewcommentParentUserName.setText(configBean.getGovName());
                }else{
                    viewHolder.textNewcommentParentUserName.setText(context.getResources().getString(R.string.topic_gov_name));
                }
            }else {
                viewHolder.textNewcommentParentUserName.setText(itemData.getParentUserName());
            }
        }

        // A stored entry means this device has already praised the comment, and its saved count is
        // shown instead of the count in itemData. Example: if itemData has 4 but the stored entry
        // has 5 from an earlier praise, the row shows 5.
        NewsComment.ListEntity praisedData = praiseStore.getPraised(itemData.getCommentID());
        int count = 0;
        if (praisedData != null) {
            viewHolder.newcommentGreatImage.setVisibility(View.GONE);
            viewHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            count = praisedData.getCountPraise();
        } else {
            viewHolder.newcommentGreatImage.setVisibility(View.VISIBLE);
            viewHolder.newcommentGreatCancleImage.setVisibility(View.GONE);
            count = itemData.getCountPraise();
        }
        viewHolder.newcommentGreatCount.setText(String.valueOf(count));
        // The animated label stays hidden except while the praise animation runs.
        viewHolder.dianzanTv.setVisibility(View.GONE);

        // A new listener is set on each bind so that it captures this row's holder and entry.
        viewHolder.commentPriseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The visible praised icon is the test for an earlier praise, so a second tap only
                // shows a message and sends no request.
                if (viewHolder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                    Toast.makeText(context, context.getString(R.string.comment_dianzan_des), Toast.LENGTH_SHORT).show();
                } else {
                    RequestManager.getInstance().putWithParams(getPraiseUrl(), buildPraiseParams("" + itemData.getCommentID()), new RequestCallback() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFail(Object error) {
                            handleFail((String) error);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            handleSuccess((String) result);
                        }

                        // A null or empty result does nothing. A body without an integer
                        // countPraise shows the failure message and leaves the row and the store
                        // unchanged.
                        void handleSuccess(String result) {
                            LogUtil.debug("AAA","prise-onSuccess:"+result);
                            if (result!=null&&!result.equals("")) {
                                try {
                                    int count = new JSONObject(result).getInt("countPraise");
                                    // The server's count replaces the local one, so the copy saved
                                    // to the store below carries it.
                                    itemData.setCountPraise(count);
                                    if (viewHolder.newcommentGreatCount != null) {
                                        viewHolder.newcommentGreatImage.setVisibility(View.GONE);
                                        viewHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                                        // The animation listener shows dianzanTv when the
                                        // animation starts, then hides it and clears its animation
                                        // when it ends.
                                        Animation dianzanAnimation = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                                        dianzanAnimation.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                                viewHolder.dianzanTv.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                viewHolder.dianzanTv.setVisibility(View.GONE);
                                                viewHolder.dianzanTv.clearAnimation();

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        viewHolder.dianzanTv.startAnimation(dianzanAnimation);
                                        viewHolder.newcommentGreatCount.setText("" + count);
                                    }
                                    // Because the entry is saved after its count is updated, the
                                    // next getView for this comment finds it in the store and
                                    // draws it as praised.
                                    praiseStore.savePraised(itemData);
                                } catch (JSONException e) {
                                    Toast.makeText(context, context.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        void handleFail(String error) {
                            LogUtil.debug("AAA","prise-onFail-0:"+error);
                            Toast.makeText(context, context.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        // A click anywhere else on the row hands the whole entry to the listener given to the
        // constructor.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(itemData);
            }
        });

        return convertView;
    }

    /**
     * Returns the fixed event endpoint used for praise requests.
     */
    private String getPraiseUrl() {
        String url = "";
        url = "https://h5.readerservice.example/api/event";
        return url;
    }

    /**
     * Builds the form for the praise PUT from the comment id, together with fixed type and
     * eventType values.
     */
    private HashMap buildPraiseParams(String itemID) {
        HashMap hashMap = new HashMap();
        hashMap.put("", context.getResources().getString(R.string.post_sid));
        hashMap.put("", "" + itemID);
        hashMap.put("type", "1");
        hashMap.put("eventType", "2");
        return hashMap;
    }

    public interface OnItemClickListener {
        void onItemClick(Object itemData);
    }

    /**
     * The holder is kept in the row's tag. ButterKnife.bind fills its fields in the constructor,
     * so they are ready before getView uses them.
     */
    public class ViewHolder {
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;
        @Bind(R.id.fl_comment_head)
        LinearLayout flCommentHead;
        @Bind(R.id.comment_head_divider)
        View commentHeadDivider;
        @Bind(R.id.comment_head_left_icon)
        CircleImageView commentHeadLeftIcon;
        @Bind(R.id.text_newcomment_author)
        TypefaceTextViewInCircle textNewcommentAuthor;
        @Bind(R.id.text_newcomment_time)
        TypefaceTextViewInCircle textNewcommentTime;
        @Bind(R.id.newcomment_great_count)
        TypefaceTextViewInCircle newcommentGreatCount;
        @Bind(R.id.dianzan_tv)
        TypefaceTextViewInCircle dianzanTv;
        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @Bind(R.id.comment_prise_ll)
        LinearLayout commentPriseLl;
        @Bind(R.id.text_newcomment_content)
        TypefaceTextViewInCircle textNewcommentContent;
        @Bind(R.id.text_newcomment_parentUserName)
        TypefaceTextViewInCircle textNewcommentParentUserName;
        @Bind(R.id.text_newcomment_parentContent)
        TypefaceTextViewInCircle textNewcommentParentContent;
        @Bind(R.id.ll_parent_comment)
        LinearLayout llParentComment;
        @Bind(R.id.ll_comment_content)
        LinearLayout llCommentContent;
        @Bind(R.id.comment_bottom_divider)
        View commentBottomDivider;
        @Bind(R.id.img_discuss_comment_guanfang)
        ImageView imgDiscussCommentGuanFang;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
