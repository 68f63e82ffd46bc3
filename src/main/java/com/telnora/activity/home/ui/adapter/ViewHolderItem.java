/*
 * Finds a service tile's three views once, by id, when the holder is made, so binding a recycled
 * tile does not search its views again.
 */
package com.telnora.activity.home.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnora.activity.R;

/**
 * {@link ColumnAdapter}的服务格（service_column_item）：图标和名称，整格可点。
 */
public class ViewHolderItem extends RecyclerView.ViewHolder {
    /**
     * layout is the tap target; an id absent from the inflated layout leaves its field null.
     */
    public View layout;
    public ImageView image;
    public TextView name;

    public ViewHolderItem(View itemView) {
        super(itemView);
        layout = itemView.findViewById(R.id.service_item_layout);
        image = (ImageView) itemView.findViewById(R.id.service_item_image);
        name = (TextView) itemView.findViewById(R.id.service_item_name);
    }
}
