package com.calbevex.easytouch;

final class BluetoothResultRunnable implements Runnable {
    final BluetoothToggleRunnable owner;

    BluetoothResultRunnable(BluetoothToggleRunnable owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.view.setSelected(!owner.checked);
    }
}
