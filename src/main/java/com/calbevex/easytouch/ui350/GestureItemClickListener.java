/*
 * Handles a tap on the gesture action list. It reads the tapped ActionItem and compares it with
 * the action currently stored for activity.actionType. Only when they differ does it send a
 * tracker event, with a label picked from the action code and an event name picked from the click
 * type. It then always saves the choice to the "config" preferences and closes the screen, so
 * choosing the same action again still writes the value.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.calbevex.assistivetouch.pink.bean.ActionItem;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.tracker.agent.EventTracker;

final class GestureItemClickListener implements AdapterView.OnItemClickListener {
	final GestureSelectActivity350 activity;
	GestureItemClickListener(GestureSelectActivity350 activity){
		this.activity=activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
		ActionItem actionItem = (ActionItem) adapterView.getItemAtPosition(position);
		DeviceSettings.getInstance();

		// The event is sent only when the selection changes; picking the current action skips
		// tracking but still saves and finishes below.
		if (DeviceSettings.getClickAction(activity.getApplicationContext(), activity.actionType).action != actionItem.action) {
			String label = null;
			// Action codes 0 to 14 each have a label; any other code leaves label null, and that
			// null is still passed to the tracker.
			switch(actionItem.action) {
			case 0:
				label = "opennull";
				break;

			case 1:
				label = "opentouch";
				break;

			case 2:
				label = "hideToNotification";
				break;

			case 3:
				label = "recentTask";
				break;

			case 4:
				label = "systemRecentTask";
				break;

			case 5:
				label = "lockScreen";
				break;

			case 6:
				label = "applist";
				break;

			case 7:
				label = "homekey";
				break;

			case 8:
				label = "backkey";
				break;

			case 9:
				label = "menukey";
				break;

			case 10:
				label = "switchapp";
				break;

			case 11:
				label = "flashlight";
				break;

			case 12:
				label = "camera";
				break;

			case 13:
				label = "acceleratekey";
				break;

			case 14:
				label = "screenshot";
				break;

			default:
				label = null;
			}
			// Types 1, 2 and 3 choose the single, double and long click event names; any other
			// type sends no event.
			switch(activity.actionType) {
			case 1:
				EventTracker.trackEvent(activity.getApplicationContext(), "one_click_value", label, 1);
				break;

			case 2:
				EventTracker.trackEvent(activity.getApplicationContext(), "double_click_value", label, 1);
				break;

			case 3:
				EventTracker.trackEvent(activity.getApplicationContext(), "long_click_value", label, 1);
				break;

			default:
				break;
			}
		}
		DeviceSettings.getInstance();
		// The key is built from the click type, as DeviceSettings.getClickAction reads it. For
		// example, a double click gives "click_action_2".
		activity.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putInt("click_action_" + activity.actionType, actionItem.action).commit();
		// commit() writes synchronously, so the new value is stored before the activity closes.
		activity.finish();
	}
}
