/*
 * Handles system broadcasts by action. Boot and shutdown set the reboot flag in DeviceSettings. A
 * connectivity change starts EasyTouchService and, when sync is enabled, the theme and
 * push-message check threads. Other actions start the service depending on the enabled and
 * auto-open settings. The branches form an if/else-if chain, so the first matching condition wins.
 */
package com.calbevex.assistivetouch.pink.broadcastreceiver;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.util.DeviceUtil;
import com.calbevex.simpletools.common.util.LogUtils;
import com.calbevex.simpletools.common.util.PrefsHelper;

public class EasyTouchBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtils.init();

		DeviceSettings.getInstance();
		// This boot check stands outside the chain below, so a boot broadcast resets the flag here
		// and can still reach the auto-open branch.
		if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
			// 只要接受到开机广播就重置
			DeviceSettings.setRebootReceived(context, false);
		}

		if (Intent.ACTION_SHUTDOWN.equals(action)) {
			DeviceSettings.setRebootReceived(context, true);
		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)
				&& DeviceSettings.isAssistantTouchEnabled(context)) {
			Intent service = new Intent(context, EasyTouchService.class);
			context.startService(service);
			if (PrefsHelper.isSyncEnabled(context)) {
				DeviceUtil.getChannel(context);
				SharedPreferences prefs = 
						context.getSharedPreferences("config", Context.MODE_PRIVATE);
				long lastCheckTime = 
						prefs.getLong("last_check_theme_time", 0);
				// Adds two days to the stored time. With a last check at T, the theme thread
				// starts only once now is later than T + 2 days. A missing key reads as 0, so the
				// first check runs at once.
				lastCheckTime += AlarmManager.INTERVAL_DAY * 2;
				final ThemeManager manager = ThemeManager.getInstance();
				if (lastCheckTime < System.currentTimeMillis()) {
					new CheckThemeThread(this, manager, context, prefs).start();
				}
				
				// Check whether there is new message
				new CheckPushMessageThread(this, context).start();
			}
		} else if (DeviceSettings.isAssistantTouchEnabled(context)
				&& DeviceSettings.isAutoOpenEnabled(context)) {
			// Only on boot is an already running service restarted; every other action simply
			// starts it.
			if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
				if (EasyTouchService.isServiceRunning(context,
						EasyTouchService.class.getName())) {
					EasyTouchService.restart(context);
				} else {
					context.startService(new Intent(context,
							EasyTouchService.class));
				}
			} else {
				context.startService(new Intent(context,
						EasyTouchService.class));
			}
		} else if (DeviceSettings.isAssistantTouchEnabled(context)
				&& !action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			// Reached when auto-open is off: the service still starts for any action except boot,
			// so after a boot it stays stopped.
			Intent service = new Intent(context, EasyTouchService.class);
			context.startService(service);
		}

	}
}
