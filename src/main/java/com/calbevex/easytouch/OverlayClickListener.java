package com.calbevex.easytouch;

import android.view.View;

/**
 * Set on the full-screen overlay: a tap outside the panel closes it and brings the button back.
 */
final class OverlayClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View v) {
    this.service.dismissPanel();
  }

  final EasyTouchService service;

  OverlayClickListener(EasyTouchService service) {
    this.service = service;
  }
}
