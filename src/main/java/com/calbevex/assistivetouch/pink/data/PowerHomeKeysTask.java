/*
 * Second step of the power-plus-home screenshot, run 200 ms after the overlay is hidden: it sends
 * command "2" with key codes 26 and 3 through the controller's shell and may report a praise box
 * event only on success.
 */
package com.calbevex.assistivetouch.pink.data;

import android.view.KeyEvent;

import java.util.HashMap;

import com.stats.sdk.StatsAgent;
import com.tracker.sdk.EventTracker;

/**
 * Sends key codes 26 and 3 and, when sent, reports the praise box event.
 */
final class PowerHomeKeysTask implements Runnable {
	private final PowerHomeScreenshotTask parent;
	PowerHomeKeysTask(final PowerHomeScreenshotTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
        // runRootCommand returns 1 only when the line was written to the shell; 0 and -1 skip the
        // event.
        int sent = parent.outer.runRootCommand(parent.service, "2", KeyEvent.KEYCODE_POWER, KeyEvent.KEYCODE_HOME);
        if(sent == 1) {
        	if (parent.service.floatConfig.checkPraiseBox("root_sreenshot")) {
				HashMap<String, String> praiseData = new HashMap<String, String>(1);
				praiseData.put("type", "rootscreenshots");
				StatsAgent.onEvent(parent.service.getApplicationContext(),
					"pop_praisebox", praiseData);
				EventTracker.trackLabeledEvent(parent.service.getApplicationContext(),
					"pop_praisebox", "rootscreenshots",
						1);
			}
        }
	}
}
