package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.calbevex.assistivetouch.pink.bean.AppInfo2;

/**
 * Opens the chosen app. With the box checked the choice is kept in "config" under the dialog's
 * title (the app type name), where ThemeManager looks before showing the chooser again.
 */
final class AppItemClickListener implements AdapterView.OnItemClickListener {
	private final AppSelectDialog dialog;
	private final CheckBox checkBox;

	AppItemClickListener(AppSelectDialog dialog, CheckBox checkBox) {
		this.dialog = dialog;
		this.checkBox = checkBox;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo2 app = (AppInfo2) parent.getItemAtPosition(position);
		if (checkBox.isChecked()) {
			dialog.context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
					.putString(dialog.title, app.packageName).commit();
		}
		if (app.launchIntent != null) {
			try {
				Intent intent = new Intent(app.launchIntent);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				dialog.context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dialog.dismiss();
	}
}
