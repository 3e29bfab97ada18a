package com.calbevex.assistivetouch.pink.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Shows one hidden app icon and moves it by the given offset to the target centre, shrinking and
 * fading it on the way. It stays faded out until the icons are removed.
 */
final class IconFlyRunnable implements Runnable {
	private final CleanMasterAnimationView view;
	private final int targetCenterX;
	private final int targetCenterY;
	private final ImageView icon;

	IconFlyRunnable(CleanMasterAnimationView view, int targetCenterX, int targetCenterY, ImageView icon) {
		this.view = view;
		this.targetCenterX = targetCenterX;
		this.targetCenterY = targetCenterY;
		this.icon = icon;
	}

	@Override
	public void run() {
		icon.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(0, targetCenterX, 0, targetCenterY));
		set.addAnimation(new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f));
		set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
		set.setDuration(view.iconDelay);
		set.setFillAfter(true);
		icon.startAnimation(set);
	}
}
