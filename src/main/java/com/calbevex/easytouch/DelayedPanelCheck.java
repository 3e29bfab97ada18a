/*
 * Runs one second after a force-show broadcast with value 1 and decides whether the float button
 * may appear. If either the panel camera or the full-screen camera activity is running, the button
 * is hidden. Otherwise the service's showFloatButton is called, overriding the immediate show that
 * ActionReceiver performed.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pink.camera.main.FullScreenCameraActivity;
import com.calbevex.assistivetouch.pink.camera.main.PanelScreenCameraActivity;
import com.calbevex.assistivetouch.pink.camera.utils.RunningActivityChecker;

final class DelayedPanelCheck implements Runnable {
    final ActionReceiver receiver;

    DelayedPanelCheck(ActionReceiver receiver) {
        this.receiver = receiver;
    }

    public final void run() {
        boolean isCamActivityRunning = RunningActivityChecker.isActivityRunning(this.receiver.service, 
                PanelScreenCameraActivity.class.getName());
        boolean isFullscreenRunning = RunningActivityChecker.isActivityRunning(this.receiver.service,
                FullScreenCameraActivity.class.getName());
        if (isCamActivityRunning || isFullscreenRunning) {
            if (this.receiver.service.floatButton != null) {
                this.receiver.service.floatButton.setVisibility(View.GONE);
            }
            return;
        }
        this.receiver.service.showFloatButton();
    }
}
