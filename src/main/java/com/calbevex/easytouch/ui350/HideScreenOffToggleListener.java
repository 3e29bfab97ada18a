package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.easytouch.EasyTouchService;

/**
 * Row click handler for the screen-off option. The checkbox shows shouldShowWhenScreenOn, so the
 * stored hide flag is its opposite. The service picks its window type when created, so a running
 * one is restarted.
 */
final class HideScreenOffToggleListener implements View.OnClickListener {
	final GeneralSettingActivity activity;
	final CheckBox checkBox;
	HideScreenOffToggleListener(GeneralSettingActivity activity,CheckBox checkBox){
		this.activity=activity;
		this.checkBox=checkBox;
	}
	@Override
	public final void onClick(View v) {
		boolean show = !checkBox.isChecked();
		checkBox.setChecked(show);
		Context context = activity.getApplicationContext();
		DeviceSettings.setHideWhenScreenOff(context, !show);
		if (DeviceSettings.isAssistantTouchEnabled(context)) {
			EasyTouchService.restart(context);
		}
	}
}
