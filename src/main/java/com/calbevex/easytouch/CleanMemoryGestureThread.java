package com.calbevex.easytouch;

/**
 * Gesture action 13 (accelerate): cleans memory as the panel's accelerate item does.
 */
final class CleanMemoryGestureThread extends Thread {
  @Override
  public final void run() {
    new CacheCleanThread(this.service).run();
  }

  final EasyTouchService service;

  CleanMemoryGestureThread(EasyTouchService service) {
    this.service = service;
  }
}
