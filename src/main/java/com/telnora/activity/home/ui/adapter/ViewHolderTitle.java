/*
 * Finds the views of a group title row once, when the holder is made, so rebinding a recycled row
 * does not search its views again.
 */
package com.telnora.activity.home.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telnora.activity.R;

/**
 * {@link ColumnAdapter}的分类标题行（service_column_title）：分割线、标题，整行可点。
 */
public class ViewHolderTitle extends RecyclerView.ViewHolder {
    public View layout;
    /**
     * divider is kept as a plain view, so its visibility can be set per row when the title is
     * bound.
     */
    public View divider;
    public TextView title;

    public ViewHolderTitle(View itemView) {
        super(itemView);
        layout = itemView.findViewById(R.id.service_column_title_layout);
        divider = itemView.findViewById(R.id.service_column_title_divider);
        title = (TextView) itemView.findViewById(R.id.service_column_title_tv);
    }
}
