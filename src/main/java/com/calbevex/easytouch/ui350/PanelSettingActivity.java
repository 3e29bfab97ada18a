/*
 * List screen over 18 rows, two panels of 9 slots, where row position p means panel p / 9 and slot
 * p % 9. Each row's text is read from PanelConfig every time getView runs, so notifyDataSetChanged
 * is enough to show new values. A click passes the panel number and a MainPanelBean carrying the
 * slot to MainPanelSelectActivity.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.MainPanelBean;
import com.calbevex.assistivetouch.pink.bean.PanelItem2;
import com.calbevex.assistivetouch.pink.data.PanelConfig;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.MainPanelSelectActivity;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * The 9 slots of both panels with their functions. A tap opens the function picker for that slot;
 * the list is redrawn when the screen returns or the service reports an edit.
 */
public class PanelSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	BaseAdapter adapter;
	private BroadcastReceiver receiver = new PanelSettingReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new BaseAdapter() {
			public int getCount() {
				// Fixed at 18; the adapter does not ask PanelConfig how many slots exist.
				return 18;
			}
			public Object getItem(int position) {
				// Example: position 13 loads panel 1 and returns its entry 4. loadPanel is called
				// on every call, and nothing is cached here.
				return PanelConfig.loadPanel(getApplicationContext(), position / 9).get(position % 9);
			}
			public long getItemId(int position) {
				return position;
			}
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are only ever plain TextViews, so a recycled view can be cast back and
				// reused.
				TextView view = convertView != null ? (TextView) convertView : new TextView(PanelSettingActivity.this);
				view.setPadding(32, 24, 32, 24);
				// Labels are 1-based, so position 13 shows as 2-5.
				view.setText((position / 9 + 1) + "-" + (position % 9 + 1) + "  "
						+ PanelItem2.getLabel(PanelSettingActivity.this, ((PanelItem2) getItem(position)).value));
				return view;
			}
		};
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		setContentView(list);
		// Active from onCreate to onDestroy, so edits reported by the service are received even
		// while this screen sits behind another one.
		registerReceiver(receiver, new IntentFilter(EasyTouchService.ACTION_EDIT_MAIN_PANEL_ITEM));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, which picks up a choice just made in
		// MainPanelSelectActivity.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MainPanelBean bean = new MainPanelBean();
		// Only the slot is set on the bean; the panel index travels as a separate extra.
		bean.position = position % 9;
		Intent intent = new Intent(this, MainPanelSelectActivity.class);
		intent.putExtra("panel", position / 9);
		intent.putExtra("main_panel_bean", bean);
		startActivity(intent);
	}
}
