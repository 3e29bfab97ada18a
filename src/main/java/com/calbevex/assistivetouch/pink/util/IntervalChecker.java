package com.calbevex.assistivetouch.pink.util;

import android.content.Context;

/**
 * Time of the last run of a job, kept per key in prefs "interval_checker". A key never marked
 * counts as run at time 0.
 */
public final class IntervalChecker {

	private static long lastTime(Context context, String key) {
		return context.getSharedPreferences("interval_checker", Context.MODE_PRIVATE).getLong(key, 0);
	}

	/** True when at least interval ms have passed since the key was last marked. */
	public static boolean shouldRun(Context context, String key, long interval, long now) {
		return now - lastTime(context, key) >= interval;
	}

	public static boolean isIntervalElapsed(Context context, String key, long interval, long now) {
		return shouldRun(context, key, interval, now);
	}

	/**
	 * True when a new window of interval ms starts at now, i.e. the last mark is interval ms or
	 * more back; the caller marks the new window itself.
	 */
	public static boolean isWithin(Context context, String key, int interval, long now) {
		return shouldRun(context, key, interval, now);
	}

	public static void markChecked(Context context, String key) {
		context.getSharedPreferences("interval_checker", Context.MODE_PRIVATE).edit()
				.putLong(key, System.currentTimeMillis()).commit();
	}
}
