/*
 * Page indicators implement this to receive ViewPager page-change callbacks.
 */
package com.telnora.activity.view;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

}
