package com.calbevex.easytouch;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility service of the app. While the user has it enabled, PanelController sends the
 * back key through it (performGlobalAction) instead of the root shell.
 */
public class EasyTouchAccessibilityService extends AccessibilityService {
  public static EasyTouchAccessibilityService instance;

  @Override
  protected void onServiceConnected() {
    super.onServiceConnected();
    instance = this;
  }

  @Override
  public void onAccessibilityEvent(AccessibilityEvent event) {
  }

  @Override
  public void onInterrupt() {
  }

  @Override
  public void onDestroy() {
    instance = null;
    super.onDestroy();
  }
}
