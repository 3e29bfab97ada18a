/*
 * Background thread that reads the theme_bak flag, calls restoreThemesFromBackup, and only when
 * the flag was false goes through the comma-separated paid_themes_bakup list, installing each
 * package that is not installed and whose info can be fetched. Any exception ends the run and is
 * only logged.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;

import com.calbevex.assistivetouch.pink.model.ThemeInfo;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;

/**
 * Restores the user's synced theme list once (ThemeManager.restoreThemesFromBackup) and then
 * downloads every restored theme that is not installed.
 */
final class ThemeLoadThread extends Thread {
	final ClientMainActivity activity;

	ThemeLoadThread(ClientMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Context context = activity.getApplicationContext();
			// Read before restoreThemesFromBackup, so the value reflects the state before this
			// run's restore.
			boolean restored = context.getSharedPreferences("theme_bak", Context.MODE_PRIVATE).getBoolean("themes_bakup_flag", false);
			ThemeManager manager = ThemeManager.getInstance();
			manager.restoreThemesFromBackup(context);
			if (restored) {
				return;
			}
			// An empty stored string splits into a single empty entry, and "a,,b" has an empty
			// middle entry; the check below skips both.
			for (String pkg : context.getSharedPreferences("theme_bak", Context.MODE_PRIVATE).getString("paid_themes_bakup", "").split(",")) {
				if (!pkg.equals("") && !ThemeManager.isThemeInstalled(pkg)) {
					ThemeInfo info = ThemeManager.fetchThemeInfo(context, pkg);
					// When no info is returned, that package is skipped and the loop goes on.
					if (info != null) {
						manager.installTheme(context, info);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
