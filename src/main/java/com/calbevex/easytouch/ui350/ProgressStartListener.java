/*
 * Chains two animators: when the animator this listener is attached to ends, it starts the stored
 * progress animator, so the second runs only after the first completes.
 */
package com.calbevex.easytouch.ui350;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Starts the logo's progress sweep once the ring has grown.
 */
final class ProgressStartListener extends AnimatorListenerAdapter {
	final ClientMainActivity activity;
	final Animator progressAnimator;
	ProgressStartListener(ClientMainActivity activity, Animator animator){
		this.activity=activity;
		progressAnimator=animator;
	}
	@Override
	public final void onAnimationEnd(Animator animation) {
		progressAnimator.start();
	}
}
