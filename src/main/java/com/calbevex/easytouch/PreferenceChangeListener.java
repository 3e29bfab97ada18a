/*
 * Keeps a backup of the service's config file: every preference change copies it, whatever key
 * changed.
 */
package com.calbevex.easytouch;

import android.content.SharedPreferences;

import com.calbevex.assistivetouch.pink.util.ConfigFileSync;

import java.io.File;

/**
 * Each change of the "config" preferences copies config.xml (configPath) to config_bak.xml
 * (backupPath).
 */
final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Nothing is copied until the config file exists, so a missing source is never copied.
    if (new File(this.service.configPath).exists()) {
      ConfigFileSync.copyFile(this.service.configPath, this.service.backupPath);
    }
  }

  /**
   * Supplies both paths, configPath and backupPath.
   */
  final EasyTouchService service;

  PreferenceChangeListener(EasyTouchService service) {
    this.service = service;
  }
}
