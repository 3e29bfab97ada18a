/*
 * Looks up the distribution channel once and keeps it in a static field, so initDevice only fills
 * that cache and later getChannel calls return it without asking the package manager again.
 */
package com.calbevex.simpletools.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel, read once from the manifest meta-data "APP_CHANNEL".
 */
public class DeviceUtil {

	private static final String DEFAULT_CHANNEL = "gp";
	private static String channel;

	public static void initDevice(Context context) {
		getChannel(context);
	}

	public static String getChannel(Context context) {
		if (channel == null) {
			String value = null;
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				if (info.metaData != null && info.metaData.get("APP_CHANNEL") != null) {
					// Meta-data values come back as Object, so String.valueOf also turns a numeric
					// value into text, e.g. an integer 7 becomes "7".
					value = String.valueOf(info.metaData.get("APP_CHANNEL"));
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// A missing package, no meta-data bundle or no APP_CHANGE key all end here with value
			// null, so the channel becomes "gp"; either way the result is stored and the lookup is
			// not repeated.
			channel = value == null ? DEFAULT_CHANNEL : value;
		}
		return channel;
	}
}
