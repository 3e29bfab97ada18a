package com.calbevex.assistivetouch.pink.util;

/**
 * MIUI hides toasts of apps without its notification permission, so there the service shows its
 * own floating toast.
 */
public final class ToastUtils {

	public static boolean useCustomToast() {
		return DeviceUtils.isMiui();
	}
}
