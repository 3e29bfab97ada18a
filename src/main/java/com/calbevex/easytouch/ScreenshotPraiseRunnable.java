/*
 * Posted by ScreenshotResultRunnable after a successful screenshot. It reaches the service through
 * that runnable's ScreenshotThread owner and logs pop_praisebox with type rootscreenshots under
 * the check that follows.
 */
package com.calbevex.easytouch;

import android.content.Context;

import com.analytics.event.EventTracker;
import com.stats.event.StatsTracker;

import java.util.HashMap;
import java.util.Map;

final class ScreenshotPraiseRunnable implements Runnable {
  @Override
  public final void run() {
      // The key is spelled root_sreenshot. checkPraiseBox receives exactly this string, so
      // renaming it changes the key.
      if (this.owner.owner.service.floatConfig.checkPraiseBox("root_sreenshot")) {
          // The logged type is spelled rootscreenshots, which differs from the key passed to
          // checkPraiseBox.
          Map<String, String> eventParam = new HashMap<String, String>();
          eventParam.put("type", "rootscreenshots");
          Context ctx = this.owner.owner.service.getApplicationContext();
          EventTracker.onEvent(ctx, "pop_praisebox", eventParam);
          StatsTracker.onEvent(ctx, "pop_praisebox", "rootscreenshots", 1);
      }
  }

  final ScreenshotResultRunnable owner;

  ScreenshotPraiseRunnable(ScreenshotResultRunnable owner) {
    this.owner = owner;
  }
}
