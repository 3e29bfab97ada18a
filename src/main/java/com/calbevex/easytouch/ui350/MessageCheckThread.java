package com.calbevex.easytouch.ui350;

import android.content.Context;

import com.calbevex.assistivetouch.pink.bean.PushMessage;
import com.calbevex.assistivetouch.pink.data.PushMessageManager;
import com.calbevex.assistivetouch.pink.util.IntervalChecker;

import java.util.List;

/**
 * Fetches the push messages and shows each as a notification (at most once a day from the main
 * screen).
 */
final class MessageCheckThread extends Thread {
	final ClientMainActivity activity;
	MessageCheckThread(ClientMainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void run() {
		Context context = activity.getApplicationContext();
		List<PushMessage> messages = PushMessageManager.fetchMessages(context);
		if (messages != null) {
			for (PushMessage message : messages) {
				PushMessageManager.getInstance().showNotification(context, message);
			}
		}
		IntervalChecker.markChecked(context, "show_message");
	}
}
