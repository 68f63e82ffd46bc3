/*
 * Stand-in for android-gif-drawable's GifImageView (the served library needs native Android code
 * that cannot load under Robolectric). A plain ImageView that shows what it is given, e.g. the
 * first frame held by the GifDrawable stand-in; usable in layouts.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
