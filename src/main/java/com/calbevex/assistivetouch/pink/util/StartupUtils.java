package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The startup task has finished once for the installed version: prefs "startup" key startup_version holds
 * the version code it last finished for (written by pink.task.StartupTask).
 */
public final class StartupUtils {

	public static boolean isFinished(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return context.getSharedPreferences("startup", Context.MODE_PRIVATE)
				.getInt("startup_version", -1) == versionCode;
	}
}
