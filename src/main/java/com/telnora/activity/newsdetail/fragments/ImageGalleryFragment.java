/*
 * Shows one gallery image in a fragment. readArguments takes the URL from the "imgGalleryUrl"
 * argument. On every resume, the URL's ending chooses between an animated GIF in a plain ImageView
 * and a still bitmap in a zoomable PhotoView; the other view is hidden. Glide loads the image, and
 * its success and failure callbacks hide the progress bar that showLoading makes visible. A tap on
 * either image view asks the host ImageGalleryActivity to hide its button bar.
 */
package com.telnora.activity.newsdetail.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
import com.telnora.activity.newsdetail.ImageGalleryActivity;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图集中单张图片的显示，支持普通图片与GIF
 */
public class ImageGalleryFragment extends BaseFragment {

    /**
     * Zoomable view, shown only on the still-image path; its view-tap listener is set in
     * initListeners.
     */
    @Bind(R.id.img_detail_imageview)
    PhotoView imgDetailImageview;
    /**
     * Plain ImageView used for animated GIFs in place of the PhotoView.
     */
    @Bind(R.id.img_detail_imageview_gif)
    ImageView imgDetailImageviewGif;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    /**
     * Stays null when there are no arguments or no "imgGalleryUrl" key; onResume's isEmpty check
     * then decides whether anything is loaded.
     */
    private String galleryUrl;

    /**
     * Only shows the bar; the Glide callbacks in onResume hide it.
     */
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
        return R.layout.image_gallery_fragment;
    }

    @Override
    protected void readArguments(Bundle args) {
        if(args!=null) {
            galleryUrl = args.getString("imgGalleryUrl");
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
        // A single tap on the PhotoView hides the host's button bar; the cast means a host that is
        // not an ImageGalleryActivity throws ClassCastException on tap.
        imgDetailImageview.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ((ImageGalleryActivity)activity).setButtonBarInvisible();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading runs on every resume, not once, so returning to this page issues the request
        // again.
        final String url = galleryUrl;
        LogUtil.log(logTag, logTag + "-0-url-" + url);
        if (!StringUtils.isEmpty(url)) {
            // The test is case-sensitive: "a.gif" and "A.GIF" take the GIF path, while "a.Gif"
            // falls through to the bitmap path.
            if (url.endsWith(".gif")||url.endsWith("GIF")) {
                LogUtil.log(logTag, logTag + "-1-url-" + url);
                imgDetailImageviewGif.setVisibility(View.VISIBLE);
                imgDetailImageview.setVisibility(View.GONE);

                imgDetailImageview.setVisibility(View.GONE);
                // Glide.with(this) ties the request to this fragment's lifecycle; asGif decodes
                // the data as an animation rather than a single frame.
                Glide.with(this)
                        .load(url)
                        .asGif()
                        .listener(new RequestListener<String, GifDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                                contentInitProgressbar.setVisibility(View.GONE);
                                // Returning false lets Glide carry on with its normal handling, so
                                // the target still gets the error drawable; this listener only
                                // hides the progress bar.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                contentInitProgressbar.setVisibility(View.GONE);
                                // Returning false here lets Glide put the GifDrawable into the
                                // ImageView itself.
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imgDetailImageviewGif);
                // The plain ImageView has no view-tap support, so a click listener gives GIFs the
                // same tap-to-hide behaviour as the PhotoView.
                imgDetailImageviewGif.setOnClickListener(
                        new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                ((ImageGalleryActivity)activity).setButtonBarInvisible();
                            }
                        }
                );
            } else {
                imgDetailImageviewGif.setVisibility(View.GONE);
                imgDetailImageview.setVisibility(View.VISIBLE);

                // Every still-image URL gets "@!lg" appended, e.g. ".../p.jpg" is requested as
                // ".../p.jpg@!lg", whatever its host.
                Glide.with(this)
                        .load(url + "@!lg")
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new BitmapImageViewTarget(imgDetailImageview) {

                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The superclass puts the bitmap into the target view before the
                                // progress bar is hidden.
                                super.onResourceReady(bitmap, glideAnimation);
                                imgDetailImageview.setImageBitmap(bitmap);
                                contentInitProgressbar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // The superclass applies the error drawable; hiding the bar keeps
                                // it from spinning forever on a URL that cannot be loaded.
                                super.onLoadFailed(e, errorDrawable);
                                contentInitProgressbar.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

}
