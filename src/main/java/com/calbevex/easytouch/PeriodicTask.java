package com.calbevex.easytouch;

import java.util.TimerTask;

/**
 * The service creates this task with its Timer but schedules it nowhere; the Timer is cancelled
 * in onDestroy.
 */
final class PeriodicTask extends TimerTask {
  @Override
  public final void run() {
  }

  final EasyTouchService service;

  PeriodicTask(EasyTouchService service) {
    this.service = service;
  }
}
