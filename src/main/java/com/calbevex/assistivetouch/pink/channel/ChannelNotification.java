package com.calbevex.assistivetouch.pink.channel;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbevex.assistivetouch.pink.bean.FavorItem;
import com.calbevex.assistivetouch.pink.bean.SwitchItem;
import com.calbevex.easytouch.EasyTouchService;

/**
 * The buttons of the custom foreground notification, one per position, kept in prefs
 * "notification_config": custom_type_N (1 a switch named custom_name_N, 100 an app
 * custom_package_N/custom_class_N; absent = empty). After a save, the sender broadcasts
 * updateAction, on which the service rebuilds the notification.
 */
public final class ChannelNotification {

	public static final String updateAction = EasyTouchService.ACTION_UPDATE_FOREGROUND_NOTIFICATION;

	private static SharedPreferences.Editor editor(Context context) {
		return context.getSharedPreferences("notification_config", Context.MODE_MULTI_PROCESS).edit();
	}

	public static void saveItem(Context context, SwitchItem item) {
		editor(context).putInt("custom_type_" + item.position, 1)
				.putString("custom_name_" + item.position, item.name).commit();
	}

	public static void saveItem(Context context, FavorItem item) {
		editor(context).putInt("custom_type_" + item.position, item.type)
				.putString("custom_package_" + item.position, item.packageName)
				.putString("custom_class_" + item.position, item.className).commit();
	}
}
