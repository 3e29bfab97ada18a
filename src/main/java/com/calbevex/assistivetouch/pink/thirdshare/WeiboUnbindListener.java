/*
 * Handles the two outcomes of a Weibo unbind call for a ShareUnbinder, reading its context and
 * callback fields. The exception variant of a shows a failure toast. The string variant parses the
 * JSON reply; when "result" is "true" in any letter case, it clears the "com_weibo_sdk_android"
 * preferences, calls onUnbound and shows a confirmation toast.
 */
package com.calbevex.assistivetouch.pink.thirdshare;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboUnbindListener implements com.sina.weibo.sdk.net.g {

	final ShareUnbinder unbinder;

	private WeiboUnbindListener(ShareUnbinder unbinder) {
		this.unbinder = unbinder;
	}

	WeiboUnbindListener(ShareUnbinder unbinder, byte unused) {
		this(unbinder);
	}

	@Override
	public final void a(com.sina.weibo.sdk.a.c exception) {
		Toast.makeText(unbinder.context, unbinder.context.getResources().getString(R.string.str_share_unbind_fail), Toast.LENGTH_LONG).show();
	}

	@Override
	public final void a(String response) {
		// An empty reply, or a result other than "true", ends with no toast. A reply without
		// "result" throws JSONException, which is only printed.
		if (TextUtils.isEmpty(response)) {
			return;
		}
		try {
			JSONObject json = new JSONObject(response);
			if ("true".equalsIgnoreCase(json.getString("result"))) {
				Context context = unbinder.context;
				if (null != context) {
					SharedPreferences preferences = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
					SharedPreferences.Editor editor = preferences.edit();
					editor.clear();
					editor.commit();
				}
				if (null != unbinder.callback) {
					unbinder.callback.onUnbound();
				}
				Toast.makeText(unbinder.context, unbinder.context.getResources().getString(R.string.str_share_already_unbind), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
