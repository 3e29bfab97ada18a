package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.R;

/**
 * Posted by ensurePanelView 200 ms after the float button was shown: opens the main panel.
 */
final class PanelVisibilityRunnable implements Runnable {
  @Override
  public final void run() {
    this.service.showPanel(R.id.lay_main_custom);
  }

  final EasyTouchService service;

  PanelVisibilityRunnable(EasyTouchService service) {
    this.service = service;
  }
}
