/*
 * Empty click handler for the dialog panel, so taps inside it are consumed instead of closing the
 * overlay.
 */
package com.calbevex.assistivetouch.pink.recenttask;

import android.view.View;

final class DialogClickNoop implements View.OnClickListener {

	final RecentTaskWindow outer;

	DialogClickNoop(RecentTaskWindow outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(View v) {
	}
}
