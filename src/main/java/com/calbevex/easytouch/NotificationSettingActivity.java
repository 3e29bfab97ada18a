/*
 * Lets the user choose one of three foreground-notification modes through checkboxes that act as a
 * single choice, and opens related setting screens. Modes 1, 2 and 3, stored through
 * ForegroundNotificationManager, map to the none, main and custom boxes. onCreate checks the box
 * for the stored mode before attaching listeners, so restoring the screen does not write the mode
 * back.
 */
package com.calbevex.easytouch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.notification.ForegroundNotificationManager;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * 前台通知模式设置
 * 
 */
public class NotificationSettingActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private CheckBox noneCheckBox, mainAcCheckBox, customCheckBox;

	/**
	 * overridePendingTransition runs right after finish so the slide animation applies to this
	 * exit.
	 */
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	/**
	 * A box acts only when it becomes checked: it unchecks the other two and stores its mode.
	 * Those unchecks re-enter here with isChecked false and are ignored, so there is no loop.
	 * Unchecking the current box by hand leaves the stored mode unchanged.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (buttonView.getId() == R.id.cb_fn_none) {
				mainAcCheckBox.setChecked(false);
				customCheckBox.setChecked(false);
				ForegroundNotificationManager.getInstance(
						getApplicationContext()).setMode(1);
			} else if (buttonView.getId() == R.id.cb_fn_main_ac) {
				noneCheckBox.setChecked(false);
				customCheckBox.setChecked(false);
				ForegroundNotificationManager.getInstance(
						getApplicationContext()).setMode(2);
			} else if (buttonView.getId() == R.id.cb_fn_custom) {
				noneCheckBox.setChecked(false);
				mainAcCheckBox.setChecked(false);
				ForegroundNotificationManager.getInstance(
						getApplicationContext()).setMode(3);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_custom_notification_setting:
			startActivity(new Intent(getApplicationContext(),
					CustomNotificationSettingActivity.class));
			break;
		case R.id.iv_question:
			startActivity(new Intent(getApplicationContext(),
					ExplainNotificationNoneActivity.class));
			break;
		case R.id.lay_message_notification:
			startActivity(new Intent(getApplicationContext(),
					AddAppNotificationActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_setting);
		findViewById(R.id.btn_topbar_back)
				.setOnClickListener(new NotificationSettingCloseListener(this));
		findViewById(R.id.btn_custom_notification_setting)
				.setOnClickListener(this);
		noneCheckBox = (CheckBox) findViewById(R.id.cb_fn_none);
		mainAcCheckBox = (CheckBox) findViewById(R.id.cb_fn_main_ac);
		customCheckBox = (CheckBox) findViewById(R.id.cb_fn_custom);
		int mode = ForegroundNotificationManager.getInstance(
				getApplicationContext()).getMode();
		// A stored mode outside 1 to 3 leaves all three boxes unchecked.
		if (mode == 1) {
			noneCheckBox.setChecked(true);
		} else if (mode == 2) {
			mainAcCheckBox.setChecked(true);
		} else if (mode == 3) {
			customCheckBox.setChecked(true);
		}
		// Attached after the initial check so the restore above does not trigger setMode.
		noneCheckBox.setOnCheckedChangeListener(this);
		mainAcCheckBox.setOnCheckedChangeListener(this);
		customCheckBox.setOnCheckedChangeListener(this);

		findViewById(R.id.iv_question).setOnClickListener(this);
		findViewById(R.id.lay_message_notification).setOnClickListener(this);
	}
}
