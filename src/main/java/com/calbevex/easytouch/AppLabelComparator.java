/*
 * Orders ResolveInfo entries for AppListLoader by the first character of each app label, which it
 * loads through the service's PackageManager.
 */
package com.calbevex.easytouch;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

final class AppLabelComparator implements Comparator {
  @Override
  public final int compare(Object obj1, Object obj2) {
    return this.compareLabels((ResolveInfo) obj1, (ResolveInfo) obj2);
  }

  AppLabelComparator(AppListLoader loader) {
    this.owner = loader;
    this.packageManager = owner.service.getPackageManager();
  }

  /**
   * Only the first char is compared, as a code-point difference: labels starting A and B give 65 -
   * 66 = -1. A label that is empty or fails to load keeps '\0' and sorts ahead of every other.
   */
  private int compareLabels(ResolveInfo first, ResolveInfo second) {
    char firstLabelC = '\0';
    char secondLabelC = '\0';

    try {
      firstLabelC = first.loadLabel(this.packageManager).charAt(0);
    } catch (Exception e) {
    }

    try {
      secondLabelC = second.loadLabel(this.packageManager).charAt(0);
    } catch (Exception e) {
    }


    return firstLabelC - secondLabelC;
  }

  PackageManager packageManager;
  final AppListLoader owner;
}
