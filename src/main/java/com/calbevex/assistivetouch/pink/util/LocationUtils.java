package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * System settings screens for the toggles that the app cannot switch itself.
 */
public final class LocationUtils {

	private static void open(Context context, String action) {
		Intent intent = new Intent(action);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Intent settings = new Intent(Settings.ACTION_SETTINGS);
			settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(settings);
		}
	}

	public static void openLocationSettings(Context context) {
		open(context, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}

	public static void openAirplaneSettings(Context context) {
		open(context, Settings.ACTION_AIRPLANE_MODE_SETTINGS);
	}

	/** After a failed root switch the user sets airplane mode on its settings screen. */
	public static void restoreAirplaneMode(Context context) {
		openAirplaneSettings(context);
	}

	/** After a failed root switch the user sets GPS on the location settings screen. */
	public static void restoreLocationProvider(Context context) {
		openLocationSettings(context);
	}

	/** Whether the device has the data roaming settings screen. */
	public static boolean isSupported(Context context) {
		return new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)
				.resolveActivity(context.getPackageManager()) != null;
	}
}
