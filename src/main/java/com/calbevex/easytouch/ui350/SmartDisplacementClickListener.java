/*
 * Toggles the smart displacement option when its row is clicked. The check box is flipped first,
 * then the new state is saved as "smart_displacement" in the "config" preferences. Unlike
 * SmartHideClickListener, it sends no broadcast afterwards.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.calbevex.assistivetouch.pink.data.DeviceSettings;

final class SmartDisplacementClickListener implements View.OnClickListener {
	final GeneralSettingActivity activity;
	final CheckBox checkBox;
	SmartDisplacementClickListener(GeneralSettingActivity activity,CheckBox checkBox){
		this.activity=activity;
		this.checkBox=checkBox;
	}
	@Override
	public final void onClick(View v) {
		boolean wasChecked = checkBox.isChecked();
		checkBox.setChecked(!wasChecked);
		DeviceSettings.getInstance();
		Context context = activity.getApplicationContext();

		// The saved value is the negation of the state read before the flip, so the box and the
		// preference agree; for example, a checked box becomes unchecked and false is saved.
		boolean showSmart = !wasChecked;
		SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putBoolean("smart_displacement", showSmart);
		// commit() writes synchronously, so the value is on disk when onClick returns.
		editor.commit();

	}
}
