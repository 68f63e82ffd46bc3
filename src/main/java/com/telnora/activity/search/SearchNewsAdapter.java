/*
 * Feeds search results to a ListView, where each item is a string map parsed from the search
 * response. A row shows the item's title, its formatted publish time and a text label for its
 * article type. Rows are recycled through a ViewHolder kept in the view's tag, and ButterKnife
 * fills the holder's fields. The item list reference is shared with the caller, so items added to
 * that same list appear after notifyDataSetChanged, while setItems swaps in a new reference and
 * refreshes.
 */
package com.telnora.activity.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telnora.activity.R;
import com.telnora.activity.common.MapUtils;
import com.telnora.activity.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchNewsAdapter extends BaseAdapter {

    /**
     * The constructor and setItems replace this reference, so the initial empty list is discarded
     * as soon as the adapter is built.
     */
    public ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    private Context context;

    public SearchNewsAdapter(Context context, ArrayList<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Passing the list the adapter already holds still triggers a redraw, which is how appended
     * pages are shown.
     */
    public void setItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
        this.notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        View tmp = convertView;

        // A recycled view with no tag is inflated afresh, because the holder can only be read back
        // from the tag.
        if (tmp == null || tmp.getTag() == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving attaching to the ListView.
            tmp = LayoutInflater.from(context).inflate(R.layout.search_listview_item, parent, false);
            holder = new ViewHolder(tmp);
            tmp.setTag(holder);
        } else {
            holder = (ViewHolder) tmp.getTag();
        }
        HashMap<String, String> item = items.get(position);
        String title = MapUtils.getString(item, "title");
        String publishTime = DateUtil.formatTime(MapUtils.getString(item, "publishTime"));
        holder.newsItemTitle.setText(title);
        holder.time.setText(publishTime);

        // Codes 0 to 4, 6 and 99 get a label, and any other code, such as 5, gets an empty one.
        // The empty label also wipes text left over from a recycled row.
        int articleType = MapUtils.getInt(item, "articleType");
        if(articleType == 0){
            holder.tvArticleType.setText("图文");
        } else if(articleType == 1){
            holder.tvArticleType.setText("图集");
        } else if(articleType == 2){
            holder.tvArticleType.setText("视频");
        } else if(articleType == 3){
            holder.tvArticleType.setText("专题");
        } else if(articleType == 4){
            holder.tvArticleType.setText("链接");
        } else if(articleType == 6){
            holder.tvArticleType.setText("直播");
        } else if(articleType == 99){
            holder.tvArticleType.setText("数字报");
        } else {
            holder.tvArticleType.setText("");
        }
        return tmp;
    }

    /**
     * Holds a row's text views so that recycled rows skip the view lookup; the constructor fills
     * the fields through ButterKnife.
     */
    static class ViewHolder {

        @Bind(R.id.news_item_title)
        TextView newsItemTitle;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.tv_article_type)
        TextView tvArticleType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
