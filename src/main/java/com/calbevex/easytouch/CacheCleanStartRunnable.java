package com.calbevex.easytouch;

import android.view.View;

import java.util.List;

final class CacheCleanStartRunnable implements Runnable {
  final CacheCleanThread owner;
  final List list;

  @Override
  public final void run() {
    // The root view is shown before shownPanel is refreshed with the list.
    this.owner.service.rootView.setVisibility(View.VISIBLE);
    this.owner.service.startCleanAnimation(list, this.owner.service.shownPanel, true);
  }

  CacheCleanStartRunnable(CacheCleanThread thread, List list) {
    super();
    this.owner = thread;
    this.list = list;
  }
}
