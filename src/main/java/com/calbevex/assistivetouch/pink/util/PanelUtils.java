package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

/**
 * The system notification shade and dialogs.
 */
public final class PanelUtils {

	public static boolean hasPermission(Context context) {
		return context.checkCallingOrSelfPermission("android.permission.EXPAND_STATUS_BAR")
				== PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Collapses the notification shade through the hidden "statusbar" service: "collapse" up to
	 * API 16, "collapsePanels" after. Failures are printed only.
	 */
	public static void hideSystemPanel(Context context) {
		try {
			Object statusBar = context.getSystemService("statusbar");
			if (statusBar == null) {
				return;
			}
			Method collapse = statusBar.getClass().getMethod(
					android.os.Build.VERSION.SDK_INT <= 16 ? "collapse" : "collapsePanels");
			collapse.setAccessible(true);
			collapse.invoke(statusBar);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void closeSystemDialogs(Context context) {
		context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
}
