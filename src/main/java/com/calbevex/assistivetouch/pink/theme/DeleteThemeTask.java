/*
 * On its own thread, deletes the theme directory and any folder named after the package in the
 * app's files directory. It then posts the remaining steps through manager.mainHandler, because
 * they touch the dialog and send broadcasts. If the theme was in use, the app's own package
 * becomes the saved theme, and the service is told of the change only while assistive touch is
 * enabled. The refresh broadcast is sent in every case.
 */
package com.calbevex.assistivetouch.pink.theme;

import android.app.ProgressDialog;
import android.content.Intent;

import com.calbevex.assistivetouch.pink.action.BroadcastActions;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.ui350.MyThemeActivity;

import java.io.File;

/**
 * Deletes a theme folder. When it is the theme in use (inUse), the built-in theme is applied.
 * Then the dialog closes and the list is told to refresh.
 */
final class DeleteThemeTask extends Thread {
	final ThemeManager manager;
	final boolean inUse;
	final String packageName;
	final MyThemeActivity activity;
	final File themeDir;
	final ProgressDialog progressDialog;

	DeleteThemeTask(ThemeManager manager, boolean inUse, String packageName, MyThemeActivity activity,
			File themeDir, ProgressDialog progressDialog) {
		this.manager = manager;
		this.inUse = inUse;
		this.packageName = packageName;
		this.activity = activity;
		this.themeDir = themeDir;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		ThemeManager.deleteFileTree(themeDir);
		// A second copy of the theme may sit under getFilesDir named by the package, so it is
		// removed as well.
		File copy = new File(activity.getFilesDir(), packageName);
		if (copy.exists()) {
			ThemeManager.deleteFileTree(copy);
		}
		manager.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (inUse) {
					String builtIn = activity.getPackageName();
					if (DeviceSettings.getInstance().isAssistantTouchEnabled(activity)) {
						// The built-in theme is the app's own package name, sent with changetype
						// 0.
						activity.sendBroadcast(new Intent(EasyTouchService.themeChangedAction).putExtra("theme", builtIn).putExtra("changetype", 0));
					}
					ThemeManager.saveThemePackageName(activity, builtIn);
				}
				// Only a dialog that is still showing is dismissed.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				activity.sendBroadcast(new Intent(BroadcastActions.refreshAction));
			}
		});
	}
}
