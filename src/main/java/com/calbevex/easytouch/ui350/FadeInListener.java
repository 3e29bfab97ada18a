/*
 * Holds the main activity and changes three of its views from onAnimationStart, so they are
 * revealed on the animation's first frame; the end and repeat callbacks do nothing.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the tiles and their divider visible as their fade-in starts.
 */
final class FadeInListener implements Animation.AnimationListener {
	final ClientMainActivity activity;
	FadeInListener(ClientMainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onAnimationStart(Animation animation) {
		// Switching at start rather than end matters because an invisible view is not drawn, so
		// the fade itself would not be seen.
		activity.actionLayout1.setVisibility(View.VISIBLE);
		activity.actionLayout2.setVisibility(View.VISIBLE);
		activity.horizontalLine.setVisibility(View.VISIBLE);
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
