package com.telnora.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TextView of the interaction pages (topics, ask-bar, comments, sign-in) in the app's own font,
 * like {@link TypefaceTextView}.
 */
public class TypefaceTextViewInCircle extends TypefaceTextView {

    public TypefaceTextViewInCircle(Context context) {
        super(context);
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
