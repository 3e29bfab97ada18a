package com.calbevex.simpletools.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Flags kept in the default shared preferences.
 */
public class PrefsHelper {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void setBoolean(Context context, String key, boolean value) {
		putBoolean(context, key, value);
	}

	/** True the first time it is asked for this key, false after. */
	public static boolean isFirstTime(String key, Context context) {
		boolean first = getBoolean(context, "first_time_" + key, true);
		if (first) {
			putBoolean(context, "first_time_" + key, false);
		}
		return first;
	}

	public static boolean isFirstLaunch(Context context) {
		return isFirstTime("launch", context);
	}

	/** Whether the daily theme check may run. */
	public static boolean isSyncEnabled(Context context) {
		return getBoolean(context, "sync_enabled", true);
	}

	/** Free memory of the device, in bytes. */
	public static long getAvailableMemory(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info.availMem;
	}
}
