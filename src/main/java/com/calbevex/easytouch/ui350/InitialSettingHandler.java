/*
 * Turns messages posted to the initial setting screen into guide tips, using the application
 * context. Message 19 shows tip 19, 20 shows tip 15, 21 shows tip 17 and 22 shows tip 18. Any
 * other code is ignored. The default label comes first, but Java matches cases by value and not by
 * order, so its position does not change which code reaches which tip.
 */
package com.calbevex.easytouch.ui350;

import android.os.Handler;
import android.os.Message;

final class InitialSettingHandler extends Handler {
	final InitialSettingActivity activity;
	InitialSettingHandler(InitialSettingActivity activity){
		this.activity=activity;
	}
	@Override
	public final void handleMessage(Message msg) {
			switch(msg.what) {

			default:
				break;

			case 19:
				ETGuildTipActivity.showTip(activity.getApplicationContext(), 19);
				break;

			case 20:
				ETGuildTipActivity.showTip(activity.getApplicationContext(), 15);
				break;

			case 21:
				ETGuildTipActivity.showTip(activity.getApplicationContext(), 17);
				break;

			case 22:
				ETGuildTipActivity.showTip(activity.getApplicationContext(), 18);
				break;
			}

	}
}
