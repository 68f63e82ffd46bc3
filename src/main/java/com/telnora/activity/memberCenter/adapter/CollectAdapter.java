/*
 * Fills the rows of a ListView of collected items from a list of string maps, one map per row,
 * reading the title under "theTitle" and the icon URL under "theIcon". Row views are recycled
 * through a tagged ViewHolder, and every bind sets both the title and the icon visibility so a
 * reused row never keeps the previous item's content.
 */
package com.telnora.activity.memberCenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telnora.activity.R;
import com.telnora.activity.common.MapUtils;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.view.SelfadaptionImageView;
import com.telnora.activity.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	private Activity activity;
	private Context appContext;
	public CollectAdapter(Activity activity,ArrayList<HashMap<String, String>> dataStr){
		this.activity = activity;
		this.appContext = activity.getApplicationContext();
		// The caller's list is kept by reference, not copied, so later changes to it appear at the
		// next redraw.
		data = dataStr;
	}
	private String tag = CollectAdapter.class.getSimpleName()+"V1";
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view without a holder tag is not reused, and a fresh row is inflated instead.
		if(convertView!=null && convertView.getTag()!=null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity).inflate(R.layout.mycollent_listview_item, parent,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		HashMap<String, String> temp = (HashMap<String, String>) data.get(position);
		String mTitle = MapUtils.getString(temp, "theTitle");
		// The title is shown only if it is not blank and is not the text "null" in any letter
		// case; otherwise the text is cleared.
		if(!StringUtils.isBlank(mTitle.trim()) && !"".equals(mTitle) && mTitle != null && !"null".equalsIgnoreCase(mTitle)){
			holder.tvMycollentItemTitle.setText(mTitle);
		}else{
			holder.tvMycollentItemTitle.setText("");
		}
		
		String mIconUrl = MapUtils.getString(temp, "theIcon");
		if(!StringUtils.isBlank(mIconUrl)){
			holder.imgMycollentItemIcon.setVisibility(View.VISIBLE);
			// Glide is given the application context, so the image load is not tied to the
			// activity's lifecycle.
			Glide.with(appContext).load(mIconUrl).centerCrop().crossFade().into(holder.imgMycollentItemIcon);
		}else{
			LogUtil.d(tag, "稿件中没有图片");
			holder.imgMycollentItemIcon.setVisibility(View.GONE);
		}

		return convertView;
	}
	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setData(ArrayList<HashMap<String, String>> data){
		this.data = data;
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the map at that position.
		return position;
	}
	public class ViewHolder {
		@Bind(R.id.tv_mycollent_item_title)
		TypefaceTextView tvMycollentItemTitle;
		@Bind(R.id.img_mycollent_item_icon)
		SelfadaptionImageView imgMycollentItemIcon;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
