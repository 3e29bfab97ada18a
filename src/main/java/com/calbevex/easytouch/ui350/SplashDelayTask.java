package com.calbevex.easytouch.ui350;

/**
 * Runs 400 ms after the main screen is created: marks the splash as gone and resets the stored
 * theme states.
 */
final class SplashDelayTask implements Runnable {
	final ClientMainActivity activity;
	SplashDelayTask(ClientMainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void run() {
		activity.splashDismissed = true;
		ClientMainActivity.resetThemeStates(activity);
	}
}
