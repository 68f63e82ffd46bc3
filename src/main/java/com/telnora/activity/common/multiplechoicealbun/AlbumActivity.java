/*
 * Shows the device's images, or videos when whoCalled is "video", in a grid and lets the user pick
 * up to maxCount of them. The media query runs on a worker thread, and its result is posted to the
 * main thread into mediaPaths, which AlbumAdapter renders. selectedPaths is shared by the click
 * handler, the adapter's checkmarks and the done label. In multi-select, taps toggle entries until
 * Done returns them; in single mode the first tap returns at once. Both paths go through
 * returnResult, which sets RESULT_OK and finishes.
 */
package com.telnora.activity.common.multiplechoicealbun;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnora.activity.R;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册多选：列出本机图片（whoCalled 为 "video" 时列出视频），最多选 selectedImgNum 个，
 * 点“完成”把选中的路径放在 "dataList" 中返回调用方（setResult）。
 * 传入的 "dataList" 为已选的路径，进入时预先选中。isAddChangeSingleImage 为 true 时为单选：
 * 点一项即返回，替换 dataList 中 modifyPosition 位置的路径（-1 时追加）。
 */
public class AlbumActivity extends AppCompatActivity {

    private static final String TAG = "AlbumActivity";

    private GridView gridView;
    private TextView doneView;
    private TextView titleView;
    private AlbumAdapter adapter;

    /**
     * 相册中的全部媒体路径（新的在前）
     */
    private final ArrayList<String> mediaPaths = new ArrayList<String>();
    /**
     * 已选的路径，保持选择顺序
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    private int maxCount = 9;
    private int modifyPosition = -1;
    private boolean singleMode = false;
    private String whoCalled = "picture";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the enter slide applies when this activity opens;
        // finish() pairs it with the matching slide-out.
        overridePendingTransition(R.anim.slide_right_in, 0);
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_album);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ArrayList<String> dataList = extras.getStringArrayList("dataList");
            if (dataList != null) {
                // Pre-selected paths keep their incoming order, count toward maxCount and are
                // returned even if the media query never lists them.
                for (String path : dataList) {
                    // 添加按钮占位不是图片
                    if (path != null && !"show_add_new_image_btn".equals(path)) {
                        selectedPaths.add(path);
                    }
                }
            }
            // Defaults apply when an extra is absent: 9 items, append position -1 and
            // multi-select.
            maxCount = extras.getInt("selectedImgNum", 9);
            modifyPosition = extras.getInt("modifyPosition", -1);
            singleMode = extras.getBoolean("isAddChangeSingleImage", false);
            if (extras.getString("whoCalled") != null) {
                whoCalled = extras.getString("whoCalled");
            }
        }

        titleView = (TextView) findViewById(R.id.album_title);
        doneView = (TextView) findViewById(R.id.album_done);
        gridView = (GridView) findViewById(R.id.album_grid);
        findViewById(R.id.album_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult(selectedPaths);
            }
        });
        // Single mode has no Done button and, in getView, no checkmarks, because a tap returns at
        // once.
        doneView.setVisibility(singleMode ? View.GONE : View.VISIBLE);
        titleView.setText("video".equals(whoCalled) ? R.string.album_title_video : R.string.album_title_picture);

        adapter = new AlbumAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMediaClick(mediaPaths.get(position));
            }
        });
        updateDoneText();
        loadMedia();
    }

    /**
     * 在后台线程读取媒体库
     */
    private void loadMedia() {
        // mediaPaths is changed only inside the posted runnable, on the main thread where the
        // adapter reads it; until that runs, the grid is empty.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final ArrayList<String> paths = queryMedia("video".equals(whoCalled));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mediaPaths.clear();
                        mediaPaths.addAll(paths);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    private ArrayList<String> queryMedia(boolean video) {
        ArrayList<String> paths = new ArrayList<String>();
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The DATA column holds a file path. Null paths and files that no longer exist are
        // skipped, and rows come newest-modified first.
        String dataColumn = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{dataColumn}, null, null,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).exists()) {
                        paths.add(path);
                    }
                }
            }
        } catch (Exception e) {
            // A failed query is only logged; any paths collected before the failure are still
            // returned.
            LogUtil.d(TAG, TAG + "-queryMedia-" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }

    private void onMediaClick(String path) {
        if (singleMode) {
            // Works on a copy, so selectedPaths is unchanged. For example, with [a, b, c]
            // selected, a tap on x gives [a, x, c] when modifyPosition is 1, and [a, b, c, x] when
            // it is -1 or 3. maxCount is not checked here.
            ArrayList<String> result = new ArrayList<String>(selectedPaths);
            if (modifyPosition >= 0 && modifyPosition < result.size()) {
                result.set(modifyPosition, path);
            } else {
                result.add(path);
            }
            returnResult(result);
            return;
        }
        // Multi-select toggle: a selected path is removed; otherwise it is added only while fewer
        // than maxCount are selected. With maxCount 9 and 9 chosen, a tenth tap only shows a toast
        // and changes nothing.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() >= maxCount) {
            ToastUtils.showToast(this, String.format(getString(R.string.album_max_select), maxCount));
            return;
        } else {
            selectedPaths.add(path);
        }
        updateDoneText();
        adapter.notifyDataSetChanged();
    }

    private void updateDoneText() {
        // Shows the selected count against the limit; for example, 3 and 9 fill the format's two
        // arguments.
        doneView.setText(String.format(getString(R.string.album_done_count), selectedPaths.size(), maxCount));
    }

    /**
     * The list goes back under the same "dataList" key the caller used for input. The back arrow
     * finishes without setResult, so the caller then sees RESULT_CANCELED.
     */
    private void returnResult(ArrayList<String> paths) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dataList", paths);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void finish() {
        // Every exit, including returnResult, passes through here, so the slide-out runs each
        // time.
        super.finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    /**
     * Reads the activity's mediaPaths and selectedPaths directly, so every change to either is
     * followed by notifyDataSetChanged.
     */
    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mediaPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mediaPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the image and check state are set on every call, not only when
            // a row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(AlbumActivity.this).inflate(R.layout.item_album_grid, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.album_item_image);
            ImageView check = (ImageView) convertView.findViewById(R.id.album_item_check);
            String path = mediaPaths.get(position);
            Glide.with(AlbumActivity.this).load(new File(path)).centerCrop().into(image);
            check.setVisibility(singleMode ? View.GONE : View.VISIBLE);
            check.setSelected(selectedPaths.contains(path));
            return convertView;
        }
    }
}
