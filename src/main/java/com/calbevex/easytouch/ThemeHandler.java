package com.calbevex.easytouch;

import android.os.Handler;

/** The fragment's handler, in the role ui350.ThemeMessageHandler plays for MyThemeActivity. */
final class ThemeHandler extends Handler {
	final MyThemeFragment fragment;

	ThemeHandler(MyThemeFragment fragment) {
		this.fragment = fragment;
	}
}
