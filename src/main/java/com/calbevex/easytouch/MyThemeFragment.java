/*
 * Shows installed theme packages in a grid and keeps the adapter's selection on the theme that
 * ThemeManager currently has saved. loadThemes rebuilds the list from onActivityCreated, from
 * onStart, and whenever the fragment is shown again. initViews must have set themeGrid before the
 * first load. A tap saves that package as the theme, and a long press starts uninstalling it,
 * except for this app's own package.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.simpletools.common.util.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class MyThemeFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	ThemeAppAdapter themeAdapter;
	Context context;
	private GridView themeGrid;
	public Handler handler = new ThemeHandler(this);

	/**
	 * The selected position falls back to 0 when the saved package is not in the list. The adapter
	 * is created and attached only on the first call; later calls hand it the new list.
	 */
	public final ArrayList<String> loadThemes() {
		String currentThemePackage = ThemeManager.getInstance()
				.getThemePackageName(getActivityContext());
		final ArrayList<String> themePackages = ThemeManager.getInstance()
				.listInstalledThemes(getActivityContext());
		int currentIndex = 0;
		for (int i = 0; i < themePackages.size(); i++) {
			if (themePackages.get(i).equals(currentThemePackage)) {
				currentIndex = i;
				break;
			}
		}
		if (themeAdapter == null) {
			themeAdapter = new ThemeAppAdapter(this, themePackages);
			themeGrid.setAdapter(themeAdapter);
		} else {
			themeAdapter.setData(themePackages);
		}
		themeAdapter.setSelectedPosition(currentIndex);
		themeAdapter.notifyDataSetChanged();
		return themePackages;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_my_theme;
	}

	@Override
	protected final void initViews() {

		context = getActivityContext();
		themeGrid = (GridView) rootView.findViewById(R.id.gv_my_themes);
		themeGrid.setOnItemClickListener(this);
		themeGrid.setOnItemLongClickListener(this);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		loadThemes();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			loadThemes();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String packageName = (String) parent.getItemAtPosition(position);
		ThemeManager.getInstance().saveThemePackageName(getActivityContext(),
				packageName);
		themeAdapter.setSelectedPosition(position);
		themeAdapter.notifyDataSetChanged();
		// The service is restarted only while assistive touch is enabled; otherwise the choice is
		// just saved.
		if (DeviceSettings.getInstance().isAssistantTouchEnabled(getActivityContext())) {
			EasyTouchService.restart(getActivityContext());
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		String packageName = (String) parent.getItemAtPosition(position);
		String currentThemePackage = ThemeManager.getInstance()
				.getThemePackageName(getActivityContext());
		// This app's own package appears in the list but cannot be removed here, so it only shows
		// an error toast.
		if (!packageName.equals(getActivityContext().getPackageName())) {
			List<ApplicationInfo> appInfoList = getActivityContext().getPackageManager()
					.getInstalledApplications(0);
			// Scans installed apps and starts an uninstall for the one whose package matches; if
			// nothing matches, nothing happens. The grid is not refreshed here, and onStart
			// reloads it when the fragment comes back into view.
			for (ApplicationInfo appInfo : appInfoList) {
				String info = appInfo.packageName;
				if (info.equals(packageName)) {
					Intent intent = AppInfoUtil.getUninstallIntent(info);
					// setFlags replaces any flags already on the uninstall intent with NEW_TASK
					// alone.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.startActivity(intent);
				}
			}
		} else {
			Toast.makeText(getActivityContext(), R.string.toast_error_delete_theme,
					Toast.LENGTH_SHORT).show();
		}
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	public void onStart() {
		super.onStart();
		loadThemes();
	}
}
