package com.calbevex.easytouch;

import android.view.View;

final class BluetoothToggleRunnable implements Runnable {
    final EasyTouchService service;
    final boolean checked;
    final View view;

    BluetoothToggleRunnable(EasyTouchService service, boolean checked, View view) {
        this.service = service;
        this.checked = checked;
        this.view = view;
    }

    public final void run() {
        service.getApplicationContext();
        service.settings.setBluetoothEnabled(!this.checked);
        this.service.handler.post(new BluetoothResultRunnable(this));
    }
}
