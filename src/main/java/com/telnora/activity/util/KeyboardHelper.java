/*
 * Wraps one view and the input method service taken from its context, and shows or hides the soft
 * keyboard for that view. The shown flag records only the last request made through this helper.
 */
package com.telnora.activity.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘隐藏/显示辅助类
 * 
 */
public class KeyboardHelper {

	private final View view;

	private final InputMethodManager inputMethod;

	private boolean shown = false;

	private KeyboardHelper(final View view, final InputMethodManager inputMethod) {
		this.view = view;
		this.inputMethod = inputMethod;
	}

	/**
	 * 创建软键盘显示/隐藏辅助类
	 * 
	 * @param view
	 * @return keyboard helper
	 */
	public static KeyboardHelper create(final View view) {
		return new KeyboardHelper(view, (InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE));
	}

	/**
	 * 显示软键盘
	 */
	public void showKeyboard() {
		inputMethod.showSoftInput(view, 0);
		shown = true;
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard() {
		// Hiding works through the view's window token, so it acts on the window the view is
		// attached to.
		inputMethod.hideSoftInputFromWindow(view.getWindowToken(), 0);
		shown = false;
	}

}
