/*
 * Passes each change of the auto-brightness check box to the system setting through
 * DeviceSettings, using the service's application context.
 */
package com.calbevex.easytouch;

import android.widget.CompoundButton;

import com.calbevex.assistivetouch.pink.data.DeviceSettings;

/**
 * Auto-brightness check box of the brightness panel.
 */
final class LightnessToggleListener implements CompoundButton.OnCheckedChangeListener {
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // There is no fromUser-style guard, so a check state set from code also writes the setting.
    DeviceSettings.setAutoBrightness(this.service.getApplicationContext(), isChecked);
  }

  final EasyTouchService service;

  LightnessToggleListener(EasyTouchService service) {
    this.service = service;
  }
}
