/*
 * Previews one image or video thumbnail picked from a list and lets the user remove it, reporting
 * the removal to the caller as an activity result. onCreate reads the position, path, videoPath,
 * mediaType and type extras, and shows a play flag for videos. It loads the preview with Glide for
 * web paths or with BitmapUtils for local ones. Tapping a video preview opens videoPath in an
 * installed viewer, cancel just closes, and delete returns RESULT_OK with the position so the
 * caller can drop that item. finish is overridden so every exit plays the slide-out animation.
 */
package com.telnora.activity.common.multiplechoicealbun;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telnora.activity.R;
import com.telnora.activity.util.BitmapUtils;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;

public class ImageDelActivity extends AppCompatActivity{

	/**
	 * 媒体类型
	 */
	private String mediaType;

	/**
	 * 位置
	 */
	private int position;

	/**
	 * 图片展示控件
	 */
	private ImageView imageShow;

	private String videoPath;

	private ImageView imageShowVideoFlag;

	String actionType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(R.anim.slide_right_in, 0);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.item_img_del);

		Intent paramIntent = getIntent();

		// This is -1 when the caller sends no position, and delete echoes it back unchanged.
		position = paramIntent.getIntExtra("position", -1);

		videoPath = paramIntent.getStringExtra("videoPath");

		mediaType = paramIntent.getStringExtra("mediaType");

		String path = paramIntent.getStringExtra("path");

		actionType = paramIntent.getStringExtra("type");


		imageShow = (ImageView) findViewById(R.id.image_show);
		imageShowVideoFlag = (ImageView) findViewById(R.id.image_show_video_flag);

		// Only the exact string "video" shows the play flag; any other type hides it.
		if (mediaType.equals("video")) {
			imageShowVideoFlag.setVisibility(View.VISIBLE);
		} else {
			imageShowVideoFlag.setVisibility(View.GONE);
		}

		LogUtil.log("AAA", "AAAA--deleteImage--path:" + path);
		if (!StringUtils.isEmpty(path)) {

			// Any path starting with "http", which includes "https", is loaded remotely with a 300
			// ms cross-fade. Every other path is decoded as a local file.
			if (path.startsWith("http") || path.startsWith("https")) {
				Glide.with(this).load(path).crossFade(300).into(imageShow);
			} else {
				Bitmap bitmap = BitmapUtils.getBitmap(path);
				imageShow.setImageBitmap(bitmap);
			}

		}

		imageShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (mediaType.equals("video")) {
					if (!StringUtils.isEmpty(videoPath)) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(videoPath), "video/*");
						// If no app can handle the video, the exception is caught and the tap does
						// nothing.
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
						}
					}
				}
			}
		});

		findViewById(R.id.group_photo_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.group_photo_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete();
			}
		});
	}

	/**
	 * 删除
	 */
	public void delete() {
		Intent data = new Intent();
		data.putExtra("position", position);
		data.putExtra("mediaType", mediaType);
		// The "type" extra is added only when it equals "video", so for other actions the caller
		// gets no "type" at all.
		if (null != actionType && actionType.equals("video")) {
			data.putExtra("type", actionType);
		}

		setResult(Activity.RESULT_OK, data);

		finish();
	}


	@Override
	public void finish() {
		super.finish();
		// The exit animation is set after super.finish so that it applies to this closing
		// transition.
		overridePendingTransition(0, R.anim.slide_right_out);
	}
}
