/*
 * Drives a fixed creation order for every screen. Navigation-bar hiding and the enter animation
 * run first, then super.onCreate, then initArguments with the intent extras, or an empty Bundle
 * when there are none. Next come setContentView of getLayoutId with ButterKnife binding,
 * registration in ActivityStack and edge swipe-back setup, and finally initView and initData.
 * finish and onDestroy both remove the activity from ActivityStack, and finish plays the slide-out
 * animation unless shouldOverrideExitAnim returns false.
 */
package com.telnora.activity.base2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.swipeBack.SwipeBackActivity;
import com.telnora.activity.swipeBack.SwipeBackLayout;

/**
 * 
 * 所有要使用Toolbar的父类
 * 
 */
public abstract class BaseAppCompatActivity extends SwipeBackActivity {
	
	public static enum TransitionMode {
		LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
	}

	/**
	 * Static, so all instances share it and it holds the simple class name of the most recently
	 * created activity.
	 */
	protected static String logTag = null;
	public ReaderApplication readApp = null;
	/**
	 * Set to this in onCreate and null before that.
	 */
	protected Context context = null;

	private SwipeBackLayout swipeBackLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (shouldHideNavigationBar()) {
			hideNavigationBar();
		}
		if (shouldOverrideEnterAnim()) {
			// The new screen slides in from the right, and 0 gives the previous screen no exit
			// animation.
			overridePendingTransition(R.anim.slide_right_in,0);
		}
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras == null)
			extras = new Bundle();

		initArguments(extras);

		context = this;

		if (readApp == null) {
			readApp = (ReaderApplication) getApplication();
		}

		logTag = getClass().getSimpleName();
		if (getLayoutId() != 0) {
			setContentView(getLayoutId());
		} else {
			// A zero layout id is rejected, so every subclass must return a real layout.
			throw new IllegalArgumentException("You must return a right contentView layout resource Id");
		}
		// Registered here and removed in finish() or onDestroy(), whichever comes first.
		ActivityStack.getInstance().addActivity(this);
		swipeBackLayout = this.getSwipeBackLayout();
		swipeBackLayout.setEdgeTrackingEnabled(1);
		initView();
		initData();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Binding follows each setContentView, so bound view fields are set before initView runs.
		ButterKnife.bind(this);
	}

	@Override
	public void finish() {
		super.finish();
		ActivityStack.getInstance().removeActivity(this);
		if(shouldOverrideExitAnim())
			overridePendingTransition(0, R.anim.slide_right_out);

	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Falls back to getApplication() if called before onCreate has set readApp.
	 */
	public ReaderApplication getBaseApplication() {
		if (readApp != null) {
			return readApp;
		} else {
			return (ReaderApplication) getApplication();
		}
	}

	/**
	 * init bundle arguments
	 *
	 * @param bundle transData
	 */
	protected abstract void initArguments(Bundle bundle);

	/**
	 * layout id
	 *
	 * @return layoutId
	 */
	protected abstract int getLayoutId();

	/**
	 * init views in base activity
	 */
	protected abstract void initView();

	/**
	 * init data and add listener if necessary
	 */
	protected abstract void initData();


	protected boolean shouldHideNavigationBar(){
		return false;
	}
	/**
	 * 当前Activity进入动画特效
	 * @return
	 */
	protected boolean shouldOverrideEnterAnim(){
		return true;
	}
	/**
	 * 当前Activity退出动画特效
	 * @return
	 */
	protected boolean shouldOverrideExitAnim(){
		return true;
	}
	/**
	 * 隐藏底部虚拟功能键
	 */
	public void hideNavigationBar() {
		int uiOptions;
		//for new api versions.
		if (Build.VERSION.SDK_INT >= 19) {
			// From API 19, IMMERSIVE_STICKY makes bars revealed by an edge swipe hide again by
			// themselves; older versions add LOW_PROFILE instead.
			uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //hide navigation bar
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_FULLSCREEN;//hide status bar
		} else {
			uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
		}
		getWindow().getDecorView().setSystemUiVisibility(uiOptions);
	}

}
