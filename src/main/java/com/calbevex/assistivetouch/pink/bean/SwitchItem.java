package com.calbevex.assistivetouch.pink.bean;

/**
 * A toggle that can be put on the custom foreground notification, at a button position.
 */
public final class SwitchItem {

	/** Names of the toggles offered, in grid order. */
	public static final String[] itemNames = { "wifi", "bluetooth", "mobile_data", "gps",
			"airplane", "rotation", "ringer", "sync", "flashlight", "screen_light" };

	public String name;
	public int position;
}
