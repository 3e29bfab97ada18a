package com.calbevex.easytouch;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;

/**
 * Captures the notifications of the apps chosen in AddAppNotificationActivity, once the user has
 * given the app notification access (GuideNotificationSettingDialog), and hands each to the
 * service's ActionReceiver: a posted one as action_capture_notification, a removed one as
 * action_cancel_notification.
 */
public class EasyTouchNotificationListenerService extends NotificationListenerService {

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		send("com.calbevex.assistivetouch.pink.action_capture_notification", sbn);
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		send("com.calbevex.assistivetouch.pink.action_cancel_notification", sbn);
	}

	private void send(String action, StatusBarNotification sbn) {
		if (!NotificationSettings.isAppEnabled(this, sbn.getPackageName())) {
			return;
		}
		EasyTouchMessage message = new EasyTouchMessage();
		message.id = sbn.getPackageName() + ":" + sbn.getId() + ":" + sbn.getTag();
		message.packageName = sbn.getPackageName();
		PackageManager manager = getPackageManager();
		try {
			message.appName = manager.getApplicationLabel(manager.getApplicationInfo(message.packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			message.appName = message.packageName;
		}
		message.icon = sbn.getNotification().largeIcon;
		sendBroadcast(new Intent(action).putExtra("easytouchMessage", message));
	}
}
