/*
 * Shows the columns under one local political section as an image grid and opens a column's
 * channel screen when a cell is tapped. The section id arrives in the launch extras, and initData
 * then fetches the column list over the network. The result is appended to the shared columns list
 * and the adapter is refreshed, since the adapter reads that same list to draw each cell. The
 * loading indicator is hidden half a second after the request ends, on success and on failure
 * alike. initView has to run before the response arrives, because the callback calls into the
 * adapter it creates.
 */
package com.telnora.activity.home.ui.political;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.beans.ColumnsResponse;
import com.telnora.activity.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 本地时政的栏目列表
 */
public class LocalPoliticalActivity extends BaseActivity {


    @Bind(R.id.gv_home_local_political)
    GridView gvHomeLocalPolitical;
    @Bind(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;


    @Override
    protected boolean showsTitleBar() {
        return true;
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.local_political_activity_title);
    }


    @Override
    public void leftMoveEvent() {

    }


    @Override
    public void rightMoveEvent() {

    }


    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    //---------------------------------------以上为基本的方法重写------------------------------------------------
    private int localPoliticalId;
    public ArrayList<NewColumn> columns = new ArrayList<>();
    private LocalPoliticalAdapter adapter;


    @Override
    protected void initArguments(Bundle args) {
        // Bundle.getInt yields 0 when the key is absent, so a launch without localPoliticalID
        // requests cid=0.
        localPoliticalId = args.getInt("localPoliticalID");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_political;
    }


    @Override
    protected void initView() {
        // The adapter is handed the activity's own list, so cells, taps and the network callback
        // all work on one list object.
        adapter = new LocalPoliticalAdapter(columns);
        gvHomeLocalPolitical.setAdapter(adapter);
        gvHomeLocalPolitical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, LocalPoliticalDetailActivity.class);
                Bundle bundle = new Bundle();
                // The position indexes columns directly because the adapter draws from the same
                // list. These two keys must match the ones
                // LocalPoliticalDetailActivity.initArguments reads.
                bundle.putInt("localColumnId", columns.get(position).columnID);
                bundle.putString("localColumnName", columns.get(position).columnName);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });


    }


    @Override
    protected void initData() {

        loadColumns();

    }


    private void loadColumns() {

        RequestManager.getInstance().getRequest(buildColumnsUrl(localPoliticalId), new RequestCallback() {
            @Override
            public void onPreStart() {

            }


            // hand the raw result to the typed handlers below
            @Override
            public void onFail(Object result) {
                // Casting to String selects the String overload below; without the cast the call
                // would resolve to this same method and recurse. A result of any other type throws
                // ClassCastException here.
                onFail((String) result);
            }


            @Override
            public void onSuccess(Object result) {
                onSuccess((String) result);
            }


            public void onSuccess(String result) {
                // Empty text, a null parsed response or an empty column list all leave the grid as
                // it is, but each still reaches the timer below, so the indicator is hidden either
                // way.
                if (!StringUtils.isEmpty(result)) {
                    ColumnsResponse response = ColumnsResponse.objectFromData(result);
                    if (response != null) {
                        if (response.columns != null && response.columns.size() > 0) {
                            columns.addAll(response.columns);
                            adapter.notifyDataSetChanged();

                            // The title is taken from the parent column in the response and
                            // replaces the string resource from getTitleText, but only when at
                            // least one child column came back.
                            setTitle(response.column.columnName);
                        }
                    }
                }
                // hide the loading indicator after a short delay
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cancelling from inside the task ends this one-shot timer's background
                        // thread once its single run is done.
                        timer.cancel();
                        // TimerTask runs on the timer's own thread, so the visibility change is
                        // posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avloadingprogressbar.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 500);
            }


            public void onFail(String msg) {
                // Failures are only logged, and the grid keeps whatever columns it already had.
                LogUtil.log(TAG, TAG + "-getLocalPoliticalColumnsInfo-onFail:" + msg);
                // hide the loading indicator after a short delay
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avloadingprogressbar.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 500);
            }
        });

    }


    private String buildColumnsUrl(int cid) {

        // sid comes from a string resource and cid is the section id; both are concatenated as
        // they are, without URL encoding.
        String url = "https://api.example/api/getColumns?&sid=" + getResources().getString(R.string.post_sid) + "&cid=" + cid;

        return url;

    }


    //-------------------------------------------------------分割线-----------------------------------------------

    public interface ColumnCallback {

    }


    /**
     * Draws the grid straight from the activity's columns field rather than from a copy, so any
     * change to that list shows after notifyDataSetChanged.
     */
    public class LocalPoliticalAdapter extends BaseAdapter {

        private ColumnCallback callback = null;


        public LocalPoliticalAdapter(ArrayList<NewColumn> columns) {

            // Stores the given list into the activity's field; initView passes that same field, so
            // there the assignment leaves the reference unchanged.
            LocalPoliticalActivity.this.columns = columns;

        }


        @Override
        public int getCount() {
            return LocalPoliticalActivity.this.columns == null ? 0 : LocalPoliticalActivity.this.columns.size();
        }


        @Override
        public Object getItem(int position) {
            return LocalPoliticalActivity.this.columns.get(position);
        }


        @Override
        public long getItemId(int position) {
            // The item id is the position, so onItemClick receives an id equal to its position.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder viewHolder = null;
            // A new cell is inflated and its holder is kept in the view tag; a recycled cell
            // reuses the stored holder and skips the id lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_local_political_grid_item, parent, false);
                viewHolder = new MyViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MyViewHolder) convertView.getTag();
            }

            NewColumn column = LocalPoliticalActivity.this.columns.get(position);

            // A null entry leaves a recycled cell showing whatever it showed before.
            if (column != null) {
                viewHolder.homePoliticalGriditemTitle.setText(column.columnName);
                if (!StringUtils.isEmpty(column.imgUrl)) {

                    // A fixed suffix is appended to the image address before loading, and the
                    // placeholder shows until the center-cropped image fades in.
                    Glide.with(context).load(column.imgUrl + "@!md169").placeholder(R.drawable.new_list_nomal_item_image_big).centerCrop().crossFade().into(viewHolder.homePoliticalGriditemImage);

                } else {
                    // Clearing cancels any load still pending for a recycled cell, so an earlier
                    // row's image cannot arrive after the placeholder is set.
                    Glide.clear(viewHolder.homePoliticalGriditemImage);
                    viewHolder.homePoliticalGriditemImage.setImageResource(R.drawable.new_list_nomal_item_image_big);
                }
            }

            return convertView;
        }


        class MyViewHolder {
            @Bind(R.id.home_political_griditem_image)
            ImageView homePoliticalGriditemImage;
            @Bind(R.id.home_political_griditem_title)
            TypefaceTextViewInCircle homePoliticalGriditemTitle;


            public MyViewHolder(View view) {
                ButterKnife.bind(this, view);

            }
        }

    }
}
