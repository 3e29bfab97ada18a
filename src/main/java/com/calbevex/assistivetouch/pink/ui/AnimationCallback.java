package com.calbevex.assistivetouch.pink.ui;

/**
 * Told by CleanMasterAnimationView when the target view has been hidden.
 */
public interface AnimationCallback {

	void onTargetHidden();
}
