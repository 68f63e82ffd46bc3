/*
 * Draws the chosen columns in a grid, and in edit mode every item except the first shows a delete
 * icon. A delete click moves that column into the unselected list shared with UnderColumnAdapter,
 * refreshes both grids, saves both lists to ColumnCacheRepository under keys ending in cacheKey,
 * and tells the EditListener. Edit mode and the selected index are static, so every instance reads
 * and writes the same values. A delete needs the three-argument constructor and prior calls to
 * setColumns, setUnderAdapter and setGridView.
 */
package com.telnora.activity.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnora.activity.R;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.view.DragGridView;
import com.telnora.activity.welcome.beans.ColumnsResponse;
import com.telnora.activity.welcome.repository.ColumnCacheRepository;

import java.util.ArrayList;

public class AboveColumnAdapter extends BaseAdapter {
    protected String tag = "CustomAboveColumnAdapter";

    /**
     * Held by reference from setColumns and changed in place on each delete, then handed to the
     * under adapter.
     */
    public ArrayList<NewColumn> unselectedColumns;

    private ArrayList<NewColumn> columns;

    /**
     * Static: when true, getView shows delete icons from the second item on and switches
     * DragGridView into edit mode.
     */
    public static boolean editMode;

    private LayoutInflater inflater;

    private Context context;

    public UnderColumnAdapter listener;

    /**
     * 编辑监听
     */
    private EditListener editListener;
    private int position;
    //选中的栏目名称
    private String selectedName;
    //选中的栏目索引
    public static int selectedIndex = 0;

    private GridView gridView;

    /**
     * Appended to both cache keys so separate column sets are stored apart.
     */
    private int cacheKey;

    /*
	 * 栏目编辑后的回调
	 */
    public interface EditListener {
        void onColumnsChanged(boolean editMode);
    }

    /**
     * Leaves context and inflater null, so getView cannot run on an instance built this way.
     */
    public AboveColumnAdapter() {
        columns = new ArrayList<NewColumn>();
        position = -1;
    }

    public AboveColumnAdapter(Context context, int cacheKey, EditListener editListener) {
        this.position = -1;
        columns = new ArrayList<NewColumn>();
        this.context = context;
        this.cacheKey = cacheKey;
        inflater = LayoutInflater.from(context);
        this.editListener = editListener;
    }

    /**
     * Both lists are stored as given, not copied, so deletions here also change the caller's
     * lists.
     */
    public void setColumns(ArrayList<NewColumn> columnsListName, ArrayList<NewColumn> unselectedUnderColumns) {
        columns = columnsListName;
        this.unselectedColumns = unselectedUnderColumns;
    }

    public void setUnderAdapter(UnderColumnAdapter underColumnAdapter) {
        listener = underColumnAdapter;
    }

    public void setGridView(GridView aboveGridView) {
        gridView = aboveGridView;
    }

    @Override
    public int getCount() {
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A new item view is inflated on every call; convertView is not used.
        View localView = inflater.inflate(R.layout.custom_gridview_item, parent, false);
        final TextView textView = (TextView) localView.findViewById(R.id.custom_item_text);
        ImageView imageView = (ImageView) localView.findViewById(R.id.custom_item_image);
        // 选中项变色
        if (selectedIndex == position) {
            selectedName = textView.getText().toString();
            textView.setBackgroundResource(R.drawable.border_bg_textview_cornner2);
            textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        // 选中索引超出范围时回退
        if (selectedIndex > -1) {
            // Pulls back an index left past the end after the list shrank, one step per call: with
            // 3 columns an index of 4 becomes 3, then 2 on the next call.
            if (selectedIndex > getCount() - 1) {
                selectedIndex--;
            }
        }
        textView.setText(columns.get(position).columnName);
        // Position 0 never gets a delete icon, so the first column cannot be removed here.
        if (editMode && (position > 0)) {
            imageView.setVisibility(View.VISIBLE);
            DragGridView.isEditMode = true;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 获取要删除的Cloumn对象
                    NewColumn localColumn = columns.get(position);
                    //  防止多加
                    boolean flag = false;
                    // Matches by columnName, so a column already in the unselected list is not
                    // added twice; entries whose name equals the fixed string checked below are
                    // dropped from that list.
                    for (int i = 0; i < unselectedColumns.size(); i++) {
                        NewColumn temp = unselectedColumns.get(i);
                        if (temp.columnName.equals(localColumn.columnName)) {
                            flag = true;
                        }
                        if (temp.columnName.equals("测试")) {
                            unselectedColumns.remove(temp);
                        }
                    }
                    if (!flag)
                        unselectedColumns.add(localColumn);
                    listener.setColumns(unselectedColumns);
                    listener.notifyDataSetChanged();
                    columns.remove(position);
                    // Keeps the same column selected after the removal: deleting position 1 while
                    // selectedIndex is 3 leaves it at 2.
                    if (position < selectedIndex) {
                        selectedIndex--;
                    }
                    gridView.setSelection(listener.getCount() - 1);

                    AboveColumnAdapter.this.notifyDataSetChanged();

                    // 更新本地缓存
                    ColumnsResponse selectedResponse = new ColumnsResponse();
                    // Both lists are copied into fresh ArrayLists, so the cached responses do not
                    // share the live adapter lists.
                    selectedResponse.columns = new ArrayList<>();
                    selectedResponse.columns.addAll(columns);

                    ColumnsResponse unselectedResponse = new ColumnsResponse();
                    unselectedResponse.columns = new ArrayList<>();
                    unselectedResponse.columns.addAll(unselectedColumns);

                    ColumnCacheRepository.getInstance().cache.put("cache_selected_columns_" + cacheKey, selectedResponse);
                    ColumnCacheRepository.getInstance().cache.put("cache_unselected_columns_" + cacheKey, unselectedResponse);

                    // Passes true as the edit-mode flag, since editing continues after a delete.
                    editListener.onColumnsChanged(true);
                }
            });
        } else {
            imageView.setVisibility(View.GONE);
            // Keeps the drag grid's mode in step with this adapter's when no delete icon is shown.
            DragGridView.isEditMode = editMode;
        }
        return localView;
    }

    public void setPosition(int value) {
        position = value;
        notifyDataSetChanged();
    }

}
