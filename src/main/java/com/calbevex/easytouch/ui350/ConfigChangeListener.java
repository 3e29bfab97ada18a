package com.calbevex.easytouch.ui350;

import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Copies config.xml to config_bak.xml after each change of the "config" prefs.
 */
final class ConfigChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final ClientMainActivity activity;
	ConfigChangeListener(ClientMainActivity param){
		activity=param;
	}
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		File from = new File(activity.configPath);
		if (!from.exists()) {
			return;
		}
		try {
			FileInputStream in = new FileInputStream(from);
			FileOutputStream out = new FileOutputStream(activity.configBakPath);
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
