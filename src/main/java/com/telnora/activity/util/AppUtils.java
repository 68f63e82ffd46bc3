/*
 * Static helpers for converting dp to pixels, checking and masking mobile numbers and e-mail
 * addresses, deciding once per launch or install whether to show help, picking out and
 * whitelisting file extensions, checking a permission and sorting a string's characters. The
 * methods share no state, except that the help check reads and writes the "helpMsg" preferences,
 * and maskPhoneNumber relies on isPhoneNumber to guarantee a valid length before it cuts the
 * string.
 */
package com.telnora.activity.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.telnora.activity.ReaderApplication;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
	
	/**
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int dipToPx(Context context, float dp){
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
		return (int) (dp * scale + 0.5f);
	}
	
	
	
	
	/**
	 * 检测手机号
	 * 
	 * @param phonenum
	 * @return
	 */
	public static boolean isPhoneNumber(String phonenum) {

		
		if(!StringUtils.isEmpty(phonenum)){
			String MOBILE = "^[1][34578]\\d{9}$"; // 简单判断手机号段为：13x 14x 15x 17x 18x
			// String.matches needs the whole string to match, so the number must be exactly 11
			// digits with nothing around it.
			return phonenum.matches(MOBILE);
		}
		
		return false;
	}
	
	public static String maskPhoneNumber(String phonenum){
		if(isPhoneNumber(phonenum)){
			// Validation guarantees 11 characters, so these indices are in range: "13812345678"
			// becomes "138****5678". Any input that fails validation, null included, is returned
			// unchanged.
			return phonenum.substring(0, 3) + "****" + phonenum.substring(7);
		}
		return phonenum;
	}
	
	/**
	 * 第一次启动提示软件帮助
	 * @return
	 */
	public static boolean shouldShowHelp(Context context, boolean forUpdate){
		
		boolean isShowHelp = false;
		SharedPreferences sp = context.getSharedPreferences("helpMsg", Context.MODE_PRIVATE);
		// The default of true makes the very first call report that help should be shown.
		isShowHelp = sp.getBoolean("isShowHelp", true);
		
		
		Editor edit = sp.edit();
		
		// For an update check, the stored flag is ignored and the result depends only on whether
		// the APK file is newer than the time recorded last.
		if(forUpdate){
			isShowHelp =false;
			
			String sourceDir;
			try {
				sourceDir = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
				
				File file = new File(sourceDir);
				
				// The APK's last-modified time serves as the install time; a newer value is stored
				// so the same install shows help only once.
				long installTime = file.lastModified();
				
				long installTime_temp = sp.getLong("last_installed_time", 0);
				
				LogUtil.d("AAA","AAA----last_installed_time_temp:"+installTime_temp);
				if(installTime > installTime_temp){
					
					edit.putLong("last_installed_time", installTime);
					isShowHelp = true;
				}
				
			} catch (NameNotFoundException e) {
				// If the package cannot be found, the result stays false.
				e.printStackTrace();
			}
			
		}
		
		// The flag is cleared on every call, so later calls without forUpdate return false.
		// apply() writes asynchronously.
		edit.putBoolean("isShowHelp", false);
		edit.apply();
		
		return isShowHelp;
	}
	
	
	/**
	 * 判断email地址是否符合规范
	 * @param strEmail
	 * @return
	 */
	public static boolean isEmail(String strEmail) {

		String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

		Pattern p = Pattern.compile(strPattern);
		
		Matcher m = p.matcher(strEmail);

		return m.matches();
	}


	/**
	 * 获取文件的后缀名
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getFileExtension(String fileName) {
		if (fileName != null && fileName.length() > 0) {
			int i = fileName.lastIndexOf('.');

			// The dot must exist and must not be the last character: "a.txt" gives "txt", while
			// "a." or "abc" return the input itself, as do null and "".
			if (i > -1 && i < (fileName.length() - 1)) {
				return fileName.substring(i + 1);
			}
		}
		return fileName;
	}

	/**
	 * 是否是支持上传的文件类型
	 * 
	 * @param extension
	 * @return
	 */
	public static boolean isSupportedFileType(String extension) {
		// The comparison is exact and case-sensitive, so only all-lowercase and all-uppercase
		// forms match; "Png" is rejected.
		final String STR="apk|APK|zip|ZIP|rar|RAR|txt|TXT|doc|DOC|docx|DOCX|xlsx|XLSX|ppt|PPT|pptx|PPTX|mp4|MP4|mp3|MP3|png|PNG|jpg|JPG|gif|GIF";
		boolean isSupport = false;
		if (STR.split("\\|").length > 0) {
			for (String file : STR.split("\\|")) {
				if (file.equals(extension)) {
					isSupport = true;
					break;
				}
			}
		}
		return isSupport;
	}
	
	public static boolean hasPermission(String perm) {
		// This uses the application singleton rather than a caller's context.
		return PackageManager.PERMISSION_GRANTED == ReaderApplication.getInstace().getPackageManager().checkPermission(perm,ReaderApplication.getInstace().getPackageName());
	}
	
	/**
	 * 将字符串中的字符排序
	 * @param mayType 混排的原字符串
	 * @return 排序后的字符串
	 */
	public static String sortCharacters(String mayType){
		String temp="";
		
		String[] chars=mayType.split("");
		// The pieces are sorted as strings, so "cab" becomes "abc".
		Arrays.sort(chars);
		for(String s:chars){
			temp+=s;
		}
		
		return temp; 
	}
	
}
