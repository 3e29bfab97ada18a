/*
 * Lists the activities that answer a MAIN intent in the LAUNCHER category, the entries a home
 * screen shows for the installed apps.
 */
package com.calbevex.simpletools.common.util;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public class PackageUtils {

	/** The launcher activities of the installed apps. */
	public static List<ResolveInfo> queryApps(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Flags 0 asks for no extra match filtering or data.
		return context.getPackageManager().queryIntentActivities(intent, 0);
	}
}
