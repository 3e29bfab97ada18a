/*
 * On a tap, leaves the theme adapter's edit mode and clears its selection by setting it to -1. It
 * does nothing when there is no adapter or when the adapter is not editing.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

final class ThemeClickListener implements View.OnClickListener {
	final MyThemeActivity activity;
	ThemeClickListener(MyThemeActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		if(activity.themeAdapter == null || !activity.themeAdapter.isEditing())
            return;
        activity.themeAdapter.setEditing(false);
        activity.themeAdapter.setSelectedPosition(-1);
	}
}
