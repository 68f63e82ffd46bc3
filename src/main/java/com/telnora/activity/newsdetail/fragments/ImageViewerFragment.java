/*
 * Shows one image from an ImageViewDetailResponse entry with a download percentage. readArguments
 * reads the entry from the "imgEntity" argument. Each onResume registers the progress listener
 * with ProgressDispatcher, picks the GIF or the still-image path by URL ending, and loads with
 * Glide. Both the spinner and the percentage text are hidden on success or failure. The listener
 * is unregistered in onDestroy, and taps ask the host ImageViewActivity to hide its button bar.
 */
package com.telnora.activity.newsdetail.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.telnora.activity.R;
import com.telnora.activity.base2.BaseFragment;
import com.telnora.activity.core.glide.ProgressDispatcher;
import com.telnora.activity.core.glide.ProgressListener;
import com.telnora.activity.newsdetail.ImageViewActivity;
import com.telnora.activity.newsdetail.bean.ImageViewDetailResponse;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;

import java.text.NumberFormat;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看单张图片，支持普通图片与GIF，并显示加载进度
 */
public class ImageViewerFragment extends BaseFragment {

    private final static String TAG = ImageViewerFragment.class.getName();

    @Bind(R.id.img_detail_imageview)
    PhotoView imgDetailImageview;
    @Bind(R.id.img_detail_imageview_gif)
    ImageView imgDetailImageviewGif;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    /**
     * Label that shows the download percentage while the image loads.
     */
    @Bind(R.id.tv_detail_progress)
    TextView tvDetailProgress;

    /**
     * Entry whose getImageUrl gives the address to show; set only in readArguments.
     */
    private ImageViewDetailResponse.ImagesEntity imageEntity;

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {


    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_view_fragment;
    }

    @Override
    protected void readArguments(Bundle args) {
        if(args!=null) {
            // The cast throws ClassCastException if "imgEntity" holds another Serializable type; a
            // missing key leaves the field null.
            imageEntity = (ImageViewDetailResponse.ImagesEntity) args.getSerializable("imgEntity");
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initListeners() {
        // The cast requires the host to be an ImageViewActivity, or a tap throws
        // ClassCastException.
        imgDetailImageview.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ((ImageViewActivity)activity).setButtonBarInvisible();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        String imageUrl = imageEntity.getImageUrl();
        LogUtil.log(logTag, logTag + "-0-url-" + imageUrl);
        // Registration comes before the load starts so early progress reports reach the listener;
        // it is removed in onDestroy, not in onPause.
        ProgressDispatcher.register(progressListener);
        if (!StringUtils.isEmpty(imageUrl)) {
            // Same case-sensitive rule as the gallery: ".gif" or an upper-case "GIF" ending
            // selects animated loading.
            if (imageUrl.endsWith(".gif")||imageUrl.endsWith("GIF")) {
                LogUtil.log(logTag, logTag + "-1-url-" + imageUrl);
                imgDetailImageviewGif.setVisibility(View.VISIBLE);
                imgDetailImageview.setVisibility(View.GONE);

                Glide.with(this)
                        .load(imageUrl)
                        .asGif()
                        .listener(new RequestListener<String, GifDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                                // Both the spinner and the percentage text are hidden; returning
                                // false keeps Glide's normal error handling.
                                contentInitProgressbar.setVisibility(View.GONE);
                                tvDetailProgress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // Returning false lets Glide place the animation into the
                                // ImageView itself.
                                contentInitProgressbar.setVisibility(View.GONE);
                                tvDetailProgress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imgDetailImageviewGif);
                // The GIF view has no view-tap support, so a click listener gives it the same
                // tap-to-hide behaviour.
                imgDetailImageviewGif.setOnClickListener(
                        new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                ((ImageViewActivity)activity).setButtonBarInvisible();
                            }
                        }
                );
            } else {
                imgDetailImageviewGif.setVisibility(View.GONE);
                imgDetailImageview.setVisibility(View.VISIBLE);
                if (imageUrl.contains("imagehost.example")) {
                    imageUrl = imageUrl + "@!lg";
                }
                LogUtil.log(logTag, logTag + "-1-url-" + imageUrl);
                Glide.with(this)
                        .load(imageUrl)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new BitmapImageViewTarget(imgDetailImageview) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The superclass sets the bitmap in the PhotoView before the load
                                // indicators are hidden.
                                super.onResourceReady(bitmap, glideAnimation);

                                imgDetailImageview.setImageBitmap(bitmap);
                                contentInitProgressbar.setVisibility(View.GONE);
                                tvDetailProgress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // The superclass applies the error drawable; the indicators are
                                // hidden so neither stays on screen after a failure.
                                super.onLoadFailed(e, errorDrawable);
                                contentInitProgressbar.setVisibility(View.GONE);
                                tvDetailProgress.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onResume so the dispatcher stops holding this fragment's
        // listener once it is destroyed.
        ProgressDispatcher.unregister(progressListener);
    }


    // 将下载进度以百分比显示在进度文本上
    ProgressListener progressListener = new ProgressListener() {
        // Converts the byte counts into a whole-percent string, e.g. 512 of 2048 bytes gives 0.25,
        // formatted as "25%".
        @Override
        public void onProgress(long bytesRead, long expectedLength, boolean done) {
            // A percent formatter shows no fraction digits by default, so values are rounded to
            // whole percents.
            NumberFormat fmt = NumberFormat.getPercentInstance();
            fmt.setMinimumFractionDigits (0);
            final String percent = fmt.format((double) bytesRead / expectedLength);
            if(tvDetailProgress!=null) {
                // post runs the text update on the label's UI thread, so onProgress may be called
                // from any thread.
                tvDetailProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because unbind can null the field between posting and
                        // running.
                        if(tvDetailProgress!=null){
                            tvDetailProgress.setText(percent);
                        }
                    }
                });
            }
        }
    };
}
