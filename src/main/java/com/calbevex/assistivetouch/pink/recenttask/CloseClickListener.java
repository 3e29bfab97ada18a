/*
 * Click handler for the dialog layout's back button; it closes the overlay through
 * dismissAndRestore.
 */
package com.calbevex.assistivetouch.pink.recenttask;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final RecentTaskWindow outer;

	CloseClickListener(RecentTaskWindow outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(View v) {
		this.outer.dismissAndRestore();
	}
}
