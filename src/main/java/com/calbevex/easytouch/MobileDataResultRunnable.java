/*
 * Runs on the service's handler after MobileDataToggleRunnable has tried to flip mobile data. On
 * success it marks the toggle view with the new state; on failure it may open a settings screen
 * instead.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.os.Build;

import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.util.LocationUtils;

final class MobileDataResultRunnable implements Runnable {
  @Override
  public final void run() {
    // On failure the view keeps its old selected state.
    if (success) {
      // On success, the view shows the new state, !enabled.
      owner.view.setSelected(!owner.enabled);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Context context = owner.service.getApplicationContext();
      // A settings screen is opened only when airplane mode is off, a SIM is ready and
      // LocationUtils.isSupported passes; otherwise nothing happens.
      if (!DeviceSettings.isAirplaneModeOn(context)) {
        if (DeviceSettings.isSimReady(context)) {
          if (!LocationUtils.isSupported(owner.service.getApplicationContext())) {
            return;
          }

          owner.service.openSettingByType(true, 5);
        }
      }
    }
  }

  /**
   * owner carries the toggled view, the state before the toggle and the service.
   */
  final MobileDataToggleRunnable owner;
  final boolean success;

  MobileDataResultRunnable(MobileDataToggleRunnable owner, boolean success) {
    this.owner = owner;
    this.success = success;
  }
}
