/*
 * Renders the topics of one topic column in a ListView and turns taps into either a follow request
 * or the opening of the topic detail screen. Each getView reads the current topics and wording
 * from dataMap, fills the recycled ViewHolder and picks the follow label from isFollow. The follow
 * button hands the topic id and the wanted state to TopicAdapterListener, or sends a logged-out
 * user to login. The adapter never changes isFollow itself, so the label changes only after the
 * host updates the item and refreshes.
 */
package com.telnora.activity.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.topicPlus.bean.TopicListBean;
import com.telnora.activity.topicPlus.ui.TopicDetailActivity;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 话题栏目的话题列表：封面、标题、简介、关注人数和关注按钮。点击一行打开话题详情。
 * 数据从 dataMap 的 "topiclist"（ArrayList&lt;TopicListBean.ListBean&gt;）和 "topicconfig"
 * （TopicListBean.ConfigBean，可为 null）读出，每次绘制时都重新读取，所以宿主换掉其中的值后
 * 只需通知刷新。
 */
public class TopicColumnListAdapter extends BaseAdapter {

    /**
     * Used to start the detail screen; the other actions go through context.
     */
    private Activity activity;
    private Context context;
    private TopicAdapterListener listener;
    private HashMap<String, Object> dataMap;
    private String columnId;
    /**
     * Passed to the detail screen as columnFullName.
     */
    private String columnName;

    public TopicColumnListAdapter(Activity activity, Context context, TopicAdapterListener listener,
                                  HashMap<String, Object> dataMap, String columnId, String columnName) {
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        this.dataMap = dataMap;
        this.columnId = columnId;
        this.columnName = columnName;
    }

    @SuppressWarnings("unchecked")
    private ArrayList<TopicListBean.ListBean> getTopics() {
        // A missing map or key gives an empty list, so no rows show.
        Object topics = dataMap != null ? dataMap.get("topiclist") : null;
        // The cast is unchecked: the host must store an ArrayList of ListBean under "topiclist".
        return topics != null ? (ArrayList<TopicListBean.ListBean>) topics : new ArrayList<TopicListBean.ListBean>();
    }

    private TopicListBean.ConfigBean getConfig() {
        // The value under "topicconfig" must be a ConfigBean or absent.
        return dataMap != null ? (TopicListBean.ConfigBean) dataMap.get("topicconfig") : null;
    }

    @Override
    public int getCount() {
        return getTopics().size();
    }

    @Override
    public Object getItem(int position) {
        // position comes from getCount over the same list, so it is in range as long as the host
        // notifies after changing the list.
        return getTopics().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row without a holder tag is inflated anew.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_column_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TopicListBean.ListBean topic = getTopics().get(position);
        TopicListBean.ConfigBean config = getConfig();
        // Without configured wording the plain follow texts are used.
        String attention = config != null && !StringUtils.isEmpty(config.getAttention())
                ? config.getAttention() : context.getString(R.string.topic_follow);
        String hasAttention = config != null && !StringUtils.isEmpty(config.getHasAttention())
                ? config.getHasAttention() : context.getString(R.string.topic_followed);

        holder.titleView.setText(topic.getTitle());
        holder.descriptionView.setText(topic.getDescription());
        // An empty description hides the line instead of leaving a blank gap.
        holder.descriptionView.setVisibility(StringUtils.isEmpty(topic.getDescription()) ? View.GONE : View.VISIBLE);
        // Example: 12000 followers shows "9999+" followed by the attention wording; 56 shows "56"
        // followed by it.
        holder.followCountView.setText((topic.getInterestCount() > 9999 ? "9999+" : topic.getInterestCount() + "") + attention);
        holder.followView.setText(topic.getIsFollow() == 1 ? hasAttention : attention);
        // Selected only when isFollow is 1; any other value counts as not followed.
        holder.followView.setSelected(topic.getIsFollow() == 1);
        if (!StringUtils.isEmpty(topic.getImgUrl())) {
            Glide.with(context).load(topic.getImgUrl()).centerCrop()
                    .placeholder(R.drawable.new_list_nomal_item_image_big)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imageView);
        } else {
            // With no cover url the placeholder is set directly, so a recycled row does not keep
            // another topic's image.
            holder.imageView.setImageResource(R.drawable.new_list_nomal_item_image_big);
        }

        // Listeners are set again on every bind, so they capture this row's topic and not the one
        // a recycled view showed before.
        holder.followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (ReaderApplication.getInstace().isLogins) {
                    // 1 follows, 0 unfollows; the host reports the result and updates the item.
                    if (listener != null) {
                        // Example: isFollow 1 sends type 0; any other value sends 1.
                        listener.followTopic(topic.getTopicID(), topic.getIsFollow() == 1 ? 0 : 1);
                    }
                } else {
                    // Not logged in: opens the login screen and shows a toast; the listener is not
                    // called.
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    context.startActivity(intent);
                    ToastUtils.showToast(context, context.getString(R.string.please_login));
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(context, TopicDetailActivity.class);
                Bundle bundle = new Bundle();
                // The topic id goes as an int under "news_id".
                bundle.putInt("news_id", topic.getTopicID());
                bundle.putString("news_title", topic.getTitle());
                bundle.putString("columnFullName", columnName);
                bundle.putString("imageTopPathUrl", topic.getImgUrl());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView descriptionView;
        TextView followCountView;
        TextView followView;

        ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.img_topic_column_item_image);
            titleView = (TextView) view.findViewById(R.id.tv_topic_column_item_title);
            descriptionView = (TextView) view.findViewById(R.id.tv_topic_column_item_des);
            followCountView = (TextView) view.findViewById(R.id.tv_topic_column_item_follow_count);
            followView = (TextView) view.findViewById(R.id.tv_topic_column_item_follow);
        }
    }

    /**
     * Follow requests from the list: type 1 follows, 0 unfollows.
     */
    public interface TopicAdapterListener {
        /**
         * Called from the follow button's click handler, on the main thread.
         */
        void followTopic(int topicId, int type);
    }
}
