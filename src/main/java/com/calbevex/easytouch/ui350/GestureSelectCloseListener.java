/*
 * Closes the gesture selection screen when tapped, by finishing its activity without saving any
 * choice.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

final class GestureSelectCloseListener implements View.OnClickListener {
	final GestureSelectActivity350 activity;
	GestureSelectCloseListener(GestureSelectActivity350 activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
