/*
 * Sets one stream's volume when the user drags any of the panel's four volume bars. A single
 * listener instance serves all four and tells them apart by view id.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.calbevex.assistivetouch.pink.R;

/**
 * Shared by the four volume bars; the bar's id picks the stream, and progress is the raw volume.
 */
final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Progress set from code, such as when the bars are filled from current volumes, is ignored.
    if (!fromUser) {
      return;
    }
    int stream;
    switch (seekBar.getId()) {
    case R.id.sb_volumn_media:
      stream = AudioManager.STREAM_MUSIC;
      break;
    case R.id.sb_volumn_ringer:
      stream = AudioManager.STREAM_RING;
      break;
    case R.id.sb_volumn_voice_call:
      stream = AudioManager.STREAM_VOICE_CALL;
      break;
    case R.id.sb_volumn_alarm:
      stream = AudioManager.STREAM_ALARM;
      break;
    // A bar with any other id changes nothing.
    default:
      return;
    }
    AudioManager audioManager = (AudioManager) this.service.getSystemService(Context.AUDIO_SERVICE);
    // Progress is passed unchanged, so each bar's max must equal its stream's max volume. Flag 0
    // sets the volume without showing the system volume UI or playing a sound.
    audioManager.setStreamVolume(stream, progress, 0);
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
  }

  final EasyTouchService service;

  VolumeSeekListener(EasyTouchService service) {
    this.service = service;
  }
}
