package com.calbevex.assistivetouch.pink.theme;

import android.content.Context;
import android.os.Handler;

/** Downloads and installs a theme without a dialog; the handler, if any, is told as usual. */
final class ApplyThemeSilentTask extends ApplyThemeWorker {
	ApplyThemeSilentTask(ThemeManager manager, String packageName, Context context, String zipUrl, Handler handler) {
		super(manager, zipUrl, packageName, context, null, handler, 2, -1);
	}
}
