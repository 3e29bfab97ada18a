/*
 * Calls the service's showFloatButton; ActionReceiver posts it 500 ms after a force-show broadcast
 * whose value is neither 1 nor 2.
 */
package com.calbevex.easytouch;

final class ServiceShowRunnable implements Runnable {
    final ActionReceiver receiver;

    ServiceShowRunnable(ActionReceiver receiver) {
        this.receiver = receiver;
    }

    public final void run() {
        this.receiver.service.showFloatButton();
    }
}
