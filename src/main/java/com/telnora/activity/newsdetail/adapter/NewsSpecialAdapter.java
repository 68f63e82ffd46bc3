/*
 * Fills a list with one row per special column, and each row shows the column name, a nested list
 * of that column's news entries drawn by NewsAdapter, and a "more" control. getView reuses rows
 * through a ViewHolder whose views ButterKnife binds. It turns the column's entries into JSON and
 * back into string maps with parseColumnItems. It wires the "more" click to open the column's news
 * list screen, or to show a no-data toast when the column is empty.
 */
package com.telnora.activity.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.home.ui.adapter.NewsAdapter;
import com.telnora.activity.home.ui.service.HomeServiceNewsListActivity;
import com.telnora.activity.newsdetail.bean.NewsSpecialDataResponse;
import com.telnora.activity.util.JsonUtil;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsSpecialAdapter extends BaseAdapter {

    private Context context;

    private Activity activity;

    private ArrayList<NewsSpecialDataResponse> specials;

    /**
     * The activity starts the column list screen and hosts each nested NewsAdapter, and the
     * context inflates rows and shows the toast. The specials reference is kept as given, so
     * changes to that list appear once the list redraws.
     */
    public NewsSpecialAdapter(Activity activity, Context context, ArrayList<NewsSpecialDataResponse> specials) {
        this.activity = activity;
        this.context = context;
        this.specials = specials;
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
        // Row IDs are just positions, so they shift when items are inserted or removed.
        return i;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // stored in the tag. Otherwise the tag holds the holder made when that row was first
        // inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.news_special_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewsSpecialDataResponse.ColumnEntity column = specials.get(i).getColumn();
        String columnName = column.getColumnName();

        holder.tvSpecialSubColumnName.setText(columnName);
        final List<NewsSpecialDataResponse.ListEntity> list = specials.get(i).getList();

        // The entries are serialized to JSON and parsed again so that NewsAdapter gets one map of
        // string values per entry. The empty list created here is replaced at once.
        ArrayList<HashMap<String, String>> itemsList = new ArrayList<>();
        String jsonStr = JsonUtil.toJson(list);
        itemsList = parseColumnItems(jsonStr);

        if (list.size() > 0) {
            NewsAdapter adapter = new NewsAdapter(activity, itemsList, 0, columnName);
            holder.mlvSubColumnList.setAdapter(adapter);
        } else {
            // A reused row may still carry the previous column's adapter, so an empty column
            // clears it.
            holder.mlvSubColumnList.setAdapter(null);
        }

        // The listener is set again on every bind so it captures this row's column and list, not
        // those of the column the view showed before.
        holder.tvSpecialSubMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The column list opens only when the column has entries; otherwise a no-data
                // toast is shown. ID and name travel as strings under thisAttID and columnName,
                // and as the list's NewColumn under column.
                if (list.size() > 0) {
                    Intent detailIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("thisAttID", column.getColumnID() + "");
                    bundle.putString("columnName", column.getColumnName() + "");
                    NewColumn section = new NewColumn();
                    section.columnID = column.getColumnID();
                    section.columnName = column.getColumnName();
                    bundle.putSerializable("column", section);
                    detailIntent.putExtras(bundle);
                    detailIntent.setClass(activity.getBaseContext(), HomeServiceNewsListActivity.class);
                    activity.startActivity(detailIntent);
                } else {
                    ToastUtils.showToast(context, ReaderApplication.getInstace().getResources().getString(R.string.detail_column_no_data));
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.tv_special_sub_column_name)
        TextView tvSpecialSubColumnName;

        @Bind(R.id.tv_special_sub_more)
        TextView tvSpecialSubMore;

        @Bind(R.id.mlv_sub_column_list)
        MyListView mlvSubColumnList;


        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }


    /**
     * 解析item的
     */
    private ArrayList<HashMap<String, String>> parseColumnItems(String jsonStr) {
        // Turns a JSON array of objects into maps from each key to the string form of its value,
        // with nested objects kept as JSON text. Objects with no keys are skipped, and a parse
        // error ends the loop and returns the maps gathered so far. Example:
        // [{"id":7,"title":"A"},{}] gives one map {id="7", title="A"}.
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        try {
            JSONArray itemsList = new JSONArray(jsonStr);
            if (itemsList.length() > 0) {
                int itemLength = itemsList.length();
                for (int i = 0; i < itemLength; i++) {
                    JSONObject item = new JSONObject(itemsList.get(i).toString());
                    HashMap<String, String> map = new HashMap<String, String>();
                    Iterator<String> iterator = item.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        String value = item.get(key).toString();
                        map.put(key, value);
                    }
                    if (map.size() > 0) {
                        items.add(map);
                    }
                }
            }
        } catch (Exception e) {

        }
        return items;
    }
}
