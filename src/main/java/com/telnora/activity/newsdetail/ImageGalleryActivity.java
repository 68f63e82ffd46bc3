/*
 * Shows a list of image URLs as swipeable pages and lets the user save the current image to
 * storage. initArguments must run before initData, since the pager adapter, the page header and
 * currentUrl all depend on the URL list and starting index it reads. onPageSelected keeps the
 * header text and currentUrl in step with the page on screen, which is the page the download
 * button saves. setButtonBarInvisible switches between the header/back bar and the download bar,
 * and barVisible records which one is showing.
 */
package com.telnora.activity.newsdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.common.FileUtils;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.newsdetail.fragments.ImageGalleryFragment;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.MediaScanner;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.TypefaceTextView;

import java.util.ArrayList;

/**
 * 多张图片浏览
 */

public class ImageGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.tv_page_header)
    TextView tvPageHeader;
    @Bind(R.id.see_image_gallery_viewpager)
    ViewPager viewPager;
    @Bind(R.id.see_image_gallery_back)
    ImageView seeImageGalleryBack;
    @Bind(R.id.layout_detail_download_image)
    RelativeLayout layoutDetailDownloadImage;
    @Bind(R.id.tv_page_header_single)
    TypefaceTextView tvPageHeaderSingle;
    @Bind(R.id.tv_page_header_sum)
    TypefaceTextView tvPageHeaderSum;
    @Bind(R.id.img_btn_detail_photo_download_news)
    ImageButton imgBtnDetailPhotoDownloadNews;

    /**
     * Starting page index from the arguments. PhotoPagerAdapter passes this same value to every
     * fragment it creates.
     */
    private int position;
    private ArrayList<String> imageUrls;
    /**
     * URL that downloadImage saves. It is set first in initArguments and updated on each page
     * change.
     */
    private String currentUrl;
    /**
     * True while the header and back button show and the download bar is hidden, which is the
     * state initData sets up.
     */
    private boolean barVisible = true;

    /**
     * Both bound click targets are routed by id: the back view closes the screen and the download
     * button saves the current image.
     */
    @OnClick({R.id.see_image_gallery_back, R.id.img_btn_detail_photo_download_news})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.see_image_gallery_back:
                finish();
                break;
            case R.id.img_btn_detail_photo_download_news:
                //下载图片
                downloadImage();
                break;
            default:
                break;
        }
    }
    /**
     * Creates one ImageGalleryFragment per URL on demand. FragmentStatePagerAdapter keeps only
     * saved state for pages outside the pager's window.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        public PhotoPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            ImageGalleryFragment fragmentImage = new ImageGalleryFragment();
            Bundle bArgs = new Bundle();
            bArgs.putString("imgGalleryUrl", imageUrls.get(position));
            // Inside getItem the parameter hides the field, so the URL comes from the page index
            // while the qualified field supplies the activity's starting index.
            bArgs.putInt("mImgGalleryPosition",ImageGalleryActivity.this.position);
            fragmentImage.setArguments(bArgs);
            return fragmentImage;
        }

        @Override
        public int getItemPosition(Object object) {
            Fragment fragment = (Fragment) object;
            // Returning POSITION_NONE for fragments already added makes the pager drop and rebuild
            // them when the adapter reports a data change. Other fragments get the default answer.
            if (fragment.isAdded()) {
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Requires a non-null 'urls' list with position in range. An empty list or a position past
        // the end makes get throw, and the screen cannot start. A missing position falls back to
        // 0.
        imageUrls = arguments.getStringArrayList("urls");
        position = arguments.getInt("position", 0);
        currentUrl = imageUrls.get(position);
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_image_gallery;
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "Image Gallery";
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        // Header for the starting page: position 2 with 5 URLs gives "3/5". The sum view gets
        // "/5", and the single-number view is filled only by onPageSelected.
        tvPageHeader.setText((position + 1) + "/" + imageUrls.size());
        tvPageHeaderSum.setText("/" + imageUrls.size());
        // The download bar starts hidden, matching barVisible = true.
        layoutDetailDownloadImage.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page indices are zero-based, so page 0 of 4 shows "1/4" and "1".
        tvPageHeader.setText((position + 1) + "/" + imageUrls.size());
        tvPageHeaderSingle.setText((position + 1) + "");
        currentUrl = imageUrls.get(position);
    }

    public void setButtonBarInvisible() {
        // Four 300 ms slides, each measured in the view's own height. enter1 drops in from one
        // height above and out1 rises out by one height. enter rises in from one height below and
        // out drops out by one height.
        Animation enter1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        enter1.setDuration(300);

        Animation out1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        out1.setDuration(300);

        Animation enter = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        enter.setDuration(300);

        Animation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        out.setDuration(300);

        // When hiding, the header slides up, the back button slides down and the download bar
        // slides into view. The else branch reverses each move. Visibility and barVisible change
        // together, so the next call takes the other branch.
        if (barVisible) {
            tvPageHeader.setVisibility(View.GONE);
            seeImageGalleryBack.setVisibility(View.GONE);
            layoutDetailDownloadImage.setVisibility(View.VISIBLE);
            barVisible = false;

            seeImageGalleryBack.setAnimation(out);
            layoutDetailDownloadImage.setAnimation(enter);
            tvPageHeader.setAnimation(out1);
        } else {
            tvPageHeader.setVisibility(View.VISIBLE);
            seeImageGalleryBack.setVisibility(View.VISIBLE);
            layoutDetailDownloadImage.setVisibility(View.GONE);
            barVisible = true;

            seeImageGalleryBack.setAnimation(enter);
            layoutDetailDownloadImage.setAnimation(out);
            tvPageHeader.setAnimation(enter1);
        }
    }

    private void downloadImage() {
        LogUtil.d(TAG,TAG+"-downloadImage-imageUrl:"+currentUrl);
        // Nothing is saved when no URL is set or the URL is empty.
        if (currentUrl == null || currentUrl.equals("")) {
            return;
        }
        ToastUtils.showToast(context,getResources().getString(R.string.setting_down));
        // The file name is the last path segment: ".../img/pic.jpg" gives "pic.jpg". String.split
        // drops trailing empty parts, so ".../img/" gives "img". Any query string stays in the
        // name.
        String[] urlArr = currentUrl.split("/");
        String fileName = urlArr[urlArr.length - 1];
        if (FileUtils.isStorageAvailable()) {
            // The callbacks cast their results to String, so a non-String error or result from the
            // request layer throws ClassCastException.
            RequestManager.getInstance().downloadFileChecked(currentUrl, fileName, new RequestCallback() {

                @Override
                public void onFail(Object error) {
                    onDownloadFailed((String) error);
                }

                @Override
                public void onSuccess(Object result) {
                    onDownloaded((String) result);
                }

                @Override
                public void onStart() {

                }

                public void onDownloaded(final String result) {
                    LogUtil.d(TAG,TAG+"-downloadImage-result:"+result);
                    // A null or empty path means no media scan and no toast. runOnUiThread makes
                    // the scan and the toast run on the main thread, whichever thread the callback
                    // arrives on.
                    if (result != null && !result.equals("")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MediaScanner.scanMediaFile(context, result);
                                ToastUtils.showToast(context, getResources().getString(R.string.setting_down_success));
                            }
                        });
                    }
                }

                public void onDownloadFailed(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(context,
                                    getResources().getString(R.string.down_fail_2));
                        }
                    });
                }
            });
        } else {
            // Without usable storage no request is sent; only a failure toast is shown.
            ToastUtils.showToast(ReaderApplication.getInstace(), getResources().getString(R.string.down_fail));
        }
    }
}
