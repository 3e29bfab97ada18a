package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.R;

/**
 * Posted when the home intent was refused with a SecurityException: tells the user.
 */
final class HomeFallbackTask implements Runnable {
  @Override
  public final void run() {
    EasyTouchService.showMessage(this.service.getApplicationContext(), R.string.error_security_exception);
  }

  final EasyTouchService service;

  HomeFallbackTask(EasyTouchService service) {
    this.service = service;
  }
}
