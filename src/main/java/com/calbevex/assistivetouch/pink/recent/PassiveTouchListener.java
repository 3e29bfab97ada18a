package com.calbevex.assistivetouch.pink.recent;

import android.view.MotionEvent;
import android.view.View;

/** Consumes nothing; the view handles every touch itself. */
final class PassiveTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
