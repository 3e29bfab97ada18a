/*
 * Toggles mobile data by asking DeviceSettings for the opposite of the state it was given. It then
 * posts whether that call succeeded to the service handler in a MobileDataResultRunnable.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pink.data.DeviceSettings;

final class MobileDataToggleRunnable implements Runnable {
  @Override
  public final void run() {
    boolean toggleSuccess = DeviceSettings.setMobileDataEnabled(service.getApplicationContext(), !enabled);
    service.handler.post(new MobileDataResultRunnable(this, toggleSuccess));
  }

  /**
   * enabled is the state before the toggle, so true requests turning mobile data off.
   */
  final boolean enabled;
  final View view;
  final EasyTouchService service;

  MobileDataToggleRunnable(EasyTouchService service, boolean enabled, View view) {
    this.service = service;
    this.enabled = enabled;
    this.view = view;
  }
}
