package com.calbevex.assistivetouch.pink.recent;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims an app icon while it is pressed. It consumes nothing, so clicks and long clicks still
 * reach the icon.
 */
final class IconTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setAlpha(0.6f);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				v.setAlpha(1.0f);
				break;
		}
		return false;
	}
}
