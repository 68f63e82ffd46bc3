/*
 * Splits the columns of one group into a selected list and an unselected list for a
 * column-management screen, and keeps the user's earlier split across refreshes. init shows
 * loading and asks ColumnCacheRepository to sync all columns for the group. The success callback
 * merges the server list with the two lists cached under keys ending in the group number, writes
 * the new split back to that cache and passes the visible columns to the ColumnListsView. A cached
 * serverColumnChange flag of "1" makes the split start over from each column's keyword settings,
 * and the flag is then reset to "0". Failures and empty responses show the data_error string.
 */
package com.telnora.activity.home.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.view.ColumnListsView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.beans.ColumnsResponse;
import com.telnora.activity.welcome.presenter.Presenter;
import com.telnora.activity.welcome.repository.ColumnCacheRepository;

import java.util.ArrayList;

import org.json.JSONObject;

public class ColumnSortPresenter implements Presenter {
    private Context context;
    private ColumnListsView view;
    /**
     * Group number. It is appended to every cache key and sent to the sync call, so each group
     * keeps its own cached split.
     */
    private int columnGroup;

    private ReaderApplication app = null;

    public ColumnSortPresenter(Context context, ColumnListsView view, int columnGroup, ReaderApplication applicationApi2) {
        this.context = context;
        this.view = view;
        this.columnGroup = columnGroup;
        this.app = applicationApi2;
    }


    @Override
    public void init() {
        // The view is used without null checks here and in both callbacks, so it must stay
        // non-null while a sync is pending.
        view.showLoading();
        fetchColumns();
    }

    /**
     * 获取显示在栏目列表页面顶部的栏目选择
     */
    private void fetchColumns() {
        // The group is passed as a decimal string; group 7 becomes "7".
        ColumnCacheRepository.getInstance().syncAllColumns("" + columnGroup, new RequestCallback() {

            @Override
            public void onStart() {
                // 请求开始时，可以在此显示loading

            }

            @Override
            public void onSuccess(Object obj) {
                // 请求成功，解析返回数据
                handleResult((String) obj);

            }

            @Override
            public void onFail(Object obj) {
                handleError((String) obj);
            }

            /**
             * 解析请求成功返回的数据，将栏目分为我的栏目和更多栏目并缓存、显示
             */
            public void handleResult(String result) {
                LogUtil.d("getColumn", "-getColumn-result-:" + result);
                // Both cached lists are read before any branching, so each merge path compares the
                // server data against the split saved by the previous run.
                ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(result);

                ColumnsResponse localSelectedColumn = (ColumnsResponse) ColumnCacheRepository.getInstance().cache.getAsObject("cache_selected_columns_" + columnGroup);
                ColumnsResponse localUnSelectedColumn = (ColumnsResponse) ColumnCacheRepository.getInstance().cache.getAsObject("cache_unselected_columns_" + columnGroup);

                // Empty or unparsable server data skips every cache write. The previous split
                // survives, and only the error is shown.
                if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                    // localColumnsResponse starts as a copy of the server list. Each column
                    // matched to a cached list is removed from it, so what remains at the end are
                    // the columns that neither cached list contains.
                    ColumnsResponse localColumnsResponse = new ColumnsResponse();
                    localColumnsResponse.columns = new ArrayList<>();
                    localColumnsResponse.columns.addAll(columnsResponse.columns);

                    ColumnsResponse selectedColumns = new ColumnsResponse();
                    selectedColumns.columns = new ArrayList<NewColumn>();
                    ColumnsResponse unSelectedColumns = new ColumnsResponse();
                    unSelectedColumns.columns = new ArrayList<NewColumn>();

                    LogUtil.d("-localSelectedColumn-", "-getColumns-localSelectedColumn-" + new Gson().toJson(localSelectedColumn));
                    //如果服务器端栏目信息有变化则取服务器栏目信息
                    String serverColumnChange = ColumnCacheRepository.getInstance().cache.getAsString("serverColumnChange_" + columnGroup);
                    LogUtil.d("BBB", "BBB:----4----" + columnGroup);
                    // Server-changed branch: the flag is cleared first so the next sync returns to
                    // the merge path, and the cached split is ignored.
                    if ("1".equals(serverColumnChange)) {
                        LogUtil.d("BBB", "BBB:----7----" + columnGroup);
                        ColumnCacheRepository.getInstance().cache.put("serverColumnChange_" + columnGroup, "0");
                        selectedColumns.columns.clear();
                        unSelectedColumns.columns.clear();
                        ArrayList<NewColumn> allColumns = new ArrayList<NewColumn>();
                        allColumns.addAll(columnsResponse.columns);
                        for (int i = 0; i < allColumns.size(); i++) {
                            NewColumn item = allColumns.get(i);
                            String column_keyword = item.keyword;
                            // 如果不是栏目管理需要过滤的栏目则提取到可显示栏目的集合中
                            if (!StringUtils.isEmpty(column_keyword)) {
                                // keyword is parsed as a JSON object, and showInMore equal to 1
                                // puts the column in the unselected list. Any other value, a
                                // missing key (getInt throws) or unparsable text puts it in
                                // selected; for example, {"showInMore":0} and "abc" both mean
                                // selected.
                                try {
                                    JSONObject jObject = new JSONObject(column_keyword);
                                    if (jObject.getInt("showInMore") == 1) {
                                        unSelectedColumns.columns.add(item);
                                    } else {
                                        selectedColumns.columns.add(item);
                                    }
                                } catch (Exception e) {
                                    selectedColumns.columns.add(item);
                                }
                            } else {
                                selectedColumns.columns.add(item);
                            }
                        }
                    } else {

                        LogUtil.d("AAA", "AAAAAA------1");
                        // 如果本地栏目不为空，则将本地有的栏目显示在我的栏目集合中
                        if (localSelectedColumn != null && localSelectedColumn.columns != null && localSelectedColumn.columns.size() > 0) {
                            // The outer loop walks the cached selected order, so selected columns
                            // keep the user's saved order. The server's object is the one added,
                            // matched by columnID, and a cached column the server no longer sends
                            // is dropped.
                            for (int i = 0; i < localSelectedColumn.columns.size(); i++) {
                                for (int j = 0; j < columnsResponse.columns.size(); j++) {
                                    if (columnsResponse.columns.get(j).columnID == localSelectedColumn.columns.get(i).columnID) {
                                        NewColumn selectedColumn = columnsResponse.columns.get(j);
                                        // Removing the matched object keeps it from being appended
                                        // again with the new columns at the end.
                                        localColumnsResponse.columns.remove(selectedColumn);
                                        selectedColumns.columns.add(selectedColumn);
                                    }
                                }
                            }
                        } else {
                            //如果本地我的栏目为空，则将服务器栏目显示在我的栏目中
                            localColumnsResponse.columns.clear();
                            // With no usable cached selection, every server column becomes
                            // selected, and the cleared copy leaves nothing to append.
                            selectedColumns.columns.addAll(columnsResponse.columns);
                        }
                        LogUtil.d("-selectedColumns-", "-getColumns-selectedColumns-" + new Gson().toJson(selectedColumns));
                        // 如果本地更多栏目不为空，则将本地有的栏目显示在我的更多栏目集合中
                        if (localUnSelectedColumn != null && localUnSelectedColumn.columns != null && localUnSelectedColumn.columns.size() > 0) {
                            // This loop walks the server order, so unselected columns follow the
                            // server's ordering rather than the cached one.
                            for (int i = 0; i < columnsResponse.columns.size(); i++) {
                                for (int j = 0; j < localUnSelectedColumn.columns.size(); j++) {
                                    if (columnsResponse.columns.get(i).columnID == localUnSelectedColumn.columns.get(j).columnID) {

                                        NewColumn unSelectedColumn = columnsResponse.columns.get(i);
                                        localColumnsResponse.columns.remove(unSelectedColumn);
                                        unSelectedColumns.columns.add(unSelectedColumn);
                                    }
                                }
                            }
                        }
                        //添加其它新栏目
                        if (localColumnsResponse.columns.size() > 0) {
                            // Unmatched columns go to the end of the selected list. For example,
                            // cached selected {1,2}, cached unselected {3} and server {1,2,3,4}
                            // give selected {1,2,4} and unselected {3}.
                            LogUtil.d("AAA", "AAA-columnsResponse-0：" + selectedColumns.columns.size());
                            selectedColumns.columns.addAll(localColumnsResponse.columns);
                        }
                    }
                    // With no cached selection at all (no saved split yet), the keyword split is
                    // redone and replaces whatever either branch built. A cached but empty list is
                    // not null, so it keeps the merged result.
                    if (localSelectedColumn == null) {
                        selectedColumns.columns.clear();
                        unSelectedColumns.columns.clear();
                        ArrayList<NewColumn> allColumns = new ArrayList<NewColumn>();
                        allColumns.addAll(columnsResponse.columns);
                        // Same keyword rule as the server-changed branch above.
                        for (int i = 0; i < allColumns.size(); i++) {
                            NewColumn item = allColumns.get(i);
                            String column_keyword = item.keyword;
                            // 如果不是栏目管理需要过滤的栏目则提取到可显示栏目的集合中
                            if (!StringUtils.isEmpty(column_keyword)) {
                                try {
                                    JSONObject jObject = new JSONObject(column_keyword);
                                    if (jObject.getInt("showInMore") == 1) {
                                        unSelectedColumns.columns.add(item);
                                    } else {
                                        selectedColumns.columns.add(item);
                                    }
                                } catch (Exception e) {
                                    selectedColumns.columns.add(item);
                                }
                            } else {
                                selectedColumns.columns.add(item);
                            }
                        }
                    }
                    // Both lists are saved before hidden columns are filtered out, so columns with
                    // isHide set stay in the cache in their place.
                    ColumnCacheRepository.getInstance().cache.put("cache_selected_columns_" + columnGroup, selectedColumns);
                    ColumnCacheRepository.getInstance().cache.put("cache_unselected_columns_" + columnGroup, unSelectedColumns);

                    LogUtil.d("AAA", "AAA-columnsResponse-1：" + selectedColumns.columns.size());
                    LogUtil.d("AAA", "AAA-columnsResponse-2：" + unSelectedColumns.columns.size());
                    ArrayList<NewColumn> selected = new ArrayList<NewColumn>();
                    ArrayList<NewColumn> unselect = new ArrayList<NewColumn>();
                    int selectedCount = selectedColumns.columns.size();
                    int unselectedCount = unSelectedColumns.columns.size();

                    // Only columns whose isHide is 0 reach the view; any other value keeps the
                    // column out of both lists.
                    for (int i = 0; i < selectedCount; i++) {
                        NewColumn newColumn = selectedColumns.columns.get(i);
                        if (newColumn.isHide == 0) {
                            selected.add(newColumn);
                        }
                    }
                    for (int i = 0; i < unselectedCount; i++) {
                        NewColumn newColumn = unSelectedColumns.columns.get(i);
                        if (newColumn.isHide == 0) {
                            unselect.add(newColumn);
                        }
                    }

                    // The test uses the count taken before filtering, so a selected list whose
                    // columns are all hidden still calls showColumnLists with an empty first list.
                    if (selectedColumns.columns == null || selectedCount <= 0) {
                        view.showError(context.getResources().getString(R.string.data_error));
                    } else {
                        view.showColumnLists(selected, unselect);
                    }
                } else {
                    view.showError(context.getResources().getString(R.string.data_error));
                }
                // Loading is hidden on both the success path and the data-error path.
                view.hideLoading();
            }


            // The error text passed in is only logged by name; the user always sees the data_error
            // string resource.
            public void handleError(String error) {
                LogUtil.i("onFail", "onfail");
                view.showError(context.getResources().getString(R.string.data_error));
                view.hideLoading();
            }

        });
    }


}
