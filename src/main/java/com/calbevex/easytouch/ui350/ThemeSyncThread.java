package com.calbevex.easytouch.ui350;

import android.content.Context;

import com.calbevex.assistivetouch.pink.theme.ThemeManager;

import java.util.ArrayList;

/** Uploads the installed themes to the user's synced list; failures are kept for a retry. */
final class ThemeSyncThread extends Thread {
	final ClientMainActivity activity;
	final ThemeManager manager;
	final Context context;

	ThemeSyncThread(ClientMainActivity activity, ThemeManager manager, ClientMainActivity context) {
		this.activity = activity;
		this.manager = manager;
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		ArrayList<String> themes = ThemeManager.listInstalledThemes(context);
		// Entry 0 is the built-in theme, which is never synced.
		if (themes.size() > 1) {
			manager.checkThemeFailures(context, themes.subList(1, themes.size()).toArray(new String[0]), true);
		}
	}
}
