package com.calbevex.assistivetouch.pink.bean;

/**
 * An app chosen for a notification shortcut slot.
 */
public final class FavorItem {

	public int position;
	public int type;
	public String packageName;
	public String className;
}
