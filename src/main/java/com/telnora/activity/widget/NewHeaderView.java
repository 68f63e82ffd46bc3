/*
 * Shows a carousel of up to headerCount item maps: a ViewPager of images with a translucent bottom
 * bar holding the current item's title and one dot per item. setData copies the items into the
 * shared list, rebuilds the pages and dots, shows the page's title and restarts auto-scrolling. A
 * main-thread Handler advances the pager every four seconds, but only while the view is attached
 * and holds more than one item. The page change listener keeps the title and dots in step, and a
 * tap on an image or the frame opens that item through NewsJumpHelper according to its
 * articleType.
 */
package com.telnora.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnora.activity.common.MapUtils;
import com.telnora.activity.common.NewsJumpHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新闻列表顶部的头条轮播：图片翻页，底部是当前条的标题和圆点，每4秒自动翻到下一条。
 * <p>
 * Its height is width / ratio. It shows at most headerCount items (all items when headerCount
 * is 0 or below); a tap opens the item by its articleType, the way the list rows do.
 */
public class NewHeaderView extends FrameLayout {

    /**
     * Used both for the first delay after a restart and for each self-repost of autoScroll.
     */
    private static final long AUTO_SCROLL_MS = 4000;
    /**
     * A non-empty value other than "null" under this key sends articleType "4" to the ask screen
     * instead of the link screen.
     */
    private static final String ASK_START_KEY = "提问开始时间";

    private final int columnId;
    private final double ratio;
    private final boolean hideReadCount;
    private int headerCount;

    /**
     * Shared by the adapter, the dots, the title and the click handlers; only setData changes it,
     * always on the main thread.
     */
    private final ArrayList<HashMap<String, String>> items = new ArrayList<>();

    private ViewPager viewPager;
    private TextView titleView;
    private LinearLayout dotsLayout;
    private HeaderPagerAdapter pagerAdapter;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Wraps with modulo: with 3 items, page 2 goes to page 0. It reposts itself even when count is
     * 1 or less; only removeCallbacks stops it.
     */
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            int count = pagerAdapter.getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, AUTO_SCROLL_MS);
        }
    };

    /**
     * @param headerCount   最多显示几条
     * @param columnId      所在栏目id，打开文章时带上
     * @param ratio         宽高比（高 = 宽 / ratio）
     * @param hideReadCount 打开专题时是否隐藏阅读数
     */
    public NewHeaderView(Context context, int headerCount, int columnId, double ratio, boolean hideReadCount) {
        super(context);
        this.headerCount = headerCount;
        this.columnId = columnId;
        // A ratio of 0 or below would make onMeasure divide by zero, so it falls back to 1.78.
        this.ratio = ratio > 0 ? ratio : 1.78;
        this.hideReadCount = hideReadCount;
        initView(context);
    }

    /**
     * 订阅列表用：listStyle为列表样式，头条轮播在各样式下一样显示
     */
    public NewHeaderView(Context context, int headerCount, int columnId, double ratio, boolean hideReadCount,
                         int listStyle) {
        // listStyle is accepted but not used, so the carousel looks the same in every list style.
        this(context, headerCount, columnId, ratio, hideReadCount);
    }

    private void initView(Context context) {
        // AbsListView.LayoutParams is the params type that a ListView's child views carry.
        setLayoutParams(new android.widget.AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager(context);
        pagerAdapter = new HeaderPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The pager is added first, so the bottom bar added later is drawn over the images.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(Color.parseColor("#66000000"));
        int padding = dp(8);
        bottomBar.setPadding(padding, padding / 2, padding, padding / 2);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.addView(dotsLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageInfo(position);
            }
        });
        // 点标题栏等处也打开当前显示的那条
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no items getCurrentItem is 0, so this check keeps items.get from throwing
                // on an empty list.
                if (viewPager.getCurrentItem() < items.size()) {
                    openItem(items.get(viewPager.getCurrentItem()));
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The incoming height spec is ignored; for example, a width of 1080 with a ratio of 1.78
        // gives 606.74, which the cast truncates to 606.
        int height = (int) (width / ratio);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * 设置头条数据（每条是列表数据的一个map：title、pic1/imgUrl、articleType、fileID...）
     */
    public void setData(ArrayList<HashMap<String, String>> data) {
        items.clear();
        if (data != null) {
            for (HashMap<String, String> item : data) {
                // A headerCount of 0 or below keeps every item; with a headerCount of 3 and 5
                // items, only the first 3 are kept.
                if (headerCount > 0 && items.size() >= headerCount) {
                    break;
                }
                items.add(item);
            }
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page from the new
        // list.
        pagerAdapter.notifyDataSetChanged();
        buildDots();
        if (!items.isEmpty()) {
            // Keeps the current page where it still exists; for example, page 4 with 2 new items
            // clamps to 1. showPageInfo is called directly because setCurrentItem to the same page
            // fires no onPageSelected.
            int current = Math.min(viewPager.getCurrentItem(), items.size() - 1);
            viewPager.setCurrentItem(current, false);
            showPageInfo(current);
        } else {
            titleView.setText("");
        }
        // Runs after the list is filled, because restartAutoScroll decides from items.size().
        restartAutoScroll();
    }

    /** 同 {@link #setData(ArrayList)} */
    public void setHeaderItems(ArrayList<HashMap<String, String>> data) {
        setData(data);
    }

    /**
     * 设置最多显示几条；下次setData时生效
     */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    /**
     * This must run before showPageInfo, which colours whatever dots exist.
     */
    private void buildDots() {
        dotsLayout.removeAllViews();
        // A single page needs no indicator, so 0 or 1 item leaves the dot row empty.
        if (items.size() <= 1) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // The dots have no background yet; showPageInfo gives each one its circle.
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(4);
            dotsLayout.addView(dot, lp);
        }
    }

    private void showPageInfo(int position) {
        // This also guards against positions from a page change that arrives before items and
        // pages match.
        if (position < 0 || position >= items.size()) {
            return;
        }
        titleView.setText(MapUtils.getString(items.get(position), "title"));
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            // Each dot gets its own drawable on every page change; the selected one is white and
            // the rest translucent white.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            dotsLayout.getChildAt(i).setBackground(circle);
        }
    }

    private void restartAutoScroll() {
        // Removing first keeps repeated setData or attach calls from stacking several autoScroll
        // loops.
        handler.removeCallbacks(autoScroll);
        // When not yet attached nothing is posted; onAttachedToWindow calls this again later.
        if (items.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(autoScroll, AUTO_SCROLL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so the handler does not keep posting and holding this view after it
        // leaves the window.
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    /**
     * 按文章类型打开，与列表条目的跳转相同
     */
    private void openItem(HashMap<String, String> item) {
        String articleType = MapUtils.getString(item, "articleType");
        // Order matters: type "4" with an ask start time is checked before the plain "4"/"8" link
        // branch, and unlisted types do nothing.
        if (articleType == null) {
            return;
        }
        String askStartTime = item.get(ASK_START_KEY);
        if (articleType.equals("4") && askStartTime != null && !"null".equalsIgnoreCase(askStartTime)
                && askStartTime.length() > 0) {
            NewsJumpHelper.openAskItem(getContext(), item);
        } else if (articleType.equals("0") || articleType.equals("2") || articleType.equals("7")) {
            NewsJumpHelper.openNewsDetail(getContext(), item, columnId);
        } else if (articleType.equals("1")) {
            NewsJumpHelper.openImageView(getContext(), item, columnId);
        } else if (articleType.equals("3")) {
            NewsJumpHelper.openNewsSpecial(getContext(), item, hideReadCount);
        } else if (articleType.equals("4") || articleType.equals("8")) {
            NewsJumpHelper.openLinkDetail(getContext(), item, articleType);
        } else if (articleType.equals("6")) {
            NewsJumpHelper.openLiving(getContext(), item);
        }
    }

    private static String imageUrl(HashMap<String, String> item) {
        String url = MapUtils.getString(item, "pic1");
        // Falls back to imgUrl when pic1 is missing, empty or the text "null".
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            url = MapUtils.getString(item, "imgUrl");
        }
        return url;
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel; for example, dp(8) at density 2.625 gives 21.5, which
        // truncates to 21.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class HeaderPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged recreates all pages instead of
            // keeping stale images.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The item is captured at creation so a tap opens the item this page was built for.
            final HashMap<String, String> item = items.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ColorDrawable placeholder = new ColorDrawable(Color.parseColor("#E0E0E0"));
            String url = imageUrl(item);
            // The same grey placeholder shows while loading, on a load error and when there is no
            // usable URL.
            if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
                Glide.with(container.getContext()).load(url).placeholder(placeholder).error(placeholder)
                        .centerCrop().into(imageView);
            } else {
                imageView.setImageDrawable(placeholder);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(item);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView that instantiateItem returned, which isViewFromObject
            // matches by identity.
            container.removeView((View) object);
        }
    }
}
