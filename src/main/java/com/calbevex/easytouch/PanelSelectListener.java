package com.calbevex.easytouch;

import android.support.v4.view.ViewPager;

import com.calbevex.simpletools.common.util.PrefsHelper;

/**
 * Page changes of the main panel: once the second page has been reached, the swipe tip shown by
 * showPanel is no longer needed.
 */
final class PanelSelectListener implements ViewPager.OnPageChangeListener {
  @Override
  public final void onPageSelected(int position) {
    if (position == 1) {
      PrefsHelper.putBoolean(this.service.getApplicationContext(), "selected_second_panel", true);
    }
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  final EasyTouchService service;

  PanelSelectListener(EasyTouchService service) {
    this.service = service;
  }
}
