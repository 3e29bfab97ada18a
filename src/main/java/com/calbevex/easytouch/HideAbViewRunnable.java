package com.calbevex.easytouch;

import android.view.View;

final class HideAbViewRunnable implements Runnable {
  @Override
  public final void run() {
    // floatButton may be null. GONE also gives up the button's layout space.
    if (this.service.floatButton != null) {
      this.service.floatButton.setVisibility(View.GONE);
    }
  }

  HideAbViewRunnable(EasyTouchService service) {
    this.service = service;
  }

  final EasyTouchService service;
}
