package com.calbevex.assistivetouch.pink.bean;

import android.content.Context;

import com.calbevex.assistivetouch.pink.R;

/**
 * One slot of the custom main panel, as loaded from PanelConfig. It is also the tag of the slot's
 * view and the "main_panel_bean" extra of the item picker.
 */
public final class PanelItem2 extends MainPanelBean {

	private static final int[] FUNCTIONS = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
			401, 402, 403, 404, 501, 502, 503, 504, 901, 902, 903, 904, 1001, 1002, 1003, 1004,
			1005, 1006, 1007, 1008, 1009, 1010, 1011, 1101, 1102, 1103, 1104 };
	private static final int[] LABELS = { R.string.panel_fn_favor, R.string.panel_fn_lock_screen,
			R.string.panel_fn_notification, R.string.panel_fn_phone, R.string.panel_fn_camera,
			R.string.panel_fn_back, R.string.panel_fn_home, R.string.panel_fn_boost,
			R.string.panel_fn_toolbox, R.string.panel_fn_settings, R.string.panel_fn_rootbox,
			R.string.panel_fn_recent_task, R.string.panel_fn_apps, R.string.panel_fn_battery,
			R.string.str_main_program, R.string.theme, R.string.str_telephone_contacts,
			R.string.str_telephone_dial, R.string.str_telephone_sms, R.string.str_telephone_calls,
			R.string.str_camera_album, R.string.str_camera_video, R.string.str_camera_selfie,
			R.string.str_camera_photograph, R.string.str_toolbox_alarmclock,
			R.string.str_toolbox_flashlight, R.string.str_toolbox_calendar,
			R.string.str_toolbox_calculator, R.string.screen_lightness, R.string.volume,
			R.string.auto_orientation, R.string.blue_tooth, R.string.moblie_network, R.string.wifi,
			R.string.gps, R.string.panel_fn_ringer, R.string.airplane_mode, R.string.screen_light,
			R.string.auto_sync, R.string.str_root_power, R.string.str_root_back,
			R.string.str_root_menu, R.string.str_root_screenshot };

	public int action;
	public int index;
	public int value;
	public int functionId;

	/** The name of a panel function; an empty slot (0) or an unknown type has none. */
	public static String getLabel(Context context, int functionId) {
		for (int i = 0; i < FUNCTIONS.length; i++) {
			if (FUNCTIONS[i] == functionId) {
				return context.getString(LABELS[i]);
			}
		}
		return "";
	}
}
