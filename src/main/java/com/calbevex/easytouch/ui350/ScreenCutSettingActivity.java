package com.calbevex.easytouch.ui350;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * Screenshot mode, as the service reads it: 0 root capture, 1 power + home keys, 2 power + volume
 * down keys.
 */
public class ScreenCutSettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	private static final int[] MODES = {R.string.screenshot_root, R.string.screenshot_power_home,
			R.string.screenshot_power_volume};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RadioGroup group = new RadioGroup(this);
		for (int i = 0; i < MODES.length; i++) {
			RadioButton button = new RadioButton(this);
			// Button ids are mode + 1, since a view id must not be 0.
			button.setId(i + 1);
			button.setText(MODES[i]);
			group.addView(button);
		}
		group.check(DeviceSettings.getScreenshotMode(getApplicationContext()) + 1);
		group.setOnCheckedChangeListener(this);
		setContentView(group);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		DeviceSettings.setScreenshotMode(getApplicationContext(), checkedId - 1);
	}
}
