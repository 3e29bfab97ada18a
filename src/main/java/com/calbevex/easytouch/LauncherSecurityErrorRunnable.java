/*
 * Shows the launcher security-exception message through EasyTouchService.showMessage, using the
 * application context. It matches LauncherSecurityErrorAltRunnable line for line.
 */
package com.calbevex.easytouch;

import android.content.Context;

import com.calbevex.assistivetouch.pink.R;

final class LauncherSecurityErrorRunnable implements Runnable {
  @Override
  public final void run() {
    Context ctx = this.service.getApplicationContext();
    EasyTouchService.showMessage(ctx, R.string.error_security_exception_launcher);
  }

  final EasyTouchService service;

  LauncherSecurityErrorRunnable(EasyTouchService service) {
    this.service = service;
  }
}
