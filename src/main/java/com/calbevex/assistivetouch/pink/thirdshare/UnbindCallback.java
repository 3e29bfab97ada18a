/*
 * Receives onUnbound after WeiboUnbindListener clears stored Weibo preferences.
 */
package com.calbevex.assistivetouch.pink.thirdshare;

public interface UnbindCallback {

	void onUnbound();
}
