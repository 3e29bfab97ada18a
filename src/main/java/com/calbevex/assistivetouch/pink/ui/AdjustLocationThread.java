package com.calbevex.assistivetouch.pink.ui;

import android.os.Message;
import android.view.WindowManager;

/**
 * After a drag, slides the button to the nearer side edge in steps of 10 ms, through the button's
 * UI handler, then saves the position. The release point is passed as y, then x.
 */
final class AdjustLocationThread extends Thread {
	private static final int STEPS = 10;

	private final FloatImageButton button;
	private final int rawX;

	AdjustLocationThread(FloatImageButton button, int rawY, int rawX) {
		this.button = button;
		this.rawX = rawX;
	}

	@Override
	public void run() {
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
		int startX = params.x;
		int y = button.clampY(params.y);
		int endX = button.clampX(rawX < button.screenWidth / 2 ? 0 : button.screenWidth);
		for (int i = 1; i <= STEPS; i++) {
			Message msg = button.uiHandler.obtainMessage(i == STEPS ? FloatHandler.MSG_MOVE_END : FloatHandler.MSG_MOVE);
			msg.arg1 = startX + (endX - startX) * i / STEPS;
			msg.arg2 = y;
			button.uiHandler.sendMessage(msg);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
	}
}
