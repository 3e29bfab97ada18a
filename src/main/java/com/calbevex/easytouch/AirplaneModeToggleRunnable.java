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
        int write = 0;
        ScreenshotController screenshotController;
        String command;
        int read;
        if (this.checked) {
            screenshotController = ScreenshotController.getInstance();
            command = "settings put global airplane_mode_on 1 ";
            read = screenshotController.execRootCommand(command);
            if (read == 1) {
                screenshotController = ScreenshotController.getInstance();
                command = "am broadcast -a android.intent.action.AIRPLANE_MODE --ez state true";
                write = screenshotController.execRootCommand(command);
            }
        } else {
            screenshotController = ScreenshotController.getInstance();
            command = "settings put global airplane_mode_on 0";
            read = screenshotController.execRootCommand(command);
            if (read == 1) {
                screenshotController = ScreenshotController.getInstance();
                command = "am broadcast -a android.intent.action.AIRPLANE_MODE --ez state false";
                write = screenshotController.execRootCommand(command);
            }
        }
        this.service.handler.post(new AirplaneModeResultRunnable(this, read, write));
    }
}
