/*
 * Shows the three gesture slots (click, double click, long click) with the title of the action
 * each slot is set to. Tapping a slot opens GestureSelectActivity350 with type 1, 2 or 3. The
 * titles are read in onResume rather than onCreate, so a choice made in the selection screen
 * appears as soon as this screen returns to the front.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * 
 * 功能:设置页面
 * 
 */
public class GestureSettingActivity extends BaseActivity implements View.OnClickListener {

	private SuiCustomBottomBar bottomBar;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		// The intent is built before the switch on every click. Only the three slot cases add the
		// type extra and start it.
		Intent intent = new Intent(getApplicationContext(), GestureSelectActivity350.class);
		switch (v.getId()) {
		case R.id.BTN_bottom_back:
		case R.id.Bottom_bar:
			finish();
			break;
		case R.id.lay_custom_action_click:
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.lay_custom_action_double_click:
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.lay_custom_action_long_click:
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_setting);

		bottomBar = (SuiCustomBottomBar) findViewById(R.id.bottom_bar);
		bottomBar.setClickListener(this);
		findViewById(R.id.lay_custom_action_click).setOnClickListener(this);
		findViewById(R.id.lay_custom_action_double_click).setOnClickListener(this);
		findViewById(R.id.lay_custom_action_long_click).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// Each label reads getClickAction with the same type number its slot sends to the
		// selector, so each slot and its label stay paired; for example, the double click label
		// uses 2.
		super.onResume();
		((TextView) findViewById(R.id.tv_action_one_click)).setText(DeviceSettings.getInstance()
				.getClickAction(getApplicationContext(), 1).getTitle(getApplicationContext()));

		((TextView) findViewById(R.id.tv_action_double_click)).setText(DeviceSettings.getInstance()
				.getClickAction(getApplicationContext(), 2).getTitle(getApplicationContext()));

		((TextView) findViewById(R.id.tv_action_long_click)).setText(DeviceSettings.getInstance()
				.getClickAction(getApplicationContext(), 3).getTitle(getApplicationContext()));
	}
}
