package com.telnora.activity.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the comment, topic and ask-bar pages use for their round avatars: a
 * {@link CircleImageView}.
 */
public class NewUIRoundImageView extends CircleImageView {

    public NewUIRoundImageView(Context context) {
        super(context);
    }

    public NewUIRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewUIRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
