package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.ui.LongPressListener;

/**
 * A long press on the float button runs the action chosen for the long-press gesture (3).
 */
final class FloatButtonLongPressListener implements LongPressListener {
  @Override
  public final void onLongPress() {
    EasyTouchService.performGestureAction(this.service, 3);
  }

  final EasyTouchService service;

  FloatButtonLongPressListener(EasyTouchService service) {
    this.service = service;
  }
}
