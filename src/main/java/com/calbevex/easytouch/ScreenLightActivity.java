/*
 * Turns the screen into a light. onCreate sets the window to full brightness and keeps the screen
 * on, then registers for the exit broadcast. onDestroy unregisters that receiver.
 */
package com.calbevex.easytouch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Screen light: keeps the screen on at full brightness until the service sends "ExitApp".
 */
public class ScreenLightActivity extends Activity {
	/**
	 * Finishing on the broadcast closes the window, and its brightness and keep-on settings go
	 * with it.
	 */
	private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// 1.0f is the top of the window brightness range (0 to 1); it overrides the system setting
		// only while this window is shown.
		params.screenBrightness = 1.0f;
		params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		getWindow().setAttributes(params);
		// The receiver is registered here and unregistered in onDestroy, once each per lifecycle.
		registerReceiver(exitReceiver, new IntentFilter("ExitApp"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(exitReceiver);
	}
}
