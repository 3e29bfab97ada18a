package com.calbevex.easytouch;

import android.content.Context;

import com.calbevex.assistivetouch.pink.ui.BlankActivity;

/**
 * Same call as ShowBlankActivityRunnable. Nothing here limits it to a single run.
 */
final class ShowBlankActivityOnceRunnable implements Runnable {
  @Override
  public final void run() {
    Context ctx = this.service.getApplicationContext();
    BlankActivity.show(ctx, true);
  }

  final EasyTouchService service;

  ShowBlankActivityOnceRunnable(EasyTouchService service) {
    this.service = service;
  }
}
