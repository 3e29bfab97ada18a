package com.calbevex.easytouch;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calbevex.assistivetouch.pink.broadcastreceiver.ScreenActionReceiver;

/**
 * The service's screen receiver: the open panel closes when the screen goes off, and a change of
 * the screen light ("com.calbevex.easytouch.screen.lightchange") redraws the panel on screen.
 */
final class ScreenListener extends ScreenActionReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (this.service.rootView == null || this.service.rootView.getVisibility() != View.VISIBLE) {
      return;
    }
    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
      this.service.dismissPanel();
    } else if ("com.calbevex.easytouch.screen.lightchange".equals(action) && this.service.shownPanel != 0) {
      this.service.refreshPanel(this.service.shownPanel);
    }
  }

  final EasyTouchService service;

  ScreenListener(EasyTouchService service) {
    this.service = service;
  }
}
