/*
 * Shows the user's saved items from CollectProvider, newest first, and opens a tapped item in a
 * detail screen chosen by its datatype. Each onResume points the host activity's intent at the
 * provider URI and reloads, so the list reflects changes made elsewhere. loadCollectList copies
 * every cursor row into a string map and closes the cursor. refreshCollectList installs that list
 * in collectList and a new adapter, or shows the empty-state text. A long press deletes the row
 * through the provider and reloads in the same way. Click positions index collectList, so it must
 * always hold the list the adapter shows.
 */
package com.telnora.activity.memberCenter.ui.fragments;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telnora.activity.R;
import com.telnora.activity.base2.BaseFragment;
import com.telnora.activity.common.MapUtils;
import com.telnora.activity.digital.epaper.ui.EpaperNewsDetailService;
import com.telnora.activity.memberCenter.adapter.CollectAdapter;
import com.telnora.activity.newsdetail.ImageViewActivity;
import com.telnora.activity.newsdetail.LinkAndAdvDetailService;
import com.telnora.activity.newsdetail.NewsDetailService;
import com.telnora.activity.provider.CollectProvider;
import com.telnora.activity.provider.CollectColumns;
import com.telnora.activity.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCollectFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private String TAG = "MyCollectFragment";
    /**
     * Only used inside loadCollectList, which opens and closes it in one call.
     */
    private Cursor cursor = null;
    /**
     * Set in onResume; loadCollectList queries it, so loading before the first onResume would pass
     * a null URI.
     */
    private Uri uri = null;
    /**
     * Created only when a load returns rows; the delete path checks for null before reusing it.
     */
    private CollectAdapter adapter = null;
    /**
     * Rows in the order shown, read by position in both click handlers.
     */
    ArrayList<HashMap<String, String>> collectList = new ArrayList<HashMap<String, String>>();

    @Bind(R.id.lv_my_collect)
    ListView lvMyCollect;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupHeader() {

    }

    @Override
    protected void setupFooter() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_collect_fragment;
    }

    @Override
    protected void initListeners() {
        lvMyCollect.setOnItemClickListener(this);
        lvMyCollect.setOnItemLongClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writing the data and action onto the host activity's intent changes it for anything else
        // that reads that intent; the URI is then read back from it.
        Intent intent = activity.getIntent();
        intent.setData(CollectProvider.CONTENT_URI);
        intent.setAction(Intent.ACTION_PICK);
        uri = intent.getData();
        refreshCollectList();
    }

    private ArrayList<HashMap<String, String>> loadCollectList() {
        ArrayList<HashMap<String, String>> collectList = new ArrayList<HashMap<String, String>>();
        // Sorting by COLLECT_TIME descending puts the most recently saved item first.
        cursor = activity.getContentResolver().query(uri,
                CollectColumns.PROJECTION, null, null,
                "COLLECT_TIME desc");
        // A null or empty cursor skips the loop and yields an empty list, which the caller shows
        // as the empty state.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                HashMap<String, String> item = new HashMap<String, String>();
                // Columns are read by position, so these indexes must follow
                // CollectColumns.PROJECTION order. Column 5 fills both theUrl and theContentUrl,
                // and integer columns are stored as text, for example 1234 becomes "1234", which
                // onItemClick parses back.
                item.put("colectID", String.valueOf(cursor.getInt(0)));
                item.put("theUrl", cursor.getString(5));
                item.put("theIcon", cursor.getString(3));
                item.put("theAbstract", cursor.getString(2));
                item.put("theTitle", cursor.getString(1));
                item.put("theNewsID", String.valueOf(cursor.getInt(7)));
                item.put("middlePicPath", cursor.getString(4));
                item.put("theShareUrl", cursor.getString(8));
                item.put("theParentColumnId", String.valueOf(cursor.getInt(9)));
                item.put("theContentUrl", cursor.getString(5));
                item.put("columnId", cursor.getString(10));
                item.put("activeTime", cursor.getString(11));
                item.put("datatype", cursor.getString(12));
                item.put("extproperty", cursor.getString(13));
                collectList.add(item);
                cursor.moveToNext();
            }
        }
        LogUtil.log(TAG, TAG + "-getCollectList-" + collectList.toString());
        // Closed on both the empty and the non-empty path, because each call opens a new cursor.
        if (cursor != null) {
            cursor.close();
        }
        return collectList;
    }

    private void refreshCollectList() {
        ArrayList<HashMap<String, String>> tempCollectList =
                loadCollectList();
        LogUtil.log(TAG, TAG + "-getCollectList-"
                + tempCollectList.toString());
        collectList.clear();
        collectList = tempCollectList;
        // Each non-empty load builds a fresh adapter; an empty load leaves the old adapter in
        // place and only swaps which view is visible.
        if (tempCollectList.size() > 0) {
            adapter = new CollectAdapter(activity, tempCollectList);
            lvMyCollect.setAdapter(adapter);
            lvMyCollect.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        } else {
            lvMyCollect.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getResources().getString(
                    R.string.no_collect_data));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into collectList, which has the same order as the adapter's
        // list.
        HashMap<String, String> currentNews = collectList.get(position);
        String dataType = MapUtils.getString(currentNews, "datatype");

        // Type "1" opens the image viewer with the news id and parent column id. Types "8" and "4"
        // open the link or advert screen, "99" opens the e-paper detail, and any other type opens
        // the standard news detail.
        if (dataType.equals("1")) {
            Intent intent = new Intent();
            Bundle data = new Bundle();
            LogUtil.log(TAG, "点击查看某一个图片");
            // Safe to parse because loadCollectList built this value with String.valueOf on an int
            // column.
            data.putInt("news_id",
                    Integer.parseInt(MapUtils.getString(currentNews,"theNewsID")));
            data.putInt("column_id",
                    Integer.parseInt(currentNews.get("theParentColumnId")));

            intent.putExtras(data);
            intent.setClass(context, ImageViewActivity.class);
            activity.startActivity(intent);
        } else if (dataType.equals("8") || dataType.equals("4")) {
            Intent intent = new Intent();
            Bundle data = new Bundle();
            // Passes the datatype through so the link screen can tell a type-8 item from a type-4
            // item.
            data.putString("article_type", dataType);
            data.putString("news_title",
                    currentNews.get("theTitle"));
            data.putInt("news_id",
                    Integer.parseInt(currentNews.get("theNewsID")));
            intent.putExtras(data);
            intent.setClass(activity, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            activity.startActivity(intent);
        } else if ("99".equals(dataType)) {
            Intent intent = new Intent();
            Bundle data = new Bundle();
            data.putString("article_type", "99");
            data.putString("news_title",
                    currentNews.get("theTitle"));
            data.putInt("news_id",
                    Integer.parseInt(currentNews.get("theNewsID")));
            intent.putExtras(data);
            intent.setClass(activity, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            Bundle data = new Bundle();
            data.putString("news_title",
                    currentNews.get("theTitle"));
            data.putInt("news_id",
                    Integer.parseInt(currentNews.get("theNewsID")));
            // Only this default branch passes a content URL; it comes from the same column as
            // theUrl.
            data.putString("column_url", currentNews.get("theContentUrl"));
            intent.putExtras(data);
            intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is captured now, so the delete acts on the item pressed even if collectList is
        // replaced later.
        HashMap<String, String> item = collectList.get(position);
        new MaterialDialog.Builder(context)
                .title(getResources().getString(R.string.setting_collect))
                .items(R.array.mycollect_values)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The saved row id is appended as the last path segment, so id 17 targets
                        // only the row with id 17.
                        int index = Integer.parseInt(item
                                .get("colectID"));
                        String url_opt = "content://com.telnora.activity.provider.collectprovider/collectlib";
                        Uri theUri = ContentUris.withAppendedId(
                                Uri.parse(url_opt), index);
                        LogUtil.log(TAG, TAG + "-theUri-"
                                + theUri.toString());
                        int ret = activity
                                .getContentResolver().delete(
                                        theUri, null, null);
                        LogUtil.log(TAG, TAG + "-ret-" + ret);
                        // Zero deleted rows leaves the list and the message as they are.
                        if (ret > 0) {
                            Toast.makeText(
                                    context,
                                    getResources()
                                            .getString(
                                                    R.string.setting_collect_remove),
                                    Toast.LENGTH_SHORT).show();
                            // Reloading from the provider instead of removing the row locally
                            // keeps positions matched to the stored order.
                            ArrayList<HashMap<String, String>> tempCollectList =
                                    loadCollectList();
                            collectList = tempCollectList;
                            // Reuses the existing adapter when rows remain; otherwise the empty
                            // state is shown, as in refreshCollectList.
                            if (adapter != null
                                    && tempCollectList != null && tempCollectList.size() > 0) {
                                adapter.setData(tempCollectList);
                                adapter.notifyDataSetChanged();
                                lvMyCollect.setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.GONE);
                            } else {
                                lvMyCollect.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                                tvNoData.setText(getResources()
                                        .getString(
                                                R.string.no_collect_data));
                            }
                        }
                    }
                })
                .show();
        // Returning true consumes the long press, so the ListView does not also deliver an item
        // click.
        return true;
    }
}
