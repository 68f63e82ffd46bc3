/*
 * Feeds a grid with one square cell per image path. Files load through Glide with centre cropping,
 * and a path that is null or contains "default" shows an add icon on grey instead. Recycled cells
 * are reset on every bind, because a cell can switch between the image and placeholder looks.
 */
package com.telnora.activity.util.multiplechoicealbun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * 已选图片宫格：每格一张方形缩略图；路径含"default"的一格是"添加"占位。
 */
public class AlbumGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list is read directly, with no copy made, so changes to it show once the grid
     * is told to refresh.
     */
    private final ArrayList<String> paths;

    public AlbumGridAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid; getItem and getView are only called for positions below
        // this count.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SquareImageView imageView;
        // Only this adapter's own cell type is reused; any other convertView is replaced.
        if (convertView instanceof SquareImageView) {
            imageView = (SquareImageView) convertView;
        } else {
            imageView = new SquareImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        String path = paths.get(position);
        if (path == null || path.contains("default")) {
            // Cancels any Glide load still pending on a recycled cell, so a late image cannot
            // cover the add icon.
            Glide.clear(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            imageView.setImageResource(android.R.drawable.ic_menu_add);
        } else {
            // Both the scale type and the background are reset, because a recycled cell may last
            // have been the placeholder.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(context).load(new File(path)).centerCrop().into(imageView);
        }
        return imageView;
    }

    /**
     * 高等于宽的图片格
     */
    private static class SquareImageView extends ImageView {

        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height makes the cell exactly as tall as it is wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
