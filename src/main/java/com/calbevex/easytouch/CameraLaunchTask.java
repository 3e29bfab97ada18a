package com.calbevex.easytouch;

/**
 * Posted after the panel-screen camera has been started: the float button stays out of the way
 * while that camera shows.
 */
final class CameraLaunchTask implements Runnable {
  @Override
  public final void run() {
    this.service.hideFloatButton();
  }

  final EasyTouchService service;

  CameraLaunchTask(EasyTouchService service) {
    this.service = service;
  }
}
