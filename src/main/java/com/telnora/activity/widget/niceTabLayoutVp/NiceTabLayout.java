/*
 * Keeps a horizontally scrolling row of tabs in step with a ViewPager. setViewPager attaches a
 * page listener and a data-set observer to the pager's adapter. notifyDataSetChanged then rebuilds
 * one tab view per page from the adapter's titles, adding an icon where hasIcons says so. The page
 * listener records the current position and scroll fraction, scrolls the row to keep that tab near
 * the middle, restyles the selected title and invalidates. onDraw uses the same two fields to
 * paint an underline that slides between neighbouring tabs, and tapping a tab moves the pager to
 * its page.
 */
package com.telnora.activity.widget.niceTabLayoutVp;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnora.activity.R;
import com.telnora.activity.widget.TypefaceTextView;

/**
 * 栏目标签条：横向可滚动的一排标签，绑定ViewPager后标签随翻页选中，点标签翻到该页，
 * 选中标签下方画一条随滑动移动的指示线。
 * <p>
 * Titles come from the adapter's page titles; when the adapter is an {@link IconTabProvider}
 * each tab also shows its icon (loaded from the URL, the resource id as placeholder).
 * {@link #colorMode} 1 is for strips on the coloured column background (light text), 0 for the
 * normal background; it is read when a strip is created.
 */
public class NiceTabLayout extends HorizontalScrollView {

    /**
     * 标签带图标的适配器
     */
    public interface IconTabProvider {
        int getPageIconResId(int position);

        String getPageIconResUrl(int position);
    }

    /** 0：普通背景配色；1：彩色栏目背景配色 */
    public static int colorMode = 0;

    /**
     * The scroll view's only child; it holds one tab per adapter page in page order, so a child
     * index equals a page position everywhere in this class.
     */
    protected final LinearLayout tabsContainer;
    protected ViewPager viewPager;
    /**
     * The adapter the observer is registered on, kept so that a later setViewPager unregisters
     * from that same object.
     */
    private PagerAdapter observedAdapter;

    private int selectColor;
    private int unselectColor;
    /**
     * currentPosition and currentOffset are the page the indicator starts at and the fraction from
     * 0 to 1 toward the next page; the page listener and notifyDataSetChanged write them and
     * onDraw reads them.
     */
    private int currentPosition = 0;
    private float currentOffset = 0f;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int indicatorWidthPadding;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager reports the left page of the pair on screen and the fraction scrolled
            // toward the next, which is what onDraw interpolates with.
            currentPosition = position;
            currentOffset = positionOffset;
            scrollToTab(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the pager settles, resets to its current item with no offset so the scroll and
            // the indicator land on the chosen tab.
            if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
                currentPosition = viewPager.getCurrentItem();
                currentOffset = 0f;
                scrollToTab(currentPosition, 0f);
                invalidate();
            }
        }
    };

    public NiceTabLayout(Context context) {
        this(context, null);
    }

    public NiceTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill viewport stretches the tab row to the full width when the tabs fit with room to
        // spare; setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw, where
        // the indicator is painted.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        indicatorWidthPadding = (int) (10 * density);
        // Called last in the constructor, so an overriding initColors runs before any subclass
        // field initialisers.
        initColors();
    }

    /**
     * 按colorMode取文字颜色
     */
    protected void initColors() {
        if (colorMode == 1) {
            selectColor = getResources().getColor(R.color.nice_tab_text_selected_on_color);
            unselectColor = getResources().getColor(R.color.nice_tab_text_unselected_on_color);
        } else {
            selectColor = getResources().getColor(R.color.nice_tab_text_selected);
            unselectColor = getResources().getColor(R.color.nice_tab_text_unselected);
        }
    }

    /**
     * 绑定ViewPager，按其适配器生成标签
     */
    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager and adapter first so they no longer drive this strip;
        // binding the same pager again therefore leaves a single listener.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
            observedAdapter = null;
        }
        viewPager = pager;
        // A null pager unbinds: the strip is emptied and stays empty until a pager is set.
        if (pager == null) {
            tabsContainer.removeAllViews();
            return;
        }
        pager.addOnPageChangeListener(pageChangeListener);
        // Only the adapter present at bind time is observed; its change notices come back through
        // dataSetObserver to notifyDataSetChanged.
        if (pager.getAdapter() != null) {
            observedAdapter = pager.getAdapter();
            observedAdapter.registerDataSetObserver(dataSetObserver);
        }
        notifyDataSetChanged();
    }

    /**
     * 重新生成全部标签
     */
    public void notifyDataSetChanged() {
        // Every tab is discarded and recreated, so per-tab view state does not survive a data
        // change.
        tabsContainer.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title becomes an empty label.
            tabsContainer.addView(createTab(i, title == null ? "" : title.toString()));
        }
        currentPosition = viewPager.getCurrentItem();
        currentOffset = 0f;
        updateTabStyles(currentPosition);
        // The scroll is posted because the new tabs have no position or width until the next
        // layout pass, and scrollToTab reads both.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToTab(currentPosition, 0f);
                invalidate();
            }
        });
    }

    /**
     * 该页的图标地址，没有图标时返回null
     */
    protected String getIconUrl(int position) {
        if (viewPager != null && viewPager.getAdapter() instanceof IconTabProvider) {
            return ((IconTabProvider) viewPager.getAdapter()).getPageIconResUrl(position);
        }
        return null;
    }

    /**
     * 该页的图标资源（占位图），没有时返回0
     */
    protected int getIconResId(int position) {
        if (viewPager != null && viewPager.getAdapter() instanceof IconTabProvider) {
            return ((IconTabProvider) viewPager.getAdapter()).getPageIconResId(position);
        }
        return 0;
    }

    /**
     * Subclasses can override this together with getIconUrl and getIconResId to supply icons
     * without an IconTabProvider adapter.
     */
    protected boolean hasIcons() {
        return viewPager != null && viewPager.getAdapter() instanceof IconTabProvider;
    }

    private View createTab(final int position, String title) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        tab.setPadding(padding, 0, padding, 0);

        // When there is an icon it is added before the title; titleOf relies on the title being
        // the last child.
        if (hasIcons()) {
            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int size = (int) (24 * density);
            tab.addView(icon, new LinearLayout.LayoutParams(size, size));
            String url = getIconUrl(position);
            int resId = getIconResId(position);
            // A URL is loaded with Glide, with a non-zero resource id as placeholder and error
            // image. With no URL, the resource id is set directly, and with neither the 24 dp
            // image view stays empty.
            if (!TextUtils.isEmpty(url)) {
                if (resId != 0) {
                    Glide.with(context).load(url).placeholder(resId).error(resId).into(icon);
                } else {
                    Glide.with(context).load(url).into(icon);
                }
            } else if (resId != 0) {
                icon.setImageResource(resId);
            }
        }

        TextView text = new TypefaceTextView(context);
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setSingleLine(true);
        text.setGravity(Gravity.CENTER);
        tab.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed per tab when it is created; tapping the tab that is already
                // selected does nothing.
                if (viewPager != null && viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return tab;
    }

    private TextView titleOf(View tab) {
        LinearLayout layout = (LinearLayout) tab;
        // Takes the last child, which createTab always makes the title TextView, whether or not an
        // icon comes before it.
        return (TextView) layout.getChildAt(layout.getChildCount() - 1);
    }

    protected void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView text = titleOf(tabsContainer.getChildAt(i));
            text.setTextColor(i == selected ? selectColor : unselectColor);
            // The selected title gets the selected colour and fake bold; every other title gets
            // the unselected colour and normal weight.
            text.getPaint().setFakeBoldText(i == selected);
            text.invalidate();
        }
    }

    /** 选中标签的文字颜色 */
    public void setTextSelectColor(int color) {
        selectColor = color;
        // Restyles against the pager's current item when bound, else the last recorded position;
        // the invalidate repaints the indicator, which is drawn in selectColor.
        updateTabStyles(viewPager != null ? viewPager.getCurrentItem() : currentPosition);
        invalidate();
    }

    /** 未选中标签的文字颜色 */
    public void setTextUnselectColor(int color) {
        unselectColor = color;
        updateTabStyles(viewPager != null ? viewPager.getCurrentItem() : currentPosition);
    }

    private void scrollToTab(int position, float offset) {
        // Out-of-range positions are ignored, including while the row is empty during a rebuild.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // With a tab at left 300 and width 100, offset 0.5 and a 400 px wide strip, target is 300
        // + 50 = 350, and centring subtracts (400 - 100) / 2 = 150, giving 200.
        int target = tab.getLeft() + (int) (offset * tab.getWidth());
        // 让选中标签尽量居中
        target -= (getWidth() - tab.getWidth()) / 2;
        // Clamped at 0 so a tab near the start does not ask for a scroll before the row's left
        // edge.
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Nothing to draw when there are no tabs or the position lies beyond the rebuilt row.
        if (count == 0 || currentPosition >= count) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Interpolates toward the next tab: with the current tab at 0..100, the next at 100..180
        // and offset 0.25, the span becomes 25..120. The last tab has no next tab and keeps its
        // own edges.
        if (currentOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = left + currentOffset * (next.getLeft() - left);
            right = right + currentOffset * (next.getRight() - right);
        }
        indicatorPaint.setColor(selectColor);
        int height = getHeight();
        // The bar is indicatorHeight tall along this view's bottom edge and inset by
        // indicatorWidthPadding on each side of the span; tab coordinates lie in the scrolling
        // content, so the bar moves with the tabs.
        canvas.drawRect(left + indicatorWidthPadding, height - indicatorHeight,
                right - indicatorWidthPadding, height, indicatorPaint);
    }
}
