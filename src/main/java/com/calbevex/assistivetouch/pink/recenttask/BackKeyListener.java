/*
 * Listens for keys on the overlay view; the back key dismisses the window and is reported as
 * handled, while every other key passes through unhandled.
 */
package com.calbevex.assistivetouch.pink.recenttask;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {

	final RecentTaskWindow outer;

	BackKeyListener(RecentTaskWindow outer) {
		this.outer = outer;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean retval = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			this.outer.dismiss();
			retval = true;
		}
		return retval;
	}
}
