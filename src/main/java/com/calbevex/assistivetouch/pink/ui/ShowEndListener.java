package com.calbevex.assistivetouch.pink.ui;

import android.view.animation.Animation;

/** Once the clean view has appeared, the app icons fly in while it turns. */
final class ShowEndListener implements Animation.AnimationListener {
	private final CleanMasterAnimationView view;

	ShowEndListener(CleanMasterAnimationView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		CleanMasterAnimationView.loadIcons(view, view.packageNames);
		view.playRotation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
