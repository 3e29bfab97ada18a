package com.calbevex.easytouch;

/**
 * floatButton may be null. 8 is View.GONE.
 */
final class HideAbViewLaterRunnable implements Runnable {
  @Override
  public final void run() {
    if (service.floatButton != null) {
      service.floatButton.setVisibility(8);
    }
  }

  final EasyTouchService service;

  HideAbViewLaterRunnable(EasyTouchService service) {
    this.service = service;
  }
}
