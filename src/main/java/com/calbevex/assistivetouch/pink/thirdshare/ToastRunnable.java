package com.calbevex.assistivetouch.pink.thirdshare;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows the message on the UI thread. ShareUtils keeps one toast, so a new message replaces the
 * one on screen.
 */
final class ToastRunnable implements Runnable {

	private final Activity activity;
	private final String message;

	ToastRunnable(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		if (ShareUtils.toast == null) {
			ShareUtils.toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
		} else {
			ShareUtils.toast.setText(message);
		}
		ShareUtils.toast.show();
	}
}
