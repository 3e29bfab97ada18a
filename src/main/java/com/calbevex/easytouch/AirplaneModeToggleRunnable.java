/*
 * Switches airplane mode with two root shell commands run through
 * ScreenshotController.execRootCommand: the first writes the global airplane_mode_on setting, the
 * second sends the AIRPLANE_MODE broadcast with the matching state. Both results are then posted
 * to the service handler inside AirplaneModeResultRunnable, which updates the view or reports the
 * error.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pink.data.ScreenshotController;

final class AirplaneModeToggleRunnable implements Runnable {
    final EasyTouchService service;
    final boolean checked;
    final View view;

    AirplaneModeToggleRunnable(EasyTouchService service, boolean checked, View view) {
        this.service = service;
        this.checked = checked;
        this.view = view;
    }

    public final void run() {
        // Starts at 0 and is set only when the settings write returned 1, so a failed write never
        // sends the broadcast, and the result runnable sees 0.
        int broadcastResult = 0;
        ScreenshotController screenshotController;
        String command;
        int shellResult;
        if (this.checked) {
            screenshotController = ScreenshotController.getInstance();
            command = "settings put global airplane_mode_on 1 ";
            shellResult = screenshotController.execRootCommand(command);
            if (shellResult == 1) {
                screenshotController = ScreenshotController.getInstance();
                command = "am broadcast -a android.intent.action.AIRPLANE_MODE --ez state true";
                broadcastResult = screenshotController.execRootCommand(command);
            }
        } else {
            screenshotController = ScreenshotController.getInstance();
            command = "settings put global airplane_mode_on 0";
            shellResult = screenshotController.execRootCommand(command);
            if (shellResult == 1) {
                screenshotController = ScreenshotController.getInstance();
                command = "am broadcast -a android.intent.action.AIRPLANE_MODE --ez state false";
                broadcastResult = screenshotController.execRootCommand(command);
            }
        }
        // The view and panel changes happen in the posted runnable on the handler rather than in
        // this run().
        this.service.handler.post(new AirplaneModeResultRunnable(this, shellResult, broadcastResult));
    }
}
