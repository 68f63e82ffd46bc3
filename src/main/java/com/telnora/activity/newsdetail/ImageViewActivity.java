/*
 * Shows an article's images one per page, with a page counter and each image's summary. The
 * article id comes from the extras or from a sticky NewsImagesEvent. loadImages asks
 * ArticlePresenter for the article, and the answer arrives in getImageViewData, which fills images
 * and sets a new ImagePagerAdapter. Page changes call showPage to update the counter and summary.
 * The error view appears only while no image is on screen, and tapping it retries.
 */
package com.telnora.activity.newsdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.newsdetail.bean.ArticalStatCountBean;
import com.telnora.activity.newsdetail.bean.ImageViewDetailResponse;
import com.telnora.activity.newsdetail.fragments.ImageViewerFragment;
import com.telnora.activity.newsdetail.model.NewsImagesEvent;
import com.telnora.activity.newsdetail.presenter2.ArticlePresenter;
import com.telnora.activity.newsdetail.view.ArticleView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图集：逐张查看一篇文章的图片与说明。
 * The article comes from the extras (news_id, column_id, news_title), or, when a detail page opens
 * one of its images, from the sticky NewsImagesEvent it posts ("from_event": position is the
 * article id, flag the column id, icon the title and count the index of the image).
 */
public class ImageViewActivity extends BaseActivity implements ArticleView, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private View layoutTop;
    private View layoutBottom;
    private TextView tvPage;
    private TextView tvTitle;
    private TextView tvSummary;
    private ProgressBar progressBar;
    private View layoutError;

    /**
     * 0 means no article is known; loadImages then shows the error view instead of requesting.
     */
    private int newsId;
    private int columnId;
    private String newsTitle;
    /**
     * Index of the image to open on; getImageViewData clamps it.
     */
    private int startIndex = 0;
    private boolean barVisible = true;

    private ArticlePresenter presenter;
    private ArrayList<ImageViewDetailResponse.ImagesEntity> images = new ArrayList<>();

    @Override
    protected void initArguments(Bundle bundle) {
        // Bundle.getInt gives 0 for a missing key, which leaves the page relying on the sticky
        // event for the article.
        newsId = bundle.getInt("news_id");
        columnId = bundle.getInt("column_id");
        newsTitle = bundle.getString("news_title");
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return newsTitle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_view;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.image_view_viewpager);
        layoutTop = findViewById(R.id.layout_image_view_top);
        layoutBottom = findViewById(R.id.layout_image_view_bottom);
        tvPage = (TextView) findViewById(R.id.tv_image_view_page);
        tvTitle = (TextView) findViewById(R.id.tv_image_view_title);
        tvSummary = (TextView) findViewById(R.id.tv_image_view_summary);
        progressBar = (ProgressBar) findViewById(R.id.image_view_progress);
        layoutError = findViewById(R.id.layout_error);

        findViewById(R.id.img_image_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutError.setVisibility(View.GONE);
                loadImages();
            }
        });
        viewPager.addOnPageChangeListener(this);
        presenter = new ArticlePresenter(this);
        presenter.init();
        // Registering last, with the presenter already made, lets a pending sticky event set
        // newsId before loadImages runs. This holds provided BaseActivity calls initView before
        // initData.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        if (!StringUtils.isEmpty(newsTitle)) {
            tvTitle.setText(newsTitle);
        }
        loadImages();
    }

    /**
     * An image opened from an article page: the article and the image to start with.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onImagesEvent(NewsImagesEvent event) {
        // The event is taken only when the extras gave no article, so explicit extras win.
        // Removing it keeps a later opening of this page from reusing the same article and index.
        if (event != null && "from_event".equals(event.title) && event.position > 0 && newsId <= 0) {
            newsId = event.position;
            columnId = event.flag;
            newsTitle = event.icon;
            startIndex = event.count;
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    private void loadImages() {
        LogUtil.debug(logTag, logTag + "-loadImages-newsId:" + newsId + ",columnId:" + columnId);
        if (newsId > 0) {
            presenter.loadArticle(presenter.buildArticleUrl(newsId, columnId));
        } else {
            layoutError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getImageViewData(ImageViewDetailResponse response) {
        // An empty or null answer keeps any images already on screen. It shows the error view only
        // when there are none.
        if (response == null || response.images == null || response.images.size() == 0) {
            if (images.size() == 0) {
                layoutError.setVisibility(View.VISIBLE);
            }
            return;
        }
        layoutError.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(response.title)) {
            newsTitle = response.title;
            tvTitle.setText(newsTitle);
        }
        images.clear();
        images.addAll(response.images);
        // A new adapter each time replaces the fragments made for an earlier answer.
        viewPager.setAdapter(new ImagePagerAdapter());
        // A start outside the list falls back to the first image. With 3 images, startIndex 2
        // opens the third, 5 opens the first, and -1 is raised to 0.
        int index = startIndex < images.size() ? Math.max(startIndex, 0) : 0;
        viewPager.setCurrentItem(index);
        showPage(index);
    }

    @Override
    public void getArticleStatCount(ArticalStatCountBean articalStatCountBean) {
    }

    private void showPage(int position) {
        // position is 0-based, so the third of 7 images reads "3/7".
        tvPage.setText((position + 1) + "/" + images.size());
        String summary = images.get(position).getSummary();
        tvSummary.setText(StringUtils.isEmpty(summary) ? "" : summary);
    }

    /**
     * 点击图片时显示或隐藏顶部与底部的文字栏。
     */
    public void setButtonBarInvisible() {
        // Both bars share one flag, so they always hide and show together.
        barVisible = !barVisible;
        layoutTop.setVisibility(barVisible ? View.VISIBLE : View.GONE);
        layoutBottom.setVisibility(barVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        showError(null);
    }

    @Override
    public void showError(String msg) {
        // The message is not shown. The error view appears only when nothing is on screen.
        if (images.size() == 0) {
            layoutError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to the finished activity.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * FragmentStatePagerAdapter keeps fragments only for nearby pages and saves the rest as state,
     * so getItem may be asked for the same position more than once.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        ImagePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Fragment getItem(int position) {
            ImageViewerFragment fragment = new ImageViewerFragment();
            Bundle args = new Bundle();
            // Each fragment gets its image entity under the key "imgEntity". putSerializable
            // requires the entity to be Serializable.
            args.putSerializable("imgEntity", images.get(position));
            fragment.setArguments(args);
            return fragment;
        }
    }
}
