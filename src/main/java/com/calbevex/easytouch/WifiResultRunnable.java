/*
 * Posted after WifiToggleRunnable's request; marks the toggle view with the new Wi-Fi state.
 */
package com.calbevex.easytouch;

final class WifiResultRunnable implements Runnable {
    final WifiToggleRunnable owner;

    WifiResultRunnable(WifiToggleRunnable owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.view.setSelected(!owner.checked);
    }
}
