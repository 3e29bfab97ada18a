package com.calbevex.easytouch.ui350;

import org.json.JSONObject;

import cn.jj.helpdesk.request.HelpdeskRequest;

/**
 * Reads the helpdesk login reply; unread replies (newMessages > 0) show the red dot.
 */
final class HelpdeskLoginListener implements HelpdeskRequest.Listener {
	final ClientMainActivity activity;
	HelpdeskLoginListener(ClientMainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onResponse(String response) {
		try {
			if (new JSONObject(response).optInt("newMessages", 0) > 0) {
				ClientMainActivity.showHelpdeskRedDot(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
