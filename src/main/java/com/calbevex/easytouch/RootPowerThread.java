/*
 * Sends the power key and reports the outcome. A result of 1 logs a success event to both
 * trackers, under mainpanel_click or root_click depending on fromMainPanel, and posts
 * RootPowerPraiseRunnable. Every result, 1 included, then goes to RootPowerToastRunnable on the
 * handler.
 */
package com.calbevex.easytouch;

import android.content.Context;

import com.analytics.event.EventTracker;
import com.stats.event.StatsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the power key (sendPowerKey) off the handler thread. fromMainPanel selects the main-panel
 * event names over the root-panel ones.
 */
final class RootPowerThread extends Thread {
  final EasyTouchService service;

  @Override
  public final void run() {
    int rootCheck = this.service.sendPowerKey();
    if (rootCheck == 1) {
      if (this.fromMainPanel) {
        Map<String, String> eventParam = new HashMap<String, String>();
        eventParam.put("type", "rootpowersuc");
        Context ctx = this.service.getApplicationContext();
        EventTracker.onEvent(ctx, "mainpanel_click", eventParam);
        StatsTracker.onEvent(ctx, "mainpanel_click", "rootpowersuc", 1);
      } else {
        Map<String, String> eventParam2 = new HashMap<String, String>();
        eventParam2.put("type", "powersuc");
        Context ctx2 = this.service.getApplicationContext();
        EventTracker.onEvent(ctx2, "root_click", eventParam2);
        StatsTracker.onEvent(ctx2, "root_click", "powersuc", 1);
      }
      // This is posted at once, not after 3000 ms as in the back and menu threads, so the praise
      // check runs before the toast.
      service.handler.post(new RootPowerPraiseRunnable(this));
    }

    // This is posted after a success as well; RootPowerToastRunnable shows nothing for 1.
    service.handler.post(new RootPowerToastRunnable(this, rootCheck));
  }

  RootPowerThread(EasyTouchService service, boolean fromMainPanel) {
    super();
    this.service = service;
    this.fromMainPanel = fromMainPanel;
  }

  final boolean fromMainPanel;
}
