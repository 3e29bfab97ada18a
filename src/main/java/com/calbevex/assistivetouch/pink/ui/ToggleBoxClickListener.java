package com.calbevex.assistivetouch.pink.ui;

import android.view.View;
import android.widget.CheckBox;

/** A tap anywhere on the select row toggles its box. */
final class ToggleBoxClickListener implements View.OnClickListener {
	private final CheckBox checkBox;

	ToggleBoxClickListener(AppSelectDialog dialog, CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		checkBox.setChecked(!checkBox.isChecked());
	}
}
