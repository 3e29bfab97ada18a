package com.calbevex.assistivetouch.pink.ui;

import android.view.View;
import android.view.animation.Animation;

/** When the target has faded out it is hidden and the callback is told. */
final class CenterFadeOutListener implements Animation.AnimationListener {
	private final CleanMasterAnimationView view;

	CenterFadeOutListener(CleanMasterAnimationView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.target.setVisibility(View.GONE);
		if (view.callback != null) {
			view.callback.onTargetHidden();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
