/*
 * Builds one notification with the platform builder and posts it under the caller's id;
 * NotificationManager.notify with an id already in use replaces the earlier notification.
 */
package com.calbevex.simpletools.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationHelper {

	/** Posts a notification that opens intent and goes away when tapped. */
	public static void showNotification(Context context, int id, int icon, String title,
			String text, PendingIntent intent) {
		// Only the small icon, title, text, tap intent and auto-cancel are set; anything else
		// keeps the builder's defaults.
		Notification notification = new Notification.Builder(context).setSmallIcon(icon)
				.setContentTitle(title).setContentText(text).setContentIntent(intent)
				.setAutoCancel(true).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(id, notification);
	}
}
