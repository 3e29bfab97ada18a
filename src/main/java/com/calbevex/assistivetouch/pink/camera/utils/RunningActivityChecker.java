package com.calbevex.assistivetouch.pink.camera.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class RunningActivityChecker {

	/**
	 * Whether the activity of that class is on top of the front task. A denied or empty task query
	 * counts as not running.
	 */
	public static boolean isActivityRunning(Context context, String className) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			return tasks.get(0).topActivity.getClassName().equals(className);
		} catch (Exception e) {
			return false;
		}
	}
}
