/*
 * Background thread that fetches push messages through PushMessageManager at most once per two-day
 * interval and shows each one as a notification. IntervalChecker keeps the gate under the key
 * "check_push_message": shouldRun decides whether to go ahead, and markChecked records the run
 * afterwards. When at least one message was shown, the channel and the "push_message" key are
 * passed to com.d.a.b_2.a and com.e.a.a_2.c.
 */
package com.calbevex.assistivetouch.pink.broadcastreceiver;

import android.app.AlarmManager;
import android.content.Context;

import com.calbevex.assistivetouch.pink.bean.PushMessage;
import com.calbevex.assistivetouch.pink.data.PushMessageManager;
import com.calbevex.assistivetouch.pink.util.IntervalChecker;
import com.calbevex.simpletools.common.util.DeviceUtil;

import java.util.HashMap;
import java.util.List;

final class CheckPushMessageThread extends Thread{

    final EasyTouchBroadcastReceiver receiver;
	final Context context;
	
	CheckPushMessageThread(EasyTouchBroadcastReceiver easyTouchBroadcastReceiver,
			Context context) {
		this.receiver = easyTouchBroadcastReceiver;
		this.context = context;
	}

	@Override
	public final void run() {
		//Check message with a period
        long interval = AlarmManager.INTERVAL_DAY * 2;
        if (IntervalChecker.shouldRun(context, "check_push_message", interval, System.currentTimeMillis())) {
            PushMessageManager manager = PushMessageManager.getInstance();
            List<PushMessage> messages = manager.fetchMessages(context);
            if (messages != null && !messages.isEmpty()) {
                for (PushMessage pushMessage : messages) {
                    PushMessageManager.getInstance().showNotification(context, pushMessage);
                }
                //Record event log
                HashMap<String, String> logData = new HashMap<String, String>();
                logData.put("channel", DeviceUtil.getChannel(context));
                com.d.a.b_2.a(context, "push_message", logData);
                com.e.a.a_2.c(context, "push_message");
            }
            // markChecked runs even when the fetch returned null or an empty list, so the next try
            // still waits a full interval. If an exception is thrown before this line, the key
            // stays unmarked.
            IntervalChecker.markChecked(context, "check_push_message");
        }
	}
}
