/*
 * Opens CustomNotificationItemSelectActivity350 for a tapped notification item, passing the view's
 * tag as the "position" extra.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.view.View;

final class NotificationItemClickListener implements View.OnClickListener {
	final NotificationSettingActivity350 activity;
	NotificationItemClickListener(NotificationSettingActivity350 activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		// The tag must be an Integer; a missing tag fails with a NullPointerException on unboxing,
		// and a tag of another type fails with a ClassCastException.
		int position = (Integer) v.getTag();
		Intent intent = new Intent(activity.getApplicationContext(), CustomNotificationItemSelectActivity350.class);
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
	
}
