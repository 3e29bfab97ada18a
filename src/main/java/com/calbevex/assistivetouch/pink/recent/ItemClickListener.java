package com.calbevex.assistivetouch.pink.recent;

import android.content.Intent;
import android.view.View;

/**
 * Holds the intent captured when the row was bound. A click launches it through the adapter's
 * window.
 */
final class ItemClickListener implements View.OnClickListener {

	final Intent intent;
	final RecentTaskAdapter adapter;

	ItemClickListener(RecentTaskAdapter adapter, Intent intent) {
		this.adapter = adapter;
		this.intent = intent;
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		adapter.panel.launchApp(intent);
	}
}
