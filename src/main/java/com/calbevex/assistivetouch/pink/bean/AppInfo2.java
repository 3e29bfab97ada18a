package com.calbevex.assistivetouch.pink.bean;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An app in the app chooser dialog.
 */
public final class AppInfo2 {

	public String packageName;
	public Intent launchIntent;
	public String label;
	public Drawable icon;
}
