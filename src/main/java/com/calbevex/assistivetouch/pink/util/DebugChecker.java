/*
 * Reports whether the app's own manifest meta-data sets the boolean key "DEBUG" to true.
 */
package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class DebugChecker {

    public static boolean isDebugBuild(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    context.getApplicationInfo().packageName, PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if(metaData != null){
                // Bundle.getBoolean gives false when the key is absent or not a boolean. A missing
                // meta-data block or a failed lookup also ends in false.
                return metaData.getBoolean("DEBUG");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
