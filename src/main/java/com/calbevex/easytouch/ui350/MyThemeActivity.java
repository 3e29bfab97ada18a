/*
 * Activity that hosts MyThemeFragment in my_theme_container, registers ThemeChangeReceiver for the
 * refresh broadcast and starts ThemeRefreshThread as it is created. The edit button toggles the
 * adapter's edit mode; the other click view registered here starts an update check of the current
 * theme behind a progress dialog. handler, progressDialog, themeAdapter and themeUpdate are fields
 * rather than locals, so the helper objects that are given this activity can reach them.
 */
package com.calbevex.easytouch.ui350;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.action.BroadcastActions;
import com.calbevex.assistivetouch.pink.bean.NamedValues;
import com.calbevex.assistivetouch.pink.theme.FloatConfig;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.easytouch.MyThemeFragment;
import com.calbevex.easytouch.ThemeAppAdapter;

/**
 * My themes: the theme grid of MyThemeFragment (tap applies), an edit mode whose delete marks
 * delete theme folders, and an update check of the current theme (ThemeUpdateThread, then
 * ThemeMessageHandler applies the update).
 */
public class MyThemeActivity extends Activity implements View.OnClickListener {
	public Handler handler = new ThemeMessageHandler(this);
	ProgressDialog progressDialog;
	public ThemeAppAdapter themeAdapter;
	int selectedIndex;
	FloatConfig praiseHelper;
	ViewGroup indicatorContainer;
	public NamedValues themeUpdate;
	private MyThemeFragment fragment;
	private ThemeChangeReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_theme);
		praiseHelper = new FloatConfig(this);
		indicatorContainer = (ViewGroup) findViewById(R.id.my_theme_indicator);
		findViewById(R.id.my_theme_root).setOnClickListener(new ThemeClickListener(this));
		findViewById(R.id.my_theme_edit).setOnClickListener(this);
		findViewById(R.id.my_theme_check_update).setOnClickListener(this);
		fragment = new MyThemeFragment();
		// refreshThemeList calls this fragment directly, so it only works once onCreate has stored
		// the field.
		getFragmentManager().beginTransaction().add(R.id.my_theme_container, fragment).commit();
		receiver = new ThemeChangeReceiver(this);
		// Registered here and unregistered in onDestroy; the two must stay paired, since
		// unregistering a receiver that was never registered throws.
		registerReceiver(receiver, new IntentFilter(BroadcastActions.refreshAction));
		new ThemeRefreshThread(this).start();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	final void refreshThemeList() {
		fragment.loadThemes();
	}

	final void setThemeUpdate(NamedValues update) {
		themeUpdate = update;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.my_theme_edit) {
			// themeAdapter stays null until something assigns it, and until then a tap on edit
			// does nothing.
			if (themeAdapter != null) {
				themeAdapter.setEditing(!themeAdapter.isEditing());
			}
		} else {
			String current = ThemeManager.getThemePackageName(this);
			// The built-in theme is never updated from the server.
			if (current.equals(getPackageName())) {
				return;
			}
			// Kept in a field rather than a local so the dialog can be dismissed outside this
			// method.
			progressDialog = ProgressDialog.show(this, "", getString(R.string.activity_mythemes_theme_ischanging));
			// The index is the current theme's position in the installed list, or -1 when indexOf
			// does not find it.
			new ThemeUpdateThread(this, current, null, ThemeManager.listInstalledThemes(this).indexOf(current)).start();
		}
	}
}
