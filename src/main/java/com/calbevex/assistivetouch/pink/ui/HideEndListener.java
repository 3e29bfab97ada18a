package com.calbevex.assistivetouch.pink.ui;

import android.view.View;
import android.view.animation.Animation;

/** At the end the clean view and the container it was shown in are hidden. */
final class HideEndListener implements Animation.AnimationListener {
	private final CleanMasterAnimationView view;

	HideEndListener(CleanMasterAnimationView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
		if (view.container != null) {
			view.container.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
