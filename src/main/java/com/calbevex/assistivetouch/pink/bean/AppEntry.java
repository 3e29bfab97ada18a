package com.calbevex.assistivetouch.pink.bean;

import android.graphics.drawable.Drawable;

/**
 * Tag of a favourite-app slot view.
 */
public final class AppEntry {

	public int slot;
	public String packageName;
	public String activityName;
	public Drawable icon;
	public String label;
}
