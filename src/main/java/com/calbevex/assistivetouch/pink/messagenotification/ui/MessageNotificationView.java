/*
 * Implements MessageNotifier with an overlay window added through WindowManager. show fills the
 * bubble from the message, preferring the message's own bitmap over the installed app's icon. It
 * then adds the window, or only updates its layout when it is already showing. dismiss removes the
 * window only while showing is set. A tap closes the bubble, launches the app in a new task and
 * calls service.removeMessage. FLAG_WATCH_OUTSIDE_TOUCH makes a touch elsewhere arrive as
 * ACTION_OUTSIDE, which closes the bubble.
 */
package com.calbevex.assistivetouch.pink.messagenotification.ui;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.easytouch.EasyTouchService;

/**
 * A bubble beside the floating button showing the latest captured message (app icon and name).
 * It opens on the side of the button away from the nearer screen edge. A tap opens the app and
 * drops the message; a touch outside closes the bubble.
 */
public class MessageNotificationView extends MessageNotifier implements View.OnClickListener, View.OnTouchListener {
	private final EasyTouchService service;
	private final WindowManager windowManager;
	private final LinearLayout bubble;
	private final ImageView icon;
	private final TextView text;
	private EasyTouchMessage message;
	/**
	 * Tracks whether the bubble is attached to the window manager, which decides between addView
	 * and updateViewLayout in show and guards removeView in dismiss.
	 */
	private boolean showing;

	public MessageNotificationView(EasyTouchService service) {
		this.service = service;
		windowManager = (WindowManager) service.getSystemService(android.content.Context.WINDOW_SERVICE);
		// Padding is 8dp and the icon is four times that, 32dp square, for example 16 px padding
		// and a 64 px icon at density 2.0.
		int padding = (int) (8 * service.getResources().getDisplayMetrics().density);
		bubble = new LinearLayout(service);
		bubble.setGravity(Gravity.CENTER_VERTICAL);
		bubble.setBackgroundColor(0xE6FFFFFF);
		bubble.setPadding(padding, padding, padding, padding);
		icon = new ImageView(service);
		int iconSize = padding * 4;
		bubble.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
		text = new TextView(service);
		text.setTextColor(0xFF333333);
		text.setPadding(padding, 0, 0, 0);
		bubble.addView(text);
		bubble.setOnClickListener(this);
		bubble.setOnTouchListener(this);
	}

	@Override
	public void show(int x, int y, int width, EasyTouchMessage message) {
		this.message = message;
		text.setText(message.appName);
		if (message.icon != null) {
			icon.setImageBitmap(message.icon);
		} else {
			try {
				icon.setImageDrawable(service.getPackageManager().getApplicationIcon(message.packageName));
			} catch (Exception e) {
				icon.setImageDrawable(null);
			}
		}
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// From API 26 an overlay window must use TYPE_APPLICATION_OVERLAY; older versions use
		// TYPE_SYSTEM_ALERT.
		params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		params.format = PixelFormat.TRANSLUCENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		int screenWidth = service.getResources().getDisplayMetrics().widthPixels;
		// Compares the button's centre with the screen's centre. On a 1080 px screen with x=20 and
		// width=100, the centre is 70, which is below 540, so the bubble's left edge goes at 120,
		// just right of the button. With x=900 the centre is 950, so RIGHT gravity puts the
		// bubble's right edge 1080-900=180 px from the screen's right, which is the button's left
		// edge.
		if (x + width / 2 < screenWidth / 2) {
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.x = x + width;
		} else {
			params.gravity = Gravity.TOP | Gravity.RIGHT;
			params.x = screenWidth - x;
		}
		params.y = y;
		if (showing) {
			windowManager.updateViewLayout(bubble, params);
		} else {
			windowManager.addView(bubble, params);
			showing = true;
		}
	}

	@Override
	public boolean isShowing() {
		return showing;
	}

	@Override
	public void dismiss() {
		if (showing) {
			windowManager.removeView(bubble);
			showing = false;
		}
	}

	@Override
	public void onClick(View v) {
		// The message is read before dismiss so that the bubble is already gone when the app
		// starts; it is null only if show has never run.
		EasyTouchMessage current = message;
		dismiss();
		if (current == null) {
			return;
		}
		Intent launch = service.getPackageManager().getLaunchIntentForPackage(current.packageName);
		if (launch != null) {
			// NEW_TASK is needed because the activity is started from a service rather than an
			// activity.
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(launch);
		}
		service.removeMessage(current);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			dismiss();
			return true;
		}
		return false;
	}
}
