/*
 * Runs the splash screen's steps as messages arrive. Code 1 opens the main page and closes the
 * splash. Code 2 shows the dialog and the permission check. Codes 10 to 13 each show the guide tip
 * with the same number. Any other code is ignored.
 */
package com.calbevex.easytouch.ui350;

import android.os.Handler;
import android.os.Message;

final class MainSplashHandler extends Handler {

	final MainSplashActivity activity;
	MainSplashHandler(final MainSplashActivity activity){
		this.activity=activity;
	}
	@Override
	public final void handleMessage(Message msg) {
			switch(msg.what) {

			case 1:
				activity.goMainPage();
				activity.finish();
				// This must come right after finish(); passing 0 and 0 turns off the exit and
				// enter animations.
				activity.overridePendingTransition(0, 0);
				break;
			case 2:
				activity.showDiaologAndCheckPermission();
				break;
			case 10:
				ETGuildTipActivity.showTip(activity, 10);
				break;

			case 11:
				ETGuildTipActivity.showTip(activity, 11);
				break;

			case 12:
				ETGuildTipActivity.showTip(activity, 12);
				break;

			case 13:
				ETGuildTipActivity.showTip(activity,13);
				break;
			}
		
	}
}
