package com.calbevex.assistivetouch.pink.thirdshare;

import android.content.Context;

/**
 * Owner of a Weibo unbind request: WeiboUnbindListener reads its context for the toasts and the
 * login preferences, and its callback.
 */
final class ShareUnbinder {

	Context context;
	UnbindCallback callback;
}
