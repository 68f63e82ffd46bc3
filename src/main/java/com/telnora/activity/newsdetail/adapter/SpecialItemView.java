/*
 * A row view for one special column that inflates the item layout into itself, binds its views,
 * and owns a single NewsAdapter on its nested list. That adapter is created empty once and
 * refilled on each setData call. setData hides the row when the column has no entries. Otherwise
 * it turns the entries into string maps, passes them with the column name and the read-count flag
 * to the adapter, and shows the row.
 */
package com.telnora.activity.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telnora.activity.R;
import com.telnora.activity.home.ui.adapter.NewsAdapter;
import com.telnora.activity.newsdetail.bean.NewsSpecialDataResponse;
import com.telnora.activity.util.JsonUtil;
import com.telnora.activity.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialItemView extends LinearLayout {

    private NewsAdapter adapter;

    public SpecialItemView(Context context, Activity activity, ArrayList<NewsSpecialDataResponse> specials) {
        super(context);
        initView(context, activity, specials);
    }

    private void initView(Context context, Activity activity, ArrayList<NewsSpecialDataResponse> specials) {
        // Inflating with this view as root attaches the layout and returns this view, so bind
        // fills this view's @Bind fields. itemsList is already an empty list here because field
        // initializers run before the constructor body.
        itemView = LayoutInflater.from(context).inflate(R.layout.news_special_item, this);
        ButterKnife.bind(itemView);
        adapter = new NewsAdapter(activity, itemsList, 0, "");
        mlvSubColumnList.setAdapter(adapter);
    }

    public void setData(NewsSpecialDataResponse data, boolean hideReadCount) {
        this.data = data;
        List<NewsSpecialDataResponse.ListEntity> list = data.getList();
        // A null or empty entry list hides all three views, so a reused row that an earlier column
        // made visible disappears.
        if (list == null || list.size() <= 0) {
            rlNewsSpecailItem.setVisibility(GONE);
            tvSpecialSubColumnName.setVisibility(GONE);
            mlvSubColumnList.setVisibility(GONE);
            return;
        }
        String jsonStr = JsonUtil.toJson(list);
        ArrayList<HashMap<String, String>> parsedItems = parseColumnItems(jsonStr);
        // If no entry survives parsing, the method returns before touching visibility, adapter or
        // title, so the row keeps its previous state.
        if (parsedItems.size() <= 0) return;
        rlNewsSpecailItem.setVisibility(VISIBLE);
        tvSpecialSubColumnName.setVisibility(VISIBLE);
        mlvSubColumnList.setVisibility(VISIBLE);
        if (adapter != null) {
            // The adapter is updated in place instead of being replaced, then notified so that the
            // nested list redraws with the new entries.
            adapter.setItemsAndColumn(parsedItems, data.getColumn().getColumnName());
            adapter.setHideReadCount(hideReadCount);
            adapter.notifyDataSetChanged();
        }
        tvSpecialSubColumnName.setText(data.getColumn().getColumnName());
    }

    @Bind(R.id.tv_special_sub_column_name)
    TextView tvSpecialSubColumnName;
    @Bind(R.id.mlv_sub_column_list)
    MyListView mlvSubColumnList;
    @Bind(R.id.rl_news_specail_item)
    RelativeLayout rlNewsSpecailItem;
    private View itemView;
    private NewsSpecialDataResponse data;
    private ArrayList<HashMap<String, String>> itemsList = new ArrayList<>();


    /**
     * 解析item的
     */
    private ArrayList<HashMap<String, String>> parseColumnItems(String jsonStr) {
        // Works the same way as the parser in NewsSpecialAdapter: each object becomes a map from
        // key to string value, empty objects are skipped, and a parse error returns the maps
        // gathered so far.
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
