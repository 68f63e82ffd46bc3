/*
 * Keeps one static Toast and reuses it for every message, so a new message replaces the text of
 * the one on screen instead of queueing another. The context passed on the first call creates the
 * Toast; later calls ignore their context.
 */
package com.telnora.activity.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast辅助类
 * 
 */
public class ToastUtils {
	private static Toast toast;
	
	/**
	 * 短持续时间显示Toast
	 * @param context
	 * @param text
	 */
	public static void showToast(Context context,String text){
		if(toast==null){
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}else{
			toast.setText(text);
			// The duration is reset on every call because the shared Toast may last have been
			// shown as a long one.
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	
	/**
	 * 显示数字Toast
	 * @param context
	 * @param text
	 */
	public static void showToastNumber(Context context, int text){
		if(toast==null){
			// Concatenating with "" turns the int into its text, such as 5 into "5".
			toast = Toast.makeText(context, "" + text, Toast.LENGTH_SHORT);
		}else{
			toast.setText("" + text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	
	/**
	 * 长持续时间显示Toast
	 * @param context
	 * @param text
	 */
	public static void showLongToast(Context context,String text){
		if(toast==null){
			toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		}else{
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.show();
	}
}
