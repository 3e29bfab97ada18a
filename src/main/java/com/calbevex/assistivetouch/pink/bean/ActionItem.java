package com.calbevex.assistivetouch.pink.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.calbevex.assistivetouch.pink.R;

/**
 * A gesture action (0 none .. 14 screenshot) bound to a click type (1 click, 2 double click,
 * 3 long press).
 */
public final class ActionItem {

	/** The actions offered by the gesture picker, in grid order. */
	public static final int[] ACTION_IDS = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 };

	private static final int[] LABELS = { R.string.none, R.string.gesture_action_open_panel,
			R.string.gesture_action_hide_to_notification, R.string.panel_fn_recent_task,
			R.string.gesture_action_system_recent, R.string.panel_fn_lock_screen,
			R.string.panel_fn_apps, R.string.panel_fn_home, R.string.panel_fn_back,
			R.string.gesture_action_menu, R.string.gesture_action_switch_app, R.string.flashlight,
			R.string.panel_fn_camera, R.string.panel_fn_boost, R.string.gesture_action_screenshot };
	private static final String[] ICONS = { null, "selector_ic_star", "selector_ic_notification",
			"selector_ic_recent_task", "selector_ic_recent_task", "selector_ic_power_down",
			"selector_ic_apps", "selector_ic_home", "selector_ic_back_key", "selector_ic_menu",
			"selector_ic_recent_task", "selector_ic_flashlight", "selector_ic_camera",
			"selector_ic_clean_memory", "selector_ic_screenshot" };

	public int id;
	public int type;
	public int clickType;
	public int action;
	public int actionId;

	public Drawable getIcon(Context context) {
		int res = ICONS[action] == null ? 0 : context.getResources().getIdentifier(ICONS[action],
				"drawable", context.getPackageName());
		return res == 0 ? null : context.getResources().getDrawable(res);
	}

	public String getLabel(Context context) {
		return context.getString(LABELS[action]);
	}

	/** The name of the action bound to this click type. */
	public String getTitle(Context context) {
		return getLabel(context);
	}

	/** What an action needs to work, or "" when it needs nothing. */
	public static String getActionDesc(Context context, int action) {
		switch (action) {
		case 5:
			return context.getString(R.string.gesture_desc_lock_screen);
		case 14:
			return context.getString(R.string.gesture_desc_screenshot);
		default:
			return "";
		}
	}
}
