package com.calbevex.easytouch;

import android.content.Context;

import com.calbevex.assistivetouch.pink.data.DeviceSettings;

/**
 * Updates the toggle view on the service handler after the flashlight call has returned.
 */
final class FlashlightResultRunnable implements Runnable {

  @Override
  public final void run() {
    this.owner.view.setSelected(!this.owner.selected);
    Context context = this.owner.service.getApplicationContext();
    // Without a flash feature, the view is forced back to unselected, whatever state was
    // requested.
    if (!DeviceSettings.hasFlashFeature(context)) {
      this.owner.view.setSelected(false);
    }
  }

  final FlashlightToggleRunnable owner;

  FlashlightResultRunnable(FlashlightToggleRunnable owner) {
    this.owner = owner;
  }
}
