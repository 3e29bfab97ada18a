/*
 * Shows a dialog-style grid of selectable actions for one gesture, picked by the integer "type"
 * extra (1 click, 2 double click, 3 long click, as sent by GestureSettingActivity). It builds one
 * ActionItem per entry of ActionItem.ACTION_IDS, each tagged with that type, and hands the list to
 * GestureSelectAdapter. Item clicks and the close button are left to their listeners.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.ActionItem;
import com.calbevex.simpletools.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能：选择动作
 * 
 */
public class GestureSelectActivity350 extends BaseActivity {

	private GridView gridView;
	int actionType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 11) {
			setFinishOnTouchOutside(true);
		}
		setContentView(R.layout.activity_gesture_select_3_5);

		Intent intent = getIntent();
		actionType = intent.getIntExtra("type", 0);

		String title = null;
		// Any other type, including the default 0, leaves the title null, which clears the title
		// text.
		switch (actionType) {
		case 1:
			title = getString(R.string.title_custom_action_choose_click);
			break;
		case 3:
			title = getString(R.string.title_custom_action_choose_long_click);
			break;
		case 2:
			title = getString(R.string.title_custom_action_choose_double_click);
			break;
		}
		((TextView) findViewById(R.id.tv_title)).setText(title);
		findViewById(R.id.bt_main_panel_close).setOnClickListener(new GestureSelectCloseListener(this));

		int[] idArr = ActionItem.ACTION_IDS;
		final ArrayList<ActionItem> items = new ArrayList<ActionItem>();
		for (int i = 0, len = idArr.length; i < len; i++) {
			int _id = idArr[i];
			// On API levels below 14, the fifth entry (index 4) is skipped by its position, not by
			// its id.
			if (i == 4 && Build.VERSION.SDK_INT < 14) {
				continue;
			}
			ActionItem ac = new ActionItem();
			ac.type = actionType;
			ac.actionId = _id;
			// Both id and action get the raw action id, the same value stored in actionId.
			ac.id = ac.action = _id;
			items.add(ac);
		}

		gridView = (GridView) findViewById(R.id.lv_custom_action);
		gridView.setOnItemClickListener(new GestureItemClickListener(this));
		GestureSelectAdapter adapter = new GestureSelectAdapter(this, items);
		gridView.setAdapter(adapter);
	}
}
