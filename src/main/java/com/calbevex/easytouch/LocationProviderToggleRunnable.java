/*
 * Adds or removes gps in the secure location_providers_allowed setting with one root command
 * through ScreenshotController. The command's return value is posted inside
 * LocationProviderResultRunnable to the service handler, where the view is updated or the error is
 * shown.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pink.data.ScreenshotController;

final class LocationProviderToggleRunnable implements Runnable {
    final EasyTouchService service;
    final boolean checked;
    final View view;

    LocationProviderToggleRunnable(EasyTouchService service, boolean checked, View view) {
        this.service = service;
        this.checked = checked;
        this.view = view;
    }

    public final void run() {
        ScreenshotController screenshotController;
        String command;
        int res;
        // checked is the requested state: true sends the +gps form of the command, false the -gps
        // form.
        if (this.checked) {
            screenshotController = ScreenshotController.getInstance();
            command = "settings put secure location_providers_allowed +gps";
            res = screenshotController.execRootCommand(command);
        } else {
            screenshotController = ScreenshotController.getInstance();
            command = "settings put secure location_providers_allowed -gps";
            res = screenshotController.execRootCommand(command);
        }
        this.service.handler.post(new LocationProviderResultRunnable(this, res));
    }
}
