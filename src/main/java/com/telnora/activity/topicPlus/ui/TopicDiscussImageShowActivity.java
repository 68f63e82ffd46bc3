/*
 * Shows image addresses from the launching intent as swipeable pages, one fragment per address,
 * with an "n/total" counter that follows the page on screen. initArguments fills images,
 * currentPosition and isDelete. initView finds the views and sets up the delete button. initData
 * needs those views; it builds the adapter, or closes at once when there is nothing to show.
 * images is the single list read by the adapter, the counter and finish, so a delete changes what
 * all three see.
 */
package com.telnora.activity.topicPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;

import java.util.ArrayList;

/**
 * 话题讨论的大图浏览：左右滑动查看 "topic_discuss_images_list" 中的图片，从
 * "current_image_positon" 那张开始，每张由 TopicDiscussImageShowFragment 显示，点图片关闭。
 * "isDelete" 为 true 时（发布时预览已选图片）可以删除当前图片，关闭时把剩下的图片以
 * "dataList" 交回调用方。
 */
public class TopicDiscussImageShowActivity extends BaseActivity {

    /**
     * Replaced by the extra's list when that extra is present; without it this stays empty and
     * initData closes the screen.
     */
    private ArrayList<String> images = new ArrayList<>();
    private int currentPosition = 0;
    private boolean isDelete = false;

    private ViewPager imagePager;
    private TextView indexText;
    private ImagePagerAdapter pagerAdapter;

    @Override
    protected void initArguments(Bundle bundle) {
        ArrayList<String> list = bundle.getStringArrayList("topic_discuss_images_list");
        if (list != null) {
            images = list;
        }
        // May be out of range; initData resets it to 0 in that case.
        currentPosition = bundle.getInt("current_image_positon", 0);
        isDelete = bundle.getBoolean("isDelete", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_discuss_image_show;
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initView() {
        imagePager = (ViewPager) findViewById(R.id.topic_discuss_image_show_vp);
        indexText = (TextView) findViewById(R.id.topic_discuss_image_show_index);
        TextView deleteView = (TextView) findViewById(R.id.topic_discuss_image_show_delete);
        deleteView.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrentImage();
            }
        });
    }

    @Override
    protected void initData() {
        if (images.isEmpty()) {
            finish();
            return;
        }
        // A start position of 5 with 3 images, or any negative one, falls back to the first image.
        if (currentPosition < 0 || currentPosition >= images.size()) {
            currentPosition = 0;
        }
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        imagePager.setAdapter(pagerAdapter);
        imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                showIndex();
            }
        });
        // The counter is also set directly, because no page change may be reported, as when
        // starting on the first image.
        imagePager.setCurrentItem(currentPosition, false);
        showIndex();
    }

    private void showIndex() {
        // Counts from one: position 2 of 5 images shows "3/5".
        indexText.setText((currentPosition + 1) + "/" + images.size());
    }

    /**
     * Removes the image on screen; the screen closes once none is left.
     */
    private void deleteCurrentImage() {
        if (currentPosition < 0 || currentPosition >= images.size()) {
            return;
        }
        images.remove(currentPosition);
        if (images.isEmpty()) {
            finish();
            return;
        }
        // Deleting the last of three images, at position 2, leaves two, so the position moves back
        // to 1 and the counter reads "2/2". Deleting from the middle keeps the position, which now
        // holds the following image.
        if (currentPosition >= images.size()) {
            currentPosition = images.size() - 1;
        }
        // The pager must learn the shorter count before it is moved to the clamped position.
        pagerAdapter.notifyDataSetChanged();
        imagePager.setCurrentItem(currentPosition, false);
        showIndex();
    }

    /**
     * In delete mode the remaining images go back to the caller under "dataList", however the
     * screen is closed (back, a tap on the image, or the last image deleted).
     */
    @Override
    public void finish() {
        // Outside delete mode no result is set, so the caller receives the default cancelled
        // result.
        if (isDelete) {
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            // Sent even when empty, which tells the caller that every image was removed.
            bundle.putSerializable("dataList", images);
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The state adapter destroys pages that move out of range and calls this again when
            // they come back, so each page is rebuilt from its address alone.
            TopicDiscussImageShowFragment fragment = new TopicDiscussImageShowFragment();
            Bundle bundle = new Bundle();
            bundle.putString("topic_discuss_image_url", images.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        /**
         * Pages are rebuilt after a delete, since the images behind them have moved.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
