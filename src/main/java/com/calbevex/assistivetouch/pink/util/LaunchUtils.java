package com.calbevex.assistivetouch.pink.util;

import android.content.Context;

public final class LaunchUtils {

	/**
	 * After a settings screen is started from the panel, the shade and system dialogs are closed so
	 * that the screen is on top.
	 */
	public static void afterLaunch(Context context) {
		PanelUtils.hideSystemPanel(context);
		PanelUtils.closeSystemDialogs(context);
	}
}
