/*
 * Adapts a list of live entries for a ListView. Each row shows the publisher, the publish time,
 * the content and only the first attached picture. The list reference is never null: the
 * constructor and updateData replace null with an empty list, so getCount always works. Rows are
 * recycled through a ViewHolder kept in the view's tag. Subclasses can swap the row layout through
 * getItemLayoutId, but that layout must contain the same four ids.
 */
package com.telnora.activity.newsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telnora.activity.R;
import com.telnora.activity.newsdetail.bean.LivingResponse;
import com.telnora.activity.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播条目列表：发布人、时间、内容与第一张图片。
 */
public class DetailLivingListAdapter extends BaseAdapter {

    protected Context context;
    protected List<LivingResponse.MainEntity> items;

    public DetailLivingListAdapter(Context context, List<LivingResponse.MainEntity> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<LivingResponse.MainEntity>();
    }

    /**
     * Shows the given list; the fragments hand in the list they keep adding to.
     */
    public void updateData(List<LivingResponse.MainEntity> items) {
        // The given list is kept by reference, not copied. Items the caller adds later appear
        // after the next notifyDataSetChanged.
        this.items = items != null ? items : new ArrayList<LivingResponse.MainEntity>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item when the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false takes the parent's layout params without
            // attaching the row twice.
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LivingResponse.MainEntity item = items.get(position);
        // Empty or null fields become "", so a recycled row never keeps text from its previous
        // item.
        holder.tvUser.setText(StringUtils.isEmpty(item.getUser()) ? "" : item.getUser());
        holder.tvTime.setText(StringUtils.isEmpty(item.getPublishtime()) ? "" : item.getPublishtime());
        holder.tvContent.setText(StringUtils.isEmpty(item.getContent()) ? "" : item.getContent());
        String pic = null;
        // Only the first picture is used. For example, pics ["a", "b"] shows "a", while a null
        // attachments object, a null pics list or an empty pics list leaves pic null.
        if (item.getAttachments() != null && item.getAttachments().getPics() != null
                && item.getAttachments().getPics().size() > 0) {
            pic = item.getAttachments().getPics().get(0);
        }
        if (!StringUtils.isEmpty(pic)) {
            // Visibility is set in both branches because a recycled row may arrive with the image
            // hidden or shown.
            holder.ivPic.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, so rebinding a row
            // can reuse it.
            Glide.with(context).load(pic).centerCrop()
                    .placeholder(R.drawable.new_list_nomal_item_image_ad)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.ivPic);
        } else {
            holder.ivPic.setVisibility(View.GONE);
        }
        return convertView;
    }

    protected int getItemLayoutId() {
        // An overriding layout without tv_living_item_user, tv_living_item_time,
        // tv_living_item_content and img_living_item_pic leaves ViewHolder fields null, and
        // getView then fails.
        return R.layout.see_detail_living_list_item;
    }

    static class ViewHolder {
        TextView tvUser;
        TextView tvTime;
        TextView tvContent;
        ImageView ivPic;

        ViewHolder(View view) {
            tvUser = (TextView) view.findViewById(R.id.tv_living_item_user);
            tvTime = (TextView) view.findViewById(R.id.tv_living_item_time);
            tvContent = (TextView) view.findViewById(R.id.tv_living_item_content);
            ivPic = (ImageView) view.findViewById(R.id.img_living_item_pic);
        }
    }
}
