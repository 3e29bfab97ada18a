package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.ui.DoubleClickListener;

/**
 * A double tap on the float button runs the action chosen for the double-click gesture (2).
 */
final class FloatButtonDoubleClickListener implements DoubleClickListener {
  @Override
  public final void onDoubleClick() {
    EasyTouchService.performGestureAction(this.service, 2);
  }

  final EasyTouchService service;

  FloatButtonDoubleClickListener(EasyTouchService service) {
    this.service = service;
  }
}
