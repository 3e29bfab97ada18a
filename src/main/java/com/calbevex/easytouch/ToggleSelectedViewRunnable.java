package com.calbevex.easytouch;

final class ToggleSelectedViewRunnable implements Runnable {
    final ToggleSettingWithContextRunnable owner;

    ToggleSelectedViewRunnable(ToggleSettingWithContextRunnable owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.view.setSelected(!owner.checked);
    }
}
