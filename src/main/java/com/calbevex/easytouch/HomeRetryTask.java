package com.calbevex.easytouch;

import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Posted when the home intent failed: starts the default launcher activity by its component.
 */
final class HomeRetryTask implements Runnable {
  @Override
  public final void run() {
    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
    homeIntent.addCategory(Intent.CATEGORY_HOME);
    try {
      ResolveInfo info = this.service.getPackageManager().resolveActivity(homeIntent, 0);
      if (info != null && info.activityInfo != null) {
        homeIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.service.startActivity(homeIntent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  final EasyTouchService service;

  HomeRetryTask(EasyTouchService service) {
    this.service = service;
  }
}
