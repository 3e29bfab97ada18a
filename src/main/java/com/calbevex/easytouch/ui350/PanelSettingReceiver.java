/*
 * Listens for the service's main panel item edit broadcast and redraws the panel setting list
 * through the activity's adapter; any other action is ignored.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbevex.easytouch.EasyTouchService;

final class PanelSettingReceiver extends BroadcastReceiver {
	final PanelSettingActivity activity;
	PanelSettingReceiver(PanelSettingActivity activity){
		this.activity =activity;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Calling equals on the constant means a null intent action simply does not match, instead
		// of throwing.
		if (EasyTouchService.ACTION_EDIT_MAIN_PANEL_ITEM.equals(action)) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
