package com.calbevex.easytouch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.easytouch.ui350.CustomNotificationItemSelectActivity350;
import com.calbevex.easytouch.ui350.SettingAcitivity;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * The custom notification's button slots; a tap opens the item picker for that slot position.
 */
public class CustomNotificationSettingActivity extends BaseActivity implements View.OnClickListener {
	private static final int SLOTS = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout column = SettingAcitivity.column(this);
		for (int position = 0; position < SLOTS; position++) {
			TextView row = SettingAcitivity.addRow(column, R.string.custom_notification_slot);
			row.append(" " + (position + 1));
			row.setTag(position);
			row.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getApplicationContext(), CustomNotificationItemSelectActivity350.class);
		intent.putExtra("position", (Integer) v.getTag());
		startActivity(intent);
	}
}
