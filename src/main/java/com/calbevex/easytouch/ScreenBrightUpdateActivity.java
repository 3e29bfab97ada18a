package com.calbevex.easytouch;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Started after the brightness setting is written: a window carrying the new brightness makes
 * the screen take it at once, then the activity closes.
 */
public class ScreenBrightUpdateActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.screenBrightness = Settings.System.getInt(getContentResolver(), "screen_brightness", 255) / 255.0f;
		getWindow().setAttributes(params);
		finish();
	}
}
