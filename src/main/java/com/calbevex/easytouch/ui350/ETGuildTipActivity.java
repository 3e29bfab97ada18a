package com.calbevex.easytouch.ui350;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;

/**
 * A guide tip shown over the system screen the user was sent to. Tips 10-13 ask for the
 * permission (EMUI, MIUI), 15-19 come from the initial settings, 20-22 remind of auto-start after
 * a reboot. A tap closes it.
 */
public class ETGuildTipActivity extends Activity implements View.OnClickListener {

	public static void showTip(Context context, int tip) {
		Intent intent = new Intent(context, ETGuildTipActivity.class);
		intent.putExtra("tip", tip);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int text;
		switch (getIntent().getIntExtra("tip", 0)) {
		case 10:
		case 11:
			text = R.string.tip_emui_permission;
			break;
		case 12:
		case 13:
			text = R.string.tip_miui_permission;
			break;
		case 15:
			text = R.string.tip_emui_autostart;
			break;
		case 17:
			text = R.string.tip_miui5_autostart;
			break;
		case 18:
			text = R.string.tip_miui6_autostart;
			break;
		case 19:
			text = R.string.tip_emui_protect;
			break;
		default:
			text = R.string.tip_autostart;
		}
		TextView view = new TextView(this);
		view.setPadding(32, 32, 32, 32);
		view.setText(text);
		view.setOnClickListener(this);
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
