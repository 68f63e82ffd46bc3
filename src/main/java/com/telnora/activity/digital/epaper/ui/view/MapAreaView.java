/*
 * Shows a newspaper page image and turns taps on article regions into a highlight plus a handler
 * message. setLayout builds one closed Path per region from percentage points. Each point's
 * fractions go into ratioX and ratioY, and updatePosition turns them into pixels in drawX and
 * drawY. Those four fields are shared scratch state, so pager, activity, scale and the insets from
 * computeInsets must be set before setLayout runs. A tap passed in by NewsViewPager.forwardTouch
 * selects the first region whose path bounds contain it, invalidates so onDraw fills it, and
 * notifies the handler.
 */
package com.telnora.activity.digital.epaper.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;

import com.telnora.activity.digital.epaper.bean.EPaperLayoutResponse;
import com.telnora.activity.digital.epaper.bean.EPaperPerResponse;
import com.telnora.activity.util.DensityUtil;
import com.telnora.activity.util.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 报纸版面图片，点击文章热区时高亮该区域并通知 handler
 */
public class MapAreaView extends AppCompatImageView {
    // Map areas hash
    private Map<String, Area> areas;

    /**
     * While this is null, touches are ignored and no region is selected.
     */
    private Handler handler;

    // Paints to be used
    protected Paint fillPaint = new Paint();

    // Selected areas hash
    public Set<String> selectedAreas;

    /**
     * Scratch rectangle reused by selectAreaAt. Hit testing uses each path's bounding box, not the
     * polygon itself.
     */
    protected RectF bounds = new RectF();

    private int scaledWidth;

    private int scaledHeight;

    private int viewWidth;

    private int viewHeight;

    private int offsetX;

    private int offsetY;

    /**
     * Fraction from 0 to 1 of the point being placed, written by Area just before it calls
     * updatePosition.
     */
    private float ratioX;

    private float ratioY;

    /**
     * Output of updatePosition: the pixel position of the current point.
     */
    private float drawX;

    private float drawY;

    private Context context;

    private Activity activity;

    /**
     * Acts as the image's width-to-height ratio. Below 1 the drawn width is derived from the view
     * height, otherwise the drawn height is derived from the view width.
     */
    public float scale;

    public ViewPager pager;

    /**
     * Filled by computeInsets and read in updatePosition, so it must be computed before any point
     * is placed.
     */
    private Rect insets;

    /**
     * This is the only constructor that sets activity, and onDraw refreshes positions only when
     * activity is set.
     */
    public MapAreaView(Activity activity, Context context) {
        super(context);
        this.activity = activity;
        this.context = context;
        init();
    }

    public MapAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        areas = new HashMap<>();
        selectedAreas = new HashSet<>();
        fillPaint.setStyle(Paint.Style.FILL);
        // Partly transparent gray, so the page stays visible under a highlighted region.
        fillPaint.setARGB(0xAA, 0x90, 0x90, 0x90);
    }

    /**
     * Multiplies every scaled size in updatePosition and stays 1 within this class.
     */
    private float zoom = 1;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 填充被点击的区域
        Paint paint = fillPaint;
        // Keys in selectedAreas always come from areas, because selectAreaAt adds only keys of
        // areas and setLayout clears both maps together.
        for (String s : selectedAreas) {
            Area area = this.areas.get(s);
            canvas.drawPath(area.getPath(), paint);
        }
        if (activity != null) {
            // This only refreshes drawX and drawY from the last stored ratios. Paths that are
            // already built are not rebuilt.
            updatePosition();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        LogUtil.d("mapAreaView:", "dispatchTouchEvent");
        // Returns false without calling super, so normal dispatch never reaches onTouchEvent. Taps
        // arrive only when NewsViewPager.forwardTouch calls onTouchEvent directly.
        return false;
    }

    /**
     * 触碰处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.d("mapAreaView:", "onTouchEvent");

        if (this.handler != null) {

            // The selection is replaced on every event handed in, so a tap that misses every
            // region clears the highlight.
            selectAreaAt(event);
            if (!this.selectedAreas.isEmpty()) {
                for (String s : selectedAreas) {
                    Area area = this.areas.get(s);
                    invalidate();
                    LogUtil.d("onTouchEvent : ", area.getAreaId());
                    // Sends message code 2000 with the area id as its object. The loop runs at
                    // most once, because selectAreaAt stops at the first hit.
                    handler.obtainMessage(2000, area.getAreaId()).sendToTarget();
                }
                return true;
            }
        }
        return false;
    }


    /**
     * 实现用来选择给定的位置的区域
     */
    private void selectAreaAt(final MotionEvent event) {
        this.selectedAreas.clear();
        // HashMap order is unspecified, so when bounding boxes overlap, which region wins is not
        // fixed.
        for (String s : this.areas.keySet()) {
            this.bounds.setEmpty();
            Area area = this.areas.get(s);
            Path path = area.getPath();
            // A tap inside the bounding box but outside a slanted polygon still counts as a hit.
            // An empty path gives an empty box, which contains no point.
            path.computeBounds(bounds, true);
            if (this.bounds.contains(event.getX(), event.getY())) {
                this.selectedAreas.add(s);
                break;
            }
        }
    }

    /**
     * A null layout leaves the current regions untouched. mapping[i] is paired with list[i] by
     * index. If list is shorter, the IndexOutOfBounds is swallowed and the region keeps the
     * previous iteration's entry, or null for the first. Regions are keyed by articleID as text,
     * so a repeated id replaces the earlier region.
     */
    public void setLayout(final EPaperLayoutResponse.EpaperLayout layout) {
        if (layout != null) {
            this.areas.clear();
            this.selectedAreas.clear();

            int i;

            Area area;
            List<EPaperLayoutResponse.HotLayout> hotLayouts = layout.mapping;
            List<EPaperPerResponse> list = layout.list;

            EPaperLayoutResponse.HotLayout hotLayout = null;
            EPaperPerResponse ePaperPerResponse = null;

            if (hotLayouts != null) {
                for (i = 0; i < hotLayouts.size(); i++) {

                    if (list != null && list.size() > 0) {
                        try {
                            ePaperPerResponse = list.get(i);
                        } catch (Exception e) {
                        }
                    }
                    if (hotLayouts != null && hotLayouts.size() > 0) {
                        hotLayout = hotLayouts.get(i);
                    }
                    area = new Area(hotLayout.articleID + "", hotLayout.mapping, ePaperPerResponse);
                    this.areas.put(hotLayout.articleID + "", area);
                }
            }
        }
    }

    public void setHandler(final Handler handler) {
        this.handler = handler;
    }

    class Area {
        private Path path;
        private String areaId;
        private EPaperPerResponse paper;

        /**
         * Each point looks like "25%,40%". The text before each '%' is parsed and divided by 100,
         * giving ratioX 0.25 and ratioY 0.40, which updatePosition maps to pixels. The first point
         * starts the path, later points add edges, and close joins the last point back to the
         * first. Pixels are fixed here, so a later size change only shows once setLayout rebuilds
         * the areas.
         */
        public Area(String areaId, List<String> poits, EPaperPerResponse paper) {
            this.areaId = areaId;
            this.paper = paper;
            int count;
            int i;
            String[] coordinates;

            this.path = new Path();
            count = poits.size();
            for (i = 0; i < count; i++) {
                // 每个点为 "x%,y%" 形式的百分比坐标
                coordinates = poits.get(i).split(",");

                MapAreaView.this.ratioX = Float.valueOf(coordinates[0].substring(0, coordinates[0].indexOf("%"))) / 100;
                MapAreaView.this.ratioY = Float.valueOf(coordinates[1].substring(0, coordinates[1].indexOf("%"))) / 100;
                MapAreaView.this.updatePosition();

                //设置路径的起始点 drawX,drawY
                if (i == 0) {
                    path.moveTo(MapAreaView.this.drawX, MapAreaView.this.drawY);
                } else {
                    path.lineTo(MapAreaView.this.drawX, MapAreaView.this.drawY);
                }
            }
            path.close();
        }

        public String getAreaId() {
            return areaId;
        }

        public Path getPath() {
            return path;
        }
    }


    /**
     * Rounds to the nearest whole pixel: at density 1.5, 5dp gives 7.5 + 0.5 = 8.
     */
    private float dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int px = (int) (metrics.density * dp + 0.5f);
        return px;
    }

    /**
     * Uses the pager's measured size, or a screen-based fallback if the pager is not measured yet.
     * With scale < 1, say view 800×1000, scale 0.7, zoom 1: scaledWidth is 700, offsetX is 50, and
     * ratioX 0.25 lands at 175 + 50 + 5dp. With scale 1.6 on the same view: scaledHeight is 500,
     * offsetY is 250, and ratioY 0.4 lands at 200 + 250. The image is centered only along the axis
     * that has spare room.
     */
    public void updatePosition() {
        viewHeight = pager.getMeasuredHeight();
        viewWidth = pager.getMeasuredWidth();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        if (viewHeight == 0 || viewWidth == 0) {
            // Screen height minus the status bar and 46dp.
            viewHeight = (point.y - getStatusBarHeight() - DensityUtil.dp2px(context, 46));
            viewWidth = point.x;
        }
        LogUtil.d("MapArea: ", viewHeight + " : " + viewWidth);
        if (scale < 1) {
            scaledWidth = (int) (viewHeight * scale * zoom);
            if (viewWidth - scaledWidth > 0) {
                offsetX = (viewWidth - scaledWidth) / 2;
                drawX = ratioX * scaledWidth + offsetX;
                drawX += dpToPx(context, 5);
            } else {
                drawX = (ratioX * scaledWidth);
                drawX -= insets.right;
                drawX += dpToPx(context, 5);
            }
            drawY = (ratioY * viewHeight * zoom) - insets.bottom;
        } else {
            scaledHeight = (int) (viewWidth / scale * zoom);
            if (viewHeight > scaledHeight) {
                offsetY = (viewHeight - scaledHeight) / 2;
                drawY = ratioY * scaledHeight + offsetY;
                drawX = ratioX * viewWidth * zoom - insets.right;
            } else {
                drawY = ratioY * scaledHeight;
                drawY -= insets.bottom;
                drawX = ratioX * viewWidth * zoom;
                drawX -= insets.right;
            }
        }
    }

    /**
     * Reads the platform's status bar dimension and returns 0 when that resource is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Derives the insets from where the pager sits in its parent. Horizontal insets come from the
     * negated left edge, vertical insets from the negated top edge. For example, a pager at left
     * -120 and top 0 gives 120 horizontally and 0 vertically. updatePosition subtracts the right
     * and bottom values.
     */
    public Rect computeInsets(ViewPager pager) {
        int insetLeft = pager.getWidth() - pager.getRight();
        int insetRight = -pager.getLeft();
        int insetTop = pager.getHeight() - pager.getBottom();
        int insetBottom = -pager.getTop();
        if (insetLeft > insetRight) {
            insetRight = (insetRight + insetLeft) / 2;
            insetLeft = insetRight;
        }
        if (insetTop > insetBottom) {
            insetBottom = (insetBottom + insetTop) / 2;
            insetTop = insetBottom;
        }
        this.insets = new Rect(insetLeft, insetTop, insetRight, insetBottom);
        return insets;
    }
}
