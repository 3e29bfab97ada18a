package com.calbevex.easytouch;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility service of the app. While the user has it enabled, PanelController sends the
 * back key through it (performGlobalAction) instead of the root shell. Each window that comes up
 * (its config listens to window-state changes) tells the service that its app was opened, so the
 * app's captured messages are dropped.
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
    if (event.getPackageName() != null) {
      sendBroadcast(new Intent("com.calbevex.assistivetouch.pink.action_notifyappstart")
          .putExtra("pkgName", event.getPackageName().toString()));
    }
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
