/*
 * Checks on a background thread for themes that failed. It asks ThemeManager for the names of the
 * failed themes and, if there are any, passes them to checkThemeFailures with false. Any exception
 * is printed and reported to both StatsAgent and EventTracker, so the thread never ends with an
 * uncaught exception.
 */
package com.calbevex.easytouch.ui350;

import com.analytics.agent.StatsAgent;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.tracker.agent.EventTracker;

final class ThemeRefreshThread extends Thread {

	  final MyThemeActivity activity;
	  ThemeRefreshThread(MyThemeActivity activity){
		  this.activity=activity;
	  }
	  @Override
	  public final void run()
	    {
	    try
	      {
	        String[] failedNames=ThemeManager.getInstance().getFailedThemeNames(this.activity);
	        // A null or empty list ends the thread at once, without a failure check.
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
