package com.calbevex.assistivetouch.pink.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

/**
 * Moves the button's window on the UI thread for AdjustLocationThread: each message carries the
 * new x in arg1 and y in arg2. The last one (what 1) also saves the position.
 */
final class FloatHandler extends Handler {
	static final int MSG_MOVE = 0;
	static final int MSG_MOVE_END = 1;

	private final FloatImageButton button;

	FloatHandler(FloatImageButton button) {
		super(Looper.getMainLooper());
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		// The window may have been removed while the thread was running.
		if (button.getParent() == null) {
			return;
		}
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
		params.x = msg.arg1;
		params.y = msg.arg2;
		button.windowManager.updateViewLayout(button, params);
		if (msg.what == MSG_MOVE_END) {
			button.savePosition(params.x, params.y);
		}
	}
}
