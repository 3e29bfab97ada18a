/*
 * Shows the general settings screen: five on/off rows whose checkboxes start from the stored
 * DeviceSettings values, and rows that open the notification, display and ROM-specific initial
 * setting screens. onCreate wires every row and uses DeviceUtils to decide whether the initial
 * setting row or the auto-open row is shown. onClick handles the navigation rows and the bottom
 * bar's back action. Each move to another screen and each close uses the same fade animation pair.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * 
 * 功能:设置基本在这里进行
 * 
 */
public class GeneralSettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Its clicks are routed to onClick, where the back and bar ids close the screen.
	 */
	private SuiCustomBottomBar bottomBar;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BTN_bottom_back:
		case R.id.Bottom_bar:
			finish();
			break;

		case R.id.lay_notification:
			Intent notificationIntent = new Intent(getApplicationContext(), NotificationSettingActivity350.class);
			startActivity(notificationIntent);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;

		case R.id.lay_display:
			Intent displayIntent = new Intent(this, DisplaySettingActivity.class);
			startActivity(displayIntent);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;

		case R.id.lay_initial_setting:
			// Any non-null ROM version picks the EMUI variant (type 20) before MIUI is checked.
			// MIUI 6 gets type 22 and older MIUI gets type 21. A device matching neither opens
			// nothing.
			if (DeviceUtils.getRomVersion() != null) {// EMUI
				InitialSettingActivity.start(this, 20);// emui
			} else if (DeviceUtils.isMiui()) {// MIUI
				if (DeviceUtils.isMiui6()) {
					InitialSettingActivity.start(this, 22);
				} else {
					InitialSettingActivity.start(this, 21);
				}

			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_setting);
		bottomBar = (SuiCustomBottomBar) findViewById(R.id.bottom_bar);
		bottomBar.setClickListener(this);

		CheckBox mSwitchEnable = (CheckBox) findViewById(R.id.cb_et_enable);
		RelativeLayout mLayAutoControl = (RelativeLayout) findViewById(R.id.rl_et_enabled);
		// Each toggle row follows the same pattern. The checkbox is seeded from DeviceSettings,
		// and the click listener is attached to the whole row and handed the checkbox, so a tap
		// anywhere on the row reaches it.
		mSwitchEnable.setChecked(DeviceSettings.getInstance().isAssistantTouchEnabled(getApplicationContext()));
		mLayAutoControl.setOnClickListener(new EnableToggleListener(this, mSwitchEnable));

		CheckBox mSwitchAutoOpen = (CheckBox) findViewById(R.id.cb_auto_open);
		RelativeLayout mAutoOpen = (RelativeLayout) findViewById(R.id.rl_auto_open);
		mSwitchAutoOpen.setChecked(DeviceSettings.getInstance().isAutoOpenEnabled(getApplicationContext()));
		mAutoOpen.setOnClickListener(new AutoOpenToggleListener(this, mSwitchAutoOpen));

		// hide
		RelativeLayout hide_layout = (RelativeLayout) findViewById(R.id.rl_hide_when_screen_off);
		CheckBox hide = (CheckBox) findViewById(R.id.cb_hide_when_screen_off);
		hide.setChecked(DeviceSettings.getInstance().shouldShowWhenScreenOn(getApplicationContext()));
		hide_layout.setOnClickListener(new HideScreenOffToggleListener(this, hide));

		// smart displacement
		RelativeLayout smartDis_layout = (RelativeLayout) findViewById(R.id.rl_smart_displacement);
		CheckBox smartDis = (CheckBox) findViewById(R.id.cb_smart_displacement);
		smartDis.setChecked(DeviceSettings.getInstance().isSmartDisplacementOn(getApplicationContext()));
		smartDis_layout.setOnClickListener(new SmartDisplacementClickListener(this, smartDis));

		// smart hide
		RelativeLayout smartHide_layout = (RelativeLayout) findViewById(R.id.rl_smart_hide);
		CheckBox smartHide = (CheckBox) findViewById(R.id.cb_smart_hide);
		smartHide.setChecked(DeviceSettings.getInstance().isSmartHideOn(getApplicationContext()));
		smartHide_layout.setOnClickListener(new SmartHideClickListener(this, smartHide));

		// 判断显示miui设置
		findViewById(R.id.lay_notification).setOnClickListener(this);
		boolean showInitialSetting;
		// The initial setting row shows when a non-empty ROM version is reported or the device is
		// MIUI. For example, a MIUI phone with no ROM version gets it, and a device with neither
		// does not.
		if (TextUtils.isEmpty(DeviceUtils.getRomVersion()) && !DeviceUtils.isMiui()) {
			showInitialSetting = false;
		} else {
			showInitialSetting = true;
		}
		View initialView = findViewById(R.id.lay_initial_setting);
		initialView.setVisibility(showInitialSetting ? View.VISIBLE : View.GONE);
		initialView.setOnClickListener(this);
		// This is the inverse of the initial setting row's visibility, so exactly one of the two
		// rows is shown.
		mAutoOpen.setVisibility(showInitialSetting ? View.GONE : View.VISIBLE);

		// 显示设置
		View mLayDispaly = findViewById(R.id.lay_display);
		mLayDispaly.setOnClickListener(this);
	}
}
