/*
 * Hub screen plus two static helpers that other screens reuse to build plain text pages. onCreate
 * makes one tappable row per entry and tags it with its index; onClick reads the tag back to pick
 * the screen class. SCREENS and TITLES are parallel arrays and must keep the same order.
 */
package com.calbevex.easytouch.ui350;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * Settings hub: one row per settings screen.
 */
public class SettingAcitivity extends BaseActivity implements View.OnClickListener {
	private static final Class<?>[] SCREENS = {GeneralSettingActivity.class, AdvanceSettingActivity.class,
			DisplaySettingActivity.class, GestureSettingActivity.class, AboutSettingActivity.class};
	/**
	 * Indexed in step with SCREENS; the loop is bounded by SCREENS.length, so a shorter TITLES
	 * array would throw.
	 */
	private static final int[] TITLES = {R.string.setting_general, R.string.setting_advance,
			R.string.setting_display, R.string.setting_gesture, R.string.setting_about};

	/**
	 * Sets a scrolling vertical column as the activity's content and returns the column.
	 */
	public static LinearLayout column(Activity activity) {
		ScrollView scrollView = new ScrollView(activity);
		LinearLayout column = new LinearLayout(activity);
		column.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(column);
		// Replaces any earlier content view, so call it once per activity and before adding rows.
		activity.setContentView(scrollView);
		return column;
	}

	/**
	 * Adds a text row to the column.
	 */
	public static TextView addRow(LinearLayout column, int textId) {
		// The row takes its context from the column, so callers only need to pass the column.
		TextView row = new TextView(column.getContext());
		row.setPadding(32, 32, 32, 32);
		row.setText(textId);
		column.addView(row);
		return row;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout column = column(this);
		for (int i = 0; i < SCREENS.length; i++) {
			TextView row = addRow(column, TITLES[i]);
			// Tag i is autoboxed to an Integer, which matches the cast in onClick.
			row.setTag(i);
			row.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, SCREENS[(Integer) v.getTag()]));
		// Called right after startActivity so the fade replaces the default transition.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
