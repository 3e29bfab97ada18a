package com.calbevex.easytouch;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calbevex.assistivetouch.pink.broadcastreceiver.LockScreenAdmin;

/**
 * Uninstalls this app: the lock-screen device admin is removed first (an active admin blocks the
 * uninstall), then the system uninstaller is asked to remove the package.
 */
public class UninstallActivity extends Activity {

	public static void start(Context context) {
		Intent intent = new Intent(context, UninstallActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DevicePolicyManager manager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName admin = new ComponentName(this, LockScreenAdmin.class);
		if (manager.isAdminActive(admin)) {
			manager.removeActiveAdmin(admin);
		}
		startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName())));
		finish();
	}
}
