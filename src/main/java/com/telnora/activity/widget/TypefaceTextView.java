/*
 * Gives text views one lazily loaded font from the assets. getAppTypeface creates it on first need
 * and keeps it in a static field for all later views, and applyTypeface puts it on a view while
 * keeping that view's current style. A failed load is remembered, so later calls return null
 * without trying again and views keep their existing font.
 */
package com.telnora.activity.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.telnora.activity.util.LogUtil;

/**
 * TextView drawn in the app's own font (assets/fonts/FZLTXHK-GBK_YS.ttf). The font is loaded
 * once and shared by every Typeface* view; when it cannot be loaded the system font is kept.
 */
public class TypefaceTextView extends AppCompatTextView {

    static final String FONT_PATH = "fonts/FZLTXHK-GBK_YS.ttf";

    private static Typeface appTypeface;
    /**
     * Set on a failed load and never reset, so the asset is tried at most once while the class
     * stays loaded.
     */
    private static boolean fontLoadFailed = false;

    public TypefaceTextView(Context context) {
        super(context);
        applyTypeface(this);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(this);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(this);
    }

    /**
     * 返回应用字体，加载失败时返回null
     */
    static synchronized Typeface getAppTypeface(Context context) {
        // Synchronized so concurrent first callers load the font only once.
        if (appTypeface == null && !fontLoadFailed) {
            try {
                appTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
            } catch (Exception e) {
                fontLoadFailed = true;
                LogUtil.d("TypefaceTextView", "load font fail: " + e.getMessage());
            }
        }
        return appTypeface;
    }

    /**
     * 给TextView（及其子类EditText、Button）设置应用字体，保留原有的粗体/斜体样式
     */
    static void applyTypeface(android.widget.TextView view) {
        // Layout-editor previews skip loading the asset.
        if (view.isInEditMode()) {
            return;
        }
        Typeface typeface = getAppTypeface(view.getContext());
        if (typeface != null) {
            Typeface old = view.getTypeface();
            // Passing the old style keeps bold or italic; a view with no typeface yet gets NORMAL.
            view.setTypeface(typeface, old != null ? old.getStyle() : Typeface.NORMAL);
        }
    }
}
