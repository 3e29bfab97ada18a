package com.calbevex.assistivetouch.pink.messagenotification.helper;

import android.content.Context;
import android.content.Intent;

public final class NotificationHelper {

	/** Tells the capture side that the chosen apps have changed. */
	public static void refresh(Context context) {
		context.sendBroadcast(new Intent("com.calbevex.assistivetouch.pink.NOTIFY_APP_CHANGED"));
	}
}
