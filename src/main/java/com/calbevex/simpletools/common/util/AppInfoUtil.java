/*
 * Static helpers over package data: one tests the ApplicationInfo flags of an app, the other
 * builds the intent for the system's uninstall screen.
 */
package com.calbevex.simpletools.common.util;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

public class AppInfoUtil {

	public static boolean isSystemApp(ApplicationInfo info) {
		// Either flag is enough, so an app that shipped with the system and was later updated
		// still counts as a system app.
		return (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
	}

	/** Opens the system screen that uninstalls the package. */
	public static Intent getUninstallIntent(String packageName) {
		// The data is a "package:" URI, e.g. "package:com.example.app" for packageName
		// "com.example.app".
		return new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
	}
}
