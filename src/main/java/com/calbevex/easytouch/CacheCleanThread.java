/*
 * Cleans memory and then frees storage. First it posts the running-package list to the handler,
 * which starts the clean animation. Then it stores the cleanMemory result in service.cacheSize and
 * asks PackageManager to free storage, with FreeStorageCallback receiving the outcome.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;

import com.calbevex.assistivetouch.pink.data.DeviceSettings;

import java.lang.reflect.Method;
import java.util.List;

final class CacheCleanThread extends Thread {
  CacheCleanThread(EasyTouchService service) {
    this.service = service;
  }

  @Override
  public final void run() {
    // cacheSize is reset to 0 so no value from an earlier run remains while cleanMemory is
    // working.
    this.service.cacheSize = 0L;
    Context context = this.service.getApplicationContext();
    List<String> runningPackages = DeviceSettings.getRunningPackages(context);
    this.service.handler.post(new CacheCleanStartRunnable(this, runningPackages));
    this.service.cacheSize = DeviceSettings.cleanMemory(this.service.getApplicationContext());
    PackageManager pm = this.service.getApplicationContext().getPackageManager();

    // hidden API, reached through reflection
    try {
      Method method = PackageManager.class
      .getDeclaredMethod("freeStorageAndNotify"
          , Long.TYPE, IPackageDataObserver.class);
      method.setAccessible(true);
      FreeStorageCallback fsCallback = new FreeStorageCallback(this);
      method.invoke(pm, Long.valueOf(10240000000L), fsCallback);
    } catch (Exception e) {
      // Any failure of the reflective lookup or call is printed and otherwise ignored.
      e.printStackTrace();
    }
  }

  final EasyTouchService service;
}
