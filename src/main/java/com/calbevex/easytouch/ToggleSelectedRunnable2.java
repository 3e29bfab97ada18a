package com.calbevex.easytouch;

final class ToggleSelectedRunnable2 implements Runnable {
    final ToggleSettingRunnable owner;

    ToggleSelectedRunnable2(ToggleSettingRunnable owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.view.setSelected(!owner.checked);
    }
}
