package com.calbevex.assistivetouch.pink.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

/** Downloads, installs and applies a theme from the shop, with a progress dialog. */
final class ApplyThemeTask extends ApplyThemeWorker {
	ApplyThemeTask(ThemeManager manager, String packageName, Activity activity, String zipUrl,
			ProgressDialog progressDialog, Handler handler, int from) {
		super(manager, zipUrl, packageName, activity, progressDialog, handler, 2, from);
	}
}
