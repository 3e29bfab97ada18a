package com.calbevex.assistivetouch.pink.theme;

import com.calbevex.easytouch.ui350.MyThemeActivity;

/** Uploads the theme to the user's synced list; a failed upload is kept for a later retry. */
final class SyncThemeTask extends Thread {
	final ThemeManager manager;
	final String packageName;
	final MyThemeActivity activity;

	SyncThemeTask(ThemeManager manager, String packageName, MyThemeActivity activity) {
		this.manager = manager;
		this.packageName = packageName;
		this.activity = activity;
	}

	@Override
	public void run() {
		manager.checkThemeFailures(activity.getApplicationContext(), new String[] { packageName }, true);
	}
}
