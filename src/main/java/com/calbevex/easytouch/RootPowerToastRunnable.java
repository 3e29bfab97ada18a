/*
 * Shows the error message for a power-key result on the handler. Codes 0 and -1 both give the
 * grant-permission message, and -2 gives the no-root one. Any other code, 1 included, shows
 * nothing.
 */
package com.calbevex.easytouch;

import android.content.Context;

import com.calbevex.assistivetouch.pink.R;

final class RootPowerToastRunnable implements Runnable {
  @Override
  public final void run() {
    Context context;
    if (resultCode == 0) {
      context = this.owner.service.getApplicationContext();
      EasyTouchService.showMessage(context, R.string.toast_error_root_grant_permission);
    }

    if (resultCode == -1) {
      context = this.owner.service.getApplicationContext();
      EasyTouchService.showMessage(context, R.string.toast_error_root_grant_permission);
    }

    if (resultCode == -2) {
      context = this.owner.service.getApplicationContext();
      EasyTouchService.showMessage(context, R.string.toast_error_root_not_has_root);
    }
  }

  final int resultCode;
  final RootPowerThread owner;

  RootPowerToastRunnable(RootPowerThread owner, int resultCode) {
    this.owner = owner;
    this.resultCode = resultCode;
  }
}
