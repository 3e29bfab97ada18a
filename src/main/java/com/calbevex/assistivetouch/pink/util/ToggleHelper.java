/*
 * Each method forwards to the single DeviceSettings instance; isEnabled ignores its context, while
 * enable and disable pass it on with a null first argument and true or false.
 */
package com.calbevex.assistivetouch.pink.util;

import android.content.Context;

import com.calbevex.assistivetouch.pink.data.DeviceSettings;

/**
 * The torch, switched by a gesture through the shared DeviceSettings camera.
 */
public final class ToggleHelper {

	public static boolean isEnabled(Context context) {
		return DeviceSettings.getInstance().isFlashlightOn();
	}

	public static void enable(Context context) {
		DeviceSettings.getInstance().setFlashlight(null, context, true);
	}

	public static void disable(Context context) {
		DeviceSettings.getInstance().setFlashlight(null, context, false);
	}
}
