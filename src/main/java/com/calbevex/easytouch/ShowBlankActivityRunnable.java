package com.calbevex.easytouch;

import android.content.Context;

import com.calbevex.assistivetouch.pink.ui.BlankActivity;

/**
 * Opens BlankActivity with the application context and the flag set to true.
 */
final class ShowBlankActivityRunnable implements Runnable {
  @Override
  public final void run() {
    Context ctx = this.service.getApplicationContext();
    BlankActivity.show(ctx, true);
  }

  final EasyTouchService service;

  ShowBlankActivityRunnable(EasyTouchService service) {
    this.service = service;
  }
}
