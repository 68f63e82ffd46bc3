/*
 * Shows each discussion entry of a topic as a row: avatar, name, date, collapsible text, up to
 * three picture thumbnails, and praise and comment counts. onCreateViewHolder inflates the item
 * layout, and onBindViewHolder fills it from discussList at that position. The bind chooses a
 * one-, two- or three-picture layout by the picture count and attaches taps that open
 * openImageViewer or send a praise. Whether a row counts as praised comes from the local
 * DiscussPraiseStore, and the cancel image's visibility carries that state to the click handler. A
 * praise raises the entry's count at once, posts to getPraiseUrl with buildPraiseParams, stores
 * the count on success and undoes it on failure.
 */
package com.telnora.activity.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.common.PraiseResultListener;
import com.telnora.activity.common.watchImages.PhotoView;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.provider.DiscussPraiseStore;
import com.telnora.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.telnora.activity.topicPlus.ui.TopicDiscussImageShowActivity;
import com.telnora.activity.util.DateUtil;
import com.telnora.activity.util.DensityUtil;
import com.telnora.activity.util.JsonUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.view.NewUIRoundImageView;
import com.telnora.activity.widget.MoreTextView;
import com.telnora.activity.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailTopicRVListAdapter extends RecyclerView.Adapter<DetailTopicRVListAdapter.ViewHolder> {
    /**
     * Holds one row's views, which ButterKnife binds in the constructor. A tap on the row itself
     * is reported by position to the adapter's onItemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.img_topic_discuss_face)
        NewUIRoundImageView imgTopicDiscussFace;
        @Bind(R.id.tv_topic_discuss_name)
        TextView tvTopicDicussName;
        @Bind(R.id.tv_topic_discuss_date)
        TextView tvTopicDiscussDate;
        @Bind(R.id.tv_topic_discuss_content)
        MoreTextView tvTopicDiscussContent;
        @Bind(R.id.view_topic_discuss_bottom_line)
        View viewAskbarPlusLine;
        @Bind(R.id.ll_topic_discuss_great)
        LinearLayout llTopicDiscussGreat;
        @Bind(R.id.tv_topic_discuss_great_count)
        TextView tvTopicDiscussGreatCount;
        @Bind(R.id.tv_topic_discuss_dianzan_1)
        TextView tvTopicDiscussDianzan1;
        @Bind(R.id.img_topic_discuss_great_image)
        ImageView imgTopicDiscussGreatImage;
        @Bind(R.id.img_topic_discuss_cancel_image)
        ImageView imgTopicDiscussCancelImage;
        @Bind(R.id.tv_topic_discuss_comment_count)
        TextView tvTopicDiscussCommentCount;
        @Bind(R.id.img_topic_discuss_comment_image)
        ImageView imgTopicDiscussCommentImage;
        @Bind(R.id.ll_topic_discuss_images)
        LinearLayout llTopicDiscussImages;
        @Bind(R.id.img_topic_discuss_one_pic)
        ImageView imgTopicDiscussOnePic;
        @Bind(R.id.ll_topic_discuss_two)
        LinearLayout llTopicDiscussTwo;
        @Bind(R.id.img_topic_discuss_tow_1_pic)
        ImageView imgTopicDiscussTow1Pic;
        @Bind(R.id.img_topic_discuss_tow_2_pic)
        ImageView imgTopicDiscussTow2Pic;
        @Bind(R.id.ll_topic_discuss_three)
        LinearLayout llTopicDiscussThree;
        @Bind(R.id.img_topic_discuss_three_1_pic)
        PhotoView imgTopicDiscussThree1Pic;
        @Bind(R.id.img_topic_discuss_three_2_pic)
        PhotoView imgTopicDiscussThree2Pic;
        @Bind(R.id.img_topic_discuss_three_3_pic)
        PhotoView imgTopicDiscussThree3Pic;
        @Bind(R.id.tv_topic_content_more)
        TypefaceTextViewInCircle tvTopicContentMore;
        public ViewHolder(View v) {
            super(v);
            // This fills every @Bind field, so it must come before any use of the fields in
            // onBindViewHolder.
            ButterKnife.bind(ViewHolder.this, v);
            // Only taps on the row outside child views that have their own listeners reach
            // onClick. The picture views and the praise area set their own listeners and take
            // those taps.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is null until setOnItemClickListener is called, and until then row taps
            // do nothing.
            if (onItemClickListener != null) {
                // The layout position is the index as currently drawn. It can differ from the
                // adapter position while list changes are still pending.
                onItemClickListener.onItemClick(this.getLayoutPosition());
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * This is the same list object the caller passed in, not a copy. Changes made by the caller
     * appear once the adapter is notified.
     */
    public ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList;
    public OnItemClickListener onItemClickListener = null;
    private Activity activity;
    private Context context;
    /**
     * Receives the raw response text of a successful praise request, but only when that text is
     * non-empty.
     */
    private PraiseResultListener praiseCallback;
    /**
     * Holds praise counts per discussion ID on this device. A stored count above zero is what
     * marks a row as already praised.
     */
    private DiscussPraiseStore praiseStore;
    /**
     * This is the display width in pixels minus 42 dp. It is used only to size the three-picture
     * layout.
     */
    private int contentWidth;

    /**
     * The context must be an Activity, because it is cast to one to read the display size. Any
     * other Context throws ClassCastException here.
     */
    public DetailTopicRVListAdapter(Activity activity, Context context, PraiseResultListener praiseCallback,
                                    ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList) {
        this.activity = activity;
        this.context = context;
        this.praiseCallback = praiseCallback;
        this.discussList = discussList;
        this.praiseStore = new DiscussPraiseStore(context);
        //获取分辨率
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        contentWidth = point.x;
        // For a 1080 px wide display where 42 dp comes to 126 px, contentWidth is 954.
        contentWidth = contentWidth - DensityUtil.dpToPx(context, 42.0F);
        LogUtil.log("displayWithPx", "displayWithPx:" + contentWidth);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the layout's own layout params are kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_topic_detail_discuss_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // If the entry is null, nothing below runs, and the recycled holder keeps whatever it
        // showed at its previous bind.
        final TopicDetailDiscussListResponse.ListEntity dv = discussList.get(position);
        final ViewHolder holder1 = holder;
        if (dv != null) {
            // A new, empty array is made on every bind, so no collapse state reaches setContent
            // from earlier binds.
            final SparseBooleanArray collapsedStatus = new SparseBooleanArray();
            LogUtil.log("DetailTopicRVListAdapter", "DetailTopicRVListAdapter:onBindViewHolder:" + JsonUtil.toJson(dv));
            holder1.tvTopicDiscussContent.setVisibility(View.VISIBLE);
            holder1.tvTopicDicussName.setText(dv.getNickName());
            // picCount stays 0 when attUrls or its picture list is null or empty. Otherwise it is
            // the full list size, even though at most three thumbnails are shown.
            int picCount = 0;
            if (dv.getAttUrls() != null) {
                if (dv.getAttUrls().getPics() != null && dv.getAttUrls().getPics().size() > 0) {
                    picCount = dv.getAttUrls().getPics().size();
                }
            }
            // More than three pictures switches to the compact form: flag 1, two collapsed lines
            // and a visible "more" label. For example, 5 pictures give flag 1, 2 lines and the
            // label shown, while 3 pictures give flag 0, 4 lines and the label hidden.
            holder1.tvTopicDiscussContent.setContent(dv.getContent(), collapsedStatus, position, picCount > 3 ? 1 : 0);
            holder1.tvTopicDiscussContent.setMaxCollapsedLines(picCount > 3 ? 2 : 4);
            LogUtil.log("DetailTopicRVListAdapter", "DetailTopicRVListAdapter:picCount:" + picCount);
            holder1.tvTopicContentMore.setVisibility(picCount > 3 ? View.VISIBLE : View.GONE);

            // The placeholder shows while the avatar loads. With no avatar URL the default head
            // image is set directly, which also replaces an avatar left from a recycled row.
            if (!StringUtils.isEmpty(dv.getFaceUrl())) {
                Glide.with(context).load(dv.getFaceUrl() + "").asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.me_icon_head).into(holder1.imgTopicDiscussFace);
            } else {
                holder1.imgTopicDiscussFace.setImageResource(R.drawable.me_icon_head);
            }
            // An empty create time leaves the date text unchanged, so a recycled row can keep its
            // previous date.
            if (!StringUtils.isEmpty(dv.getCreateTime())) {
                holder1.tvTopicDiscussDate.setText(DateUtil.formatDate(dv.getCreateTime()));
            }
            // Every branch below sets the visibility of all four picture containers, so a recycled
            // row never keeps its previous layout.
            if (dv.getAttUrls() != null) {
                if (dv.getAttUrls().getPics() != null && dv.getAttUrls().getPics().size() > 0) {
                    int picSize = 0;
                    picSize = dv.getAttUrls().getPics().size();
                    if (picSize == 1) {
                        holder1.llTopicDiscussImages.setVisibility(View.VISIBLE);
                        holder1.imgTopicDiscussOnePic.setVisibility(View.VISIBLE);
                        holder1.llTopicDiscussTwo.setVisibility(View.GONE);
                        holder1.llTopicDiscussThree.setVisibility(View.GONE);
                        // Subclassing BitmapImageViewTarget keeps the normal display step by
                        // calling super. The extra code only logs the loaded bitmap's size.
                        Glide.with(context).load(dv.getAttUrls().getPics().get(0).getUrl() + "").asBitmap()
                                .dontAnimate().placeholder(R.drawable.ic_topic_discuss_image21)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(holder1.imgTopicDiscussOnePic) {
                            @Override
                            public void onResourceReady(Bitmap o, GlideAnimation<? super Bitmap> anim) {
                                super.onResourceReady(o, anim);
                                Bitmap bitmap = (Bitmap) o;
                                LogUtil.log("imgTopicDiscussOnePic", "imgTopicDiscussOnePic-Heigh:"+bitmap.getHeight()+",Width:"+bitmap.getWidth());
                            }
                        });
                        holder1.imgTopicDiscussOnePic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The viewer always gets the entry's whole picture list, and the
                                // index only says where it starts.
                                openImageViewer(dv.getAttUrls(), 0, holder1.imgTopicDiscussOnePic);
                            }
                        });
                    } else if (picSize == 2) {
                        holder1.llTopicDiscussImages.setVisibility(View.VISIBLE);
                        holder1.imgTopicDiscussOnePic.setVisibility(View.GONE);
                        holder1.llTopicDiscussTwo.setVisibility(View.VISIBLE);
                        holder1.llTopicDiscussThree.setVisibility(View.GONE);
                        Glide.with(context).load(dv.getAttUrls().getPics().get(0).getUrl() + "").asBitmap()
                                .dontAnimate().placeholder(R.drawable.ic_topic_discuss_image11)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder1.imgTopicDiscussTow1Pic);
                        Glide.with(context).load(dv.getAttUrls().getPics().get(1).getUrl() + "").asBitmap()
                                .dontAnimate().placeholder(R.drawable.ic_topic_discuss_image11)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder1.imgTopicDiscussTow2Pic);
                        holder1.imgTopicDiscussTow1Pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageViewer(dv.getAttUrls(), 0, holder1.imgTopicDiscussTow1Pic);
                            }
                        });
                        holder1.imgTopicDiscussTow2Pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageViewer(dv.getAttUrls(), 1, holder1.imgTopicDiscussTow2Pic);
                            }
                        });
                    } else if (picSize >= 3) {
                        holder1.llTopicDiscussImages.setVisibility(View.VISIBLE);
                        holder1.imgTopicDiscussOnePic.setVisibility(View.GONE);
                        holder1.llTopicDiscussTwo.setVisibility(View.GONE);
                        holder1.llTopicDiscussThree.setVisibility(View.VISIBLE);
                        //设置每张图片的占位大小
                        LinearLayout.LayoutParams thrLayoutAll = new LinearLayout.LayoutParams(contentWidth, contentWidth / 2);
                        holder1.llTopicDiscussThree.setLayoutParams(thrLayoutAll);
                        // The sizes are in units of (contentWidth - 16) / 8, using integer
                        // division, and 16 px is left as the gap. With contentWidth 954 the unit
                        // is 117, so the large picture is 585 by 484 and each small one is 351 by
                        // 234. The large height equals two small heights plus the gap.
                        LinearLayout.LayoutParams thrLayout1 = new LinearLayout.LayoutParams((contentWidth - 16) / 8 * 5, (contentWidth - 16) / 8 * 4 + 16);
                        holder1.imgTopicDiscussThree1Pic.setLayoutParams(thrLayout1);
                        LinearLayout.LayoutParams thrLayout2 = new LinearLayout.LayoutParams((contentWidth - 16) / 8 * 3, (contentWidth - 16) / 8 * 2);
                        holder1.imgTopicDiscussThree2Pic.setLayoutParams(thrLayout2);
                        LinearLayout.LayoutParams thrLayout3 = new LinearLayout.LayoutParams((contentWidth - 16) / 8 * 3, (contentWidth - 16) / 8 * 2);
                        holder1.imgTopicDiscussThree3Pic.setLayoutParams(thrLayout3);
                        // centerCrop fills each fixed box. This branch, unlike the one- and
                        // two-picture ones, does not load through asBitmap.
                        Glide.with(context).load(dv.getAttUrls().getPics().get(0).getUrl() + "").centerCrop()
                                .dontAnimate().placeholder(R.drawable.ic_topic_discuss_image54).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder1.imgTopicDiscussThree1Pic);
                        Glide.with(context).load(dv.getAttUrls().getPics().get(1).getUrl() + "").centerCrop()
                                .dontAnimate().placeholder(R.drawable.ic_topic_discuss_image32).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder1.imgTopicDiscussThree2Pic);
                        Glide.with(context).load(dv.getAttUrls().getPics().get(2).getUrl() + "").centerCrop()
                                .dontAnimate().placeholder(R.drawable.ic_topic_discuss_image32).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder1.imgTopicDiscussThree3Pic);
                        holder1.imgTopicDiscussThree1Pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageViewer(dv.getAttUrls(), 0, holder1.imgTopicDiscussThree1Pic);
                            }
                        });
                        holder1.imgTopicDiscussThree2Pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageViewer(dv.getAttUrls(), 1, holder1.imgTopicDiscussThree2Pic);
                            }
                        });

                        holder1.imgTopicDiscussThree3Pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageViewer(dv.getAttUrls(), 2, holder1.imgTopicDiscussThree3Pic);
                            }
                        });
                    } else {
                        holder1.llTopicDiscussImages.setVisibility(View.GONE);
                        holder1.imgTopicDiscussOnePic.setVisibility(View.GONE);
                        holder1.llTopicDiscussTwo.setVisibility(View.GONE);
                        holder1.llTopicDiscussThree.setVisibility(View.GONE);
                    }
                } else {
                    holder1.llTopicDiscussImages.setVisibility(View.GONE);
                    holder1.imgTopicDiscussOnePic.setVisibility(View.GONE);
                    holder1.llTopicDiscussTwo.setVisibility(View.GONE);
                    holder1.llTopicDiscussThree.setVisibility(View.GONE);
                }
            } else {
                holder1.llTopicDiscussImages.setVisibility(View.GONE);
                holder1.imgTopicDiscussOnePic.setVisibility(View.GONE);
                holder1.llTopicDiscussTwo.setVisibility(View.GONE);
                holder1.llTopicDiscussThree.setVisibility(View.GONE);
            }

            // The praised look comes only from the local store, not from the entry. The cancel
            // image made visible here is what the praise click handler later checks.
            if(praiseStore.getPraiseCount(dv.getDiscussID())>0){
                holder1.imgTopicDiscussGreatImage.setVisibility(View.GONE);
                holder1.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.jhd_theme_blue));
                holder1.imgTopicDiscussCancelImage.setVisibility(View.VISIBLE);
            }else{
                holder1.imgTopicDiscussGreatImage.setVisibility(View.VISIBLE);
                holder1.imgTopicDiscussCancelImage.setVisibility(View.GONE);
                holder1.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
            }
            // The number shown is the entry's own count from the list, not the stored count.
            holder1.tvTopicDiscussGreatCount.setText(String.valueOf(dv.getPraiseCount()));

            if (dv.getCommentCount() > 0) {
                holder1.tvTopicDiscussCommentCount.setTextColor(context.getResources().getColor(R.color.theme_color));
                holder1.imgTopicDiscussCommentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_comment_press));
            } else {
                holder1.tvTopicDiscussCommentCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
                holder1.imgTopicDiscussCommentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_comment_nomal));
            }
            holder1.tvTopicDiscussCommentCount.setText(String.valueOf(dv.getCommentCount()));

            // The +1 label is hidden on every bind, so a recycled row does not show a label left
            // from an earlier animation.
            holder1.tvTopicDiscussDianzan1.setVisibility(View.GONE);

            // The listener is replaced on each bind and captures this bind's entry and holder, so
            // taps act on the entry currently shown.
            holder1.llTopicDiscussGreat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click delivered while the view is not in the pressed state, such as one
                    // fired from code, does nothing.
                    if (v.isPressed()) {
                        // A visible cancel image means the row is already praised. In that case
                        // only a toast appears and no request is sent.
                        if (holder1.imgTopicDiscussCancelImage.getVisibility() == View.VISIBLE) {
                            Toast.makeText(context, context.getString(R.string.comment_dianzan_des), Toast.LENGTH_SHORT).show();
                        } else {
                            if (holder1.tvTopicDiscussGreatCount != null) {
                                holder1.imgTopicDiscussGreatImage.setVisibility(View.GONE);
                                holder1.imgTopicDiscussCancelImage.setVisibility(View.VISIBLE);

                                Animation anim = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                                anim.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        // The animation starts on the next frame, after this click
                                        // handler has returned, so this reads the count already
                                        // raised below. For example, 7 shows as 8.
                                        holder1.tvTopicDiscussGreatCount.setText("" + dv.getPraiseCount());
                                        holder1.tvTopicDiscussDianzan1.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The +1 label disappears again at the end of the
                                        // animation.
                                        holder1.tvTopicDiscussDianzan1.setVisibility(View.GONE);
                                        holder1.tvTopicDiscussDianzan1.clearAnimation();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                holder1.tvTopicDiscussDianzan1.startAnimation(anim);
                            }

                            holder1.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.jhd_theme_blue));
                            // The count is raised before the server answers. The failure callback
                            // takes it back.
                            dv.setPraiseCount(dv.getPraiseCount() + 1);
                            //上传到服务器
                            RequestManager.getInstance().postWithParams(getPraiseUrl(),buildPraiseParams("" + dv.getDiscussID()), new RequestCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    //本地存储点赞数字
                                    praiseStore.savePraiseCount(dv.getDiscussID(),dv.getPraiseCount());
                                    // The response object is assumed to be a String.
                                    String aObj = (String) obj;
                                    LogUtil.log("AAA", "prise-onSuccess:" + aObj);
                                    if (!StringUtils.isEmpty(aObj)) {
                                        praiseCallback.priaseResult(aObj);
                                    }
                                }

                                @Override
                                public void onFail(Object aObj) {
                                    LogUtil.log("AAA", "prise-onFail-0:" + (String) aObj);
                                    Toast.makeText(context, context.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();
                                    // the praise did not count: the row shows it can be given again
                                    dv.setPraiseCount(dv.getPraiseCount() - 1);
                                    // This rebinds every row. The restored count and the
                                    // still-empty store then show this row as not praised.
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the ordered list of every picture URL of the entry and opens the viewer at the given
     * index. The picture list must not be null, and every caller passes an entry whose list was
     * already checked to be non-empty.
     */
    private void openImageViewer(TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity data, int position, View... views) {
        ArrayList<String> imagesList = new ArrayList<>();
        for (TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity item : data.getPics()) {
            imagesList.add(item.getUrl());
        }
        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
        Bundle b = new Bundle();
        // The keys are plain strings, so the viewer screen must read them with exactly this
        // spelling.
        b.putStringArrayList("topic_discuss_images_list", imagesList);
        b.putInt("current_image_positon", position);
        intent.putExtras(b);
        // The context is an Activity, as required by the constructor, so the viewer is started as
        // a normal activity without extra flags.
        context.startActivity(intent);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an error.
        return this.discussList != null ? this.discussList.size() : 0;
    }
    //获取服务器地址
    private String getPraiseUrl() {
        // String.replace removes every "api/" in the base string before the praise path is added.
        return "https://h5.readerapp.example/api/".replace("api/", "") + "topicApi/discussPraise";
    }
    /**
     * Builds the form fields for a praise request: the id string from resources, the discussion ID
     * and a signature.
     */
    private HashMap buildPraiseParams(String discussID) {
        HashMap localMap = null;
        try {
            localMap = new HashMap();
            // The signature input is the resource id string followed directly by the discussion
            // ID.
            String sign = SignUtil.sign("", ReaderApplication.getInstace().getResources().getString(R.string.post_sid) + discussID);
            localMap.put("", context.getResources().getString(R.string.post_sid));
            localMap.put("discussID", discussID);
            localMap.put("sign",sign);
        } catch (Exception e) {
            // If any step throws, the whole map is dropped and null is returned to the request
            // call.
            localMap = null;
        }
        return localMap;
    }
}
