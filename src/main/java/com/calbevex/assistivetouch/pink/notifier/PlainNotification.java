/*
 * Builds an ongoing, minimum-priority notification titled with the app name; a tap starts
 * ClientMainActivity in a new task. Nothing is registered here, so build can run again for every
 * rebuild.
 */
package com.calbevex.assistivetouch.pink.notifier;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.easytouch.ui350.ClientMainActivity;

/**
 * Foreground notification mode 2: the app name; a tap opens the main screen.
 */
public class PlainNotification {

	private final Context context;

	public PlainNotification(Context context) {
		this.context = context;
	}

	public Notification build() {
		Intent intent = new Intent(context, ClientMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every build.
		// FLAG_IMMUTABLE states the mutability that Android 12 requires to be given.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// setOngoing keeps the user from swiping the notification away while it is in use.
		return new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_notification)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentIntent(contentIntent)
				.setOngoing(true)
				.setPriority(NotificationCompat.PRIORITY_MIN)
				.build();
	}

	/** Called by name from ForegroundNotificationManager.destroy; this mode holds nothing. */
	public void destory() {
	}
}
