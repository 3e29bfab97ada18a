/*
 * Scrolls the help page's scroll view to its bottom with fullScroll(FOCUS_DOWN); it must run on
 * the UI thread because it touches a view.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

final class ScrollToBottomRunnable implements Runnable {
	final QAndAHelpAcitivity activity;
	ScrollToBottomRunnable(QAndAHelpAcitivity activity){
		this.activity=activity;
	}
	@Override
	public final void run() {
		activity.scrollView.fullScroll(View.FOCUS_DOWN);
	}
   
}
