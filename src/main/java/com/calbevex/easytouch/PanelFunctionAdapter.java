/*
 * Feeds a list of MainPanelBean entries to MainPanelSelectActivity's picker, one plain TextView
 * per entry. getItem returns the bean itself, which MainPanelItemClickListener casts back to save
 * the chosen function.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.MainPanelBean;
import com.calbevex.assistivetouch.pink.bean.PanelItem2;

import java.util.ArrayList;

/**
 * One group of panel functions in the picker, each shown by its label.
 */
final class PanelFunctionAdapter extends BaseAdapter {
	final MainPanelSelectActivity activity;
	/**
	 * The list is stored as given, not copied.
	 */
	final ArrayList<MainPanelBean> beans;

	PanelFunctionAdapter(MainPanelSelectActivity activity, ArrayList<MainPanelBean> beans) {
		this.activity = activity;
		this.beans = beans;
	}

	public final int getCount() {
		return beans.size();
	}

	public final Object getItem(int position) {
		return beans.get(position);
	}

	public final long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across data changes.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as TextViews, and every property is set again below so a reused
		// row carries nothing over from its old position.
		TextView view = convertView != null ? (TextView) convertView : new TextView(activity);
		view.setPadding(8, 24, 8, 24);
		view.setTextColor(activity.getResources().getColor(R.color.text_dark));
		view.setTextSize(12);
		view.setText(PanelItem2.getLabel(activity, beans.get(position).functionType));
		return view;
	}
}
