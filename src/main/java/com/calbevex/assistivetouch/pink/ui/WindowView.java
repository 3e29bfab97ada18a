package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

/**
 * Root of a floating window. The window gets no Activity, so key events (back) are handed to
 * the key listener set here. It is an AbsoluteLayout so children can be placed by x/y.
 */
public class WindowView extends AbsoluteLayout {
	private View.OnKeyListener keyEventListener;

	public WindowView(Context context) {
		super(context);
	}

	public WindowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setKeyEventListener(View.OnKeyListener listener) {
		this.keyEventListener = listener;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (keyEventListener != null && keyEventListener.onKey(this, event.getKeyCode(), event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
