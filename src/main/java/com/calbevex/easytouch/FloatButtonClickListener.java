package com.calbevex.easytouch;

import android.content.Context;
import android.os.Vibrator;

import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.ui.ClickListener;

/**
 * A tap on the float button runs the action chosen for the click gesture (1), after a short
 * vibration when "vibrate on open" is set.
 */
final class FloatButtonClickListener implements ClickListener {
  @Override
  public final void onClick() {
    if (DeviceSettings.isVibrateOpenEnabled(this.service.getApplicationContext())) {
      Vibrator vibrator = (Vibrator) this.service.getSystemService(Context.VIBRATOR_SERVICE);
      if (vibrator != null) {
        vibrator.vibrate(50);
      }
    }
    EasyTouchService.performGestureAction(this.service, 1);
  }

  final EasyTouchService service;

  FloatButtonClickListener(EasyTouchService service) {
    this.service = service;
  }
}
