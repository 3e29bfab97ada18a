package com.calbevex.assistivetouch.pink.messagenotification.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;

/**
 * Guides the user to the setting that lets the app capture notifications: the accessibility
 * service (notification guide) or the notification access list (access guide). It is an activity
 * showing a dialog, so a service can start it; its manifest entry needs a translucent theme.
 */
public class GuideNotificationSettingDialog extends Activity implements DialogInterface.OnClickListener,
		DialogInterface.OnDismissListener {
	static final String EXTRA_ACCESS = "notification_access";

	public static void showNotificationGuide(Context context) {
		start(context, false);
	}

	public static void showNotificationAccessGuide(Context context) {
		start(context, true);
	}

	/** The guide for the capture this Android version has: notification access from 4.3. */
	public static void show(Context context) {
		start(context, Build.VERSION.SDK_INT >= 18);
	}

	private static void start(Context context, boolean access) {
		Intent intent = new Intent(context, GuideNotificationSettingDialog.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_ACCESS, access);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean access = getIntent().getBooleanExtra(EXTRA_ACCESS, false);
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.guide_notification_title)
				.setMessage(access ? R.string.guide_notification_message : R.string.guide_accessibility_message)
				.setPositiveButton(R.string.guide_open_settings, this)
				.setNegativeButton(android.R.string.cancel, null).create();
		dialog.setOnDismissListener(this);
		dialog.show();
		NotificationSettings.setGuideShown(this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean access = getIntent().getBooleanExtra(EXTRA_ACCESS, false);
		Intent intent = new Intent(access ? "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"
				: Settings.ACTION_ACCESSIBILITY_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		finish();
	}
}
