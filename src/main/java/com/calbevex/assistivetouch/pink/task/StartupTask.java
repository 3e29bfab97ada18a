package com.calbevex.assistivetouch.pink.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.calbevex.assistivetouch.pink.util.ConfigFileSync;

import java.io.File;

/**
 * Work done once per installed version, on its own thread: the settings file "config" is merged
 * with its copy on external storage (<storage>/easytouchpink/config.xml), so settings survive a
 * reinstall. Then the version is marked done (see StartupUtils.isFinished) and the callback runs
 * on the main thread.
 */
public final class StartupTask {

	private final Context context;

	public StartupTask(Context context) {
		this.context = context;
	}

	public void start(final Runnable callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File main = new File(context.getApplicationInfo().dataDir, "shared_prefs/config.xml");
				File copy = new File(Environment.getExternalStorageDirectory(), "easytouchpink/config.xml");
				try {
					copy.getParentFile().mkdirs();
					ConfigFileSync.syncConfig(context, main.getPath(), copy.getPath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				int versionCode = 0;
				try {
					versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
				}
				context.getSharedPreferences("startup", Context.MODE_PRIVATE).edit()
						.putInt("startup_version", versionCode).commit();
				if (callback != null) {
					new Handler(Looper.getMainLooper()).post(callback);
				}
			}
		}).start();
	}
}
