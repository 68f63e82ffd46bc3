/*
 * Renders a list of discussion entries for a topic, one row per entry. Each row shows an avatar,
 * name, date, collapsible text, up to three picture thumbnails in one of three layouts, and praise
 * and comment counts. getView inflates or recycles a row through ViewHolder, fills it from
 * discussList, and attaches click handlers. A praise tap updates the row at once and saves the new
 * count in DiscussPraiseStore. It then posts a signed request and passes any non-empty reply to
 * the PraiseResultListener. Thumbnail taps open the image viewer at that picture, and a row tap
 * opens the discussion detail screen using topicInfo and columnFullName.
 */
package com.telnora.activity.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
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
import com.telnora.activity.topicPlus.bean.TopicDetailMainInfoResponse;
import com.telnora.activity.topicPlus.ui.TopicDiscussDetailActivity;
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

public class TopicColumnDetailAdapter extends BaseAdapter {
    private Activity activity;
    private Context context;
    /**
     * Held by reference and read live by getCount, getItem and getView. The row click reads it
     * again at click time, so changes the owner makes are seen on the next pass over the list.
     */
    public ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList;
    private PraiseResultListener praiseCallback;
    /**
     * Pixel width available for the picture block, fixed once in the constructor. Every cell size
     * in the three-image layout is derived from it.
     */
    private int contentWidth;
    private TopicDetailMainInfoResponse topicInfo;
    /**
     * Local praise record keyed by discussion id. A stored count above zero is what marks a row as
     * already praised.
     */
    private DiscussPraiseStore praiseStore;
    /**
     * Passed unchanged to the detail screen when a row is tapped.
     */
    private String columnFullName;

    /**
     * context must be an Activity, because it is cast to one to read the display size. Any other
     * Context makes the constructor throw ClassCastException.
     */
    public TopicColumnDetailAdapter(Activity activity, Context context,
                                    PraiseResultListener praiseResultListener,
                                    TopicDetailMainInfoResponse topicInfo,
                                    ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList,
                                    String columnFullName) {
        this.activity = activity;
        this.context = context;
        this.praiseCallback = praiseResultListener;
        this.topicInfo = topicInfo;
        this.columnFullName = columnFullName;
        this.discussList = discussList;
        praiseStore = new DiscussPraiseStore(context);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width available for the image grid: screen width minus 42dp of padding
        contentWidth = size.x;
        contentWidth = contentWidth - DensityUtil.dp2px(context, 42);
        LogUtil.log("displayWithPx", "displayWithPx:" + contentWidth);

    }


    /**
     * The row click handler reads this field when it fires, so rows already on screen use the new
     * topic on their next tap.
     */
    public void setTopicInfo(TopicDetailMainInfoResponse topicInfo) {
        this.topicInfo = topicInfo;
    }
    @Override
    public int getCount() {
        return discussList.size();
    }

    @Override
    public Object getItem(int i) {
        return discussList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final int position = i;
        ViewHolder holder;
        // A new row is inflated when there is nothing to recycle or the recycled view carries no
        // holder tag. Otherwise the saved holder is reused, and its views still show the previous
        // entry until they are set again below.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_topic_detail_discuss_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // When the entry is null the row is returned exactly as it was, with no fields or
        // listeners changed.
        final TopicDetailDiscussListResponse.ListEntity item = discussList.get(position);
        if (item != null) {
            LogUtil.log("DetailTopicRVListAdapter", "DetailTopicRVListAdapter:onBindViewHolder:" + JsonUtil.toJson(item));
            // A fresh empty array is passed on every bind, so nothing stored in it carries over
            // between binds of the same row.
            SparseBooleanArray checkStates = new SparseBooleanArray();
            holder.tvTopicDiscussContent.setVisibility(View.VISIBLE);
            holder.tvTopicDicussName.setText(item.getNickName());
            // picCount stays 0 when the attachment object or its picture list is null or empty.
            int picCount = 0;
            if (item.getAttUrls() != null && item.getAttUrls().getPics() != null && item.getAttUrls().getPics().size() > 0) {
                picCount = item.getAttUrls().getPics().size();
            }
            // More than three pictures selects mode 1, a two-line collapse and a visible more
            // indicator. For example, 5 pictures give mode 1, 2 lines and the indicator shown,
            // while 3 pictures give mode 0, 4 lines and the indicator gone.
            holder.tvTopicDiscussContent.setContent(item.getContent(), checkStates, position, picCount > 3 ? 1 : 0);
            holder.tvTopicDiscussContent.setMaxCollapsedLines(picCount > 3 ? 2 : 4);
            LogUtil.log("DetailTopicRVListAdapter", "DetailTopicRVListAdapter:picCount:" + picCount);
            holder.tvTopicContentMore.setVisibility(picCount > 3 ? View.VISIBLE : View.GONE);

            // The source image is cached on disk, and the default head icon shows while it loads.
            // With no URL the icon is set directly, so a recycled row does not keep another user's
            // avatar.
            if (!StringUtils.isEmpty(item.getFaceUrl())) {
                Glide.with(context).load(item.getFaceUrl() + "").asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.me_icon_head).into(holder.imgTopicDiscussFace);
            } else {
                holder.imgTopicDiscussFace.setImageResource(R.drawable.me_icon_head);
            }
            if (!StringUtils.isEmpty(item.getCreateTime())) {
                holder.tvTopicDiscussDate.setText(DateUtil.formatDate(item.getCreateTime()));
            }
            // Exactly one picture layout is chosen by count, and the other groups are hidden each
            // time so a recycled row drops its old layout. Counts above three still use the
            // three-image block and show only the first three pictures.
            if (item.getAttUrls() != null && item.getAttUrls().getPics() != null && item.getAttUrls().getPics().size() > 0) {
                int imageSize = item.getAttUrls().getPics().size();
                if (imageSize == 1) {
                    holder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.VISIBLE);
                    holder.llTopicDiscussTwo.setVisibility(View.GONE);
                    holder.llTopicDiscussThree.setVisibility(View.GONE);
                    // A custom target is used only to log the decoded bitmap's size. The
                    // super.onResourceReady call is what actually places the bitmap in the view.
                    Glide.with(context).load(item.getAttUrls().getPics().get(0).getUrl() + "").asBitmap().dontAnimate()
                            .placeholder(R.drawable.ic_topic_discuss_image21)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(holder.imgTopicDiscussOnePic) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            onBitmapReady((Bitmap) resource, transition);
                        }

                        public void onBitmapReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            super.onResourceReady(bitmap, glideAnimation);
                            LogUtil.log("imgTopicDiscussOnePic", "imgTopicDiscussOnePic-Heigh:" + bitmap.getHeight() + ",Width:" + bitmap.getWidth());
                        }

                    });
                    // Every thumbnail's click opens the viewer with the full picture list,
                    // starting at that thumbnail's index.
                    holder.imgTopicDiscussOnePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showImages(item.getAttUrls(), 0);
                        }
                    });
                } else if (imageSize == 2) {
                    holder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                    holder.llTopicDiscussTwo.setVisibility(View.VISIBLE);
                    holder.llTopicDiscussThree.setVisibility(View.GONE);
                    Glide.with(context).load(item.getAttUrls().getPics().get(0).getUrl() + "").asBitmap().dontAnimate()
                            .placeholder(R.drawable.ic_topic_discuss_image11).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgTopicDiscussTow1Pic);
                    Glide.with(context).load(item.getAttUrls().getPics().get(1).getUrl() + "").asBitmap().dontAnimate()
                            .placeholder(R.drawable.ic_topic_discuss_image11).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgTopicDiscussTow2Pic);
                    holder.imgTopicDiscussTow1Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showImages(item.getAttUrls(), 0);
                        }
                    });
                    holder.imgTopicDiscussTow2Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showImages(item.getAttUrls(), 1);
                        }
                    });
                } else if (imageSize >= 3) {
                    holder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                    holder.llTopicDiscussTwo.setVisibility(View.GONE);
                    holder.llTopicDiscussThree.setVisibility(View.VISIBLE);
                    // The block is as wide as contentWidth and half as tall.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth, contentWidth / 2);
                    holder.llTopicDiscussThree.setLayoutParams(params);
                    // First 16 px is taken off for the gap between cells, then the rest is cut
                    // into eighths with integer division. The large cell takes 5/8 of the width
                    // and each small cell 3/8. For example, with contentWidth 1000: (1000 - 16) /
                    // 8 = 123, so the large cell is 615 x 508 and each small cell 369 x 246, and
                    // 615 + 16 + 369 = 1000.
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((contentWidth - 16) / 8 * 5, (contentWidth - 16) / 8 * 4 + 16);
                    holder.imgTopicDiscussThree1Pic.setLayoutParams(params1);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((contentWidth - 16) / 8 * 3, (contentWidth - 16) / 8 * 2);
                    holder.imgTopicDiscussThree2Pic.setLayoutParams(params2);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((contentWidth - 16) / 8 * 3, (contentWidth - 16) / 8 * 2);
                    holder.imgTopicDiscussThree3Pic.setLayoutParams(params3);
                    // These three loads use centerCrop, so each picture fills the fixed cell size
                    // set just above.
                    Glide.with(context).load(item.getAttUrls().getPics().get(0).getUrl() + "").centerCrop().dontAnimate()
                            .placeholder(R.drawable.ic_topic_discuss_image54)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgTopicDiscussThree1Pic);
                    Glide.with(context).load(item.getAttUrls().getPics().get(1).getUrl() + "").centerCrop().dontAnimate()
                            .placeholder(R.drawable.ic_topic_discuss_image32)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgTopicDiscussThree2Pic);
                    Glide.with(context).load(item.getAttUrls().getPics().get(2).getUrl() + "").centerCrop().dontAnimate()
                            .placeholder(R.drawable.ic_topic_discuss_image32)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgTopicDiscussThree3Pic);
                    holder.imgTopicDiscussThree1Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showImages(item.getAttUrls(), 0);
                        }
                    });

                    holder.imgTopicDiscussThree2Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showImages(item.getAttUrls(), 1);
                        }
                    });

                    holder.imgTopicDiscussThree3Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showImages(item.getAttUrls(), 2);
                        }
                    });
                } else {
                    holder.llTopicDiscussImages.setVisibility(View.GONE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                    holder.llTopicDiscussTwo.setVisibility(View.GONE);
                    holder.llTopicDiscussThree.setVisibility(View.GONE);
                }
            } else {
                holder.llTopicDiscussImages.setVisibility(View.GONE);
                holder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                holder.llTopicDiscussTwo.setVisibility(View.GONE);
                holder.llTopicDiscussThree.setVisibility(View.GONE);
            }
            // The praised look comes from the local store, not from the entry. A stored count
            // above zero shows the cancel icon and a blue count; otherwise the normal icon and a
            // grey count. The number itself always comes from the entry's praiseCount.
            if (praiseStore.getPraiseCount(item.getDiscussID()) > 0) {
                holder.imgTopicDiscussGreatImage.setVisibility(View.GONE);
                holder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.jhd_theme_blue));
                holder.imgTopicDiscussCancelImage.setVisibility(View.VISIBLE);
            } else {
                holder.imgTopicDiscussGreatImage.setVisibility(View.VISIBLE);
                holder.imgTopicDiscussCancelImage.setVisibility(View.GONE);
                holder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
            }
            holder.tvTopicDiscussGreatCount.setText(String.valueOf(item.getPraiseCount()));
            // Any comment count above zero switches the count to the theme color and the pressed
            // comment icon; zero keeps grey and the normal icon.
            if (item.getCommentCount() > 0) {
                holder.tvTopicDiscussCommentCount.setTextColor(context.getResources().getColor(R.color.theme_color));
                holder.imgTopicDiscussCommentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_comment_press));
            } else {
                holder.tvTopicDiscussCommentCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
                holder.imgTopicDiscussCommentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_comment_nomal));

            }
            holder.tvTopicDiscussCommentCount.setText(String.valueOf(item.getCommentCount()));
            // The floating label is hidden on every bind and shown only while the praise animation
            // runs.
            holder.tvTopicDiscussDianzan1.setVisibility(View.GONE);
            // The listener is replaced on every bind, so its captured holder and item always refer
            // to this row's current entry.
            final ViewHolder finalHolder = holder;
            holder.llTopicDiscussGreat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only when the view is in pressed state, which a tap on the screen
                    // produces.
                    if (v.isPressed()) {
                        // The visible cancel icon doubles as the already-praised flag, so a repeat
                        // tap only shows a toast and sends nothing.
                        if (finalHolder.imgTopicDiscussCancelImage.getVisibility() == View.VISIBLE) {
                            Toast.makeText(context, context.getString(R.string.comment_dianzan_des), Toast.LENGTH_SHORT).show();
                        } else {
                            if (finalHolder.tvTopicDiscussGreatCount != null) {
                                finalHolder.imgTopicDiscussGreatImage.setVisibility(View.GONE);
                                finalHolder.imgTopicDiscussCancelImage.setVisibility(View.VISIBLE);
                                Animation anim = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                                anim.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        // This runs once the animation starts drawing, which is
                                        // after this click handler returns. It therefore shows the
                                        // count already raised by the setPraiseCount call below.
                                        finalHolder.tvTopicDiscussGreatCount.setText("" + item.getPraiseCount());
                                        finalHolder.tvTopicDiscussDianzan1.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        finalHolder.tvTopicDiscussDianzan1.setVisibility(View.GONE);
                                        finalHolder.tvTopicDiscussDianzan1.clearAnimation();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                finalHolder.tvTopicDiscussDianzan1.startAnimation(anim);
                            }
                            finalHolder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.jhd_theme_blue));
                            // The count is raised in the entry and saved locally before the
                            // request is sent. For example, 7 becomes 8 in both the entry and the
                            // store, whatever the request's outcome.
                            item.setPraiseCount(item.getPraiseCount() + 1);
                            praiseStore.savePraiseCount(item.getDiscussID(), item.getPraiseCount());
                            // The discussion id is sent as text. Both callbacks cast their
                            // argument to String, so the request layer must deliver string
                            // results.
                            RequestManager.getInstance().postWithParams(getPraiseUrl(), buildPraiseParams(item.getDiscussID() + ""),
                                    new RequestCallback() {

                                        @Override
                                        public void onFinish() {

                                        }

                                        @Override
                                        public void onSuccess(Object object) {
                                            String result = (String) object;
                                            LogUtil.log("AAA", "prise-onSuccess:" + result);
                                            // Only a non-empty reply reaches the listener, and
                                            // interpreting it is left to the listener.
                                            if (!StringUtils.isEmpty(result)) {
                                                praiseCallback.priaseResult(result);
                                            }

                                        }

                                        @Override
                                        public void onFailure(Object object) {
                                            String result = (String) object;
                                            LogUtil.log("AAA", "prise-onFail-0:" + result);
                                            // On failure the user sees a toast; the raised count
                                            // and praised look stay in place.
                                            Toast.makeText(context, context.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();

                                        }
                                    });
                        }
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the entry by the captured position at click time, so it opens whatever
                    // entry sits at that index when tapped. topicInfo must be non-null here,
                    // because its title and id are read.
                    TopicDetailDiscussListResponse.ListEntity listEntity = discussList.get(position);
                    Intent intent = new Intent(context, TopicDiscussDetailActivity.class);
                    Bundle bd = new Bundle();
                    bd.putString("topicTitle", topicInfo.getTitle());
                    bd.putString("topicID", topicInfo.getTopicID() + "");
                    bd.putInt("discussID", listEntity.getDiscussID());
                    // The topic title is sent under both topicTitle and newsTitle.
                    bd.putString("newsTitle", topicInfo.getTitle());
                    bd.putString("columnFullName", columnFullName);
                    bd.putBoolean("isFromTopicDetail", true);
                    intent.putExtras(bd);
                    context.startActivity(intent);
                }
            });


        }
        return view;
    }

    /**
     * Copies every picture URL in its original order, so the thumbnail index matches the viewer's
     * list. attUrlsEntity and its picture list must be non-null, which holds for the callers above
     * since they run only when pictures exist.
     */
    private void showImages(TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity attUrlsEntity, int index) {
        ArrayList<String> imageList = new ArrayList<>();
        for (TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity picsEntity : attUrlsEntity.getPics()) {
            imageList.add(picsEntity.getUrl());
        }
        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
        Bundle bd = new Bundle();
        bd.putStringArrayList("topic_discuss_images_list", imageList);
        bd.putInt("current_image_positon", index);
        intent.putExtras(bd);
        context.startActivity(intent);
    }

    /**
     * Builds the endpoint by removing the api/ segment from the base address and appending the
     * praise path.
     */
    private String getPraiseUrl() {
        return "https://h5.example/api/".replace("api/", "") + "topicApi/discussPraise";
    }

    /**
     * Signs the sid string resource followed by the discussion id, then returns a map holding the
     * sid, the discussID and the resulting sign. Any exception during this, for example from
     * signing, makes it return null instead of a partly filled map.
     */
    private HashMap buildPraiseParams(String data) {
        HashMap map;
        try {
            map = new HashMap();
            String dataSign = SignUtil.sign("", ReaderApplication.getInstace().getResources().getString(R.string.post_sid) + data);
            map.put("", context.getResources().getString(R.string.post_sid));
            map.put("discussID", data);
            map.put("sign", dataSign);
        } catch (Exception e) {
            map = null;
        }
        return map;
    }

    /**
     * Holds one row's views, and an instance is stored as the row's tag for reuse. Its fields are
     * package-private so the ViewBinder can assign them, and the constructor binds them all at
     * once.
     */
    public class ViewHolder {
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
        /**
         * The three cells of the three-image block are PhotoViews, whose layout params getView
         * replaces on each bind.
         */
        @Bind(R.id.img_topic_discuss_three_1_pic)
        PhotoView imgTopicDiscussThree1Pic;
        @Bind(R.id.img_topic_discuss_three_2_pic)
        PhotoView imgTopicDiscussThree2Pic;
        @Bind(R.id.img_topic_discuss_three_3_pic)
        PhotoView imgTopicDiscussThree3Pic;
        @Bind(R.id.tv_topic_content_more)
        TypefaceTextViewInCircle tvTopicContentMore;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
