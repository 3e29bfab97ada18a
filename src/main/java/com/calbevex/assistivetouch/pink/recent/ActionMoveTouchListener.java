package com.calbevex.assistivetouch.pink.recent;

import android.view.MotionEvent;
import android.view.View;

final class ActionMoveTouchListener implements View.OnTouchListener {

	final RecentTaskAdapter adapter;

	ActionMoveTouchListener(RecentTaskAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Called when a touch event is dispatched to a view. This allows listeners to
	 * get a chance to respond before the target view.
	 *
	 * @param v     The view the touch event has been dispatched to.
	 * @param event The MotionEvent object containing full information about
	 *              the event.
	 * @return True if the listener has consumed the event, false otherwise.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_MOVE is consumed. Down, up, cancel and others return false and reach the
		// row's normal handling, so taps still register.
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
}
