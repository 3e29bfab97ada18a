package com.calbevex.easytouch;

final class HideAbViewRunnable implements Runnable {
  @Override
  public final void run() {
    // floatButton may be null. 8 is View.GONE, so the button also gives up its layout space.
    if (this.service.floatButton != null) {
      this.service.floatButton.setVisibility(8);
    }
  }

  HideAbViewRunnable(EasyTouchService service) {
    this.service = service;
  }

  final EasyTouchService service;
}
