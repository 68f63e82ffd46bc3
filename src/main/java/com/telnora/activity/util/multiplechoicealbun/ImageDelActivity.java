/*
 * Shows one image decoded from the "path" extra, with cancel and delete buttons. Cancel finishes
 * without setting a result. Delete finishes with RESULT_OK and hands the received position and
 * mediaType back to the caller, adding type only when it equals "video".
 */
package com.telnora.activity.util.multiplechoicealbun;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.telnora.activity.R;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.BitmapUtils;

public class ImageDelActivity extends AppCompatActivity {

    private ImageView imageView;
    private int position;
    private String mediaType;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置页面无标题
        setContentView(R.layout.item_img_del);

        // 获取图片及位置
        Intent intent = getIntent();

        // Stays -1 when the caller sent no position; delete returns it unchanged.
        position = intent.getIntExtra("position", -1);
        mediaType = intent.getStringExtra("mediaType");

        String path = intent.getStringExtra("path");
        type = intent.getStringExtra("type");
        imageView = (ImageView) findViewById(R.id.image_show);

        // 读取图片信息
        Bitmap bitmap = BitmapUtils.decodeFile(path);
        LogUtil.log("AAA", "AAAA--deleteImage--path:" + path);
        imageView.setImageBitmap(bitmap);

        // 取消按钮
        findViewById(R.id.group_photo_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // 删除
        findViewById(R.id.group_photo_del).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete();
                    }
                });

    }

    /**
     * The caller removes its entry at the echoed position. mediaType is put even when it is null.
     */
    public void delete() {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("mediaType", mediaType);
        // The null check comes first so a missing "type" extra skips the equals call.
        if (type != null&&type.equals("video")) {
            intent.putExtra("type", type);
        }
        setResult(RESULT_OK, intent);
        finish();
    }


}
