/*
 * Asks for Wi-Fi to be set to the opposite of checked. It then posts WifiResultRunnable to the
 * service handler to update the view.
 */
package com.calbevex.easytouch;

import android.view.View;

final class WifiToggleRunnable implements Runnable {
    final EasyTouchService service;
    final boolean checked;
    final View view;

    WifiToggleRunnable(EasyTouchService service, boolean checked, View view) {
        this.service = service;
        this.checked = checked;
        this.view = view;
    }

    public final void run() {
        service.settings.setWifiEnabled(this.service.getApplicationContext(), !this.checked);
        // The view is marked with the new state whatever the request returned.
        this.service.handler.post(new WifiResultRunnable(this));
    }
}
