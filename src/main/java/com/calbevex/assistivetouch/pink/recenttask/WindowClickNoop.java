/*
 * Empty click handler for the window-mode panel; it consumes taps so they do not close the
 * overlay.
 */
package com.calbevex.assistivetouch.pink.recenttask;

import android.view.View;

final class WindowClickNoop implements View.OnClickListener {

	final RecentTaskWindow outer;

	WindowClickNoop(RecentTaskWindow outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(View v) {

	}
}
