/*
 * Reloads the activity's theme list when the refreshAction broadcast arrives; any other action is
 * ignored.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbevex.assistivetouch.pink.action.BroadcastActions;

final class ThemeChangeReceiver extends BroadcastReceiver {
	final MyThemeActivity activity;
	ThemeChangeReceiver(MyThemeActivity activity){
		this.activity=activity;
	}
	@Override
	 public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // The constant is the receiver of equals, so a null action just fails the test.
        if((BroadcastActions.refreshAction.equals(action)))
        {
            activity.refreshThemeList();
        }
    }
}
