/*
 * Lists the columns not currently chosen, one row each with its name, an optional description in
 * parentheses and a tinted add icon. AboveColumnAdapter hands its unselected list in through
 * setColumns after each delete and then calls notifyDataSetChanged, so this adapter shows that
 * shared list directly. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.telnora.activity.home.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnora.activity.R;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.util.BitmapUtils;
import com.telnora.activity.util.StringUtils;

import java.util.ArrayList;

public class UnderColumnAdapter extends BaseAdapter {
    private ArrayList<NewColumn> columns;
    private LayoutInflater inflater;
    private String tag = "CustomUnderColumnAdapter";
    private Context context;

    /**
     * Leaves context and inflater unset, so getView needs the Context constructor.
     */
    public UnderColumnAdapter() {
    }

    public UnderColumnAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the list by reference; it must be set before getCount runs, since getCount has no null
     * check.
     */
    public void setColumns(ArrayList<NewColumn> columns) {
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    public NewColumn getColumn(int position) {
        return (NewColumn) columns.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getColumn(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int positon, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.channel_item, parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.text_item);
            viewHolder.subtitle = (TextView) convertView.findViewById(R.id.text_item_sub);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.img_item_add);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewColumn temp = getColumn(positon);
        viewHolder.title.setText(temp.columnName);
        if (StringUtils.isEmpty(temp.description)) {
            // INVISIBLE rather than GONE keeps the subtitle's space, so rows without a description
            // keep the same layout.
            viewHolder.subtitle.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.subtitle.setVisibility(View.VISIBLE);
            viewHolder.subtitle.setText("(" + temp.description + ")");
        }
        // The icon is loaded and tinted with the theme colour on each bind, so a recycled row gets
        // it set again.
        Drawable drawable = context.getResources().getDrawable(R.drawable.custom_column);
        ColorStateList colorStateList = ColorStateList.valueOf(context.getResources().getColor(R.color.theme_color));
        Drawable drawable1 = BitmapUtils.tintDrawable(drawable, colorStateList);
        viewHolder.icon.setImageDrawable(drawable1);
        return convertView;
    }

    /**
     * Caches the three child views of a row so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private ImageView icon;
        private TextView subtitle;
        private TextView title;
    }
}
