package com.calbevex.easytouch.ui350;

import android.view.View;

/**
 * Scrolls the help page's scroll view to its top.
 */
final class ScrollToTopRunnable implements Runnable {
	final QAndAHelpAcitivity activity;
	ScrollToTopRunnable(QAndAHelpAcitivity activity){
		this.activity=activity;
	}
	@Override
	public final void run() {
		activity.scrollView.fullScroll(View.FOCUS_UP);	
	}
}
