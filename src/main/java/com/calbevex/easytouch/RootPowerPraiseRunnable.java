/*
 * Posted by RootPowerThread straight after a successful power key, with no delay. It logs
 * pop_praisebox with type rootpower to EventTracker and StatsTracker, under the check that
 * follows.
 */
package com.calbevex.easytouch;

import android.content.Context;

import com.analytics.event.EventTracker;
import com.stats.event.StatsTracker;

import java.util.HashMap;
import java.util.Map;

final class RootPowerPraiseRunnable implements Runnable {
  @Override
  public final void run() {
    // The popup event is logged only when checkPraiseBox accepts the root_power key.
    if (this.owner.service.floatConfig.checkPraiseBox("root_power")) {
      Map<String, String> eventParam = new HashMap<String, String>();
      eventParam.put("type", "rootpower");
      Context ctx = this.owner.service.getApplicationContext();
      EventTracker.onEvent(ctx, "pop_praisebox", eventParam);
      StatsTracker.onEvent(ctx, "pop_praisebox", "rootpower", 1);
    }
  }

  final RootPowerThread owner;

  RootPowerPraiseRunnable(RootPowerThread rootPowerThread) {
    this.owner = rootPowerThread;
  }
}
