package com.calbevex.easytouch;

/**
 * Hides the panel and the float button once the "back to screen" notification is posted.
 */
final class DelayedHideTask implements Runnable {
  @Override
  public final void run() {
    this.service.hidePanel(false);
    this.service.hideFloatButton();
  }

  final EasyTouchService service;

  DelayedHideTask(EasyTouchService service) {
    this.service = service;
  }
}
