package com.telnora.activity.widget.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter side of {@link com.telnora.activity.widget.decoration.StickyHeaderDecoration}: items
 * with the same header id form one group under one header.
 */
public interface StickyHeadersAdapter<HVH extends RecyclerView.ViewHolder> {

    /** 分组id，相邻且相同的条目共用一个头部 */
    long getHeaderId(int position);

    HVH createHeaderViewHolder(ViewGroup parent);

    void bindHeaderViewHolder(HVH holder, int position);

    int getItemCount();
}
