/*
 * Keeps an ordered list of image paths for a grid, where a trailing "camera_default" entry stands
 * for an add slot while fewer than nine entries are present. Paths come from the launching
 * intent's "path" and "dataList" extras and from results of request codes 100 (a camera capture,
 * decoded from cameraUri and saved), 200 (a picked list) and 300 (removal of a position returned
 * by ImageDelActivity). Each change edits imagePaths in place and then calls notifyDataSetChanged
 * on the adapter, which was given that same list. Tapping a real entry opens ImageDelActivity for
 * result 300, and the upload handler joins the real paths and shows them in a toast.
 */
package com.telnora.activity.util.multiplechoicealbun;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.telnora.activity.R;
import com.telnora.activity.util.multiplechoicealbun.adapter.AlbumGridAdapter;
import com.telnora.activity.util.BitmapUtils;
import com.telnora.activity.util.multiplechoicealbun.util.PhotoSaver;

import java.util.ArrayList;

public class AlbumEditActivity extends AppCompatActivity {

    private Context context;
    private GridView imageGrid;
    /**
     * Grid contents in display order; a "camera_default" entry, when present, is kept as the last
     * element.
     */
    private ArrayList<String> imagePaths;
    private EditText contentEdit;
    private AlbumGridAdapter imageAdapter;
    private String content;//发布的内容
    private ArrayList<String> dataList;
    String pendingType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置页面无标题
        context = AlbumEditActivity.this;

        // Must exist before initAdapter, which appends the placeholder and hands this list to the
        // adapter.
        imagePaths = new ArrayList<String>();

        // 图片适配器初始化
        initAdapter();
        // 点击监听
        initItemClickListener();

        content = contentEdit.getText().toString();


        // The intent may carry a single path, a list, or both. Each is appended after the
        // placeholder is removed, and the placeholder comes back only while the count stays under
        // nine. Example: [camera_default] plus path p gives [p, camera_default].
        Bundle bundle = getIntent().getExtras();
        String path = bundle.getString("path");
        dataList = (ArrayList<String>) bundle.getSerializable("dataList");
        if (path != null) {
            imagePaths.remove("camera_default");
            imagePaths.add(path);
            if (imagePaths.size() < 9) {
                imagePaths.add("camera_default");
            }

            imageAdapter.notifyDataSetChanged();
        }
        if (dataList != null) {
            imagePaths.remove("camera_default");
            for (int i = 0; i < dataList.size(); i++) {
                String p = dataList.get(i);
                imagePaths.add(p);
            }
            if (imagePaths.size() < 9) {
                imagePaths.add("camera_default");
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 图片适配器初始化
     */
    private void initAdapter() {
        imagePaths.add("camera_default");
        imageAdapter = new AlbumGridAdapter(this, imagePaths);
        imageGrid.setAdapter(imageAdapter);
    }

    private void initItemClickListener() {
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap does nothing only when the entry contains "default", is last, and the list
                // size is not ten. Every other position, real images included, opens the delete
                // screen with its index and path.
                if (imagePaths.get(position).contains("default")
                        && position == (imagePaths.size() - 1)
                        && !(imagePaths.size() - 1 == 9)) {
                    // trailing placeholder item: nothing to open
                } else {
                    Intent intent = new Intent(AlbumEditActivity.this, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("path", imagePaths.get(position));
                    // Request code 300 is handled in onActivityResult, which removes the position
                    // sent back.
                    startActivityForResult(intent, 300);
                }
            }

        });
    }

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    private View.OnClickListener uploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StringBuilder sb = new StringBuilder();
            // With fewer than nine images the placeholder is present, so a size of 1 means there
            // is no image, and together with empty text there is nothing to send.
            if (TextUtils.isEmpty(contentEdit.getText().toString())
                    && imagePaths.size() == 1) {
                Toast.makeText(context,
                        getString(R.string.not_content_upload),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Strips the placeholder marker from each entry and concatenates what is left with no
            // separator. Example: [a.jpg, camera_default] yields "a.jpg".
            for (int i = 0; i < imagePaths.size(); i++) {
                String str = imagePaths.get(i);
                if (str.contains("camera_default")) {
                    str = str.replace("camera_default", "");
                }
                if (!TextUtils.isEmpty(str)) {
                    sb.append(str);
                }
            }

            Toast.makeText(AlbumEditActivity.this, sb.toString(), Toast.LENGTH_SHORT).show();
        }
    };
    private String pathPrefix = "";
    private Uri cameraUri;

    private int selectedPosition = -1;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK changes the list; other result codes go straight to the superclass call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:// 拍照
                    // Without mounted external storage the capture is ignored, and this return
                    // also skips the superclass call.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }

                    // Decodes the photo at cameraUri with 400 by 400 passed as bounds, then saves
                    // it under a name built from the current time in milliseconds.
                    Bitmap bitmap = BitmapUtils.decodeUri(AlbumEditActivity.this, cameraUri, 400, 400);

                    // 保存图片
                    String path = PhotoSaver.saveBitmap(bitmap, System.currentTimeMillis() + "");
                    // Each entry containing "default" causes the last element to be removed; with
                    // only the trailing placeholder matching, this removes exactly that
                    // placeholder before the new path is appended.
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (imagePaths.get(i).contains("default")) {
                            imagePaths.remove(imagePaths.size() - 1);
                        }
                    }
                    imagePaths.add(path);
                    if (imagePaths.size() < 9) {
                        imagePaths.add("camera_default");
                    }

                    imageAdapter.notifyDataSetChanged();

                    break;

                case 200:// 选择照片
                    // Picked paths go after the existing ones, and the placeholder is re-added
                    // only while under nine entries. Example: [a, camera_default] plus [b, c]
                    // gives [a, b, c, camera_default].
                    dataList = (ArrayList<String>) data.getExtras()
                            .getSerializable("dataList");
                    if (dataList != null) {
                        imagePaths.remove("camera_default");
                        for (int i = 0; i < dataList.size(); i++) {
                            String p = dataList.get(i);
                            imagePaths.add(p);
                        }
                        if (imagePaths.size() < 9) {
                            imagePaths.add("camera_default");
                        }
                        imageAdapter.notifyDataSetChanged();
                    }

                    break;
                case 300:
                    // This is the position sent with request 300 and echoed back unchanged by
                    // ImageDelActivity.delete.
                    int position2 = data.getIntExtra("position", -1);
                    imagePaths.remove(position2);
                    // A placeholder is appended, then each "default" match before the last entry
                    // removes the entry at size - 2. Example: [a, b, camera_default] with position 0 becomes [b,
                    // camera_default], then [b, camera_default, camera_default], and then the
                    // match at index 1 removes index 1, giving [b, camera_default].
                    if (imagePaths.size() < 9) {
                        imagePaths.add(imagePaths.size(), "camera_default");
                        for (int i = 0; i < imagePaths.size(); i++) {
                            if (imagePaths.get(i).contains("default") && i < imagePaths.size() - 1) {
                                imagePaths.remove(imagePaths.size() - 2);
                            }
                        }
                    }
                    imageAdapter.notifyDataSetChanged();

                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
