package com.calbevex.easytouch.ui350;

import android.os.Bundle;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * Explains what root is and which functions need it.
 */
public class RootDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SettingAcitivity.addRow(SettingAcitivity.column(this), R.string.root_detail);
	}
}
