/*
 * Rebuilds the shared app list in EasyTouchService on a background thread. It queries the apps,
 * sorts them by label and wraps each in an AppInfo that holds its label and lowercase search keys.
 * appListReady stays false while this runs. It turns true only after EasyTouchService.appList
 * points at the finished list, so readers should check the flag first.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pink.util.SearchKeys;
import com.calbevex.assistivetouch.pink.util.TextConverter;
import com.calbevex.simpletools.common.util.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class AppListLoader extends Thread {
  AppListLoader(EasyTouchService service) {
    this.service = service;
  }

  @Override
  public final void run() {
    EasyTouchService.appListReady = false;
    List<AppInfo> appList = EasyTouchService.appList;
    if (appList != null && !appList.isEmpty()) {
      // The old list is cleared in place, so anything still holding the previous reference also
      // sees it empty.
      appList.clear();
    }

    EasyTouchService.appList = null;
    Context context = this.service.getApplicationContext();
    List<ResolveInfo> appInfos = PackageUtils.queryApps(context);
    Collections.sort(appInfos, new AppLabelComparator(this));
    ArrayList<AppInfo> appInfoList = new ArrayList<AppInfo>();
    PackageManager manager = this.service.getPackageManager();
    Iterator<ResolveInfo> iterator = appInfos.iterator();

    while (true) {
      if (!iterator.hasNext()) {
        // 前面来只是将appList的可变指针指向null，在这里把它指向新的数组
        EasyTouchService.appList = appInfoList;
        break;
      }

      ResolveInfo resolveInfo = iterator.next();
      AppInfo appInfo = new AppInfo();
      appInfo.resolveInfo = resolveInfo;

      String label = resolveInfo.loadLabel(manager).toString().trim();
      appInfo.label = label;
      // Both search keys are built from the converted label, not the raw one, and are lowercased
      // so matching ignores case.
      String charLabel = TextConverter.convert(label);
      appInfo.fullKey = SearchKeys.fullKey(charLabel).toLowerCase();
      appInfo.shortKey = SearchKeys.shortKey(charLabel).toLowerCase();
      appInfoList.add(appInfo);
    }

    EasyTouchService.appListReady = true;
  }

  final EasyTouchService service;
}
