/*
 * Hides the service's float button with View.GONE, so the button also stops taking layout space.
 */
package com.calbevex.easytouch;

import android.view.View;

/**
 * floatButton may be null.
 */
final class HideAbViewLaterRunnable implements Runnable {
  @Override
  public final void run() {
    if (service.floatButton != null) {
      service.floatButton.setVisibility(View.GONE);
    }
  }

  final EasyTouchService service;

  HideAbViewLaterRunnable(EasyTouchService service) {
    this.service = service;
  }
}
