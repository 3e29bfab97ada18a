/*
 * List adapter over the list it is given, kept without copying; each row is a TextView whose text
 * comes from a ChannelNotification label lookup keyed by the item's name.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.SwitchItem;
import com.calbevex.assistivetouch.pink.notifier.ChannelNotification;

import java.util.ArrayList;

/**
 * The notification-button choices, one label per item.
 */
final class SwitchItemAdapter extends BaseAdapter {
	final CustomNotificationItemSelectActivity350 activity;
	final ArrayList<SwitchItem> items;
	SwitchItemAdapter(CustomNotificationItemSelectActivity350 activity, ArrayList<SwitchItem> items){
		this.activity=activity;
		this.items=items;
	}
	public final int getCount() {
		// Reads the shared list directly, so changes to it appear after notifyDataSetChanged.
		return items.size();
	}
	public final Object getItem(int position) {
		return items.get(position);
	}
	public final long getItemId(int position) {
		return position;
	}
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Rows are only ever TextViews, so a recycled view can be cast back.
		TextView view = convertView != null ? (TextView) convertView : new TextView(activity);
		// Padding, color and size are set on every bind, so a recycled row always ends up looking
		// the same as a new one.
		view.setPadding(16, 24, 16, 24);
		view.setTextColor(activity.getResources().getColor(R.color.text_dark));
		view.setTextSize(12);
		// A new ChannelNotification is created for each row that is drawn.
		view.setText(new ChannelNotification(activity).labelOf(items.get(position).name));
		return view;
	}
}
