/*
 * Shows a short message in an overlay window that takes neither focus nor touches, and removes it
 * two seconds after the latest show. The instance is its own removal Runnable on a main-looper
 * handler, and the added flag records whether the TextView is attached, so repeated shows reuse
 * one window.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A toast drawn in its own overlay window, so it also shows from the service over other apps.
 * Each show restarts the 2 s timer that removes the window.
 */
public class FloatingToast implements Runnable {
	private final WindowManager windowManager;
	private final TextView textView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean added;

	public FloatingToast(Context context) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		textView = new TextView(context);
		textView.setTextColor(0xFFFFFFFF);
		textView.setBackgroundColor(0xCC333333);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding / 2, padding, padding / 2);
	}

	public final FloatingToast setText(String text) {
		textView.setText(text);
		return this;
	}

	public final void show() {
		// Cancelling the pending removal first means a second show within 2 s keeps the window up
		// for 2 s after that call instead of removing it at the earlier deadline.
		handler.removeCallbacks(this);
		if (!added) {
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			// From API 26 an app overlay must use TYPE_APPLICATION_OVERLAY; older releases take
			// TYPE_SYSTEM_ALERT.
			params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.format = PixelFormat.TRANSLUCENT;
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			// Lifted above the bottom edge by an eighth of the screen height, e.g. 240 px on a
			// 1920 px tall screen.
			params.y = textView.getResources().getDisplayMetrics().heightPixels / 8;
			params.windowAnimations = android.R.style.Animation_Toast;
			windowManager.addView(textView, params);
			added = true;
		}
		handler.postDelayed(this, 2000);
	}

	/** Removes the window when the timer runs out. */
	@Override
	public final void run() {
		// Removing a view that is not attached would throw, so a run with no window does nothing.
		if (added) {
			windowManager.removeView(textView);
			added = false;
		}
	}
}
