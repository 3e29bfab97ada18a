/*
 * Shows the ROM-specific setup rows for the variant given by the "type" extra: 20 for EMUI
 * (protected apps and auto-start), 21 for MIUI 5, 22 for MIUI 6. onCreate shows only that
 * variant's rows and attaches listeners to them. Each row click opens the matching system screen,
 * then posts a delayed code to InitialSettingHandler.
 */
package com.calbevex.easytouch.ui350;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * 
 * 功能:miui与emui初始设置
 * 
 */
public class InitialSettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The variant code from the launching intent; it is 0 when the extra is missing.
	 */
	private int type;

	/**
	 * Given this activity; it receives the delayed codes 19 to 22 posted from onClick.
	 */
	Handler handler = new InitialSettingHandler(this);

	/**
	 * The context is cast to Activity to apply the fade transition, so callers must pass an
	 * Activity, as GeneralSettingActivity does.
	 */
	public static void start(Context context, int type) {
		Intent intent = new Intent(context, InitialSettingActivity.class);
		intent.putExtra("type", type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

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
		case R.id.lay_initial_setting_miui5:
			DeviceUtils.openMiui5Settings(getApplicationContext());
			// Each row posts its own code: 21 or 22 after 100 ms for the MIUI rows, and 20 or 19
			// after 300 ms for the EMUI rows.
			handler.sendEmptyMessageDelayed(21, 100);
			break;
		case R.id.lay_initial_setting_miui6:
			DeviceUtils.openMiui6Settings(getApplicationContext());
			handler.sendEmptyMessageDelayed(22, 100);
			break;
		case R.id.lay_initial_setting_emui_autostart:
			DeviceUtils.openEmuiAutoStart(getApplicationContext());
			handler.sendEmptyMessageDelayed(20, 300);
			break;
		case R.id.lay_initial_setting_emui_protect:
			Context context = getApplicationContext();
			// Starting from the application context requires the new-task flag. The try covers the
			// case where no app handles this action, and code 19 is still posted afterwards.
			try {
				Intent mIntent = new Intent("huawei.intent.action.HSM_PROTECTED_APPS");
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessageDelayed(19, 300);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_initial_setting);

		type = getIntent().getIntExtra("type", 0);
		// finish() does not leave onCreate, so with type 0 the switch falls to default and only
		// the back listeners are set before the screen closes.
		if (type == 0) {
			finish();
		}

		switch (type) {
		case 20:
			findViewById(R.id.lay_initial_setting_miui6).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_miui5).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_emui_protect).setVisibility(View.VISIBLE);
			findViewById(R.id.divider_emui).setVisibility(View.VISIBLE);
			findViewById(R.id.lay_initial_setting_emui_autostart).setVisibility(View.VISIBLE);
			findViewById(R.id.lay_initial_setting_emui_protect).setOnClickListener(this);
			findViewById(R.id.lay_initial_setting_emui_autostart).setOnClickListener(this);
			break;
		case 21:
			findViewById(R.id.lay_initial_setting_miui6).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_miui5).setVisibility(View.VISIBLE);
			findViewById(R.id.lay_initial_setting_emui_protect).setVisibility(View.GONE);
			findViewById(R.id.divider_emui).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_emui_autostart).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_miui5).setOnClickListener(this);
			break;
		case 22:
			findViewById(R.id.lay_initial_setting_miui6).setVisibility(View.VISIBLE);
			findViewById(R.id.lay_initial_setting_miui5).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_emui_protect).setVisibility(View.GONE);
			findViewById(R.id.divider_emui).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_emui_autostart).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_miui6).setOnClickListener(this);
			break;
		default:
			break;
		}

		// These are bound on the raw views rather than through a bottom bar object, so both ids
		// reach onClick and close the screen.
		findViewById(R.id.Bottom_bar).setOnClickListener(this);
		findViewById(R.id.BTN_bottom_back).setOnClickListener(this);
	}

}
