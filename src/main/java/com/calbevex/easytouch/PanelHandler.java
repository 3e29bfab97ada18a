package com.calbevex.easytouch;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.easytouch.watchdog.CheckWatchdogTask;

/**
 * The service's main-thread handler. Messages: 6 and 7 apply the theme package in obj (sent for
 * the two kinds of theme change), 8 fades the float button to its set alpha, 9 reloads the panels
 * after an icon was added, 11 checks the uninstall watchdog.
 */
final class PanelHandler extends Handler {
  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
    case 6:
    case 7:
      ThemeManager.saveThemePackageName(this.service.getApplicationContext(), (String) msg.obj);
      ThemeManager.getInstance().clearInstance();
      this.service.iconLoader = ThemeManager.getInstance();
      this.service.reloadPanels();
      break;
    case 8:
      if (this.service.floatButton != null) {
        Drawable background = this.service.floatButton.getButton().getBackground();
        if (background != null) {
          background.setAlpha(DeviceSettings.getAlpha(this.service.getApplicationContext()) + 50);
        }
      }
      break;
    case 9:
      this.service.reloadPanels();
      break;
    case 11:
      if (this.service.uninstallInfo != null && this.service.uninstallInfo.enabled) {
        new CheckWatchdogTask(this, this.service.uninstallInfo).execute();
      }
      break;
    }
  }

  final EasyTouchService service;

  PanelHandler(EasyTouchService service) {
    super(Looper.getMainLooper());
    this.service = service;
  }
}
