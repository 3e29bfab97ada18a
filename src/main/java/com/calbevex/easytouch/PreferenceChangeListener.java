package com.calbevex.easytouch;

import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Each change of the "config" preferences copies config.xml (configPath) to config_bak.xml
 * (backupPath).
 */
final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    File config = new File(this.service.configPath);
    if (!config.exists()) {
      return;
    }
    InputStream in = null;
    OutputStream out = null;
    try {
      in = new FileInputStream(config);
      out = new FileOutputStream(this.service.backupPath);
      byte[] buffer = new byte[4096];
      int n;
      while ((n = in.read(buffer)) > 0) {
        out.write(buffer, 0, n);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (in != null) in.close();
        if (out != null) out.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  final EasyTouchService service;

  PreferenceChangeListener(EasyTouchService service) {
    this.service = service;
  }
}
