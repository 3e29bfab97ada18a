package com.calbevex.easytouch.ui350;

import android.app.Activity;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.UpdateInfo;
import com.calbevex.assistivetouch.pink.data.UpdateChecker;
import com.calbevex.assistivetouch.pink.util.IntervalChecker;

/**
 * Asks the update server for version.json and shows the update dialog when a newer version is
 * there. Started by the main screen (once a day) and by the About screen's upgrade row, which also
 * says when there is none.
 */
final class VersionCheckThread extends Thread {
	final Activity activity;
	VersionCheckThread(Activity activity){
		this.activity=activity;
	}
	@Override
	public final void run() {
		final UpdateInfo info = UpdateChecker.checkUpdate(activity.getApplicationContext());
		IntervalChecker.markChecked(activity.getApplicationContext(), "check_version_update");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (info != null) {
					UpdateChecker.showUpdateDialog(activity, info);
				} else if (activity instanceof AboutSettingActivity) {
					Toast.makeText(activity, R.string.latest_version, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
