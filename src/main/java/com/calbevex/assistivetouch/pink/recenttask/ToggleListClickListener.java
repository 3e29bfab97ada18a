/*
 * Backdrop click handler. With no adapter, or with close buttons hidden, it dismisses. With close
 * buttons shown, it first hides them and dismisses only when the adapter has no items left.
 */
package com.calbevex.assistivetouch.pink.recenttask;

import android.view.View;

import com.calbevex.assistivetouch.pink.recent.RecentTaskAdapter;

final class ToggleListClickListener implements View.OnClickListener {

	final RecentTaskWindow outer;

	ToggleListClickListener(RecentTaskWindow outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(View v) {
		RecentTaskAdapter adapter = (RecentTaskAdapter) this.outer.taskGrid
				.getAdapter();
		if (adapter != null) {
			if (adapter.isCloseVisible()) {
				adapter.setCloseVisible(false);
				if (adapter.getCount() <= 0) {
					this.outer.dismiss();
				}
			} else {
				this.outer.dismiss();
			}
		} else {
			this.outer.dismiss();
		}
	}
}
