package com.calbevex.assistivetouch.pink.recent;

import android.view.View;

/**
 * The position is fixed at bind time and passed as-is. The adapter's closeListener must be set
 * before a click.
 */
final class CloseButtonListener implements View.OnClickListener {

	final int position;
	final RecentTaskAdapter adapter;

	CloseButtonListener(RecentTaskAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		adapter.closeListener.removeItem(position);
	}
}
