package com.calbevex.easytouch;

import android.content.Intent;

/**
 * Posted 1 s after the first run put this app into favourite slot 1: announces the changed
 * favourites.
 */
final class BroadcastRunnable implements Runnable {
  @Override
  public final void run() {
    this.service.sendBroadcast(new Intent(EasyTouchService.ACTION_APP_LAUNCHER_CHANGED));
  }

  final EasyTouchService service;

  BroadcastRunnable(EasyTouchService service) {
    this.service = service;
  }
}
