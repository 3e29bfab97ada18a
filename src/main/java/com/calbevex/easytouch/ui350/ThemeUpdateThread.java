/*
 * Decides on a background thread whether a theme needs an update, then reports back through the
 * activity's handler. A theme counts as outdated only when it is found and its installed version
 * is below its latest version. In that case, any non-empty versions list is turned into diff
 * package URLs, stored with setThemeUpdate, and message 10007 is posted. Every other path posts
 * 10008. Both messages carry the same zipUrl and package name and the same request id, so
 * ThemeMessageHandler can apply either one.
 */
package com.calbevex.easytouch.ui350;

import android.os.Message;

import com.calbevex.assistivetouch.pink.bean.NamedValues;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.data.UpdateChecker;
import com.calbevex.assistivetouch.pink.model.ThemeInfo;

import java.util.HashMap;

final class ThemeUpdateThread extends Thread
{
	final String packageName;
	final String zipUrl;
	final int requestId;
	final MyThemeActivity activity;
	ThemeUpdateThread(MyThemeActivity activity,String  packageName, String  zipUrl, int requestId){
		this.activity=activity;
	    this.packageName=packageName;
	    this.zipUrl=zipUrl;
	    this.requestId=requestId;
	}
	@Override
	public final void run()
    {
        // Thread.run() does nothing when no Runnable was given, as here, so this call has no
        // effect.
        super.run();
        // The theme is looked up by its package name, which is also posted back with zipUrl as
        // msg.obj.
        ThemeInfo theme = ThemeManager.getInstance().fetchThemeInfo(activity.getApplicationContext(), packageName);
        boolean needsUpdate;
        // A theme that is not found counts as up to date and leads to message 10008.
        if(theme != null && ThemeManager.getInstance().getThemeVersion(theme.packageName) < theme.latestVersion )
        {
            needsUpdate = true;
        } else
        {
            needsUpdate = false;
        }
        if(!needsUpdate)
        {
           
            Message msg = activity.handler.obtainMessage(10008);
            // The order {zipUrl, packageName} must match ThemeMessageHandler, which reads index 0
            // then 1.
            msg.obj = new String[] {
                zipUrl, packageName
            };
            msg.arg1 = requestId;
            // The handler delivers the message on its own looper's thread, so ThemeMessageHandler
            // runs there and not on this thread.
            activity.handler.sendMessage(msg);
            return;
        }
        UpdateChecker.getInstance();
        String themeBaseUrl = theme.baseUrl;
        String themeVersions = theme.versions;
        NamedValues nvs;
        // A null or empty versions string gives no diff list, so the code falls through to message
        // 10008.
        if(themeVersions != null && !themeVersions.equals(""))
        {
            // collect a diff package url for every listed version newer than the installed one
            String[] versionList = themeVersions.split(",");
            // Versions are the map keys, so a version listed twice maps to one URL.
            HashMap<Integer, String> urls = new HashMap<>();
            for(int i = 0; i < versionList.length; i++)
            {
                // Entries are integers; spaces around them are ignored and any other entry is
                // skipped.
                int version;
                try {
                    version = Integer.parseInt(versionList[i].trim());
                } catch (NumberFormatException e) {
                    continue;
                }
                // A version is kept only if it is newer than the installed one and not above the
                // latest. For example, with version 3 installed, latest 5 and versions "2,4, 5,6",
                // the kept versions are 4 and 5, giving baseUrl + "diff/4/" + packageName + ".zip"
                // and the same for 5.
                if(ThemeManager.getInstance().getThemeVersion(theme.packageName) < version && version <= theme.latestVersion)
                {
                    urls.put(version, themeBaseUrl + "diff/" + version + "/" + theme.packageName + ".zip");
                }
            }
            // NamedValues is built even when no version qualified, so message 10007 is still sent,
            // with an empty URL map.
            nvs = new NamedValues(theme.packageName, urls);
        } else
        {
            nvs = null;
        }
        if(nvs !=null)
        {
        	
            // The update is stored before 10007 is posted, so it is already in place when the
            // handler starts the apply.
            activity.setThemeUpdate(nvs);
            Message msg = activity.handler.obtainMessage(10007);
            msg.obj = new String[] {
                zipUrl, packageName
            };
            msg.arg1 = requestId;
            activity.handler.sendMessage(msg);
            return;
        } else
        {
            Message msg = activity.handler.obtainMessage(10008);
            msg.obj = new String[] {
               zipUrl, packageName
            };
          msg.arg1 = requestId;
          activity.handler.sendMessage(msg);
            return;
        }
        
    }
  
}
