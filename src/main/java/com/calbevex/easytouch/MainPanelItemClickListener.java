package com.calbevex.easytouch;

import android.view.View;
import android.widget.AdapterView;

import com.calbevex.assistivetouch.pink.bean.MainPanelBean;

/**
 * A tapped function is saved into the slot the picker was opened for.
 */
final class MainPanelItemClickListener implements AdapterView.OnItemClickListener {
	final MainPanelSelectActivity activity;

	MainPanelItemClickListener(MainPanelSelectActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.savePanelItemAndFinish(activity.mainPanelBean, (MainPanelBean) parent.getItemAtPosition(position));
	}
}
