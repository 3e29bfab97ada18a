package com.calbevex.assistivetouch.pink.bean;

import android.content.pm.ResolveInfo;

/**
 * A launcher app row, with its search keys.
 */
public final class AppInfo {

	public ResolveInfo resolveInfo;
	public String label;
	public String fullKey;
	public String shortKey;
}
