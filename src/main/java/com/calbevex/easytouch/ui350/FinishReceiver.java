/*
 * Broadcast receiver that closes the item-selection activity it was built with whenever any
 * broadcast it is registered for arrives, ignoring the intent's contents.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {
	final CustomNotificationItemSelectActivity350 activity;
	FinishReceiver(CustomNotificationItemSelectActivity350 activity){
		this.activity=activity;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
