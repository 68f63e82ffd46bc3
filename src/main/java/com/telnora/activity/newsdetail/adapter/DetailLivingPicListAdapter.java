/*
 * Subclasses DetailLivingListAdapter over the same list of live entries and changes only the row
 * layout returned by getItemLayoutId; everything else comes from the parent class.
 */
package com.telnora.activity.newsdetail.adapter;

import android.content.Context;

import com.telnora.activity.R;
import com.telnora.activity.newsdetail.bean.LivingResponse;

import java.util.List;

/**
 * 图文直播的条目列表：与直播条目相同，图片以大图显示。
 */
public class DetailLivingPicListAdapter extends DetailLivingListAdapter {

    public DetailLivingPicListAdapter(Context context, List<LivingResponse.MainEntity> items) {
        super(context, items);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.see_detail_living_pic_list_item;
    }
}
