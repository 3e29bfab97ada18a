/*
 * Makes tappable help text that turns off the app's lock-screen device admin. On a tap it asks
 * DevicePolicyManager whether the LockScreenAdmin component is an active admin and, if so, removes
 * it directly. If that removal throws, it opens the system device-admin settings screen; if that
 * screen cannot be found, it shows a hint toast and opens the security settings instead. The
 * dialog at the end of onClick is shown in every case, whether or not the admin was active.
 */
package com.calbevex.easytouch.ui350;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.broadcastreceiver.LockScreenAdmin;

final class AdminDeactivateSpan extends ClickableSpan
{
	final QAndAHelpAcitivity activity;
	AdminDeactivateSpan(QAndAHelpAcitivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View view)
	{
		// "device_policy" is the value of Context.DEVICE_POLICY_SERVICE.
		DevicePolicyManager devPolicy = (DevicePolicyManager)activity.getApplicationContext().getSystemService("device_policy");
		// This if has no braces, so it governs only the try statement below; the dialog after it
		// runs even when the admin is not active.
		if(devPolicy.isAdminActive(new ComponentName(activity.getApplicationContext(), LockScreenAdmin.class)))
			try
			{
				devPolicy.removeActiveAdmin(new ComponentName(activity.getApplicationContext(), LockScreenAdmin.class));
			}
			catch(Exception e)
			{
				e.printStackTrace();
				try
				{
					// The settings screen is named by package and class, so it throws
					// ActivityNotFoundException on devices that lack that exact activity, which
					// leads to the fallback below.
					Intent intent = new Intent();
					intent.setClassName("com.android.settings", "com.android.settings.DeviceAdminSettings");
					// The new-task flag is set because the intent is started through a component
					// that may not be running a task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				}
				catch(ActivityNotFoundException e1)
				{
					e1.printStackTrace();
					Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.choose_device_manager), Toast.LENGTH_LONG).show();
					// The toast tells the user which entry to choose, because the generic security
					// settings screen is opened instead of the admin list.
					Intent in = new Intent("android.settings.SECURITY_SETTINGS");
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(in);
				}
			}
		(new AlertDialog.Builder(activity)).setMessage(R.string.hint_already_cancel).setPositiveButton(R.string.ac_screenshot_dir_edit_done, new DialogDismissListener(this)).create().show();
	}
}
