package com.calbevex.easytouch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbevex.assistivetouch.pink.adapter.AppGridAdapter;
import com.calbevex.assistivetouch.pink.adapter.SearchResultAdapter;
import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;
import com.calbevex.assistivetouch.pink.util.SearchKeys;
import com.calbevex.assistivetouch.pink.util.TextConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * The app picker: installed apps in A-Z rows, and a search box whose hits replace the rows. The
 * "request" extra is the adapters' mode: 1010 favourite slot ("index"), 1012 notification button
 * ("position"), 1013 multi-select of the captured-notification apps (saved on leaving), any other
 * launches the app.
 */
public class AppLauncherSelectActivity extends Activity implements TextWatcher {
	private final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
	private final ArrayList<String> selected = new ArrayList<String>();
	private int request, index;
	private ListView gridList, searchList;
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1002) {
				finish();
			} else if (msg.what == 1013) {
				selected.remove(msg.obj);
				if (msg.arg1 == 1) {
					selected.add((String) msg.obj);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		request = getIntent().getIntExtra("request", 0);
		index = getIntent().getIntExtra("index", 0);
		setTitle(getIntent().getStringExtra("title"));
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		TreeMap<String, ArrayList<AppInfo>> rows = new TreeMap<String, ArrayList<AppInfo>>();
		for (ResolveInfo info : getPackageManager().queryIntentActivities(launcher, 0)) {
			AppInfo app = new AppInfo();
			app.resolveInfo = info;
			app.label = info.loadLabel(getPackageManager()).toString().trim();
			String chars = TextConverter.convert(app.label);
			app.fullKey = SearchKeys.fullKey(chars).toLowerCase();
			app.shortKey = SearchKeys.shortKey(chars).toLowerCase();
			apps.add(app);
			String letter = app.fullKey.length() > 0 ? app.fullKey.substring(0, 1).toUpperCase() : "#";
			if (letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
				letter = "#";
			}
			if (!rows.containsKey(letter)) {
				rows.put(letter, new ArrayList<AppInfo>());
			}
			rows.get(letter).add(app);
			String packageName = info.activityInfo.packageName;
			if (request == 1013 && NotificationSettings.isAppEnabled(this, packageName) && !selected.contains(packageName)) {
				selected.add(packageName);
			}
		}
		AppGridAdapter adapter = new AppGridAdapter(new HashMap<String, ArrayList<AppInfo>>(rows),
				new ArrayList<String>(rows.keySet()), this, request, index, selected, index);
		adapter.setHandler(handler);
		EditText search = new EditText(this);
		search.addTextChangedListener(this);
		gridList = new ListView(this);
		gridList.setAdapter(adapter);
		searchList = new ListView(this);
		searchList.setVisibility(View.GONE);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(search);
		layout.addView(gridList);
		layout.addView(searchList);
		setContentView(layout);
	}

	@Override
	public void afterTextChanged(Editable text) {
		String key = text.toString().trim().toLowerCase();
		ArrayList<AppInfo> hits = new ArrayList<AppInfo>();
		for (AppInfo app : apps) {
			if (key.length() > 0 && (app.fullKey.contains(key) || app.shortKey.contains(key)
					|| app.label.toLowerCase().contains(key))) {
				hits.add(app);
			}
		}
		searchList.setAdapter(new SearchResultAdapter(this, hits, handler, request, index));
		searchList.setVisibility(key.length() > 0 ? View.VISIBLE : View.GONE);
		gridList.setVisibility(key.length() > 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (request == 1013 && isFinishing()) {
			NotificationSettings.save(this, selected);
		}
	}
}
