/*
 * Builds four seek bars in code, each filled from the stored setting, with the activity as their
 * shared listener. onProgressChanged tells the bars apart by reference, stores the value and
 * broadcasts an EasyTouchService action. The animation change sends that action with no value
 * attached.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * Button alpha, panel alpha, button size and animation duration. Each change is stored and
 * broadcast to the service with its value.
 */
public class DisplaySettingActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
	/**
	 * These are kept only to tell bars apart; the animation bar is not kept, so its changes fall
	 * to the last branch.
	 */
	private SeekBar alphaBar, alpha2Bar, sizeBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getApplicationContext();
		LinearLayout column = SettingAcitivity.column(this);
		// The service adds 50 to the button alpha, so 205 is its top.
		alphaBar = addBar(column, R.string.display_button_alpha, 205, DeviceSettings.getAlpha(context));
		alpha2Bar = addBar(column, R.string.display_panel_alpha, 255, DeviceSettings.getAlpha2(context));
		// The size range runs from 0 to half the float button dimension in pixels.
		sizeBar = addBar(column, R.string.display_size,
				getResources().getDimensionPixelSize(R.dimen.size_float_button) / 2, DeviceSettings.getSize(context));
		addBar(column, R.string.display_animation, 1000, DeviceSettings.getAnimDuration(context));
	}

	private SeekBar addBar(LinearLayout column, int titleId, int max, int value) {
		SettingAcitivity.addRow(column, titleId);
		SeekBar bar = new SeekBar(this);
		bar.setMax(max);
		// setMax comes first so a stored value above the default max of 100 is not clipped. The
		// listener is set only afterwards, so filling the bar sends no broadcast.
		bar.setProgress(value);
		bar.setOnSeekBarChangeListener(this);
		column.addView(bar);
		return bar;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		Context context = getApplicationContext();
		Intent intent;
		if (bar == alphaBar) {
			DeviceSettings.setAlpha(context, progress);
			intent = new Intent(EasyTouchService.SETTING_ALPHA_CHANGED_ACTION).putExtra("alpha", progress);
		} else if (bar == alpha2Bar) {
			// The panel alpha is written straight to the "config" prefs under "alpha2"; commit
			// writes it before the broadcast goes out.
			context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("alpha2", progress).commit();
			intent = new Intent(EasyTouchService.SETTING_ALPHA2_CHANGED_ACTION).putExtra("alpha2", progress);
		} else if (bar == sizeBar) {
			DeviceSettings.setSize(context, progress);
			intent = new Intent(EasyTouchService.settingSizeChangedAction).putExtra("size", progress);
		} else {
			// The key "anim_duation" must stay spelled this way to match whatever reads it.
			context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("anim_duation", progress).commit();
			// This intent carries no value; the new duration is already in the prefs, since commit
			// writes synchronously.
			intent = new Intent(EasyTouchService.animationSettingChangedAction);
		}
		sendBroadcast(intent);
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
