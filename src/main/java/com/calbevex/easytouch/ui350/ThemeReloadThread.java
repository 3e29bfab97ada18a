/*
 * Runs the same steps as ThemeRefreshThread on a background thread. It fetches the failed theme
 * names, checks them with ThemeManager only when there is at least one, and reports any exception
 * to StatsAgent and EventTracker instead of letting it escape.
 */
package com.calbevex.easytouch.ui350;

import com.analytics.agent.StatsAgent;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.tracker.agent.EventTracker;

final class ThemeReloadThread extends Thread
{
	final MyThemeActivity activity;
	ThemeReloadThread(MyThemeActivity activity){
		this.activity=activity;
	}
	@Override
	public final void run()
    {
    try
      {
        String[] failedNames=ThemeManager.getInstance().getFailedThemeNames(this.activity);
        // When nothing has failed, the thread ends without checking.
        if (failedNames== null || failedNames.length<= 0)
        return;
        ThemeManager.getInstance().checkThemeFailures(this.activity, failedNames,false);
      return;
      }
    catch (Exception ex)
      {
      ex.printStackTrace();
      StatsAgent.reportError(activity.getApplicationContext(), ex);
      EventTracker.trackError(activity.getApplicationContext(), ex.getMessage());
      }
    	
    }
    
}
