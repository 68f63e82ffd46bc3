/*
 * Finds the views of a wide service tile once, when the holder is made, and keeps them for each
 * later bind of the recycled tile.
 */
package com.telnora.activity.home.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnora.activity.R;

/**
 * {@link ColumnAdapter}的两列宽服务格（service_column_item2）：宽图、名称，以及按行奇偶显示的
 * 两条竖分割线，整格可点。
 */
public class ViewHolderItem2 extends RecyclerView.ViewHolder {
    public View layout;
    public ImageView image;
    public TextView name;
    /**
     * Both dividers are found and kept whether or not the tile shows them; only their visibility
     * is meant to change from tile to tile, and an id missing from the layout leaves its field
     * null.
     */
    public View evenDivider;
    public View oddDivider;

    public ViewHolderItem2(View itemView) {
        super(itemView);
        layout = itemView.findViewById(R.id.service_item_layout);
        image = (ImageView) itemView.findViewById(R.id.service_item_image);
        name = (TextView) itemView.findViewById(R.id.service_item_name);
        evenDivider = itemView.findViewById(R.id.service_item_even_divider);
        oddDivider = itemView.findViewById(R.id.service_item_odd_divider);
    }
}
