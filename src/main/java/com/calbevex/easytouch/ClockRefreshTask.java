package com.calbevex.easytouch;

import android.os.Looper;

import java.util.TimerTask;

/**
 * Scheduled every 3 s while the custom panel shows: the Timer thread hands the task to the
 * service handler, which refreshes the clock items.
 */
final class ClockRefreshTask extends TimerTask {
  @Override
  public final void run() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      this.service.handler.post(this);
      return;
    }
    EasyTouchService.updateCustomPanelClock(this.service);
  }

  final EasyTouchService service;

  ClockRefreshTask(EasyTouchService service) {
    this.service = service;
  }
}
