/*
 * Hides the float button, if it exists, once twice the animation duration has passed after a plain
 * hide broadcast arrived while the panel was open.
 */
package com.calbevex.easytouch;

import android.view.View;

final class HideFloatButtonRunnable implements Runnable {
    final ActionReceiver receiver;

    HideFloatButtonRunnable(ActionReceiver receiver) {
        this.receiver = receiver;
    }

    public final void run() {
        if (this.receiver.service.floatButton != null) {
            this.receiver.service.floatButton.setVisibility(View.GONE);
        }
    }
}
