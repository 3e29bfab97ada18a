package com.calbevex.easytouch;

import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;

/**
 * Screen timeout bar: step n is 15 s doubled n times (15 s ... 16 min), the steps refreshPanel
 * reads back; the label uses the same form as there.
 */
final class TimeoutSeekListener implements SeekBar.OnSeekBarChangeListener {
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (!fromUser) {
      return;
    }
    int timeout = 15000 << progress;
    try {
      Settings.System.putInt(this.service.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
    } catch (Exception e) {
      e.printStackTrace();
    }
    TextView tv = (TextView) this.service.panelView.findViewById(R.id.tv_screen_timeout);
    tv.setText(timeout < 60 * 1000 ? this.service.getString(R.string.screen_timeout_second, timeout / 1000)
        : this.service.getString(R.string.screen_timeout_minutes, timeout / (60 * 1000)));
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
  }

  final EasyTouchService service;

  TimeoutSeekListener(EasyTouchService service) {
    this.service = service;
  }
}
