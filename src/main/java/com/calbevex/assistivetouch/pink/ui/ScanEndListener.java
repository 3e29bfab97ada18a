/*
 * Waits for the scan animation to end and then calls the view's hide; start and repeat need no
 * action.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.view.animation.Animation;

/** When the scan rotation ends the clean view disappears. */
final class ScanEndListener implements Animation.AnimationListener {
	private final CleanMasterAnimationView view;

	ScanEndListener(CleanMasterAnimationView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.hide();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
