/*
 * Binder callback for freeStorageAndNotify. It can run on a binder thread, so it posts the result
 * to the service handler instead of acting directly.
 */
package com.calbevex.easytouch;

import android.content.pm.IPackageDataObserver;
import android.os.RemoteException;

final
class FreeStorageCallback extends IPackageDataObserver.Stub {

  @Override
  public final void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
    this.owner.service.handler.post(new FreeStorageCallbackRunnable(this, succeeded));
  }

  FreeStorageCallback(CacheCleanThread owner) {
    super();
    this.owner = owner;
  }

  final CacheCleanThread owner;
}
