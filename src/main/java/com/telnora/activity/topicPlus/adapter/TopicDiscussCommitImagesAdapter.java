/*
 * Shows the images chosen for a reply as RecyclerView items, one per path in a list the caller
 * owns and changes. The item whose path equals ADD_IMAGE_ITEM shows a fixed drawable and hides its
 * delete button. Every other path is loaded through Glide, center-cropped behind a placeholder,
 * and shows the delete button. Taps on the image or the delete button reach the two listeners with
 * the holder's position at tap time. After changing the list or passing a new one to setImageUrls,
 * the caller must notify the adapter.
 */
package com.telnora.activity.topicPlus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telnora.activity.R;

import java.util.ArrayList;

/**
 * 发布话题回复时已选图片的横向列表。路径为 "show_add_new_image_btn" 的一项显示为添加图片按钮，
 * 其余各项显示图片和删除按钮。
 */
public class TopicDiscussCommitImagesAdapter extends RecyclerView.Adapter<TopicDiscussCommitImagesAdapter.ViewHolder> {

    /**
     * The placeholder entry callers append while fewer than 9 images are chosen.
     */
    private static final String ADD_IMAGE_ITEM = "show_add_new_image_btn";

    private Context context;
    /**
     * Held by reference, not copied, so the caller's edits to its list are what the adapter shows.
     * A null list gives zero items.
     */
    private ArrayList<String> imageUrls;
    /**
     * Either listener may be null; the click handlers then drop the tap.
     */
    private OnItemClickListener itemClickListener;
    private OnDiscussDeleteListener deleteListener;

    public TopicDiscussCommitImagesAdapter(Context context, ArrayList<String> imageUrls,
                                           OnItemClickListener itemClickListener,
                                           OnDiscussDeleteListener deleteListener) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.itemClickListener = itemClickListener;
        this.deleteListener = deleteListener;
    }

    /**
     * Keeps the caller's list itself; the caller notifies the change afterwards.
     */
    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false keeps the parent's layout params without attaching the
        // view, which RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_discuss_commit_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String path = imageUrls.get(position);
        // The constant comes first, so a null path takes the image branch instead of throwing.
        if (ADD_IMAGE_ITEM.equals(path)) {
            holder.imageView.setImageResource(R.drawable.topic_discuss_add_image);
            // Visibility is set in both branches because holders are recycled: a holder last bound
            // to the add item would otherwise keep the delete button hidden for a real image.
            holder.deleteView.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(path).centerCrop().placeholder(R.drawable.ic_topic_discuss_image11).into(holder.imageView);
            holder.deleteView.setVisibility(View.VISIBLE);
        }
        // The position is read at click time, since deleting shifts the later items.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                // NO_POSITION means the item was removed or is waiting for a new layout, so the
                // tap is ignored.
                if (itemClickListener != null && current != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(current);
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (deleteListener != null && current != RecyclerView.NO_POSITION) {
                    deleteListener.onDiscussDelete(current);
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
        ImageView deleteView;

        ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_topic_discuss_commit_image);
            deleteView = (ImageView) view.findViewById(R.id.img_topic_discuss_commit_delete);
        }
    }

    /**
     * A tap on an image, or on the add-image item.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * A tap on an image's delete button.
     */
    public interface OnDiscussDeleteListener {
        void onDiscussDelete(int position);
    }
}
