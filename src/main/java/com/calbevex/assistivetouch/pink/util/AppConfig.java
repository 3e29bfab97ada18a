/*
 * Holds app-wide static settings and builds the path of the app's folder on external storage.
 */
package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.os.Environment;

public final class AppConfig {	
	
	/**
	 * 升级文件检查路径
	 */
	public static String updateUrl = "http://update.app.example/androidup/EasyTouch_pink/";
	
	/**
	 * 是否处于调试模式
	 */
	public static boolean debugMode = false;
	
	/**
	 * 主题包名
	 */
	public static String themePackage = "com.calbevex.assistivetouch.theme";
	
	public static boolean enabled = true;
	
	/**
	 * 获取应用根目录路径
	 */
	public static String getAppDirectory(Context context) {
		String appname = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		
		// The result is the external storage root, the app label and a trailing slash; e.g. label
		// "Touch" gives "<root>/Touch/". The folder is not created here.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appname + "/";
	}
}
