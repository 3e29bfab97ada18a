package com.calbevex.easytouch;

import android.os.RemoteException;

final
class FreeStorageCallback extends android.a.a.b_2 {

  @Override
  public final void a(boolean succeeded) throws RemoteException {
    this.owner.service.handler.post(new FreeStorageCallbackRunnable(this, succeeded));
  }

  FreeStorageCallback(CacheCleanThread owner) {
    super();
    this.owner = owner;
  }

  final CacheCleanThread owner;
}
