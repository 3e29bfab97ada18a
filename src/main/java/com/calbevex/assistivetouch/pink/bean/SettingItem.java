package com.calbevex.assistivetouch.pink.bean;

/**
 * Tag of a settings sub-panel button.
 */
public final class SettingItem {

	public int position;
	public int settingId;
	public int type;
	public int value;
}
