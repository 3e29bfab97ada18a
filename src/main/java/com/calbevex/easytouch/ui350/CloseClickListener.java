/*
 * Finishes CustomNotificationItemSelectActivity350 when its close control is tapped; holds only
 * that activity.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final CustomNotificationItemSelectActivity350 activity;
	CloseClickListener(CustomNotificationItemSelectActivity350 activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
