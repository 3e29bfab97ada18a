package com.calbevex.easytouch;

import android.view.View;

/**
 * Requests the flashlight state opposite to selected, then posts the view update to the service
 * handler.
 */
final class FlashlightToggleRunnable implements Runnable {

  @Override
  public final void run() {
    // The requested state is !selected, so the runnable inverts the state the view showed when it
    // was created.
    service.settings.setFlashlight(service.previewHolder, service.getApplicationContext(), !selected);
    service.handler.post(new FlashlightResultRunnable(this));
  }

  final EasyTouchService service;
  final boolean selected;
  final View view;

  FlashlightToggleRunnable(EasyTouchService service, boolean selected, View view) {
    this.service = service;
    this.selected = selected;
    this.view = view;
  }
}
