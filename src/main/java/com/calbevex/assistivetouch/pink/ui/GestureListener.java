/*
 * Turns GestureDetector callbacks into window moves and listener calls for the floating button.
 * onDown records the window position, and onScroll places the window at that position plus the
 * finger's total raw movement. The button's dragging flag is set here and also suppresses the long
 * press.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * The floating button's gestures: a drag moves the window (and marks it for the edge snap on
 * release), a tap, a double tap and a long press go to the button's three listeners.
 */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	private final FloatImageButton button;
	private final int touchSlop;
	private int downX;
	private int downY;

	GestureListener(FloatImageButton button) {
		this.button = button;
		this.touchSlop = ViewConfiguration.get(button.getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
		// The drag is measured from this anchor with totals since e1, not the per-event distance
		// values, so rounding does not build up.
		downX = params.x;
		downY = params.y;
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// e1 can be null when the detector missed the down event; with no start point no offset
		// exists.
		if (e1 == null) {
			return false;
		}
		int dx = (int) (e2.getRawX() - e1.getRawX());
		int dy = (int) (e2.getRawY() - e1.getRawY());
		// Movement under the touch slop on both axes is not a drag yet, e.g. with a 24 px slop a
		// 10 px jitter leaves tap and long press working; once dragging, every movement moves the
		// window.
		if (!button.dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
			return false;
		}
		button.dragging = true;
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
		params.x = button.clampX(downX + dx);
		params.y = button.clampY(downY + dy);
		button.windowManager.updateViewLayout(button, params);
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (button.clickListener != null) {
			button.clickListener.onClick();
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (button.doubleClickListener != null) {
			button.doubleClickListener.onDoubleClick();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// A long press reported after a drag has begun is ignored.
		if (!button.dragging && button.longPressListener != null) {
			button.longPressListener.onLongPress();
		}
	}
}
