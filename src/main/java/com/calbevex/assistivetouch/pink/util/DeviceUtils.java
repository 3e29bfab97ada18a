package com.calbevex.assistivetouch.pink.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Vendor ROM detection from system properties and Build fields, and the vendor screens where the
 * user allows the floating window and auto start.
 */
public final class DeviceUtils {

	private static String getProperty(String key) {
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			String value = (String) get.invoke(null, key);
			return TextUtils.isEmpty(value) ? null : value;
		} catch (Exception e) {
			return null;
		}
	}

	/** The EMUI version, e.g. "EmotionUI_3.0" or "EMUI2.3"; null on other ROMs. */
	public static String getRomVersion() {
		return getProperty("ro.build.version.emui");
	}

	public static boolean isMiui() {
		return getProperty("ro.miui.ui.version.name") != null;
	}

	/** MIUI 6 or later ("V6", "V7", ...). */
	public static boolean isMiui6() {
		String name = getProperty("ro.miui.ui.version.name");
		if (name == null) {
			return false;
		}
		try {
			return Integer.parseInt(name.replaceAll("[^0-9]", "")) >= 6;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static boolean isFlyme() {
		return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
	}

	private static boolean isColorOs() {
		return getProperty("ro.build.version.opporom") != null;
	}

	/** A vendor ROM with its own auto-start and permission manager. */
	public static boolean isCustomRom() {
		return isMiui() || isFlyme() || isColorOs();
	}

	/** Recognized vendor ROM other than EMUI (EMUI is told by getRomVersion). */
	public static boolean isRomRecognized() {
		return isCustomRom();
	}

	/** Newer ROM generation: MIUI 6 and later, other ROMs on Android 5.0 and later. */
	public static boolean isNewerRom() {
		return isMiui() ? isMiui6() : Build.VERSION.SDK_INT >= 21;
	}

	/** ROMs that stop background native processes, where uninstall tracking is not started. */
	public static boolean isRestricted() {
		return getRomVersion() != null || isCustomRom();
	}

	/** MIUI takes brightness 0 as its lowest level. */
	public static boolean supportsZeroBrightness() {
		return isMiui();
	}

	/**
	 * Whether the app may show its floating window: the overlay permission from API 23, else the
	 * SYSTEM_ALERT_WINDOW app op (24) that MIUI and EMUI switch per app.
	 */
	public static boolean hasAppPermission(Context context) {
		if (Build.VERSION.SDK_INT >= 23) {
			return Settings.canDrawOverlays(context);
		}
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
				Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
				int mode = (Integer) checkOp.invoke(manager, 24, android.os.Process.myUid(), context.getPackageName());
				return mode == AppOpsManager.MODE_ALLOWED;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	private static boolean start(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static void openAppDetails(Context context) {
		start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", context.getPackageName(), null)));
	}

	/** MIUI 5 keeps the floating window switch on the app details screen. */
	public static void openMiui5Settings(Context context) {
		openAppDetails(context);
	}

	/** MIUI 6 permission editor of this app, else the app details screen. */
	public static void openMiui6Settings(Context context) {
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		intent.setClassName("com.miui.securitycenter",
				"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
		intent.putExtra("extra_pkgname", context.getPackageName());
		if (!start(context, intent)) {
			openAppDetails(context);
		}
	}

	/** EMUI start-up manager, else the phone manager. */
	public static void openEmuiAutoStart(Context context) {
		Intent intent = new Intent();
		intent.setClassName("com.huawei.systemmanager",
				"com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
		if (!start(context, intent)) {
			openHuaweiManager(context);
		}
	}

	/** The Huawei phone manager app, else the system settings. */
	public static void openHuaweiManager(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.huawei.systemmanager");
		if (intent == null || !start(context, intent)) {
			start(context, new Intent(Settings.ACTION_SETTINGS));
		}
	}
}
