package com.calbevex.assistivetouch.pink.messagenotification.ui;

import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;

/** The message bubble as the service holds it; MessageNotificationView draws it. */
public abstract class MessageNotifier {

	public abstract void show(int x, int y, int width, EasyTouchMessage message);

	public abstract boolean isShowing();

	public abstract void dismiss();
}
