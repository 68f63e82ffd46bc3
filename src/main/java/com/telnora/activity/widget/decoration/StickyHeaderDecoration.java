/*
 * Asks the adapter for a header id per position and treats a change of id as the start of a group.
 * getItemOffsets reserves the group header's height above that item, and onDrawOver paints headers
 * over the rows, at each group start and pinned at the top for the first visible row. Header
 * holders are created, bound and laid out once per id, then reused from the cache for both
 * measuring and drawing.
 */
package com.telnora.activity.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telnora.activity.widget.stickyheaders.StickyHeadersAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 分组悬停头部：在每组第一条上方留出并画出该组头部，列表顶部始终画着当前组的头部，
 * 下一组的头部顶上来时把它推上去。Headers are built through the adapter and cached by header id;
 * {@link #clearHeaderCache()} drops them when the data changes. Works with a vertical
 * LinearLayoutManager.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadersAdapter adapter;
    /**
     * Keyed by header id, so each group's header stays bound with the first position it was
     * requested for until the cache is cleared.
     */
    private final Map<Long, RecyclerView.ViewHolder> headerCache = new HashMap<>();

    public StickyHeaderDecoration(StickyHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /** 清除缓存的头部（数据变化后调用） */
    public void clearHeaderCache() {
        headerCache.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int top = 0;
        // Rows no longer in the adapter report NO_POSITION and get no extra space.
        if (position != RecyclerView.NO_POSITION && hasHeader(position)) {
            top = getHeader(parent, position).itemView.getHeight();
        }
        outRect.set(0, top, 0, 0);
    }

    private boolean hasHeader(int position) {
        if (position == 0) {
            return true;
        }
        // Position 0 always starts a group; a later position starts one when its id differs from
        // the previous item's, so ids 5, 5, 7 give headers at positions 0 and 2.
        return adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long key = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerCache.get(key);
        if (holder == null) {
            holder = adapter.createHeaderViewHolder(parent);
            View header = holder.itemView;
            adapter.bindHeaderViewHolder(holder, position);

            // 列表还没量过宽度时按屏幕宽度
            int parentWidth = parent.getWidth() > 0 ? parent.getWidth()
                    : parent.getResources().getDisplayMetrics().widthPixels;
            // Measures the header as a child of the list: width exact to the list minus its
            // horizontal padding unless the header's params say otherwise, and height unbounded so
            // a WRAP_CONTENT header takes its natural height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
            header.measure(childWidth, childHeight);
            // The header is never added to the list, so it is laid out here by hand; until then
            // getHeight returns 0 and would give no offset.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerCache.put(key, holder);
        }
        return holder;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // Starts at -1 so the first comparison differs from any real id other than -1.
        long previousHeaderId = -1;
        for (int layoutPos = 0; layoutPos < count; layoutPos++) {
            View child = parent.getChildAt(layoutPos);
            int adapterPos = parent.getChildAdapterPosition(child);
            if (adapterPos == RecyclerView.NO_POSITION || adapterPos >= adapter.getItemCount()) {
                continue;
            }
            long headerId = adapter.getHeaderId(adapterPos);
            // 第一个可见条目画悬停头部，其余只在组首画
            if (layoutPos == 0 || (headerId != previousHeaderId && hasHeader(adapterPos))) {
                View header = getHeader(parent, adapterPos).itemView;
                c.save();
                int left = child.getLeft();
                int top = getHeaderTop(parent, child, header, adapterPos, layoutPos);
                c.translate(left, top);
                header.draw(c);
                c.restore();
            }
            previousHeaderId = headerId;
        }
    }

    private int getHeaderTop(RecyclerView parent, View child, View header, int adapterPos, int layoutPos) {
        int headerHeight = header.getHeight();
        // Default place: directly above the row, inside the space getItemOffsets reserved.
        int top = ((int) child.getY()) - headerHeight;
        if (layoutPos == 0) {
            long currentId = adapter.getHeaderId(adapterPos);
            // 下一组头部到达时把当前头部往上推
            int count = parent.getChildCount();
            // Looks for the first later row of a different group; that group's header top is
            // next.getY() minus that header's height.
            for (int i = 1; i < count; i++) {
                int nextPos = parent.getChildAdapterPosition(parent.getChildAt(i));
                if (nextPos != RecyclerView.NO_POSITION && nextPos < adapter.getItemCount()
                        && adapter.getHeaderId(nextPos) != currentId) {
                    View next = parent.getChildAt(i);
                    // Gap between the next header's top and this header's bottom when drawn at 0:
                    // heights 40 and 40 with next.getY() = 60 give 60 − 80 = −20, so the current
                    // header is drawn from −20 to 20 and meets the next header at 20.
                    int offset = ((int) next.getY()) - (headerHeight + getHeader(parent, nextPos).itemView.getHeight());
                    if (offset < 0) {
                        return offset;
                    }
                    // Only the first following group is checked; if it is still far enough down,
                    // the pinned position is used.
                    break;
                }
            }
            // Pins the header at 0 once its row scrolls up, while a row lower than one header
            // height keeps the header just above it.
            top = Math.max(0, top);
        }
        return top;
    }
}
