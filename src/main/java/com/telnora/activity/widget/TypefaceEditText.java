/*
 * Applies the shared app font through TypefaceTextView.applyTypeface in every constructor, after
 * AppCompatEditText has read its XML attributes, so the bold or italic style they set survives the
 * font swap.
 */
package com.telnora.activity.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText drawn in the app's own font, like {@link TypefaceTextView}.
 */
public class TypefaceEditText extends AppCompatEditText {

    public TypefaceEditText(Context context) {
        super(context);
        TypefaceTextView.applyTypeface(this);
    }

    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceTextView.applyTypeface(this);
    }

    public TypefaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypefaceTextView.applyTypeface(this);
    }
}
