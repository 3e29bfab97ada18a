/*
 * Shows a snapshot of EasyTouchService.messages in a list built in code, each row the app's name
 * with its icon drawn at 40dp. A tap does three things: it launches the app when it has a launch
 * intent, broadcasts the cancel action carrying the message, and removes the row here. The adapter
 * copies the list once in onCreate, so messages that arrive later appear only when the activity is
 * created again.
 */
package com.calbevex.assistivetouch.pink.messagenotification.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.easytouch.EasyTouchService;

import java.util.ArrayList;

/**
 * The list of captured messages, newest first, each with its app's icon and name. A tap opens
 * the app and asks the service to drop that message.
 */
public class EasyTouchNotificationActivity extends Activity implements AdapterView.OnItemClickListener {
	private ArrayAdapter<EasyTouchMessage> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		TextView empty = new TextView(this);
		empty.setText(R.string.notification_list_empty);
		// The adapter gets its own copy of the service's list, so adapter.remove in onItemClick
		// changes only this copy and never the service's list.
		adapter = new ArrayAdapter<EasyTouchMessage>(this, android.R.layout.simple_list_item_1,
				new ArrayList<EasyTouchMessage>(EasyTouchService.messages)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// simple_list_item_1 has a TextView as its root, which is what makes this cast
				// hold; the row text is then set to the app name rather than the item's toString.
				TextView row = (TextView) super.getView(position, convertView, parent);
				EasyTouchMessage message = getItem(position);
				row.setText(message.appName);
				try {
					android.graphics.drawable.Drawable icon = getPackageManager().getApplicationIcon(message.packageName);
					// 40dp in pixels, for example 80 px at density 2.0. setCompoundDrawables draws
					// with the drawable's own bounds, so the icon needs bounds set first.
					int size = (int) (40 * getResources().getDisplayMetrics().density);
					icon.setBounds(0, 0, size, size);
					row.setCompoundDrawables(icon, null, null, null);
				} catch (Exception e) {
					// A recycled row may still hold the icon of an earlier row, so it is cleared
					// when the package can no longer be found.
					row.setCompoundDrawables(null, null, null, null);
				}
				return row;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// The empty view must be in the layout as well, so it goes into the same frame beneath the
		// list; the list shows it only while the adapter is empty.
		list.setEmptyView(empty);
		android.widget.FrameLayout root = new android.widget.FrameLayout(this);
		root.addView(empty);
		root.addView(list);
		setContentView(root);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EasyTouchMessage message = adapter.getItem(position);
		Intent launch = getPackageManager().getLaunchIntentForPackage(message.packageName);
		if (launch != null) {
			startActivity(launch);
		}
		// The cancel broadcast goes out even when the app has no launch intent, so the message is
		// dropped either way.
		Intent cancel = new Intent("com.calbevex.assistivetouch.pink.action_cancel_notification");
		cancel.putExtra("easytouchMessage", message);
		sendBroadcast(cancel);
		adapter.remove(message);
	}
}
