/*
 * Applies the shared app font through TypefaceTextView.applyTypeface in every constructor, after
 * the base button has read its attributes, so a bold or italic style set in XML is kept.
 */
package com.telnora.activity.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button drawn in the app's own font, like {@link TypefaceTextView}.
 */
public class TypefaceButton extends AppCompatButton {

    public TypefaceButton(Context context) {
        super(context);
        TypefaceTextView.applyTypeface(this);
    }

    public TypefaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceTextView.applyTypeface(this);
    }

    public TypefaceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypefaceTextView.applyTypeface(this);
    }
}
