/*
 * Dialog that lists the given apps through AppListAdapter under a title row. Tapping the row or a
 * list item goes to listeners that both receive the same CheckBox, and tapping outside closes the
 * dialog.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.AppInfo2;

import java.util.ArrayList;

public class AppSelectDialog extends Dialog {
	Context context;
	ArrayList<AppInfo2> apps;
	String title;

	public AppSelectDialog(Context context, String title, ArrayList<AppInfo2> apps) {
		super(context);
		this.context = context;
		this.title = title;
		this.apps = apps;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title and app list come from constructor fields read here, so they must be set before
		// the dialog is first shown.
		setContentView(R.layout.layout_app_select);
		setTitle(title);
		setCanceledOnTouchOutside(true);
		LinearLayout selectlayout = (LinearLayout) findViewById(R.id.selectlayout);
		CheckBox cb = (CheckBox) findViewById(R.id.cb);
		selectlayout.setOnClickListener(new ToggleBoxClickListener(this, cb));
		ListView lv = (ListView) findViewById(R.id.lv);
		lv.setAdapter(new AppListAdapter(this, context, apps));
		lv.setOnItemClickListener(new AppItemClickListener(this, cb));
	}
}
