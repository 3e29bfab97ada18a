package com.calbevex.assistivetouch.pink.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Transparent activity started over the lock screen, so an app opened from the panel shows
 * there. With the flag set it also asks to dismiss the keyguard. It finishes as soon as its
 * window has been shown.
 * Its manifest entry needs a translucent, no-title theme.
 */
public class BlankActivity extends Activity implements Runnable {
	static final String EXTRA_DISMISS_KEYGUARD = "dismiss_keyguard";

	public static void show(Context context, boolean dismissKeyguard) {
		Intent intent = new Intent(context, BlankActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_DISMISS_KEYGUARD, dismissKeyguard);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		if (getIntent().getBooleanExtra(EXTRA_DISMISS_KEYGUARD, false)) {
			flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
		}
		getWindow().addFlags(flags);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().post(this);
	}

	@Override
	public void run() {
		finish();
	}
}
