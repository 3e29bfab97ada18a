package com.calbevex.easytouch.ui350;

/**
 * Calls fullScroll on the same scroll view used by ScrollToBottomRunnable.
 */
final class ScrollToTopRunnable implements Runnable {
	final QAndAHelpAcitivity activity;
	ScrollToTopRunnable(QAndAHelpAcitivity param){
		this.activity=param;
	}
	@Override
	public final void run() {
		activity.scrollView.fullScroll(130);	
	}
}
