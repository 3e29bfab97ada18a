/*
 * ClientMainActivity's preference listener. Every change, whatever its key, copies the config file
 * to the activity's backup path. This is the same copy PreferenceChangeListener makes for the
 * service.
 */
package com.calbevex.easytouch.ui350;

import android.content.SharedPreferences;

import com.calbevex.assistivetouch.pink.util.ConfigFileSync;

import java.io.File;

/**
 * Copies config.xml to config_bak.xml after each change of the "config" prefs.
 */
final class ConfigChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final ClientMainActivity activity;
	ConfigChangeListener(ClientMainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Nothing is copied until the config file exists.
		if (new File(activity.configPath).exists()) {
			ConfigFileSync.copyFile(activity.configPath, activity.configBakPath);
		}
	}
}
