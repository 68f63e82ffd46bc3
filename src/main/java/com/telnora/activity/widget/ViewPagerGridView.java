/*
 * Copies the given columns and lays them out as pages of showColumns × 2 icon-and-name cells
 * inside a ViewPager whose height follows its tallest page. The adapter builds pages on demand
 * from the copied list, the page size and the column count, all fixed at construction. The dots
 * row is built once, with one dot per page, and is recoloured on each page selection. Tapping a
 * cell starts an activity for that column unless ClickUtil reports a fast click.
 */
package com.telnora.activity.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnora.activity.bean.ColumnConverter;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.home.ui.newsFragments.NewsColumnListActivity;
import com.telnora.activity.home.ui.service.HomeServiceWebViewActivity;

import java.util.ArrayList;

/**
 * 新闻列表里的子栏目宫格：每页两行、每行showColumns个（图标+名称），多于一页时左右翻页并显示圆点。
 * A tap opens the sub-column: an external-link column ("外链") in the web view, any other column
 * as a news list.
 */
public class ViewPagerGridView extends LinearLayout {

    /**
     * Each page holds at most ROWS_PER_PAGE full rows, so with showColumns 4 a page takes up to 8
     * columns.
     */
    private static final int ROWS_PER_PAGE = 2;

    /**
     * A private copy of the constructor's list; a null list leaves it empty, so the pager has zero
     * pages and the dots row is hidden.
     */
    private final ArrayList<NewColumn> columns = new ArrayList<>();
    private final int showColumns;
    private final int pageSize;

    private WrapViewPager viewPager;
    private LinearLayout dotsLayout;

    public ViewPagerGridView(Context context, ArrayList<NewColumn> columns, int showColumns) {
        super(context);
        if (columns != null) {
            this.columns.addAll(columns);
        }
        // Zero or negative counts fall back to 4 per row, which also keeps pageSize above zero for
        // the division in getPageCount.
        this.showColumns = showColumns > 0 ? showColumns : 4;
        this.pageSize = this.showColumns * ROWS_PER_PAGE;
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager = new WrapViewPager(context);
        viewPager.setAdapter(new GridPagerAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        dotsLayout = new LinearLayout(context);
        dotsLayout.setGravity(Gravity.CENTER);
        dotsLayout.setPadding(0, dp(4), 0, dp(6));
        addView(dotsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Dots are created only when paging is possible; with one page or none the row is removed
        // from layout.
        int pages = getPageCount();
        if (pages > 1) {
            for (int i = 0; i < pages; i++) {
                View dot = new View(context);
                LayoutParams lp = new LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                dotsLayout.addView(dot, lp);
            }
            // Marks the first page, where the pager starts, before any selection event arrives.
            showDots(0);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showDots(position);
                }
            });
        } else {
            dotsLayout.setVisibility(GONE);
        }
    }

    private int getPageCount() {
        // Ceiling division: 9 columns with pageSize 8 give (9 + 7) / 8 = 2 pages, 8 give 15 / 8 =
        // 1, and 0 give 7 / 8 = 0.
        return (columns.size() + pageSize - 1) / pageSize;
    }

    /**
     * Recolours every dot, the one at index page dark and the rest light, each with a new oval
     * drawable.
     */
    private void showDots(int page) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == page ? Color.parseColor("#666666") : Color.parseColor("#CCCCCC"));
            dotsLayout.getChildAt(i).setBackground(circle);
        }
    }

    private View createPage(Context context, int page) {
        LinearLayout pageLayout = new LinearLayout(context);
        pageLayout.setOrientation(VERTICAL);
        // Slice of columns for this page: page 1 with pageSize 8 and 11 columns covers indexes 8
        // to 10.
        int start = page * pageSize;
        int end = Math.min(start + pageSize, columns.size());
        LinearLayout row = null;
        for (int i = start; i < end; i++) {
            // A new row starts every showColumns items counted from the page start, so row is
            // never null when addView runs below.
            if ((i - start) % showColumns == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                pageLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Width 0 with weight 1 splits the row evenly among its cells.
            row.addView(createItem(context, columns.get(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // 最后一行不满时补空位，保持每格等宽
        if (row != null) {
            // Items in the last row: 3 items with showColumns 4 give 3, so one empty spacer is
            // added; a full row gives 0 and none is added.
            int filled = (end - start) % showColumns;
            if (filled != 0) {
                for (int i = filled; i < showColumns; i++) {
                    row.addView(new View(context), new LayoutParams(0, 1, 1));
                }
            }
        }
        return pageLayout;
    }

    private View createItem(Context context, final NewColumn column) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(0, dp(8), 0, dp(8));

        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ColorDrawable placeholder = new ColorDrawable(Color.parseColor("#E0E0E0"));
        // A missing URL or the literal text "null" shows the grey placeholder, which Glide also
        // shows while loading and on error.
        if (!TextUtils.isEmpty(column.imgUrl) && !"null".equals(column.imgUrl)) {
            Glide.with(context).load(column.imgUrl).placeholder(placeholder).error(placeholder).into(icon);
        } else {
            icon.setImageDrawable(placeholder);
        }
        item.addView(icon, new LayoutParams(dp(40), dp(40)));

        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        name.setTextColor(Color.parseColor("#333333"));
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setGravity(Gravity.CENTER);
        name.setText(column.columnName);
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(4);
        item.addView(name, nameParams);

        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the column only when ClickUtil.isFastClick reports no fast click, using
                // the tapped view's context.
                if (!ClickUtil.isFastClick()) {
                    openColumn(v.getContext(), column);
                }
            }
        });
        return item;
    }

    /**
     * 打开子栏目：外链栏目进网页，其余进栏目新闻列表
     */
    private void openColumn(Context context, NewColumn column) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Columns whose style is exactly "外链" pass their link URL and name to the web view screen;
        // every other style passes the converted column object to the news list screen.
        if ("外链".equals(column.columnStyle)) {
            bundle.putString("url", column.linkUrl);
            bundle.putString("columnName", column.columnName);
            intent.setClass(context, HomeServiceWebViewActivity.class);
        } else {
            bundle.putSerializable("column", ColumnConverter.toColumn(column));
            intent.setClass(context, NewsColumnListActivity.class);
        }
        intent.putExtras(bundle);
        // NEW_TASK lets startActivity work even when the given context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class GridPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key object, since instantiateItem returns the view it
            // added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are rebuilt from the column list each time the pager instantiates them and
            // removed again in destroyItem.
            View page = createPage(container.getContext(), position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * ViewPager whose height is that of its tallest page.
     */
    private static class WrapViewPager extends ViewPager {

        WrapViewPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures each currently attached page at the given width with unbounded height and
            // keeps the largest height.
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With no attached page the incoming height spec is kept; otherwise the pager is set
            // to exactly the tallest page, so pages of 120 px and 60 px give 120 px.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
