/*
 * Runs theme actions for MyThemeActivity on the handler's thread. Code 10006 restarts the service.
 * Codes 10007 and 10008, posted by ThemeUpdateThread, start an asynchronous theme apply through
 * ThemeManager; they differ only in the last argument, which is 1 for 10007 and 0 for 10008. Codes
 * 10002 and 10005 mark the chosen theme in the adapter. If the assistant touch is on, they
 * broadcast the change to the service; if not, they only save the package name. Code 10005 may
 * also record a praise box prompt. Any other code returns without doing anything.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.analytics.agent.StatsAgent;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.easytouch.EasyTouchService;
import com.tracker.agent.EventTracker;

import java.util.HashMap;

final class ThemeMessageHandler extends Handler {
	final MyThemeActivity activity;
	ThemeMessageHandler(MyThemeActivity activity){
		this.activity=activity;
	}
	@Override
	 public final void handleMessage(Message msg)
    {
        switch(msg.what)
        {
		
       
        default:
            return;
        case 10006:
            // The application context is passed, so the restart does not hold on to the activity.
            EasyTouchService.restart(activity.getApplicationContext());
            return;
        case 10007:
            // arg1 carries the request id and obj carries {zipUrl, packageName} from
            // ThemeUpdateThread.
            int reqId1 = msg.arg1;
            String values1[] = (String[])msg.obj;
            // The apply reuses the activity's handler and progress dialog, so the progress is
            // shown on this screen; the request id ties it to the ThemeUpdateThread that asked for
            // it.
            ThemeManager.getInstance().applyThemeAsync(reqId1, activity.handler, activity, values1[0], values1[1], activity.progressDialog, 1);
            return;
        case 10008:
            int reqId2 = msg.arg1;
            String values2[] = (String[])msg.obj;
            // A 0 here marks the path where no diff update was stored, in contrast to the 1 for
            // 10007.
            ThemeManager.getInstance().applyThemeAsync(reqId2, activity.handler, activity, values2[0], values2[1], activity.progressDialog, 0);
            return;
        case 10002:
            // arg1 is the list position and obj is the theme's package name.
            activity.selectedIndex = msg.arg1;
            String packageName=(String) msg.obj;
            activity.themeAdapter.setSelectedPosition(activity.selectedIndex);
            if(DeviceSettings.getInstance().isAssistantTouchEnabled(activity.getApplicationContext()))
            {
                Intent intent = new Intent();
                intent.setAction(EasyTouchService.themeChangedAction);
                intent.putExtra("theme", packageName);
                // changetype 1 tells the receiver that the change came from 10002; 10005 sends 0.
                intent.putExtra("changetype", 1);
               activity.sendBroadcast(intent);
            } else
            {
            	activity.getApplicationContext();
            	ThemeManager.getInstance();
                // With the assistant touch off, no broadcast is sent and the package name is only
                // saved.
                ThemeManager.saveThemePackageName(activity.getApplicationContext(),packageName);
            }
            return;
        case 10005:
            // The layout of arg1 and obj is the same as for 10002.
            activity.selectedIndex = msg.arg1;
            String themePackagename=(String) msg.obj;
            activity.themeAdapter.setSelectedPosition(this.activity.selectedIndex);
            if(DeviceSettings.getInstance().isAssistantTouchEnabled(activity.getApplicationContext()))
            {
                Intent intent = new Intent();
                intent.setAction(EasyTouchService.themeChangedAction);
                intent.putExtra("theme", themePackagename);
                intent.putExtra("changetype", 0);
              activity.sendBroadcast(intent);
            } else
            {
            	activity.getApplicationContext();
            	ThemeManager.getInstance();
                ThemeManager.saveThemePackageName(activity.getApplicationContext(), themePackagename);
            }
            // Only 10005 may count a praise prompt, and only when praiseHelper allows it for this
            // package.
            if(!activity.praiseHelper.checkPraiseBox(themePackagename))
                return;
            // The same event, with type "theme", is recorded both by StatsAgent and by
            // EventTracker.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("type", "theme");
            StatsAgent.onEvent(activity.getApplicationContext(), "pop_praisebox", params);
            EventTracker.trackEvent(activity.getApplicationContext(), "pop_praisebox", "theme", 1);
            
           
        }
    }
}
