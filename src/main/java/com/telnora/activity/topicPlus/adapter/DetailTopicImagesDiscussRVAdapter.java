/*
 * Shows one thumbnail per URL in imageUrls, each loaded by Glide into a recycled holder. A tap
 * reports the row's current adapter position to the listener, if one is set. The position indexes
 * the same list the adapter was given.
 */
package com.telnora.activity.topicPlus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telnora.activity.R;

import java.util.ArrayList;

/**
 * 讨论详情中多张图片的九宫格，点击一张交给 OnImageClickListener 打开大图。
 */
public class DetailTopicImagesDiscussRVAdapter extends RecyclerView.Adapter<DetailTopicImagesDiscussRVAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; a null list shows no rows.
     */
    private ArrayList<String> imageUrls;
    private OnImageClickListener onImageClickListener;

    public DetailTopicImagesDiscussRVAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /**
     * Can be set or replaced after binding, because each click reads the field when it happens.
     */
    public void setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_discuss_detail_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Images are cropped to fill the cell and kept on disk in their source form.
        Glide.with(context).load(imageUrls.get(position)).centerCrop()
                .placeholder(R.drawable.ic_topic_discuss_image11)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than at bind time, so it stays right
                // after rows move; NO_POSITION during a removal is ignored.
                int current = holder.getAdapterPosition();
                if (onImageClickListener != null && current != RecyclerView.NO_POSITION) {
                    onImageClickListener.onImageClick(current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_topic_discuss_detail_image);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(int position);
    }
}
