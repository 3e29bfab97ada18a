package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

/**
 * Row click handler for opening the floating button at boot. It flips the checkbox and stores the
 * new state, which the boot receiver reads.
 */
final class AutoOpenToggleListener implements View.OnClickListener {
	final GeneralSettingActivity activity;
	final CheckBox checkBox;
	AutoOpenToggleListener(GeneralSettingActivity activity,CheckBox checkBox){
		this.activity=activity;
		this.checkBox=checkBox;
	}
	@Override
	public final void onClick(View v) {
		boolean open = !checkBox.isChecked();
		checkBox.setChecked(open);
		Context context = activity.getApplicationContext();
		SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putBoolean("auto_open_enable", open);
		editor.commit();
	}
}
