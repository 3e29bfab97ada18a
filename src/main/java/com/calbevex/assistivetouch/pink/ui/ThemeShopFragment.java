/*
 * Lists one tab's shop themes and acts on them. onCreateView reads the tag, adds a "more" footer
 * and loads from weight 0; load fetches a page on a background thread and appends it on the UI
 * thread. A row's button label and onAction make the same choice: download when not installed,
 * update when the installed version is below latestVersion, apply otherwise.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.api.ThemeShopLoader;
import com.calbevex.assistivetouch.pink.model.ThemeInfo;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.util.RuntimeState;
import com.calbevex.easytouch.ui350.ThemeShopActivity;

import java.util.ArrayList;

/**
 * One shop tab: the themes of sort "tagId", a page at a time ("more" asks for the themes after
 * the last weight). A row downloads, updates or applies its theme; a paid theme downloads only
 * once ThemeManager.isPaidThemeUnlocked says its purchase is recorded.
 */
public class ThemeShopFragment extends Fragment {
	/**
	 * Only appended to, on the UI thread; row positions index straight into it.
	 */
	final ArrayList<ThemeInfo> themes = new ArrayList<ThemeInfo>();
	private ThemeAdapter adapter;
	private Button more;
	private int tagId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fragment needs an arguments bundle; a missing tagId reads as 0.
		tagId = getArguments().getInt("tagId");
		ListView list = (ListView) inflater.inflate(R.layout.fragment_theme_shop, container, false);
		more = new Button(getActivity());
		more.setText(R.string.more);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The start weight for the next page is looked up by tag in
				// RuntimeState.resourceMap; with no entry the load starts from 0 again.
				Integer weight = RuntimeState.resourceMap.get(tagId);
				load(weight == null ? 0 : weight.intValue());
			}
		});
		list.addFooterView(more);
		adapter = new ThemeAdapter();
		list.setAdapter(adapter);
		load(0);
		return list;
	}

	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	final void load(final int begin) {
		// The activity is taken on the UI thread before the thread starts, and the result is
		// posted back through it.
		final ThemeShopActivity activity = (ThemeShopActivity) getActivity();
		// Disabled while a request runs, so repeated taps cannot start parallel loads.
		more.setEnabled(false);
		new Thread() {
			@Override
			public void run() {
				final ArrayList<ThemeInfo> page = ThemeShopLoader.loadThemeList(activity, begin, tagId);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (page != null) {
							themes.addAll(page);
							adapter.notifyDataSetChanged();
						}
						// A null or empty page leaves "more" disabled, e.g. after the last page or
						// a failed request; refresh does not enable it again.
						more.setEnabled(page != null && !page.isEmpty());
					}
				});
			}
		}.start();
	}

	final void onAction(int position) {
		ThemeShopActivity activity = (ThemeShopActivity) getActivity();
		ThemeInfo theme = themes.get(position);
		boolean installed = ThemeManager.isThemeInstalled(theme.packageName);
		// An installed theme at or above latestVersion, e.g. installed 3 against latest 3, is
		// applied through the activity's handler as message 10002 with the position in arg1 and
		// the package name in obj.
		if (installed && ThemeManager.getThemeVersion(theme.packageName) >= theme.latestVersion) {
			activity.handler.sendMessage(activity.handler.obtainMessage(10002, position, 0, theme.packageName));
		} else if (theme.coin > 0 && !ThemeManager.isPaidThemeUnlocked(activity, theme)) {
			Toast.makeText(activity, getString(R.string.theme_locked, theme.coin), Toast.LENGTH_LONG).show();
		} else {
			// Download or update: the zip at zipUrl goes to ThemeManager together with the row
			// position and the activity's handler.
			ThemeManager.getInstance().applyThemeAsyncStart(position, activity.handler, activity, theme.zipUrl, theme.packageName);
		}
	}

	final class ThemeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return themes.size();
		}

		@Override
		public Object getItem(int position) {
			return themes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; the click listener is set again on each bind, so it always
			// carries the row's current position.
			View row = convertView != null ? convertView
					: getActivity().getLayoutInflater().inflate(R.layout.item_shop_theme, parent, false);
			ThemeInfo theme = themes.get(position);
			((TextView) row.findViewById(R.id.shop_theme_name)).setText(theme.getName());
			((TextView) row.findViewById(R.id.shop_theme_info)).setText(getString(R.string.theme_info, theme.latestVersion, theme.coin));
			Button action = (Button) row.findViewById(R.id.shop_theme_action);
			boolean installed = ThemeManager.isThemeInstalled(theme.packageName);
			// The label follows onAction's choice, e.g. installed version 2 with latest 3 shows
			// update.
			action.setText(!installed ? R.string.download
					: ThemeManager.getThemeVersion(theme.packageName) < theme.latestVersion ? R.string.update : R.string.apply);
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onAction(position);
				}
			});
			return row;
		}
	}
}
