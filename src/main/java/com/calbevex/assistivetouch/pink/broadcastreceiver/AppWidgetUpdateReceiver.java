/*
 * Broadcast receiver whose onReceive ignores every intent it is given, so a matching broadcast
 * triggers no work.
 */
package com.calbevex.assistivetouch.pink.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppWidgetUpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// do nothing
	}

}
