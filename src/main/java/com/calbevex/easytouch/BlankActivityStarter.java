/*
 * Runnable that shows BlankActivity from the service's application context, passing true to
 * BlankActivity.show.
 */
package com.calbevex.easytouch;

import android.content.Context;

import com.calbevex.assistivetouch.pink.ui.BlankActivity;

final class BlankActivityStarter implements Runnable {
  @Override
  public final void run() {
    Context context = this.service.getApplicationContext();
    BlankActivity.show(context, true);
  }

  final EasyTouchService service;

  BlankActivityStarter(EasyTouchService service) {
    this.service = service;
  }
}
