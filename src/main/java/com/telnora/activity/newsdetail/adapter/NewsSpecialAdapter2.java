/*
 * Lists special columns with one SpecialItemView per row, reusing rows through a holder kept in
 * the view tag. Each bind passes the position's data and the shared hideReadCount flag into the
 * row through setData.
 */
package com.telnora.activity.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnora.activity.newsdetail.bean.NewsSpecialDataResponse;
import com.telnora.activity.util.LogUtil;

import java.util.ArrayList;

public class NewsSpecialAdapter2 extends BaseAdapter {

    private Context context;

    private Activity activity;

    private ArrayList<NewsSpecialDataResponse> specials;

    /**
     * Passed to rows on every bind, so a change reaches each row the next time it is bound.
     */
    private boolean hideReadCount = false;

    public NewsSpecialAdapter2(Activity activity, Context context, ArrayList<NewsSpecialDataResponse> specials) {
        this.activity = activity;
        this.context = context;
        this.specials = specials;
    }

    /**
     * Replaces the backing list without notifying, so callers need notifyDataSetChanged afterwards
     * for the list to redraw.
     */
    public void setSpecials(ArrayList<NewsSpecialDataResponse> specials) {
        this.specials = specials;
    }

    public void setHideReadCount(boolean hideReadCount) {
        this.hideReadCount = hideReadCount;
    }

    @Override
    public int getCount() {
        return specials.size();
    }

    @Override
    public Object getItem(int position) {
        return specials.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SpecialItemHolder holder;
        if (convertView == null) {
            // New rows get the whole specials list when built, but what a row shows comes only
            // from the setData call below.
            convertView = new SpecialItemView(context, activity, specials);
            holder = new SpecialItemHolder();
            holder.itemView = (SpecialItemView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (SpecialItemHolder) convertView.getTag();
        }
        LogUtil.debug("NewsSpecialAdapter2","NewsSpecialAdapter2-hideReadCountFromServer-1:"+hideReadCount);
        holder.itemView.setData(specials.get(i), hideReadCount);
        return convertView;
    }

    static class SpecialItemHolder {
        SpecialItemView itemView;

    }


}
