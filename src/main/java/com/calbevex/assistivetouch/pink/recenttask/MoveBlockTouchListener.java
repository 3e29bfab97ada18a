package com.calbevex.assistivetouch.pink.recenttask;

import android.view.MotionEvent;
import android.view.View;

final class MoveBlockTouchListener implements View.OnTouchListener {

	final RecentTaskWindow outer;

	MoveBlockTouchListener(RecentTaskWindow outer) {
		this.outer = outer;
	}

	// consumes move events so the grid does not scroll
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Only moves are consumed; down and up still pass, so taps and long presses keep working.
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
}
