/*
 * Shows one image whose file path arrives in the launching intent, with a back control that closes
 * the screen. onCreate inflates the layout and binds the views, then reads the "mediaPath" and
 * "mediaType" extras. It decodes the bitmap only when the path is non-empty and the file exists.
 * Clicks on all three bound views reach onClick.
 */
package com.telnora.activity.common.multiplechoicealbun;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnora.activity.R;
import com.telnora.activity.util.BitmapUtils;
import com.telnora.activity.util.StringUtils;

import java.io.File;

/**
 * 单个图片查看
 */

public class AlbumSingleShowActivity extends AppCompatActivity {

    @Bind(R.id.group_photo_go_back)
    TextView groupPhotoGoBack;
    @Bind(R.id.image_show)
    ImageView imageShow;
    @Bind(R.id.image_show_video_flag)
    ImageView imageShowVideoFlag;
    private String mediaType;
    private String mediaPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The slide-in animation is requested before the screen is built, so opening uses it.
        overridePendingTransition(R.anim.slide_right_in, 0);
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_album_image_show);
        // Binding comes after setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        Intent paramIntent = getIntent();
        mediaPath = paramIntent.getStringExtra("mediaPath");
        mediaType = paramIntent.getStringExtra("mediaType");
        // A null path becomes "", because File rejects a null pathname with an exception.
        File file = new File(mediaPath == null ? "" : mediaPath);
        if (!StringUtils.isEmpty(mediaPath) && file.exists()) {
            Bitmap bitmap = BitmapUtils.getBitmap(mediaPath);
            imageShow.setImageBitmap(bitmap);
        }

    }

    @OnClick({R.id.group_photo_go_back, R.id.image_show, R.id.image_show_video_flag})
    public void onClick(View view) {
        // Only the back control acts. Clicks on the image or the video flag match no case and do
        // nothing.
        switch (view.getId()) {
            case R.id.group_photo_go_back:
                finish();
                break;
        }
    }


}
