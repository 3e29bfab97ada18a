/*
 * Sends the menu key and reports the outcome. A result of 1 logs a success event to both trackers,
 * under mainpanel_click or root_click depending on fromMainPanel, and schedules
 * RootMenuPraiseRunnable 3000 ms later. Every result, 1 included, then goes to
 * RootMenuToastRunnable on the handler.
 */
package com.calbevex.easytouch;

import android.content.Context;

import com.analytics.event.EventTracker;
import com.stats.event.StatsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the menu key (sendMenuKey) off the handler thread. fromMainPanel selects the main-panel
 * event names over the root-panel ones.
 */
final class RootMenuThread extends Thread {
  final EasyTouchService service;

  @Override
  public final void run() {
    int rootCheck = this.service.sendMenuKey();
    if (rootCheck == 1) {
      if (this.fromMainPanel) {
        Map<String, String> eventParam = new HashMap<String, String>();
        eventParam.put("type", "rootmenusuc");
        Context ctx = this.service.getApplicationContext();
        EventTracker.onEvent(ctx, "mainpanel_click", eventParam);
        StatsTracker.onEvent(ctx, "mainpanel_click", "rootmenusuc", 1);

      } else {
        Map<String, String> eventParam = new HashMap<String, String>();
        eventParam.put("type", "menusuc");
        Context ctx = this.service.getApplicationContext();
        EventTracker.onEvent(ctx, "root_click", eventParam);
        StatsTracker.onEvent(ctx, "root_click", "menusuc", 1);
      }
      if (rootCheck == 1) {
        // The praise check waits 3000 ms here; RootPowerThread instead posts its check with no
        // delay.
        this.service.handler.postDelayed(new RootMenuPraiseRunnable(this), 3000L);
      }
    }

    // This is posted after a success as well; RootMenuToastRunnable shows nothing for 1.
    this.service.handler.post(new RootMenuToastRunnable(this, rootCheck));
  }

  RootMenuThread(EasyTouchService service, boolean fromMainPanel) {
    super();
    this.service = service;
    this.fromMainPanel = fromMainPanel;
  }

  final boolean fromMainPanel;
}
