/*
 * Sends the back key and reports the outcome. A result of 1 logs a success event to both trackers,
 * with the name chosen by fromMainPanel, and schedules RootBackBroadcastRunnable. Every result, 1
 * included, is then posted to RootBackToastRunnable.
 */
package com.calbevex.easytouch;

import android.content.Context;

import com.analytics.event.EventTracker;
import com.stats.event.StatsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the back key (sendBackKey) off the handler thread. fromMainPanel selects the main-panel
 * event names over the root-panel ones.
 */
final class RootBackThread extends Thread {
  final EasyTouchService service;

  @Override
  public final void run() {
    // sendBackKey returns a status code; only 1 counts as success here.
    int rootCheck = this.service.sendBackKey();
    if (rootCheck == 1) {
      if (this.fromMainPanel) {
        Map<String, String> eventParam = new HashMap<String, String>();
        eventParam.put("type", "rootbacksuc");
        Context ctx = this.service.getApplicationContext();
        EventTracker.onEvent(ctx, "mainpanel_click", eventParam);
        StatsTracker.onEvent(ctx, "mainpanel_click", "rootbacksuc", 1);
      } else {
        Map<String, String> eventParam2 = new HashMap<String, String>();
        eventParam2.put("type", "backsuc");
        Context ctx2 = this.service.getApplicationContext();
        EventTracker.onEvent(ctx2, "root_click", eventParam2);
        StatsTracker.onEvent(ctx2, "root_click", "backsuc", 1);
      }
      // postDelayed is given 3000 ms, so the praise-box check runs three seconds after the success
      // is logged.
      this.service.handler.postDelayed(new RootBackBroadcastRunnable(this), 3000L);
    }

    service.handler.post(new RootBackToastRunnable(this, rootCheck));
  }

  RootBackThread(EasyTouchService service, boolean fromMainPanel) {
    super();
    this.service = service;
    this.fromMainPanel = fromMainPanel;
  }

  final boolean fromMainPanel;
}
