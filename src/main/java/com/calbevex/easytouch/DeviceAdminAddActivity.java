package com.calbevex.easytouch;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.calbevex.assistivetouch.pink.broadcastreceiver.LockScreenAdmin;

/**
 * Asks the system to activate the lock-screen device admin, then closes.
 */
public class DeviceAdminAddActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(this, LockScreenAdmin.class));
		startActivity(intent);
		finish();
	}
}
