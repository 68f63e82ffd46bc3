/*
 * Shows one discussion image full screen and closes its activity on a tap. initData turns the
 * argument into a load address and then finds the image's size: a remote image's size is requested
 * asynchronously and arrives in getOssImageInfo, while a local file is decoded only to measure it.
 * Through isLongImage, that size decides whether configureImageView loads the image as a file into
 * the subsampling view (tall images) or as a bitmap into the PhotoView, which it resizes to the
 * bitmap's aspect ratio. The progress indicator shown at the start is hidden by whichever load
 * finishes.
 */
package com.telnora.activity.topicPlus.ui;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.base2.BaseFragment;
import com.telnora.activity.common.OssImageInfoCommon.OssImageInfoBean;
import com.telnora.activity.common.OssImageInfoCommon.OssImageInfoCallback;
import com.telnora.activity.common.OssImageInfoCommon.OssImageInfoRequest;
import com.telnora.activity.util.BitmapUtils;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 圈子内讨论区查看大图窗口模块
 */
public class TopicDiscussImageShowFragment extends BaseFragment implements
        OssImageInfoCallback {

    /**
     * Image address from the fragment arguments. Whether it is http(s) decides between the remote
     * and local paths, and the size request is made for this unsuffixed address.
     */
    private String imageUrl;
    /**
     * Created only for remote images, and kept so onDestroyView can cancel it.
     */
    private OssImageInfoRequest ossImageLoader;
    @Bind(R.id.fl_topic_discuss_image_show)
    FrameLayout flTopicDiscussImageShow;
    @Bind(R.id.img_topic_discuss_image_show)
    PhotoView imgTopicDiscussImageShow;
    @Bind(R.id.img_topic_discuss_image_show_big)
    SubsamplingScaleImageView imgTopicDiscussImageShowBig;
    @Bind(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;

    private boolean isLongImage = false; // 是否是长图：即高宽比大于2
    private boolean isWideImage = false; // 非长图时置为 true
    /**
     * Address actually handed to Glide and to the local decoder. It is set in initData before any
     * load starts.
     */
    private String loadUrl;
    @Override
    protected void readArguments(Bundle arg) {
        imageUrl = arg.getString("topic_discuss_image_url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topicdiscuss_imageshow;
    }

    /**
     * Progress is shown and hidden directly through avloadingprogressbar in initData and the load
     * callbacks, so these base-class hooks are left empty.
     */
    @Override
    public void showLoading() {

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
    protected void initToolbar() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        avloadingprogressbar.setVisibility(View.VISIBLE);
        LogUtil.d(TAG,TAG + "topicDisucssImageUrl:"+ imageUrl);

        // Remote addresses get the "@!lg" suffix for loading only; local paths are loaded exactly
        // as given.
        if (URLUtil.isHttpsUrl(imageUrl) || URLUtil.isHttpUrl(imageUrl)) {  // 处理加载的URL
            loadUrl = imageUrl+"@!lg";
        }else {
            loadUrl = imageUrl;
        }

        if (URLUtil.isHttpsUrl(imageUrl) || URLUtil.isHttpUrl(imageUrl)) {  // 处理显示尺寸
            // The answer comes back later in getOssImageInfo, which picks the viewer, so no image
            // load starts here for remote images.
            ossImageLoader = new OssImageInfoRequest(this);
            ossImageLoader.requestOssImageInfo(imageUrl);
        } else {
            // The local file is decoded in full just to read its width and height, then recycled.
            // isLongImage is never set on this path and stays false, so local images always go to
            // the PhotoView branch.
            Bitmap bitmap = BitmapUtils.decodeBitmap(loadUrl);
            int originWidth = bitmap.getWidth();
            int originHeigth = bitmap.getHeight();
            bitmap.recycle();
            configureImageView(originWidth, originHeigth);
        }

        flTopicDiscussImageShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The frame closes the activity only while it reports itself pressed. The two
                // image listeners below instead check that the fragment is still attached before
                // finishing.
                if (view.isPressed()) {
                    getActivity().finish();
                }
            }
        });
        imgTopicDiscussImageShowBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        imgTopicDiscussImageShow.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Callback for the size request started in initData. With size data it classifies the image
     * and hands off to configureImageView. With null it skips classification and loads the bitmap
     * straight into the PhotoView.
     */
    @Override
    public void getOssImageInfo(OssImageInfoBean baseInfo) {
        int originWidth = 0;
        int originHeigth = 0;
        if (baseInfo != null) {
            String orginWidthStr = baseInfo.getImageWidth().getValue();
            String orginHeightStr = baseInfo.getImageHeight().getValue();
            // If either value is empty, both sizes stay 0. Neither comparison below then holds, so
            // the image is treated as not long.
            if (!StringUtils.isEmpty(orginWidthStr) && !StringUtils.isEmpty(orginHeightStr)) {
                originWidth = Integer.valueOf(orginWidthStr);
                originHeigth = Integer.valueOf(orginHeightStr);
            }
            // Tall only when height exceeds twice the width. For example, 400x1000 gives 1000 >
            // 800, so it is long; 600x1000 gives 1000 > 1200, which is false, so it falls to the
            // other branches. Both of those set isWideImage.
            if (originHeigth > originWidth * 2) {
                isLongImage = true;
            } else if (originWidth > originHeigth * 2) {
                isWideImage = true;
            } else {
                isWideImage = true;
            }
            configureImageView(originWidth, originHeigth);
        } else {
            // Fallback when no size data arrived. This is the same bitmap load configureImageView
            // uses for non-long images, but both view visibilities are left as the layout sets
            // them.
            Glide.with(TopicDiscussImageShowFragment.this)
                    .load(loadUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new BitmapImageViewTarget(imgTopicDiscussImageShow) {

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            setBitmap(bitmap, glideAnimation);
                        }

                        public void setBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            super.onResourceReady(bitmap, glideAnimation);
                            LogUtil.d("imgTopicDiscussOnePic", "imgTopicDiscussOnePic-souce-Heigh:" + bitmap.getHeight() + ",Width:" + bitmap.getWidth());

                            ViewGroup.LayoutParams imgParams = imgTopicDiscussImageShow.getLayoutParams();
                            // The scale factor fits the bitmap to the view's inner width, and the
                            // height is scaled by the same factor. For example, a 1080-wide view
                            // with no padding and a 540x800 bitmap gives factor 2.0 and height
                            // 1600. This needs the view to be laid out already, because getWidth()
                            // is 0 before layout.
                            float scaleFactor = (float) (imgTopicDiscussImageShow.getWidth() - imgTopicDiscussImageShow.getPaddingLeft()
                                    - imgTopicDiscussImageShow.getPaddingRight()) / (float) bitmap.getWidth(); //获取缩放比例
                            imgParams.height = Math.round(bitmap.getHeight() * scaleFactor) + imgTopicDiscussImageShow.getPaddingTop() + imgTopicDiscussImageShow.getPaddingBottom(); //以宽度的缩放比例设置高度
                            imgTopicDiscussImageShow.setLayoutParams(imgParams);

                            avloadingprogressbar.setVisibility(View.GONE);
                            imgTopicDiscussImageShow.setImageBitmap(bitmap);
                        }
                    });
        }
    }

    private void configureImageView(int originWidth, int originHeigth) {
        if (isLongImage) { // 长图
            imgTopicDiscussImageShowBig.setVisibility(View.VISIBLE);
            imgTopicDiscussImageShow.setVisibility(View.GONE);
            // Zoom on the tall-image view is bounded between half size and ten times.
            imgTopicDiscussImageShowBig.setMinimumScaleType(2);
            imgTopicDiscussImageShowBig.setMinScale(0.5f);
            imgTopicDiscussImageShowBig.setMaxScale(10f);
            // The tall image is fetched as a file rather than a bitmap, so the subsampling view
            // can decode it from disk instead of taking a full bitmap.
            Glide.with(TopicDiscussImageShowFragment.this).load(loadUrl).downloadOnly(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                    setFile((File) resource, glideAnimation);
                }

                public void setFile(File resource, GlideAnimation<? super File> glideAnimation) {
                    // The view starts at scale 1 with its centre set to source point (0,0) and
                    // orientation 0. The progress indicator is hidden only once the file is ready.
                    imgTopicDiscussImageShowBig.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(1f, new PointF(0, 0), 0));
                    avloadingprogressbar.setVisibility(View.GONE);
                }
            });
        } else { // 其他图
            imgTopicDiscussImageShowBig.setVisibility(View.GONE);
            imgTopicDiscussImageShow.setVisibility(View.VISIBLE);
            // Non-long images use the PhotoView, with the source cached on disk, and are sized by
            // the width-fit calculation.
            Glide.with(TopicDiscussImageShowFragment.this)
                    .load(loadUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new BitmapImageViewTarget(imgTopicDiscussImageShow) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            setBitmap(bitmap, glideAnimation);
                        }

                        public void setBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            super.onResourceReady(bitmap, glideAnimation);
                            LogUtil.d("imgTopicDiscussOnePic", "imgTopicDiscussOnePic-souce-Heigh:" + bitmap.getHeight() + ",Width:" + bitmap.getWidth());

                            ViewGroup.LayoutParams imgParams = imgTopicDiscussImageShow.getLayoutParams();
                            // Same width-fit sizing as the null-info fallback in getOssImageInfo:
                            // the height becomes the bitmap height times the inner-width ratio,
                            // plus vertical padding.
                            float scaleFactor = (float) (imgTopicDiscussImageShow.getWidth() - imgTopicDiscussImageShow.getPaddingLeft()
                                    - imgTopicDiscussImageShow.getPaddingRight()) / (float) bitmap.getWidth(); //获取缩放比例
                            imgParams.height = Math.round(bitmap.getHeight() * scaleFactor) + imgTopicDiscussImageShow.getPaddingTop() + imgTopicDiscussImageShow.getPaddingBottom(); //以宽度的缩放比例设置高度
                            imgTopicDiscussImageShow.setLayoutParams(imgParams);

                            avloadingprogressbar.setVisibility(View.GONE);
                            imgTopicDiscussImageShow.setImageBitmap(bitmap);
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        // The pending size request is cancelled when the views go away, because its callback works
        // on the bound view fields.
        super.onDestroyView();
        // 本地图片不会创建请求
        if (ossImageLoader != null) {
            ossImageLoader.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
