package com.calbevex.assistivetouch.pink.messagenotification.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.calbevex.easytouch.EasyTouchService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Message notifications: the apps whose notifications are captured (prefs "message_notification",
 * key apps) and the state of the guide to the system notification access screen (keys
 * guide_shown, guide_mode and message_viewed).
 */
public final class NotificationSettings {

	private final Context context;

	public NotificationSettings(Context context) {
		this.context = context;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("message_notification", Context.MODE_MULTI_PROCESS);
	}

	private static Set<String> apps(Context context) {
		return prefs(context).getStringSet("apps", new HashSet<String>());
	}

	public static boolean isAppEnabled(Context context, String packageName) {
		return apps(context).contains(packageName);
	}

	public static void save(Context context, List<String> packages) {
		prefs(context).edit().putStringSet("apps", new HashSet<String>(packages)).commit();
	}

	/** Apps are chosen, so the list can be edited. */
	public static boolean isEditMode(Context context) {
		return !apps(context).isEmpty();
	}

	/**
	 * Which guide the app still needs: 0 none, 1 notification access (API 18 and up), 2 the
	 * accessibility service on older systems.
	 */
	public static int getGuideType(Context context) {
		String key = Build.VERSION.SDK_INT >= 18 ? "enabled_notification_listeners" : "enabled_accessibility_services";
		String enabled = Settings.Secure.getString(context.getContentResolver(), key);
		if (enabled != null && enabled.contains(context.getPackageName())) {
			return 0;
		}
		return Build.VERSION.SDK_INT >= 18 ? 1 : 2;
	}

	/** 1: the guide is shown when the service starts; 0: not. */
	public static int getGuideMode(Context context) {
		return prefs(context).getInt("guide_mode", 1);
	}

	public static boolean isGuideShown(Context context) {
		return prefs(context).getBoolean("guide_shown", false);
	}

	public static void setGuideShown(Context context) {
		prefs(context).edit().putBoolean("guide_shown", true).commit();
	}

	/** Captured messages waiting, or -1 while no app is chosen for capture. */
	public static int getUnreadCount(Context context) {
		return apps(context).isEmpty() ? -1 : EasyTouchService.messages.size();
	}

	/** Index of the newest waiting message, -1 when there is none. */
	public static int getPendingMessageIndex(Context context) {
		return EasyTouchService.messages.isEmpty() ? -1 : 0;
	}

	public static boolean isMessageViewed(Context context) {
		return prefs(context).getBoolean("message_viewed", false);
	}
}
