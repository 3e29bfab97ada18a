/*
 * Shows the launcher security-exception message through EasyTouchService.showMessage, using the
 * application context. It matches LauncherSecurityErrorRunnable line for line.
 */
package com.calbevex.easytouch;

import android.content.Context;

import com.calbevex.assistivetouch.pink.R;

final class LauncherSecurityErrorAltRunnable implements Runnable {
  @Override
  public final void run() {
    Context ctx = this.service.getApplicationContext();
    EasyTouchService.showMessage(ctx, R.string.error_security_exception_launcher);
  }

  final EasyTouchService service;

  LauncherSecurityErrorAltRunnable(EasyTouchService service) {
    this.service = service;
  }
}
