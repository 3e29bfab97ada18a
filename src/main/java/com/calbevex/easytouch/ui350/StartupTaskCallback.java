package com.calbevex.easytouch.ui350;

/**
 * Called when the startup task has finished: the running version is recorded.
 */
final class StartupTaskCallback implements Runnable {
	final MainSplashActivity activity;
	StartupTaskCallback(MainSplashActivity param){
		activity=param;
	}
	@Override
	public final void run() {
		MainSplashActivity.recordVersion(activity.getApplicationContext());
	}
}
