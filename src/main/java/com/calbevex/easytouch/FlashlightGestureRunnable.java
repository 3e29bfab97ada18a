package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.PanelItem;

/**
 * Gesture action 11 (flashlight): toggles the torch as the toolbox flashlight button does, on the
 * worker thread the gesture started.
 */
final class FlashlightGestureRunnable implements Runnable {
  @Override
  public final void run() {
    PanelItem item = this.service.itemViews.get(R.id.btn_toolbox_flashlight);
    if (item == null) {
      return;
    }
    View view = item.view;
    new FlashlightToggleRunnable(this.service, view.isSelected(), view).run();
  }

  final EasyTouchService service;

  FlashlightGestureRunnable(EasyTouchService service) {
    this.service = service;
  }
}
