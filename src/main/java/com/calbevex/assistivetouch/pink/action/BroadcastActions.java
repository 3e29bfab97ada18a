package com.calbevex.assistivetouch.pink.action;

/**
 * Broadcast actions shared outside the service.
 */
public final class BroadcastActions {

	/**
	 * Tells the theme list to reload. It is none of the service's actions, so the service ignores
	 * it.
	 */
	public static final String refreshAction = "com.calbevex.assistivetouch.pink.action.REFRESH_THEME_LIST";
}
