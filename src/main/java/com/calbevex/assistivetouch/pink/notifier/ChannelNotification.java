/*
 * build reads five positions from prefs "notification_config" and fills the notification_custom
 * RemoteViews. Type 1 is a switch named by custom_name_N, type 100 is an app given by package and
 * class, and any other value is an empty position. Taps on a switch send SWITCH_ACTION, limited to
 * this package, to a receiver registered on the first build. That receiver flips the setting, then
 * broadcasts ACTION_UPDATE_FOREGROUND_NOTIFICATION so that build runs again with the new state.
 * destory unregisters the receiver; a later build registers a new one.
 */
package com.calbevex.assistivetouch.pink.notifier;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.camera.utils.RunningActivityChecker;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.util.LocationUtils;
import com.calbevex.assistivetouch.pink.util.ToggleHelper;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.ScreenLightActivity;
import com.calbevex.easytouch.ui350.CustomNotificationItemSelectActivity350;

/**
 * Foreground notification mode 3: five buttons, each a switch or an app chosen for its position
 * (stored by channel.ChannelNotification). A switch button is handled by a receiver registered
 * while this notification is in use; it flips the setting and asks the service to rebuild the
 * notification so the button shows the new state. An empty position opens the item picker.
 */
public class ChannelNotification {

	/**
	 * The action name comes from this class's name; build limits the intents to this app with
	 * setPackage.
	 */
	private static final String SWITCH_ACTION = ChannelNotification.class.getName() + ".SWITCH";
	/**
	 * SLOTS, ICONS and LABELS must match in length and order, because the loop runs to
	 * SLOTS.length and indexes the other two arrays with the same position.
	 */
	private static final int[] SLOTS = { R.id.notification_slot_0, R.id.notification_slot_1, R.id.notification_slot_2, R.id.notification_slot_3, R.id.notification_slot_4 };
	private static final int[] ICONS = { R.id.notification_icon_0, R.id.notification_icon_1, R.id.notification_icon_2, R.id.notification_icon_3, R.id.notification_icon_4 };
	private static final int[] LABELS = { R.id.notification_label_0, R.id.notification_label_1, R.id.notification_label_2, R.id.notification_label_3, R.id.notification_label_4 };

	private final Context context;
	/**
	 * Null before the first build and after destory; checking it keeps a rebuild from registering
	 * a second receiver.
	 */
	private BroadcastReceiver switchReceiver;

	public ChannelNotification(Context context) {
		this.context = context;
	}

	public Notification build() {
		if (switchReceiver == null) {
			switchReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					toggle(c, intent.getStringExtra("name"));
					c.sendBroadcast(new Intent(EasyTouchService.ACTION_UPDATE_FOREGROUND_NOTIFICATION));
				}
			};
			context.registerReceiver(switchReceiver, new IntentFilter(SWITCH_ACTION));
		}
		// MODE_MULTI_PROCESS makes the prefs reload their file if another process has changed it
		// since it was last read.
		SharedPreferences prefs = context.getSharedPreferences("notification_config", Context.MODE_MULTI_PROCESS);
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
		for (int position = 0; position < SLOTS.length; position++) {
			int type = prefs.getInt("custom_type_" + position, 0);
			String label = "";
			// These defaults are what an empty position shows: no label, the favor_null icon, full
			// opacity.
			String icon = "selector_ic_favor_null";
			boolean on = true;
			PendingIntent click;
			if (type == 1) {
				String name = prefs.getString("custom_name_" + position, "");
				label = labelOf(name);
				icon = iconOf(name);
				// The on state only sets the icon's opacity below; the click always toggles
				// whatever the state is when it is received.
				on = isOn(name);
				Intent intent = new Intent(SWITCH_ACTION).setPackage(context.getPackageName()).putExtra("name", name);
				// The position serves as the request code, so each position keeps its own
				// PendingIntent. With one shared code, FLAG_UPDATE_CURRENT would overwrite the
				// "name" extra, and every button would send the last switch's name.
				click = PendingIntent.getBroadcast(context, position, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			} else if (type == 100) {
				ComponentName app = new ComponentName(prefs.getString("custom_package_" + position, ""),
						prefs.getString("custom_class_" + position, ""));
				Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
						.setComponent(app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// If the activity cannot be found, the label stays empty but the button still
				// tries to launch the app.
				try {
					label = context.getPackageManager().getActivityInfo(app, 0)
							.loadLabel(context.getPackageManager()).toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
				click = PendingIntent.getActivity(context, position, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			} else {
				Intent intent = new Intent(context, CustomNotificationItemSelectActivity350.class)
						.putExtra("position", position).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				click = PendingIntent.getActivity(context, position, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			}
			views.setTextViewText(LABELS[position], label);
			// getIdentifier resolves the drawable by name at runtime and returns 0 when no
			// drawable has that name.
			views.setImageViewResource(ICONS[position],
					context.getResources().getIdentifier(icon, "drawable", context.getPackageName()));
			// A switch that is off is drawn at alpha 100 of 255, about 39% opaque.
			views.setInt(ICONS[position], "setImageAlpha", on ? 255 : 100);
			views.setOnClickPendingIntent(SLOTS[position], click);
		}
		return new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_notification)
				.setContent(views)
				.setOngoing(true)
				.setPriority(NotificationCompat.PRIORITY_MIN)
				.build();
	}

	/** Called by name from ForegroundNotificationManager.destroy: the switch receiver goes. */
	public void destory() {
		// The null check makes repeated calls harmless, since unregistering the same receiver
		// twice would throw.
		if (switchReceiver != null) {
			context.unregisterReceiver(switchReceiver);
			switchReceiver = null;
		}
	}

	/**
	 * names and labels are parallel arrays. Any name not listed, including null, gives an empty
	 * label, because the comparison is made on names[i].
	 */
	public String labelOf(String name) {
		String[] names = { "wifi", "bluetooth", "mobile_data", "gps", "airplane", "rotation", "ringer", "sync",
				"flashlight", "screen_light" };
		int[] labels = { R.string.wifi, R.string.blue_tooth, R.string.moblie_network, R.string.gps,
				R.string.airplane_mode, R.string.auto_orientation, R.string.panel_fn_ringer, R.string.auto_sync,
				R.string.flashlight, R.string.screen_light };
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				return context.getString(labels[i]);
			}
		}
		return "";
	}

	private String iconOf(String name) {
		if ("ringer".equals(name)) {
			int mode = DeviceSettings.getRingerMode(context);
			// Ringer gets one of three icons by mode; any mode other than normal or vibrate shows
			// the silent icon.
			return mode == AudioManager.RINGER_MODE_NORMAL ? "selector_ic_ringer_normal" : mode == AudioManager.RINGER_MODE_VIBRATE ? "selector_ic_ringer_vibration" : "selector_ic_ringer_silent";
		}
		if ("mobile_data".equals(name)) {
			return "selector_ic_mobile_network";
		}
		if ("rotation".equals(name)) {
			return "selector_ic_auto_orientation";
		}
		// Names without a special case map straight to a drawable name, for example "wifi" gives
		// "selector_ic_wifi".
		return "selector_ic_" + name;
	}

	private boolean isOn(String name) {
		if ("wifi".equals(name)) return DeviceSettings.isWifiEnabled(context);
		if ("bluetooth".equals(name)) return DeviceSettings.isBluetoothEnabled();
		if ("mobile_data".equals(name)) return DeviceSettings.isMobileDataEnabled(context);
		if ("gps".equals(name)) return DeviceSettings.isGpsEnabled(context);
		if ("airplane".equals(name)) return DeviceSettings.isAirplaneModeOn(context);
		if ("rotation".equals(name)) return DeviceSettings.isAutoRotationOn(context);
		if ("ringer".equals(name)) return DeviceSettings.getRingerMode(context) != AudioManager.RINGER_MODE_SILENT;
		if ("sync".equals(name)) return DeviceSettings.isAutoSyncEnabled();
		if ("flashlight".equals(name)) return ToggleHelper.isEnabled(context);
		if ("screen_light".equals(name)) return RunningActivityChecker.isActivityRunning(context, ScreenLightActivity.class.getName());
		// Unknown names count as on, so their icon is drawn at full opacity.
		return true;
	}

	private void toggle(Context c, String name) {
		// The current state is read first, and each branch then sets the opposite.
		boolean on = isOn(name);
		if ("wifi".equals(name)) {
			DeviceSettings.setWifiEnabled(c, !on);
		} else if ("bluetooth".equals(name)) {
			DeviceSettings.setBluetoothEnabled(!on);
		} else if ("mobile_data".equals(name)) {
			DeviceSettings.setMobileDataEnabled(c, !on);
		} else if ("gps".equals(name)) {
			// When the setter reports failure, the location settings screen opens so the user can
			// switch it there; airplane mode below works the same way.
			if (!DeviceSettings.setGpsEnabled(c, !on)) {
				LocationUtils.openLocationSettings(c);
			}
		} else if ("airplane".equals(name)) {
			if (!DeviceSettings.setAirplaneMode(c, !on)) {
				LocationUtils.openAirplaneSettings(c);
			}
		} else if ("rotation".equals(name)) {
			DeviceSettings.setAutoRotation(c, !on);
		} else if ("ringer".equals(name)) {
			// normal (2) -> vibrate (1) -> silent (0) -> normal
			DeviceSettings.setRingerMode(c, (DeviceSettings.getRingerMode(c) + 2) % 3);
		} else if ("sync".equals(name)) {
			ContentResolver.setMasterSyncAutomatically(!on);
		} else if ("flashlight".equals(name)) {
			// The flashlight state comes from ToggleHelper.isEnabled, the same source isOn uses.
			if (on) {
				ToggleHelper.disable(c);
			} else {
				ToggleHelper.enable(c);
			}
		} else if ("screen_light".equals(name)) {
			if (on) {
				// When the screen-light activity is running, the ExitApp broadcast is sent instead
				// of starting it again. Otherwise it starts with NEW_TASK, because c is a
				// receiver's context and not an activity.
				c.sendBroadcast(new Intent("ExitApp"));
			} else {
				c.startActivity(new Intent(c, ScreenLightActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	}
}
