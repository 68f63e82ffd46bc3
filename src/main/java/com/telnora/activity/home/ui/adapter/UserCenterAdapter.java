/*
 * Shows a list of PageState entries as user-center rows, each with an icon and a title taken from
 * that entry. Row views are reused when they carry a ViewHolder tag, whose fields ButterKnife
 * fills when the holder is built.
 */
package com.telnora.activity.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telnora.activity.R;
import com.telnora.activity.home.ui.PageState;

import java.util.ArrayList;

public class UserCenterAdapter extends BaseAdapter {
    private ArrayList<PageState> items = new ArrayList<>();
    private Activity activity;
    private Context context;

    /**
     * Stores the given list itself; a null list gives zero rows through getCount.
     */
    public UserCenterAdapter(Activity activity, Context context, ArrayList<PageState> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view without a tag is inflated afresh rather than cast, so only views made here are
        // reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.user_center_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The value from getPosition is passed as a drawable resource id, not used as a list
        // index.
        Drawable drawable = convertView.getResources().getDrawable(items.get(position).getPosition());
        holder.userCenterLeftIv.setImageDrawable(drawable);
        holder.userCenterMiddleTv.setText(items.get(position).getTitle());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.user_center_item_left_iv)
        ImageView userCenterLeftIv;
        @Bind(R.id.user_center_item_middle_tv)
        TextView userCenterMiddleTv;
        @Bind(R.id.user_center_item_right_iv)
        ImageView userCenterRightIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
