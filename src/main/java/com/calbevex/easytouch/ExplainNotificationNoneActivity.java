package com.calbevex.easytouch;

import android.os.Bundle;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.easytouch.ui350.SettingAcitivity;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * Explains the "none" notification mode.
 */
public class ExplainNotificationNoneActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SettingAcitivity.addRow(SettingAcitivity.column(this), R.string.explain_notification_none);
	}
}
