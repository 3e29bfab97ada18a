/*
 * Supplies the rows of the app chooser, each built as a plain TextView showing the app's label
 * with its icon on the left, and reuses rows the list hands back.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.AppInfo2;

import java.util.ArrayList;

/** Rows of the app chooser dialog: each app's icon and label. */
final class AppListAdapter extends BaseAdapter {
	private final AppSelectDialog dialog;
	private final Context context;
	private final ArrayList<AppInfo2> apps;

	AppListAdapter(AppSelectDialog dialog, Context context, ArrayList<AppInfo2> apps) {
		this.dialog = dialog;
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows; getItem and getView are only
		// reached for positions below this count.
		return apps == null ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any recycled row was built by this adapter, so the cast holds; only a new row gets its
		// 10 dp padding, e.g. 30 px at density 3.
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(context);
			int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			row.setCompoundDrawablePadding(padding);
			row.setGravity(android.view.Gravity.CENTER_VERTICAL);
		}
		AppInfo2 app = apps.get(position);
		row.setText(app.label);
		if (app.icon != null) {
			int size = (int) (40 * context.getResources().getDisplayMetrics().density);
			// setCompoundDrawables draws with the drawable's own bounds, so the icon is sized here
			// to 40 dp square; a null icon clears any icon left on a recycled row.
			app.icon.setBounds(0, 0, size, size);
		}
		row.setCompoundDrawables(app.icon, null, null, null);
		return row;
	}
}
