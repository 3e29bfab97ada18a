package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The user's theme list is synced with the sync server only when theme backup is on
 * (AppConfig.enabled) and a network is connected.
 */
public final class ThemeSyncUtil {

	public static boolean shouldSync(Context context) {
		if (!AppConfig.enabled) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isSyncNeeded(Context context) {
		return shouldSync(context);
	}
}
