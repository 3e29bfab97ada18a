/*
 * Runs on the service handler after storage is freed and only writes a log entry through
 * LogUtils.log.
 */
package com.calbevex.easytouch;

import com.calbevex.simpletools.common.util.LogUtils;

final class FreeStorageCallbackRunnable implements Runnable {
  @Override
  public final void run() {
    LogUtils.log();
  }

  final FreeStorageCallback owner;
  final boolean succeeded;

  FreeStorageCallbackRunnable(FreeStorageCallback owner, boolean succeeded) {
    this.owner = owner;
    this.succeeded = succeeded;
  }
}
