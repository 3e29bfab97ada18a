package com.calbevex.easytouch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.messagenotification.helper.NotificationHelper;
import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps whose notifications are captured. Row 0 opens the app picker to add apps; a long press
 * enters edit mode, where a tap removes the app (AddAppNotificationHandler, code 1001).
 */
public class AddAppNotificationActivity extends Activity implements AdapterView.OnItemClickListener {
	boolean editMode, isEditing;
	ArrayList<String> packages = new ArrayList<String>();
	final AppAdapter adapter = new AppAdapter(this);
	private final Handler handler = new AddAppNotificationHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(new AppNotificationItemLongClickListener(this));
		setContentView(list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		packages = new ArrayList<String>();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		for (ResolveInfo info : getPackageManager().queryIntentActivities(launcher, 0)) {
			String packageName = info.activityInfo.packageName;
			if (NotificationSettings.isAppEnabled(this, packageName) && !packages.contains(packageName)) {
				packages.add(packageName);
			}
		}
		adapter.setPackages(packages);
		adapter.notifyDataSetChanged();
		NotificationHelper.refresh(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			Intent intent = new Intent(this, AppLauncherSelectActivity.class);
			intent.putExtra("request", 1013);
			intent.putExtra("title", getString(R.string.choose_app));
			startActivity(intent);
		} else if (adapter.editMode) {
			handler.obtainMessage(1001, packages.get(position - 1)).sendToTarget();
		}
	}

	static final class AppAdapter extends BaseAdapter {
		final Context context;
		boolean editMode;
		List<String> packages = new ArrayList<String>();

		AppAdapter(Context context) {
			this.context = context;
		}

		void setEditMode(boolean editMode) {
			this.editMode = editMode;
		}

		void setPackages(List<String> packages) {
			this.packages = new ArrayList<String>(packages);
		}

		public int getCount() {
			return packages.size() + 1;
		}

		public Object getItem(int position) {
			return position == 0 ? null : packages.get(position - 1);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = convertView != null ? (TextView) convertView : new TextView(context);
			view.setPadding(32, 24, 32, 24);
			if (position == 0) {
				view.setText(R.string.add_app);
				return view;
			}
			CharSequence label = packages.get(position - 1);
			PackageManager manager = context.getPackageManager();
			try {
				label = manager.getApplicationLabel(manager.getApplicationInfo(label.toString(), 0));
			} catch (PackageManager.NameNotFoundException e) {
			}
			view.setText(editMode ? "\u00d7 " + label : label);
			return view;
		}
	}
}
