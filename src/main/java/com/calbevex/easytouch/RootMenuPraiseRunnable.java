/*
 * Posted by RootMenuThread 3000 ms after a successful menu key. It logs pop_praisebox with type
 * rootmenu to EventTracker and StatsTracker, under the check that follows.
 */
package com.calbevex.easytouch;

import android.content.Context;

import com.analytics.event.EventTracker;
import com.stats.event.StatsTracker;

import java.util.HashMap;
import java.util.Map;

final class RootMenuPraiseRunnable implements Runnable {

  @Override
  public final void run() {
    // The popup event is logged only when checkPraiseBox accepts the root_menu key.
    if (this.owner.service.floatConfig.checkPraiseBox("root_menu")) {
      Map<String, String> eventParam = new HashMap<String, String>();
      eventParam.put("type", "rootmenu");
      Context ctx = this.owner.service.getApplicationContext();
      EventTracker.onEvent(ctx, "pop_praisebox", eventParam);
      StatsTracker.onEvent(ctx, "pop_praisebox", "rootmenu", 1);
    }
  }

  final RootMenuThread owner;

  RootMenuPraiseRunnable(RootMenuThread owner) {
    this.owner = owner;
  }
}
