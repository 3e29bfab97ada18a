/*
 * Toggles the smart hide option when its row is clicked. It flips the check box, saves the new
 * state as "smart_hide" in the "config" preferences, and then broadcasts UPDATE_FLOATBUTTON_ACTION
 * so that the floating button can be refreshed.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.easytouch.EasyTouchService;

final class SmartHideClickListener implements View.OnClickListener {
	final GeneralSettingActivity activity;
	final CheckBox checkBox;
	SmartHideClickListener(GeneralSettingActivity activity,CheckBox checkBox){
		this.activity=activity;
		this.checkBox=checkBox;
	}
	@Override
	public final void onClick(View v) {
		boolean wasChecked = checkBox.isChecked();
		checkBox.setChecked(!wasChecked);
		DeviceSettings.getInstance();
		Context context = activity.getApplicationContext();

		// This is the state before the flip, inverted; for example, an unchecked box saves true.
		boolean showSmart = !wasChecked;
		SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putBoolean("smart_hide", showSmart);
		editor.commit();
		// The broadcast is sent after commit() has written the value synchronously, so a receiver
		// that reads "smart_hide" sees the new value.
		Intent i = new Intent(EasyTouchService.UPDATE_FLOATBUTTON_ACTION);
		activity.sendBroadcast(i);
	}
}
