package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.ui.AnimationCallback;

/**
 * The clean animation has faded the panel out: the float button comes back.
 */
final class CleanProgressListener implements AnimationCallback {
  @Override
  public final void onTargetHidden() {
    this.service.showFloatButton();
  }

  final EasyTouchService service;

  CleanProgressListener(EasyTouchService service) {
    this.service = service;
  }
}
