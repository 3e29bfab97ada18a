package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.calbevex.easytouch.EasyTouchService;

/**
 * Row click handler for enabling the floating button. It flips the checkbox, stores the new state
 * and starts or stops the service to match.
 */
final class EnableToggleListener implements View.OnClickListener {
	final GeneralSettingActivity activity;
	final CheckBox checkBox;
	EnableToggleListener(GeneralSettingActivity activity,CheckBox checkBox){
		this.activity=activity;
		this.checkBox=checkBox;
	}
	@Override
	public final void onClick(View v) {
		boolean enable = !checkBox.isChecked();
		checkBox.setChecked(enable);
		Context context = activity.getApplicationContext();
		SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putBoolean("assistant_touch_enable", enable);
		editor.commit();
		Intent service = new Intent(context, EasyTouchService.class);
		if (enable) {
			context.startService(service);
		} else {
			context.stopService(service);
		}
	}
}
