/*
 * Image view that displays a LoadingDrawable spinner within 30 px bounds and runs its animation
 * only while visible.
 */
package com.telnora.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class NfProgressBar extends ImageView {
	
	LoadingDrawable spinner;
    
	public NfProgressBar(Context context, AttributeSet attrs, int defStyle) {
		// The style argument is dropped, and the two-argument constructor does the setup.
		this(context, attrs);
	}

	public NfProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		spinner=new LoadingDrawable(context, this);
	    spinner.setAlpha(255);
	    this.setImageDrawable(spinner);
	    setMaxHeight(30);
	    setMaxWidth(30);
	    setMinimumHeight(30);
	    setMinimumWidth(30);
	}

	@Override
	public void setVisibility(int visibility) {
        // INVISIBLE and GONE both stop the spinner before the view's own state changes.
        if(visibility==View.VISIBLE)
       	 spinner.start();
        else 
       	 spinner.stop();
		super.setVisibility(visibility);
	}
}
