/*
 * Opens the app described by an AppEntry from the service. If the entry is this app itself, it
 * starts MainSplashActivity as a new task and passes common_click with a type/mainmenu map to two
 * further calls. For any other package it starts the PackageManager launch intent. If that throws,
 * it tries a MAIN/LAUNCHER intent limited to the package. A failure of that second try is reported
 * by posting SecurityErrorToastRunnable or ActivityStartErrorToastRunnable to the service handler.
 */
package com.calbevex.easytouch;

import android.content.ComponentName;
import android.content.Intent;

import com.calbevex.assistivetouch.pink.bean.AppEntry;
import com.calbevex.easytouch.ui350.MainSplashActivity;

import java.util.HashMap;

final class LaunchPackageRunnable implements Runnable {
    final EasyTouchService service;
    final AppEntry appInfo;

    LaunchPackageRunnable(EasyTouchService service, AppEntry appInfo) {
        this.service = service;
        this.appInfo = appInfo;
    }

    public final void run() {
        if (this.appInfo.packageName.equals(this.service.getPackageName())) {
            Intent startMain = new Intent();
            startMain.setComponent(new ComponentName(this.service.getApplicationContext(),
                    MainSplashActivity.class));
            startMain.setAction("android.intent.action.MAIN");
            startMain.addCategory("android.intent.category.LAUNCHER");
            // A Service is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.service.startActivity(startMain);
            HashMap<String, String> eventParam = new HashMap<>();
            eventParam.put("type", "mainmenu");
            com.d.a.b_2.a(this.service.getApplicationContext(), "common_click", eventParam);
            com.e.a.a_2.a(this.service.getApplicationContext(), "common_click", "mainmenu", 1);
        } else {
            try {
                // getLaunchIntentForPackage returns null for a package with no launcher entry;
                // addFlags then throws, and the catch below moves to the fallback intent.
                Intent launchIntent = this.service.getPackageManager()
                        .getLaunchIntentForPackage(this.appInfo.packageName);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.service.startActivity(launchIntent);
            } catch (Exception launchErr) {
                launchErr.printStackTrace();
                Intent fallback = new Intent();
                fallback.setAction("android.intent.action.MAIN");
                fallback.addCategory("android.intent.category.LAUNCHER");
                fallback.setPackage(this.appInfo.packageName);
                fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    this.service.startActivity(fallback);
                } catch (SecurityException secEx) {
                    secEx.printStackTrace();
                    this.service.handler.post(new SecurityErrorToastRunnable(this));
                } catch (Exception otherEx) {
                    otherEx.printStackTrace();
                    this.service.handler.post(new ActivityStartErrorToastRunnable(this));
                }
            }
        }
    }
}
