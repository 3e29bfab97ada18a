/*
 * Handler that maps each message code to an action on ClientMainActivity, reading and writing its
 * fields such as logoAnimator, versionChecked and newThemeIcon. Codes not listed in the switch are
 * ignored.
 */
package com.calbevex.easytouch.ui350;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The main screen's startup timeline (codes as in ClientMainActivity): 1 logo and tiles animation,
 * 2 auto-start tip, 3 version check, 5 helpdesk login, 6 and 7 the new-theme badge.
 */
final class PanelHandler extends Handler {
	final ClientMainActivity activity;
	PanelHandler(ClientMainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Each code 1 message makes a new animator and stores it, replacing any earlier one.
			activity.logoAnimator = ClientMainActivity.createLogoProgressAnimator(activity);
			activity.logoAnimator.start();
			// The progress animator runs either way; only the logo icon and the tile fade-in
			// depend on markAnimationPlayed.
			if (ClientMainActivity.markAnimationPlayed(activity)) {
				activity.logoIcon.setVisibility(View.VISIBLE);
				ClientMainActivity.fadeInActions(activity);
			}
			break;
		case 2:
			activity.handleAutoStartTip();
			break;
		case 3:
			// The field check comes first, so markVersionChecked is only called while
			// versionChecked is false.
			if (!activity.versionChecked && ClientMainActivity.markVersionChecked(activity)) {
				ClientMainActivity.checkVersionUpdate(activity);
			}
			break;
		case 5:
			ClientMainActivity.loginHelpdesk(activity);
			break;
		case 6:
			activity.newThemeIcon.setVisibility(View.VISIBLE);
			break;
		case 7:
			// Unlike code 6, which always shows the badge, code 7 derives it from themeInfo;
			// INVISIBLE keeps the badge's space in the layout.
			activity.newThemeIcon.setVisibility(activity.themeInfo != null ? View.VISIBLE : View.INVISIBLE);
			break;
		}
	}
}
