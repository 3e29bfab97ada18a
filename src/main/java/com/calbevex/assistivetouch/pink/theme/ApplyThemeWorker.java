package com.calbevex.assistivetouch.pink.theme;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.util.AppConfig;
import com.calbevex.assistivetouch.pink.util.ThemeSyncUtil;
import com.calbevex.assistivetouch.pink.util.ZipUtils;
import com.calbevex.easytouch.ui350.MyThemeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * Downloads a theme zip into the theme directory, unzips it there and then asks the handler to
 * apply it (10005 after a download, 10002 otherwise; arg1 = from, obj = package name).
 * condition 1: unzip the diff zips of the update stored by MyThemeActivity.setThemeUpdate;
 * 0: download only when the theme is not installed; 2: always download.
 */
class ApplyThemeWorker extends Thread {
	final ThemeManager manager;
	final String zipUrl;
	final String packageName;
	final Context context;
	final ProgressDialog progressDialog;
	final Handler handler;
	final int condition;
	final int from;

	ApplyThemeWorker(ThemeManager manager, String zipUrl, String packageName, Context context,
			ProgressDialog progressDialog, Handler handler, int condition, int from) {
		this.manager = manager;
		this.zipUrl = zipUrl;
		this.packageName = packageName;
		this.context = context;
		this.progressDialog = progressDialog;
		this.handler = handler;
		this.condition = condition;
		this.from = from;
	}

	@Override
	public void run() {
		boolean downloaded = false;
		boolean ok;
		try {
			if (condition == 1 && context instanceof MyThemeActivity && ((MyThemeActivity) context).themeUpdate != null) {
				// Diff zips are unzipped over the installed theme, oldest version first.
				HashMap<Integer, String> urls = ((MyThemeActivity) context).themeUpdate.getValues();
				for (Integer version : new TreeSet<Integer>(urls.keySet())) {
					install(urls.get(version));
					downloaded = true;
				}
			} else if (condition == 2 || !ThemeManager.isThemeInstalled(packageName)) {
				install(zipUrl);
				downloaded = true;
			}
			ok = ThemeManager.isThemeInstalled(packageName);
		} catch (Exception e) {
			e.printStackTrace();
			ok = false;
		}
		if (ok && downloaded) {
			ThemeManager.addLoadedThemePackage(context, packageName);
			if (AppConfig.enabled && ThemeSyncUtil.isSyncNeeded(context)) {
				manager.checkThemeFailures(context, new String[] { packageName }, true);
			}
		}
		final boolean success = ok;
		final int what = downloaded ? 10005 : 10002;
		manager.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (!success) {
					Toast.makeText(context, R.string.theme_install_fail, Toast.LENGTH_SHORT).show();
				} else if (handler != null) {
					handler.sendMessage(handler.obtainMessage(what, from, 0, packageName));
				}
			}
		});
	}

	/** Downloads url to <themeDir><package>.zip (".tmp" while loading) and unzips it into themeDir. */
	private void install(String url) throws Exception {
		String dir = ThemeManager.getThemeDirectory();
		File tmp = new File(dir + packageName + ".zip.tmp");
		File zip = new File(dir + packageName + ".zip");
		InputStream in = new URL(url).openStream();
		OutputStream out = new FileOutputStream(tmp);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
		if (!tmp.renameTo(zip)) {
			throw new java.io.IOException("rename " + tmp);
		}
		try {
			ZipUtils.unzip(zip, dir);
		} finally {
			zip.delete();
		}
	}
}
