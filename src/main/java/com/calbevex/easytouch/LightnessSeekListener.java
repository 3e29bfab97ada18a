/*
 * Writes the system screen brightness whenever the user drags the panel's brightness bar. The
 * service supplies the context. Only the progress callback does anything; the two tracking
 * callbacks are empty.
 */
package com.calbevex.easytouch;

import android.widget.SeekBar;

import com.calbevex.assistivetouch.pink.data.DeviceSettings;

/**
 * Brightness bar: its progress is the brightness less 10 (see refreshPanel), so 10 is added back.
 */
final class LightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Progress set from code, such as when the bar is filled from the current value, is skipped so
    // it is not written straight back.
    if (fromUser) {
      // Example: progress 0 writes brightness 10, so this bar never sets a value below 10.
      DeviceSettings.setScreenBrightness(this.service.getApplicationContext(), progress + 10);
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
  }

  final EasyTouchService service;

  LightnessSeekListener(EasyTouchService service) {
    this.service = service;
  }
}
