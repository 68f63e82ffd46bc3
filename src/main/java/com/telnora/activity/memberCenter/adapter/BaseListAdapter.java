/*
 * Holds a private copy of the items for a RecyclerView adapter and reports stable ids taken from
 * each item's hashCode, so subclasses only create and bind their view holders.
 */
package com.telnora.activity.memberCenter.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private ArrayList<T> items = new ArrayList<>();

    public BaseListAdapter() {
        setHasStableIds(true);
    }

    /**
     * A null collection is ignored and leaves the current items and display unchanged; otherwise
     * the list is replaced by a copy and the whole view is redrawn.
     */
    public void setItems(Collection<T> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Equal items, or distinct items whose hashes collide, get the same id.
        return getItem(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
