/*
 * Backs MyThemeFragment's theme grid and registers itself on MyThemeActivity when the fragment
 * sits in one. selectedPosition and editing change what getView draws, and each setter calls
 * notifyDataSetChanged to redraw. setData only swaps the list and does not redraw. Delete marks
 * act through ThemeManager.deleteThemeAsync.
 */
package com.calbevex.easytouch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.easytouch.ui350.MyThemeActivity;

import java.util.ArrayList;

/**
 * Grid of theme packages (entry 0 is the built-in theme). In edit mode every other theme shows a
 * delete mark, which deletes the theme folder through MyThemeActivity.
 */
public class ThemeAppAdapter extends BaseAdapter {
	final MyThemeFragment fragment;
	private ArrayList<String> themes;
	/**
	 * -1 means no entry is highlighted.
	 */
	private int selectedPosition = -1;
	private boolean editing;

	ThemeAppAdapter(MyThemeFragment fragment, ArrayList<String> themes) {
		this.fragment = fragment;
		this.themes = themes;
		Activity activity = fragment.getActivity();
		// Only an activity of this type gets a reference to the adapter; getView also hides the
		// delete marks elsewhere.
		if (activity instanceof MyThemeActivity) {
			((MyThemeActivity) activity).themeAdapter = this;
		}
	}

	void setData(ArrayList<String> themes) {
		this.themes = themes;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
		notifyDataSetChanged();
	}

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
	public View getView(int position, View convertView, ViewGroup parent) {
		final Activity activity = fragment.getActivity();
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.item_theme, parent, false);
		final String packageName = themes.get(position);
		ImageView icon = (ImageView) row.findViewById(R.id.theme_icon);
		TextView name = (TextView) row.findViewById(R.id.theme_name);
		// Entry 0 is the app itself, so its icon and label come from the app's own info. Other
		// entries try the theme package's launcher icon and fall back to the app icon when none
		// loads.
		Bitmap bitmap = position == 0 ? null : ThemeManager.getInstance().loadLauncherIcon(packageName);
		if (bitmap != null) {
			icon.setImageBitmap(bitmap);
		} else {
			icon.setImageDrawable(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
		}
		name.setText(position == 0 ? activity.getApplicationInfo().loadLabel(activity.getPackageManager())
				: ThemeManager.readStringsXml(packageName));
		row.setSelected(position == selectedPosition);
		// 0x5533B5E5 is a semi-transparent highlight colour; 0 clears it, so a recycled row loses
		// an old highlight.
		row.setBackgroundColor(position == selectedPosition ? 0x5533B5E5 : 0);
		View delete = row.findViewById(R.id.theme_delete);
		// The mark shows only in edit mode, only for entries after the built-in theme, and only
		// inside MyThemeActivity, which the click handler casts to.
		delete.setVisibility(editing && position != 0 && activity instanceof MyThemeActivity ? View.VISIBLE : View.GONE);
		// A new listener is set on each bind, so a recycled row deletes the package of its current
		// position.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The third argument tells deleteThemeAsync whether the deleted theme is the one
				// saved as active.
				ThemeManager.getInstance().deleteThemeAsync((MyThemeActivity) activity, packageName,
						packageName.equals(ThemeManager.getThemePackageName(activity)));
			}
		});
		return row;
	}
}
