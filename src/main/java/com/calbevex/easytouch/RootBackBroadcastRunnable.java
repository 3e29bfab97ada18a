package com.calbevex.easytouch;

import android.content.Context;
import android.content.Intent;

import com.analytics.event.EventTracker;
import com.stats.event.StatsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs 3000 ms after a successful root back action.
 */
final class RootBackBroadcastRunnable implements Runnable {

  @Override
  public final void run() {
    // The broadcast and the popup event happen only when checkPraiseBox accepts the root_return
    // key. Otherwise this runnable does nothing.
    if (this.owner.service.floatConfig.checkPraiseBox("root_return")) {
      Intent intent = new Intent();
      // ACTION_CLOSE_TOUCH is sent before the events are logged.
      intent.setAction(EasyTouchService.ACTION_CLOSE_TOUCH);
      Context ctx = this.owner.service.getApplicationContext();
      ctx.sendBroadcast(intent);
      Map<String, String> eventParam = new HashMap<String, String>();
      eventParam.put("type", "rootback");
      EventTracker.onEvent(ctx, "pop_praisebox", eventParam);
      StatsTracker.onEvent(ctx, "pop_praisebox", "rootback", 1);
    }
  }

  final RootBackThread owner;

  RootBackBroadcastRunnable(RootBackThread owner) {
    this.owner = owner;
  }
}
