package com.calbevex.easytouch;

import android.view.View;

/**
 * Set on the panel itself: a tap on the panel's own background is taken here, so it does not
 * reach the overlay around it (OverlayClickListener), which closes the panel.
 */
final class PanelClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View v) {
  }

  final EasyTouchService service;

  PanelClickListener(EasyTouchService service) {
    this.service = service;
  }
}
