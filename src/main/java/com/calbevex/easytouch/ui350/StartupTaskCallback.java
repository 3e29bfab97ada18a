package com.calbevex.easytouch.ui350;

/**
 * Called when the startup task has finished: the running version is recorded.
 */
final class StartupTaskCallback implements Runnable {
	final MainSplashActivity activity;
	StartupTaskCallback(MainSplashActivity activity){
		this.activity=activity;
	}
	@Override
	public final void run() {
		MainSplashActivity.recordVersion(activity.getApplicationContext());
	}
}
