/*
 * Runnable that lockScreen posts about 50 ms after it disables the keyguard lock it created, so
 * the device is locked through the device policy manager and the keyguard is then re-enabled. If
 * lockNow throws SecurityException on API 8 and up, it removes the admin component and opens the
 * add-admin activity. If that removal itself throws, it shows a toast, opens the system device
 * admin settings and tries removing and locking once more. The keyguard lock is re-enabled after
 * all of this retry handling on any path that does not throw.
 */
package com.calbevex.assistivetouch.pink.data;

import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.broadcastreceiver.LockScreenAdmin;
import com.calbevex.assistivetouch.pink.util.ResourceUtil;
import com.calbevex.easytouch.DeviceAdminAddActivity;
import com.calbevex.easytouch.EasyTouchService;
import com.stats.sdk.StatsAgent;
import com.tracker.sdk.EventTracker;

/**
 * Locks the screen, then re-enables the keyguard.
 */
final class LockNowTask implements Runnable {
	private final DevicePolicyManager manager;
	private final EasyTouchService service;
	/**
	 * Read only at the end of run for its keyguardLock field, which lockScreen sets before posting
	 * this task.
	 */
	private final ScreenshotController outer;

	/**
	 * @param outer controller holding the keyguard lock
	 * @param myDpm
	 * @param easyTouchService
	 */
	LockNowTask(final ScreenshotController outer,
			final DevicePolicyManager myDpm,
			final EasyTouchService easyTouchService) {
		this.outer = outer;
		manager = myDpm;
		service = easyTouchService;
	}

	@Override
	public void run() {
		try {
			// Throws SecurityException when the admin component is no longer active, and every
			// fallback below starts from that case.
			manager.lockNow();
		} catch (SecurityException ex) {
			// Device administrator is not active: ask to activate it again.
			if (Build.VERSION.SDK_INT >= 8) {
				try {
					// The admin entry is removed before the add-admin activity is started; if
					// removal throws, control jumps to the outer catch and the activity is not
					// started.
					manager.removeActiveAdmin(new ComponentName(
							service, LockScreenAdmin.class));
					try {
						Intent addDeviceAdminIntent = new Intent(service,
								DeviceAdminAddActivity.class);
						// NEW_TASK is required because the intent is started from a service
						// context, not from an activity.
						addDeviceAdminIntent
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						service.startActivity(addDeviceAdminIntent);
						EventTracker.trackEvent(service, "activity_lock_screen");
					} catch (Exception e2) {
						// A failed start is reported to both stats SDKs and shown in a toast whose
						// text is looked up by resource name.
						e2.printStackTrace();
						StatsAgent.reportError(service, e2);
						EventTracker.trackError(service, e2.getMessage());
						Toast.makeText(
								service,
								service.getString(ResourceUtil
										.getResourceId(service,
												"string",
												"error_open_device_admin")),
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(
							service,
							service.getString(R.string.str_lock_error_active_again),
							Toast.LENGTH_LONG).show();

					// Falls back to the system device admin settings screen, addressed by package
					// and class name.
					try {
						try {
							Intent intent = new Intent();
							intent.setClassName(
									"com.android.settings",
									"com.android.settings.DeviceAdminSettings");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							service.startActivity(intent);
						} catch (ActivityNotFoundException ex1) {
							ex1.printStackTrace();
							Toast.makeText(
									service,
									service.getString(R.string.str_lock_error_active_again),
									Toast.LENGTH_LONG).show();
						}

						// A second removal and lock attempt; a SecurityException here ends the
						// retries with the same toast.
						if (Build.VERSION.SDK_INT >= 8) {
							manager.removeActiveAdmin(new ComponentName(
									service, LockScreenAdmin.class));
							manager.lockNow();
						}
					} catch (SecurityException e2) {
						e2.printStackTrace();
						Toast.makeText(
								service,
								service.getString(R.string.str_lock_error_active_again),
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		// The null check covers a controller whose lockScreen never set the lock.
		if (outer.keyguardLock != null) {
			outer.keyguardLock.reenableKeyguard();
		}
	}
}
