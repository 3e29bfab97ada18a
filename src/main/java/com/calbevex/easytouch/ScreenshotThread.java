package com.calbevex.easytouch;

import android.os.Bundle;

import com.calbevex.assistivetouch.pink.data.ScreenshotController;

/**
 * Takes the screenshot off the handler thread and posts the result Bundle back.
 * ScreenshotResultRunnable reads fromMainPanel to choose the event names.
 */
final class ScreenshotThread extends Thread {
  @Override
  public final void run() {
    Bundle result = ScreenshotController.getInstance().takeScreenshot(service);
    service.handler.post(new ScreenshotResultRunnable(this, result));
  }

  final EasyTouchService service;
  final boolean fromMainPanel;

  ScreenshotThread(EasyTouchService service, boolean fromMainPanel) {
    super();
    this.service = service;
    this.fromMainPanel = fromMainPanel;
  }
}
