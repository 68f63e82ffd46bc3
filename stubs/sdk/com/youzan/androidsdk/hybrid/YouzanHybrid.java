/*
 * Stand-in for the Youzan shop SDK (not served): its hybrid shop view, used in layouts like the
 * basic shop browser and working the same way (loadUrl, reload, subscribe, sync, pageGoBack).
 */
package com.youzan.androidsdk.hybrid;

import android.content.Context;
import android.util.AttributeSet;

import com.youzan.androidsdk.basic.YouzanBrowser;

public class YouzanHybrid extends YouzanBrowser {

    public YouzanHybrid(Context context) {
        super(context);
    }

    public YouzanHybrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouzanHybrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
