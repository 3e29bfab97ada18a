package com.calbevex.assistivetouch.pink.util;

import android.content.Context;

/**
 * Looks up the app's own resources by type and name, e.g. ("string", "error_open_device_admin").
 * Returns 0 when there is no such resource.
 */
public final class ResourceUtil {

	public static int getIdentifier(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getResourceId(Context context, String type, String name) {
		return getIdentifier(context, type, name);
	}
}
