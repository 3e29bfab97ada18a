package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.api.AccountApi;

/**
 * First launch: registers the device with the account server.
 */
final class FirstRunThread extends Thread {
	final ClientMainActivity activity;
	FirstRunThread(ClientMainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void run() {
		try {
			AccountApi.registerDevice(activity.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
